package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.punishment.check.CheckData;
import com.belnovio.core.api.util.Variable;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CheckMenuData implements CheckData {

    private Inventory mainInventory;
    private PunishmentHelper helper;
    private Inventory infoInventory;
    private PunishmentType type;
    private int page;
    private ItemStack nextItem = Lang.CHECK_MENU_NEXT_PAGE_ITEM.toItemStack();
    private ItemStack previousItem = Lang.CHECK_MENU_PREVIOUS_PAGE_ITEM.toItemStack();
    private ItemStack backItem = Lang.CHECK_MENU_BACK_ITEM.toItemStack();
    private ItemStack bansItem;
    private ItemStack mutesItem;
    private ItemStack kicksItem;
    private String target;


    public CheckMenuData(Inventory mainInventory, PunishmentHelper helper, String target) {
        this.mainInventory = mainInventory;
        this.helper = helper;
        this.target = target;
        bansItem = Lang.CHECK_MENU_BANS_ITEM.toItemStack(new Variable(variableKey, "" + helper.getPunishmentsAmount(PunishmentType.BAN)));
        mutesItem = Lang.CHECK_MENU_MUTES_ITEM.toItemStack(new Variable(variableKey, "" + helper.getPunishmentsAmount(PunishmentType.MUTE)));
        kicksItem = Lang.CHECK_MENU_KICKS_ITEM.toItemStack(new Variable(variableKey, "" + helper.getPunishmentsAmount(PunishmentType.KICK)));
    }

    @Override
    public Inventory getMainInventory() {
        return mainInventory;
    }

    @Override
    public PunishmentHelper getHelper() {
        return helper;
    }

    @Override
    public Inventory getInfoInventory() {
        return infoInventory;
    }

    @Override
    public PunishmentType getType() {
        return type;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public ItemStack getNextItem() {
        return nextItem;
    }

    @Override
    public ItemStack getPreviousItem() {
        return previousItem;
    }

    @Override
    public ItemStack getBackItem() {
        return backItem;
    }

    @Override
    public ItemStack getBansItem() {
        return bansItem;
    }

    @Override
    public ItemStack getMutesItem() {
        return mutesItem;
    }

    @Override
    public ItemStack getKicksItem() {
        return kicksItem;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public void setInfoInventory(Inventory infoInventory) {
        this.infoInventory = infoInventory;
    }

    @Override
    public void setType(PunishmentType type) {
        this.type = type;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setNextItem(ItemStack nextItem) {
        this.nextItem = nextItem;
    }

    @Override
    public void setPreviousItem(ItemStack previousItem) {
        this.previousItem = previousItem;
    }

    @Override
    public PunishmentType requestType(ItemStack stack) {
        if (stack.equals(bansItem)) {
            return PunishmentType.BAN;
        } else if (stack.equals(mutesItem)) {
            return PunishmentType.MUTE;
        } else if (stack.equals(kicksItem)) {
            return PunishmentType.KICK;
        }
        return null;
    }


    // Name of the variable that the punishment amount is bound to in the menu items
    private static final String variableKey;

    static {
        char[] chars = "\u0019\u007f\u0001j\u001dv\u001d\u001f".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 5;
                    break;
                case 4:
                    key = 104;
                    break;
                case 5:
                    key = 24;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        variableKey = new String(chars).intern();
    }
}
