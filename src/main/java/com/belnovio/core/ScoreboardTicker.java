/*
 * Keeps a sidebar for each online player and refreshes it on a repeating timer, using the
 * handler's tick count as both the delay and the period. The constructor fetches the handler once.
 * If none is registered, no timer starts and no sidebar is ever shown. On each tick, boards of
 * players who went offline are dropped, and each online player gets a board on first sight. That
 * board is then refilled with the handler's current lines.
 */
package com.belnovio.core;

import com.belnovio.core.api.handler.ScoreboardHandler;
import com.belnovio.core.api.scoreboard.APIScoreboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class ScoreboardTicker {
    private Core core;
    private Map<Player, APIScoreboard> scoreboards = new HashMap<>();

    public ScoreboardTicker() {
        this.core = Core.getInstance();
        ScoreboardHandler scoreboardHandler = this.core.getScoreboardHandler();
        if (scoreboardHandler == null) {
            return;
        }
        this.core.getServer().getScheduler().runTaskTimer(this.core, () -> {
            this.refreshScoreboard(scoreboardHandler);
        }, scoreboardHandler.getTicks(), scoreboardHandler.getTicks());
    }

    // Each online player's sidebar shows the handler's title and lines (15 at most), top line first
    private void refreshScoreboard(ScoreboardHandler scoreboardHandler) {
        this.scoreboards.keySet().removeIf(player -> !player.isOnline());
        List<String> lines = scoreboardHandler.getLines();
        for (Player player : this.core.getServer().getOnlinePlayers()) {
            APIScoreboard scoreboard = this.scoreboards.computeIfAbsent(player, p -> new APIScoreboard(p, scoreboardHandler.getTitle()));
            List<String> shown = scoreboard.getClearedLines();
            // The handler's lines are capped at 15: with 20 lines, only indexes 0 to 14 are shown.
            shown.addAll(lines.subList(0, Math.min(15, lines.size())));
            scoreboard.updateLines();
        }
    }


}
