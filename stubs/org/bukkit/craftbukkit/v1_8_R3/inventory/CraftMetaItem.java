// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem): an item's display name and lore.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public CraftMetaItem() {
    }

    protected CraftMetaItem(CraftMetaItem meta) {
        this.displayName = meta.displayName;
        this.lore = meta.lore == null ? null : new ArrayList<>(meta.lore);
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    // True when the meta holds nothing, so a stack carrying it counts as having no meta.
    public boolean isEmpty() {
        // Only the name and lore count here, while CraftBukkit's check also counts enchantments,
        // repair cost and item flags.
        return !hasDisplayName() && !hasLore();
    }

    @Override
    public CraftMetaItem clone() {
        return new CraftMetaItem(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        CraftMetaItem other = (CraftMetaItem) obj;
        return Objects.equals(hasDisplayName() ? displayName : null, other.hasDisplayName() ? other.displayName : null)
                && Objects.equals(hasLore() ? lore : null, other.hasLore() ? other.lore : null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasDisplayName() ? displayName : null, hasLore() ? lore : null);
    }

    @Override
    public String toString() {
        return "meta{" + (hasDisplayName() ? "name=" + displayName : "") + (hasLore() ? " lore=" + lore : "") + "}";
    }
}
