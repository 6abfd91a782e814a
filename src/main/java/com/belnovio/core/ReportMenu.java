/*
 * Builds a report-reason menu whose four items, their slots, its title and its row count all come
 * from Lang entries. A click on one of those items files a report against the player the clicker
 * had already picked, using the item's display name with color codes removed as the reason, then
 * closes the menu.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.menu.APIMenu;
import com.belnovio.core.api.util.MenuUtil;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class ReportMenu
extends APIMenu {
    private Core core = Core.getInstance();

    public ReportMenu() {
        super(MenuUtil.getName(Lang.REPORT_MENU_NAME.toString()), MenuUtil.getSize(Lang.REPORT_MENU_ROWS.toInt()));
        this.inventory.setItem(Lang.REPORT_MENU_COMBAT_HACKS_ITEM.getSlot(), Lang.REPORT_MENU_COMBAT_HACKS_ITEM.toItemStack());
        this.inventory.setItem(Lang.REPORT_MENU_MOVEMENT_HACKS_ITEM.getSlot(), Lang.REPORT_MENU_MOVEMENT_HACKS_ITEM.toItemStack());
        this.inventory.setItem(Lang.REPORT_MENU_CHAT_VIOLATION_ITEM.getSlot(), Lang.REPORT_MENU_CHAT_VIOLATION_ITEM.toItemStack());
        this.inventory.setItem(Lang.REPORT_MENU_OTHER_ITEM.getSlot(), Lang.REPORT_MENU_OTHER_ITEM.toItemStack());
    }

    @Override
    public void onClick(Player player, InventoryClickEvent event) {
        ItemStack itemStack = event.getCurrentItem();
        // When checkItem returns true, handling stops here, so the click is not cancelled and no
        // report is filed.
        if (this.checkItem(itemStack)) {
            return;
        }
        // Cancelling the click stops the player from taking the item out of the menu.
        event.setCancelled(true);
        PlayerManager playerManager = this.core.getPlayerManager();
        // The reported player is not chosen in this menu; it is read from the selection stored on
        // the clicker's Minecrafter.
        UUID reportedId = playerManager.getMinecrafter(player).getSelectingReport();
        // The reason is the item's visible name without colors, so renaming an item in Lang also
        // changes the reason text that gets stored.
        String reason = ChatColor.stripColor(itemStack.getItemMeta().getDisplayName());
        this.core.getReportManager().report(reportedId, player, reason);
        player.closeInventory();
    }
}
