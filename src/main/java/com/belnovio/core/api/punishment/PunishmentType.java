package com.belnovio.core.api.punishment;

public enum PunishmentType {

    BAN("ban", "banned", "Breaking the rules"),
    UNBAN("unban", "unbanned", "Removed by a staff member"),
    KICK("kick", "kicked", "Kicked by a staff member"),
    MUTE("mute", "muted", "Breaking the chat rules"),
    UNMUTE("unmute", "unmuted", "Removed by a staff member"),
    BLACKLIST("blacklist", "blacklisted", "Blacklisted from the network"),
    UNBLACKLIST("unblacklist", "unblacklisted", "Removed by a staff member");

    private String name;
    private String broadcast;
    private String reason;

    PunishmentType(String name, String broadcast, String reason) {
        this.name = name;
        this.broadcast = broadcast;
        this.reason = reason;
    }

    /**
     * The command name and the value stored in the database.
     */
    public String getName() {
        return name;
    }

    /**
     * The past tense shown when the punishment is given.
     */
    public String getBroadcast() {
        return broadcast;
    }

    /**
     * The reason used when none is given.
     */
    public String getReason() {
        return reason;
    }

    public static PunishmentType getByName(String name) {
        for (PunishmentType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
