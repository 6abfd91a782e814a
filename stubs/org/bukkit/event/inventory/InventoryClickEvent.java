// Stand-in for the Bukkit 1.8 API (org.bukkit.event.inventory.InventoryClickEvent), as the plug-in and the start use it.
package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryInteractEvent {
    private final SlotType slotType;
    private final int whichSlot;
    private final int rawSlot;

    // slot is the raw slot of the view (top inventory first, then the player's own).
    public InventoryClickEvent(InventoryView view, SlotType type, int slot) {
        super(view);
        this.slotType = type;
        this.rawSlot = slot;
        this.whichSlot = slot < 0 ? slot : view.convertSlot(slot);
    }

    public ItemStack getCurrentItem() {
        if (slotType == SlotType.OUTSIDE) {
            return null;
        }
        return getView().getItem(rawSlot);
    }

    // The clicked slot's index inside its own inventory.
    public int getSlot() {
        return whichSlot;
    }

    // The inventory the raw slot falls in: null outside the window, else the top or the player's own.
    public Inventory getClickedInventory() {
        if (rawSlot < 0) {
            return null;
        }
        if (getView().getTopInventory() != null && rawSlot < getView().getTopInventory().getSize()) {
            return getView().getTopInventory();
        }
        return getView().getBottomInventory();
    }
}
