package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.util.ItemUtil;
import com.belnovio.core.api.util.color.CustomColor;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ColorMenu extends APIMenu {
    private Core core;
    private static final String colorPlaceholder;

    public ColorMenu() {
        super(Lang.COLOR_MENU_NAME.toString(), 18);
        core = Core.getInstance();
        Arrays.stream(Colors.COLORS).forEach(color ->
            inventory.addItem(ItemUtil.createItem(Material.WOOL, color.getColor() + color.getName(), 1,
                (short) color.getId())));
    }

    @Override
    public void onClick(Player player, InventoryClickEvent event) {
        ItemStack itemStack = event.getCurrentItem();
        if (checkItem(itemStack)) {
            return;
        }
        event.setCancelled(true);
        Minecrafter minecrafter = core.getPlayerManager().getMinecrafter(player.getUniqueId());
        CustomColor color = Colors.findByName(ChatColor.stripColor(itemStack.getItemMeta().getDisplayName()));
        minecrafter.setCustomColor(color);
        player.sendMessage(Lang.COLOR_MENU_MESSAGE.toString()
            .replace(colorPlaceholder, color.getColor() + color.getName()));
        player.closeInventory();
    }

    static {

        char[] obfuscated = "\u00004=\u0015x]6".toCharArray();
        for (int i = 0; i < obfuscated.length; i++) {
            char current = obfuscated[i];
            int key;
            switch (i % 7) {
                case 1: {
                    key = 87;
                    break;
                }
                case 2: {
                    key = 82;
                    break;
                }
                case 3: {
                    key = 121;
                    break;
                }
                case 4: {
                    key = 23;
                    break;
                }
                case 5: {
                    key = 47;
                    break;
                }
                case 6: {
                    key = 75;
                    break;
                }
                default: {
                    key = 123;
                    break;
                }
            }
            obfuscated[i] = (char) (current ^ key);
        }

        String deobfuscatedString = new String(obfuscated).intern();
        colorPlaceholder = deobfuscatedString;
    }
}
