package com.belnovio.core.api.handler;

import java.util.List;

/**
 * Receives each sync message as its channel plus its argument list.
 */
public interface SyncHandler
{

    /**
     * Called when a sync message is received, with the channel
     * it was received on and its arguments
     * @param channel
     * @param args
     */
    void handleSync(String channel, List<String> args);

}
