// Stand-in for the Bukkit 1.8 API (org.bukkit.event.weather.WeatherEvent): base of the weather events.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.Event;

public abstract class WeatherEvent extends Event {
    protected World world;

    public WeatherEvent(World where) {
        this.world = where;
    }

    public final World getWorld() {
        return world;
    }
}
