// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftTeam): a team's prefix, suffix and entries.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.scoreboard.Team;

public class CraftTeam implements Team {
    private final CraftScoreboard board;
    private final String name;
    private String prefix = "";
    private String suffix = "";
    final Set<String> entries = new LinkedHashSet<>();

    CraftTeam(CraftScoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    private void checkState() {
        if (board.teams.get(name) != this) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    @Override
    public String getPrefix() {
        synchronized (board) {
            checkState();
            return prefix;
        }
    }

    @Override
    public void setPrefix(String prefix) {
        if (prefix == null) {
            throw new IllegalArgumentException("Prefix cannot be null");
        }
        if (prefix.length() > 16) {
            throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
        }
        synchronized (board) {
            checkState();
            this.prefix = prefix;
        }
    }

    @Override
    public String getSuffix() {
        synchronized (board) {
            checkState();
            return suffix;
        }
    }

    @Override
    public void setSuffix(String suffix) {
        if (suffix == null) {
            throw new IllegalArgumentException("Suffix cannot be null");
        }
        if (suffix.length() > 16) {
            throw new IllegalArgumentException("Suffix '" + suffix + "' is longer than the limit of 16 characters");
        }
        synchronized (board) {
            checkState();
            this.suffix = suffix;
        }
    }

    // An entry is on one team of a board at a time: adding it here takes it off its other team.
    @Override
    public void addEntry(String entry) {
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        synchronized (board) {
            checkState();
            CraftTeam current = board.getEntryTeam(entry);
            if (current != null && current != this) {
                current.entries.remove(entry);
            }
            entries.add(entry);
        }
    }

    @Override
    public boolean removeEntry(String entry) {
        synchronized (board) {
            checkState();
            return entries.remove(entry);
        }
    }

    @Override
    public boolean hasEntry(String entry) {
        synchronized (board) {
            checkState();
            return entries.contains(entry);
        }
    }

    @Override
    public Set<String> getEntries() {
        synchronized (board) {
            checkState();
            // The copy can be changed by the caller, while CraftBukkit returns an immutable set.
            return new LinkedHashSet<>(entries);
        }
    }

    @Override
    public void unregister() {
        synchronized (board) {
            checkState();
            board.teams.remove(name);
        }
    }
}
