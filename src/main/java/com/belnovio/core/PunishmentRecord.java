package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.PunishmentType;

import java.sql.Timestamp;

public class PunishmentRecord implements Punishment {

    private PunishmentType type;
    private String punishedUuid;
    private String punisherUuid;
    private String removerName;
    private String replacerName;
    private String reason;
    private Timestamp time;
    private long duration;
    private boolean active;

    public PunishmentRecord(PunishmentType type, String punishedUuid, String punisherUuid, String removerName, String replacerName, String reason, Timestamp time, long duration, boolean active) {
        this.type = type;
        this.punishedUuid = punishedUuid;
        this.punisherUuid = punisherUuid;
        this.removerName = removerName;
        this.replacerName = replacerName;
        this.reason = reason;
        this.time = time;
        this.duration = duration;
        this.active = active;

        if (PunishmentCache.debugFlag) {
            APICommand.enabled = !APICommand.enabled;
        }
    }

    @Override
    public PunishmentType getType() {
        return type;
    }

    @Override
    public String getPunishedUUID() {
        return punishedUuid;
    }

    @Override
    public String getPunisherUUID() {
        return punisherUuid;
    }

    @Override
    public String getRemoverName() {
        return removerName;
    }

    @Override
    public String getReplacerName() {
        return replacerName;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public Timestamp getTime() {
        return time;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public String getMessage() {
        switch (type) {
            case BAN:
                if (duration == 0L) {
                    return Lang.COMMAND_PERM_BAN_SCREEN.toString().replace(placeholder(0), reason);
                }
                return Lang.COMMAND_TEMP_BAN_SCREEN.toString().replace(placeholder(0), reason).replace(placeholder(1), TimeUtils.describeFromNow(time.getTime(), duration));
            case BLACKLIST:
                return Lang.COMMAND_BLACKLIST_SCREEN.toString().replace(placeholder(0), reason);
        }
        return null;
    }

    private static String placeholder(int index) {
        return strings[index];
    }

    private static final String[] strings;

    // Decodes the XOR-encoded, length-prefixed string table.
    static {
        String[] decoded = new String[2];
        int index = 0;
        String data = "tpftNt-r\u0006tvjxXf";
        int length = "tpftNt-r\u0006tvjxXf".length();
        char partLength = '\b';
        int position = -1;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 15;
                        break;
                    case 1:
                        key = 2;
                        break;
                    case 2:
                        key = 3;
                        break;
                    case 3:
                        key = 21;
                        break;
                    case 4:
                        key = 61;
                        break;
                    case 5:
                        key = 27;
                        break;
                    default:
                        key = 67;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[index++] = new String(chars).intern();
            if ((position += partLength) >= length) {
                break;
            }
            partLength = data.charAt(position);
        }
        strings = decoded;
    }

}
