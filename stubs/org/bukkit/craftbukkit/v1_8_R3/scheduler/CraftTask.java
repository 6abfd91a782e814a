// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftTask): one scheduled task.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

public class CraftTask implements BukkitTask {

    final int id;
    final Plugin plugin;
    final Runnable task;
    final boolean sync;
    final long period;
    long nextRun;
    volatile boolean cancelled;

    CraftTask(int id, Plugin plugin, Runnable task, boolean sync, long nextRun, long period) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
        this.sync = sync;
        this.nextRun = nextRun;
        this.period = period;
    }

    @Override
    public int getTaskId() {
        return id;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    void execute() {
        try {
            task.run();
        } catch (Throwable t) {
            // Goes to standard error, while CraftBukkit logs a task's exception as a warning
            // through the plugin's logger.
            System.err.println("Task #" + id + (plugin == null ? "" : " for " + plugin.getName()) + " generated an exception");
            t.printStackTrace();
        }
    }
}
