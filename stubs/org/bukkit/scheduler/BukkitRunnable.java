// Stand-in for the Bukkit 1.8 API (org.bukkit.scheduler.BukkitRunnable), as the plug-in calls it.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Only runTaskTimer is offered, while Bukkit's BukkitRunnable also has runTask, runTaskLater and
 * the asynchronous variants.
 */
public abstract class BukkitRunnable implements Runnable {

    private int taskId = -1;

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        if (taskId != -1) {
            throw new IllegalStateException("Already scheduled as " + taskId);
        }
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        taskId = task.getTaskId();
        return task;
    }

    public synchronized void cancel() {
        Bukkit.getScheduler().cancelTask(getTaskId());
    }

    public synchronized int getTaskId() {
        if (taskId == -1) {
            throw new IllegalStateException("Not scheduled yet");
        }
        return taskId;
    }
}
