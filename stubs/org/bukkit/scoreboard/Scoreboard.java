// Stand-in for the Bukkit 1.8 API (org.bukkit.scoreboard.Scoreboard), as the plug-in calls it.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Scoreboard {

    Objective registerNewObjective(String name, String criteria);

    Objective getObjective(String name);

    Objective getObjective(DisplaySlot slot);

    void clearSlot(DisplaySlot slot);

    void resetScores(String entry);

    Set<String> getEntries();

    Team getTeam(String name);

    Set<Team> getTeams();

    Team registerNewTeam(String name);
}
