/*
 * Holds the state of a punishment-check inventory view for one target: a main and an info
 * inventory, the helper, the selected punishment type, a page number and the navigation and
 * category items.
 */
package com.belnovio.core.api.punishment.check;

import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.PunishmentType;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public interface CheckData {

    Inventory getMainInventory();
    PunishmentHelper getHelper();
    Inventory getInfoInventory();
    PunishmentType getType();
    int getPage();
    ItemStack getNextItem();
    ItemStack getPreviousItem();
    ItemStack getBackItem();
    ItemStack getBansItem();
    ItemStack getMutesItem();
    ItemStack getKicksItem();
    String getTarget();
    void setInfoInventory(Inventory inventory);
    void setType(PunishmentType type);
    void setPage(int page);
    void setNextItem(ItemStack item);
    void setPreviousItem(ItemStack item);
    /**
     * Maps a clicked item back to the punishment type it selects.
     */
    PunishmentType requestType(ItemStack item);

}
