// Stand-in for the Bukkit API: an event the server fires; the four the plug-in handles can all
// be cancelled, so the stand-in keeps that here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
