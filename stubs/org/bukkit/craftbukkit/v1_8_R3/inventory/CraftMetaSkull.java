// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaSkull): a skull item's owner.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Objects;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaSkull extends CraftMetaItem implements SkullMeta {
    /**
     * Stores the owner as a plain name, where CraftBukkit keeps a game profile built from it.
     */
    private String owner;

    public CraftMetaSkull() {
    }

    private CraftMetaSkull(CraftMetaSkull meta) {
        super(meta);
        this.owner = meta.owner;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean hasOwner() {
        return owner != null && !owner.isEmpty();
    }

    // A player name is at most 16 characters; a longer one is refused.
    @Override
    public boolean setOwner(String owner) {
        if (owner != null && owner.length() > 16) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && !hasOwner();
    }

    @Override
    public CraftMetaSkull clone() {
        return new CraftMetaSkull(this);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(owner, ((CraftMetaSkull) obj).owner);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(owner);
    }

    @Override
    public String toString() {
        return super.toString() + (hasOwner() ? "{owner=" + owner + "}" : "");
    }
}
