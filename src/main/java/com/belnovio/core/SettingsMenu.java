package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.util.MenuUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class SettingsMenu extends APIMenu {

    private Core core = Core.getInstance();

    private boolean cooldown = false;

    public static int state = 0;

    public SettingsMenu() {
        super(MenuUtil.getName(Lang.SETTINGS_MENU_NAME.toString()), 9);
    }

    public void updateItems(Minecrafter minecrafter) {
        if (state == 0) {
            inventory.clear();
            if (minecrafter.isGlobalChat()) {
                inventory.setItem(
                        Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.getSlot(),
                        Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.toItemStack()
                );
            } else {
                inventory.setItem(
                        Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.getSlot(),
                        Lang.SETTINGS_MENU_CHAT_DISABLED_ITEM.toItemStack()
                );
            }
        } else {
            inventory.setItem(
                    Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.getSlot(),
                    Lang.SETTINGS_MENU_CHAT_DISABLED_ITEM.toItemStack()
            );
        }

        if (minecrafter.isPrivateMessages()) {
            inventory.setItem(
                    Lang.SETTINGS_MENU_MESSAGES_ENABLED_ITEM.getSlot(),
                    Lang.SETTINGS_MENU_MESSAGES_ENABLED_ITEM.toItemStack()
            );
            if (state != 0) {
                inventory.setItem(
                        Lang.SETTINGS_MENU_MESSAGES_ENABLED_ITEM.getSlot(),
                        Lang.SETTINGS_MENU_MESSAGES_DISABLED_ITEM.toItemStack()
                );
            }
        } else {
            inventory.setItem(
                    Lang.SETTINGS_MENU_MESSAGES_ENABLED_ITEM.getSlot(),
                    Lang.SETTINGS_MENU_MESSAGES_DISABLED_ITEM.toItemStack()
            );
        }

        if (minecrafter.isAutoBroadcasts()) {
            inventory.setItem(
                    Lang.SETTINGS_MENU_TIPS_ENABLED_ITEM.getSlot(),
                    Lang.SETTINGS_MENU_TIPS_ENABLED_ITEM.toItemStack()
            );
            if (state != 0) {
                inventory.setItem(
                        Lang.SETTINGS_MENU_TIPS_ENABLED_ITEM.getSlot(),
                        Lang.SETTINGS_MENU_TIPS_DISABLED_ITEM.toItemStack()
                );
            }
        } else {
            inventory.setItem(
                    Lang.SETTINGS_MENU_TIPS_ENABLED_ITEM.getSlot(),
                    Lang.SETTINGS_MENU_TIPS_DISABLED_ITEM.toItemStack()
            );
        }

        core.getSettingsHandlers().forEach(handler -> handler.handleOpen(minecrafter.getPlayer(), inventory));
    }

    @Override
    public void onClick(Player player, InventoryClickEvent event) {
        ItemStack currentItem = event.getCurrentItem();
        boolean plainItem = checkItem(currentItem);

        if (state == 0) {
            if (plainItem) {
                return;
            }
            event.setCancelled(true);
            if (cooldown) {
                return;
            }

            // Each settings slot runs its own command; other slots go to the handlers
            int slot = event.getSlot();
            if (slot == Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.getSlot()) {
                player.performCommand(commands[0]);
            } else if (slot == Lang.SETTINGS_MENU_MESSAGES_ENABLED_ITEM.getSlot()) {
                player.performCommand(commands[2]);
            } else if (slot == Lang.SETTINGS_MENU_TIPS_ENABLED_ITEM.getSlot()) {
                player.performCommand(commands[1]);
            } else {
                core.getSettingsHandlers().forEach(handler -> handler.handleClick(player, event));
            }
        } else {
            if ((plainItem ? 1 : 0) == Lang.SETTINGS_MENU_CHAT_ENABLED_ITEM.getSlot()) {
                player.performCommand(commands[1]);
            }
            core.getSettingsHandlers().forEach(handler -> handler.handleClick(player, event));
        }

        // Block further clicks until the next tick
        cooldown = true;
        updateItems(core.getPlayerManager().getMinecrafter(player.getUniqueId()));
        core.getServer().getScheduler().runTaskLater(core, () -> { cooldown = false; }, 1);
    }

    private static final String[] commands;

    // Strings are stored XOR-encoded and decoded once when the class loads
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "f\rPc4\\\u000fz\u0003C\nf\rPc4\\\u0018{\u0012D\u0015f\rPc4\\\u001c`\u000bAe,\\\u0001w\u0011De?\\\u001f";
        int packedLength = "f\rPc4\\\u000fz\u0003C\nf\rPc4\\\u0018{\u0012D\u0015f\rPc4\\\u001c`\u000bAe,\\\u0001w\u0011De?\\\u001f".length();
        char chunkLength = '\n';
        int position = -1;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 7) {
                    case 0: key = 18; break;
                    case 1: key = 98; break;
                    case 2: key = 55; break;
                    case 3: key = 4; break;
                    case 4: key = 88; break;
                    case 5: key = 57; break;
                    default: key = 108; break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if ((position += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(position);
        }
        commands = decoded;
    }

}
