// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboard): objectives, display slots, scores and teams.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {
    final Map<String, CraftObjective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, CraftObjective> slots = new EnumMap<>(DisplaySlot.class);
    final Map<String, CraftTeam> teams = new LinkedHashMap<>();

    @Override
    public synchronized Objective registerNewObjective(String name, String criteria) {
        // The criteria is only checked for null and is not kept, while CraftBukkit stores it as
        // the objective's criteria.
        if (name == null || criteria == null) {
            throw new IllegalArgumentException("Objective name and criteria cannot be null");
        }
        if (name.length() > 16) {
            throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
        }
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        CraftObjective objective = new CraftObjective(this, name);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public synchronized Objective getObjective(String name) {
        return objectives.get(name);
    }

    @Override
    public synchronized Objective getObjective(DisplaySlot slot) {
        // A null slot gives null from the EnumMap here, while CraftBukkit rejects it with
        // IllegalArgumentException.
        return slots.get(slot);
    }

    @Override
    public synchronized void clearSlot(DisplaySlot slot) {
        slots.remove(slot);
    }

    @Override
    public synchronized void resetScores(String entry) {
        for (CraftObjective objective : objectives.values()) {
            objective.scores.remove(entry);
        }
    }

    // Every entry that has a score in some objective.
    @Override
    public synchronized Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        for (CraftObjective objective : objectives.values()) {
            entries.addAll(objective.scores.keySet());
        }
        return entries;
    }

    @Override
    public synchronized Team getTeam(String name) {
        // A null name gives null here, while CraftBukkit rejects it with IllegalArgumentException.
        return teams.get(name);
    }

    @Override
    public synchronized Set<Team> getTeams() {
        // The copy can be changed by the caller, while CraftBukkit returns an immutable set.
        return new LinkedHashSet<>(teams.values());
    }

    @Override
    public synchronized Team registerNewTeam(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Team name cannot be null");
        }
        if (name.length() > 16) {
            throw new IllegalArgumentException("Team name '" + name + "' is longer than the limit of 16 characters");
        }
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        CraftTeam team = new CraftTeam(this, name);
        teams.put(name, team);
        return team;
    }

    synchronized CraftTeam getEntryTeam(String entry) {
        for (CraftTeam team : teams.values()) {
            if (team.entries.contains(entry)) {
                return team;
            }
        }
        return null;
    }

    // What a client shows in the sidebar, top line first: each entry by score, highest first,
    // between the prefix and suffix of its team (colour codes kept).
    public synchronized List<String> getSidebarLines() {
        List<String> lines = new ArrayList<>();
        CraftObjective objective = slots.get(DisplaySlot.SIDEBAR);
        if (objective == null) {
            return lines;
        }
        List<Map.Entry<String, Integer>> scores = new ArrayList<>(objective.scores.entrySet());
        scores.sort(Comparator.<Map.Entry<String, Integer>>comparingInt(Map.Entry::getValue).reversed().thenComparing(Map.Entry::getKey));
        for (Map.Entry<String, Integer> score : scores) {
            CraftTeam team = getEntryTeam(score.getKey());
            lines.add(team == null ? score.getKey() : team.getPrefix() + score.getKey() + team.getSuffix());
        }
        return lines;
    }
}
