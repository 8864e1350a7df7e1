// Stand-in for Bukkit's scheduler, run by the stand-in server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {
		Runnable run;
		long next, period;
	}

	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private long tick;
	private int lastId;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		Task task = new Task();
		task.run = run;
		task.next = tick + Math.max(delay, 1);
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
		return scheduleSyncRepeatingTask(plugin, run, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public boolean isQueued(int id) {
		return tasks.containsKey(id);
	}

	public void tick() {
		tick++;
		for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task == null || task.next != tick) {
				continue;
			}
			// A period of 0 or less runs once here; Bukkit repeats a 0 period every tick.
			if (task.period > 0) {
				task.next += task.period;
			} else {
				tasks.remove(id);
			}
			task.run.run();
		}
	}
}
