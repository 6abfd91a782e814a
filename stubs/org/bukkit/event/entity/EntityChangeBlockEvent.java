// Stand-in for the Bukkit 1.8 API (org.bukkit.event.entity.EntityChangeBlockEvent), as the plug-in and the start use it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {
    private boolean cancel;

    public EntityChangeBlockEvent(Entity what) {
        super(what);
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
