// Stand-in for the Bukkit 1.8 API (org.bukkit.scoreboard.Team), as the plug-in calls it.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {

    String getPrefix();

    void setPrefix(String prefix);

    String getSuffix();

    void setSuffix(String suffix);

    void addEntry(String entry);

    boolean removeEntry(String entry);

    boolean hasEntry(String entry);

    Set<String> getEntries();

    void unregister();
}
