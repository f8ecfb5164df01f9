// Stand-in for the Bukkit API of a server that cannot be had here; not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable task) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private int lastId;

    /** Runs the task once, after that many ticks (at least one). */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + Math.max(1, delay), task));
        return ++lastId;
    }

    /** Lets that many ticks pass, running each task in the tick it falls due. */
    public void tick(long ticks) {
        for (long end = now + ticks; now < end; ) {
            now++;
            List<Task> due = tasks.stream().filter(task -> task.due <= now).toList();
            tasks.removeAll(due);
            due.forEach(task -> task.task.run());
        }
    }
}
