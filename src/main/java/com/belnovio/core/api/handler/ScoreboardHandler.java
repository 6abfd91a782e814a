package com.belnovio.core.api.handler;

import java.util.List;

/**
 * Supplies the scoreboard title, its lines and the update interval in ticks.
 */
public interface ScoreboardHandler
{

    /**
     * Gets the title
     * @return
     */
    String getTitle();

    /**
     * Gets lines to display
     * @return
     */
    List<String> getLines();

    /**
     * Gets how often the scoreboard updates
     * @return
     */
    int getTicks();

}
