package com.belnovio.core.api.handler;

import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.UUID;

/**
 * Player load hook: requestPlayerData gives the waiting data, getQuery and getInsert build the
 * player's query and insert, handleLoad gets the query result and handleAccept runs once the
 * player is accepted.
 */
public interface ConnectionHandler
{

    /**
     * Called whenever a player is accepted with the
     * waiting data of this handler
     *
     * @param id
     * @param waitingData
     */
    void handleAccept(UUID id, Object waitingData);

    /**
     * Receives the players query result.
     *
     * @param id
     * @param result
     * @param waitingData
     */
    void handleLoad(UUID id, QueryResult result, Object waitingData);

    /**
     * Requests the player data
     * @param minecrafter
     */
    Object requestPlayerData(Minecrafter minecrafter);

    /**
     * Requests a query to be returned to the ConnectionHandler
     * @param id
     * @return
     */
    Query getQuery(UUID id);

    /**
     * Requests an insert to be returned to the ConnectionHandler
     *
     * @param id
     * @return
     */
    Insert getInsert(UUID id);

}
