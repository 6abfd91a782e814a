// Stand-in for the Bukkit 1.8 API (org.bukkit.scoreboard.Objective), as the plug-in calls it.
package org.bukkit.scoreboard;

public interface Objective {

    String getDisplayName();

    void setDisplayName(String displayName);

    void setDisplaySlot(DisplaySlot slot);

    Score getScore(String entry);
}
