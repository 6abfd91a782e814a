// Stand-in for the Bukkit 1.8 API (org.bukkit.scoreboard.ScoreboardManager).
package org.bukkit.scoreboard;

public interface ScoreboardManager {

    Scoreboard getMainScoreboard();

    Scoreboard getNewScoreboard();
}
