package com.belnovio.core;

import java.util.UUID;

class Invite {

    private UUID playerId;
    private UUID otherId;
    private long createdAt;
    final ReportManager owner;

    Invite(ReportManager owner, UUID playerId, UUID otherId) {
        this.owner = owner;
        this.createdAt = System.currentTimeMillis();
        this.playerId = playerId;
        this.otherId = otherId;
    }

    static long getCreatedAt(Invite tempClass) {
        return tempClass.createdAt;
    }

    static UUID getOtherId(Invite tempClass) {
        return tempClass.otherId;
    }

    static UUID getPlayerId(Invite tempClass) {
        return tempClass.playerId;
    }
}
