// Stand-in for the Bukkit 1.8 API, not the real interface: the server's thread, on which the
// stand-in host runs each console line and the plug-in's delayed tasks, at 50 ms a tick.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "Server thread");
		t.setDaemon(true);
		return t;
	});
	private int ids;

	/** Runs the task once, after that many ticks; a task that throws is printed. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		thread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}, delay * 50, TimeUnit.MILLISECONDS);
		return ++ids;
	}

	public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
		return thread.submit(task);
	}
}
