/* Stand-in for the Bukkit API's BukkitScheduler: tasks run on later ticks as the server advances. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;

    public long getTick() {
        return tick;
    }

    /** Advances the server one tick and runs the tasks due then. */
    public void tick() {
        List<Runnable> due = tasks.remove(++tick);
        if (due != null) {
            for (Runnable task : due) {
                task.run();
            }
        }
    }

    public void runTask(Plugin plugin, Runnable task) {
        runTaskLater(plugin, task, 1);
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + Math.max(1, delay), k -> new ArrayList<>()).add(task);
    }
}
