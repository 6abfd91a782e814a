// Stand-in for the Bukkit 1.8 API (org.bukkit.event.entity.EntityChangeBlockEvent), as the plug-in and the start use it.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
    private final Block block;
    private final Material to;
    private final byte data;
    private boolean cancel;

    public EntityChangeBlockEvent(Entity what, Block block, Material to, byte data) {
        super(what);
        this.block = block;
        this.to = to;
        this.data = data;
    }

    public Block getBlock() {
        return block;
    }

    public Material getTo() {
        return to;
    }

    public byte getData() {
        return data;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
