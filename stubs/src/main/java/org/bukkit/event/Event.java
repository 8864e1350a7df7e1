// Stand-in for Bukkit's Event, with the cancelled flag.
package org.bukkit.event;

/**
 * Every event here can be cancelled; in Bukkit only Cancellable events can.
 */
public class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
