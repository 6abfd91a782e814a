// Stand-in for the Bukkit 1.8 API (org.bukkit.scoreboard.Score), as the plug-in calls it.
package org.bukkit.scoreboard;

public interface Score {

    void setScore(int score);
}
