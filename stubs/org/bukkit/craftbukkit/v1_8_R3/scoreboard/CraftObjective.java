// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftObjective): an objective and its scores by entry.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class CraftObjective implements Objective {
    private final CraftScoreboard board;
    private final String name;
    private String displayName;
    /**
     * Scores are kept in this map by entry, in the order entries were first set, rather than in
     * the server scoreboard as CraftBukkit does; CraftScore.setScore writes here.
     */
    final Map<String, Integer> scores = new LinkedHashMap<>();

    CraftObjective(CraftScoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    private void checkState() {
        if (board.objectives.get(name) != this) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    @Override
    public String getDisplayName() {
        synchronized (board) {
            checkState();
            return displayName;
        }
    }

    @Override
    public void setDisplayName(String displayName) {
        if (displayName == null) {
            throw new IllegalArgumentException("Display name cannot be null");
        }
        if (displayName.length() > 32) {
            throw new IllegalArgumentException("Display name '" + displayName + "' is longer than the limit of 32 characters");
        }
        synchronized (board) {
            checkState();
            this.displayName = displayName;
        }
    }

    // Shows this objective in the slot (replacing the one there), leaving any slot it had; null hides it.
    @Override
    public void setDisplaySlot(DisplaySlot slot) {
        synchronized (board) {
            checkState();
            board.slots.values().removeIf(objective -> objective == this);
            if (slot != null) {
                board.slots.put(slot, this);
            }
        }
    }

    @Override
    public Score getScore(String entry) {
        if (entry == null) {
            throw new IllegalArgumentException("Entry cannot be null");
        }
        synchronized (board) {
            checkState();
            return new CraftScore(this, entry);
        }
    }

    CraftScoreboard getBoard() {
        return board;
    }

    boolean isRegistered() {
        return board.objectives.get(name) == this;
    }
}
