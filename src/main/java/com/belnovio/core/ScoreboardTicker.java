package com.belnovio.core;

import com.belnovio.core.api.handler.ScoreboardHandler;

public class ScoreboardTicker {
    private Core core;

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

    private void refreshScoreboard(ScoreboardHandler scoreboardHandler) {
    }


}
