// Stand-in for the Bukkit 1.8 API (org.bukkit.event.Event): base of every event; the plugin manager dispatches by the event's class.
package org.bukkit.event;

public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
