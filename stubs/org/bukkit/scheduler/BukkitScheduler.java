// Stand-in for the Bukkit server API: runs delayed and repeating tasks at their ticks, as the
// host advances them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		JavaPlugin plugin;
		Runnable runnable;
		long next, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	// A period of 0 runs the task once.
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = tick + Math.max(delay, 1);
		// Bukkit instead repeats a period of 0 every tick and returns a task id.
		task.period = period;
		tasks.add(task);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public int getPendingTasks() {
		return tasks.size();
	}

	// One tick: runs each task that is due.
	public void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next != tick || !tasks.contains(task)) continue;
			if (task.period > 0) task.next += task.period;
			else tasks.remove(task);
			try {
				task.runnable.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
