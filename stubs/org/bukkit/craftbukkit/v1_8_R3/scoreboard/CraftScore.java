// Stand-in for CraftBukkit 1.8 (org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScore): one entry's score in an objective.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.Objects;

import org.bukkit.scoreboard.Score;

public class CraftScore implements Score {
    private final CraftObjective objective;
    private final String entry;

    CraftScore(CraftObjective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    private void checkState() {
        if (!objective.isRegistered()) {
            throw new IllegalStateException("Unregistered scoreboard component");
        }
    }

    @Override
    public void setScore(int score) {
        synchronized (objective.getBoard()) {
            checkState();
            // Only records the value in the objective's map, whereas CraftBukkit sets it on the
            // server scoreboard's score.
            objective.scores.put(entry, score);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CraftScore)) {
            return false;
        }
        CraftScore other = (CraftScore) obj;
        return objective == other.objective && entry.equals(other.entry);
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(objective), entry);
    }
}
