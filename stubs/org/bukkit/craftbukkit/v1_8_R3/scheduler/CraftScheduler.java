// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler): sync tasks run on the main thread's heartbeat, async ones on a pool.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {

    private final AtomicInteger ids = new AtomicInteger(1);
    private final AtomicInteger threads = new AtomicInteger(1);
    private final AtomicInteger running = new AtomicInteger();
    private final List<CraftTask> pending = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Craft Scheduler Thread - " + threads.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });
    private volatile int currentTick;

    private synchronized CraftTask schedule(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
        // A null plugin gets through here, and a disabled one gives IllegalStateException.
        // CraftBukkit rejects a null plugin or task with IllegalArgumentException and a disabled
        // plugin with IllegalPluginAccessException.
        if (plugin != null && !plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        if (period == 0) {
            period = 1;
        } else if (period < -1) {
            period = -1;
        }
        CraftTask craftTask = new CraftTask(ids.getAndIncrement(), plugin, task, sync, currentTick + Math.max(delay, 0), period);
        pending.add(craftTask);
        return craftTask;
    }

    // Called by the main thread once a tick: runs the sync tasks that are due and hands the due async ones to the pool.
    public void mainThreadHeartbeat(int tick) {
        List<CraftTask> due = new ArrayList<>();
        synchronized (this) {
            currentTick = tick;
            Iterator<CraftTask> iterator = pending.iterator();
            while (iterator.hasNext()) {
                CraftTask task = iterator.next();
                if (task.cancelled) {
                    iterator.remove();
                } else if (task.nextRun <= tick) {
                    due.add(task);
                    if (task.period < 0) {
                        iterator.remove();
                    }
                }
            }
            due.sort(Comparator.comparingLong((CraftTask task) -> task.nextRun).thenComparingInt(task -> task.id));
            for (CraftTask task : due) {
                if (task.period > 0) {
                    task.nextRun = tick + task.period;
                }
            }
            running.addAndGet(due.size());
        }
        for (CraftTask task : due) {
            if (task.sync) {
                try {
                    if (!task.cancelled) {
                        task.execute();
                    }
                } finally {
                    running.decrementAndGet();
                }
            } else {
                pool.execute(() -> {
                    try {
                        if (!task.cancelled) {
                            task.execute();
                        }
                    } finally {
                        running.decrementAndGet();
                    }
                });
            }
        }
    }

    public int getCurrentTick() {
        return currentTick;
    }

    // True when no task is running and no one-shot task is due by the next tick (the host's way to let things settle).
    public synchronized boolean isIdle() {
        if (running.get() > 0) {
            return false;
        }
        for (CraftTask task : pending) {
            if (!task.cancelled && task.period < 0 && task.nextRun <= currentTick + 1) {
                return false;
            }
        }
        return true;
    }

    public void shutdown() {
        synchronized (this) {
            pending.forEach(CraftTask::cancel);
            pending.clear();
        }
        pool.shutdown();
        try {
            pool.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, true, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, true, delay, period);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, false, 0, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, false, delay, period);
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        schedule(plugin, future, true, 0, -1);
        return future;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        pending.stream().filter(task -> task.id == taskId).forEach(CraftTask::cancel);
    }

    @Override
    public synchronized void cancelTasks(Plugin plugin) {
        pending.stream().filter(task -> task.plugin == plugin).forEach(CraftTask::cancel);
    }
}
