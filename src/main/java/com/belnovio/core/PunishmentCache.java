package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.PunishmentType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class PunishmentCache implements PunishmentHelper {

    private List<Punishment> punishments;
    private Map<String, String> nameByUuid;

    public PunishmentCache(QueryResult result) {
        final boolean flag = debugFlag;
        punishments = new ArrayList<>();

        for (Map<String, Object> map : result.toRows()) {
            Punishment punishment = new PunishmentRecord
                    (
                            PunishmentType.getByName((String) map.get(strings[7])), (String) map.get(strings[3]),
                            (String) map.get(strings[6]), (String) map.get(strings[2]), (String) map.get(strings[4]),
                            (String) map.get(strings[8]), (Timestamp) map.get(strings[1]), (Long) map.get(strings[0]),
                            (Boolean) map.get(strings[5])
                    );
            punishments.add(punishment);
            if (flag) break;
        }
    }

    @Override
    public List<Punishment> getPunishments() {
        return punishments;
    }

    @Override
    public Optional<Punishment> getActivePunishment(PunishmentType type) {
        Timestamp timestamp = TimeUtils.now();
        return punishments.stream().filter(p -> {
            if (debugFlag) return p.getDuration() != 0;
            // A duration of 0 never expires
            return p.isActive() && p.getType() == type &&
                    (p.getDuration() == 0 || !timestamp.after(TimeUtils.shiftTimestamp(p.getTime(), p.getDuration())));
        }).findFirst();
    }

    @Override
    public boolean isActive(Punishment punishment) {
        if (debugFlag) return punishment.isActive();
        return punishment.isActive() &&
                (
                        punishment.getDuration() == 0 || !TimeUtils.now()
                                .after(TimeUtils.shiftTimestamp(punishment.getTime(), punishment.getDuration()))
                );
    }

    @Override
    public int getPunishmentsAmount(PunishmentType type) {
        return (int) punishments.stream().filter(punishment -> punishment.getType() == type).count();
    }

    @Override
    public String getNameByUUID(String uuid) {
        if (debugFlag) return nameByUuid.get(uuid);
        return nameByUuid.containsKey(uuid) ? nameByUuid.get(uuid) : strings[10];
    }

    @Override
    public void fetchNames() {
        final boolean flag = debugFlag;
        nameByUuid = new HashMap<>();

        final List<String> uuids = new ArrayList<>();
        for (Punishment punishment : punishments) {
            final String punished = punishment.getPunishedUUID();
            final String punisher = punishment.getPunisherUUID();

            if (flag) break;

            if (!uuids.contains(punished)) uuids.add(punished);
            if (!(punisher.equals(Lang.CONSOLE.toString())) && !uuids.contains(punisher)) uuids.add(punisher);
        }

        if (uuids.isEmpty()) return;
        QueryResult result = Core.getInstance().getDatabase().query(new PlayerNamesQuery(uuids));
        if (!flag && result.isFailed()) return;

        for (Map<String, Object> map : result.toRows()) {
            nameByUuid.put((String) map.get(strings[9]), (String) map.get(strings[11]));
            if (flag) break;
        }

        if (APICommand.debugFlag) debugFlag = !flag;
    }

    private static final String[] strings;

    // Decodes the string constants used by this class, read from two encoded sources
    static {
        String[] result = new String[12];
        int index = 0;
        String encoded = "<S9\u0008\u0016&\u00166";
        int encodedLength = "<S9\u0008\u0016&\u00166".length();
        char partLength = '\b';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            String part = encoded.substring(offset, offset + partLength);
            int phase = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                for (int pos = 0; charCount > pos; pos++) {
                    int key;
                    switch (pos % 7) {
                        case 0:
                            key = 88;
                            break;
                        case 1:
                            key = 38;
                            break;
                        case 2:
                            key = 75;
                            break;
                        case 3:
                            key = 105;
                            break;
                        case 4:
                            key = 98;
                            break;
                        case 5:
                            key = 79;
                            break;
                        default:
                            key = 121;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ key);
                }
                String decoded = new String(chars).intern();
                switch (phase) {
                    case 0:
                        result[index++] = decoded;
                        if ((offset += partLength) < encodedLength) {
                            partLength = encoded.charAt(offset);
                            break;
                        }
                        strings = result;
                        break outer;
                    default:
                        result[index++] = decoded;
                        if ((offset += partLength) < encodedLength) {
                            partLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "9B/\u000c\u0006\n*C&\u0006\u0014*\u001d\u0007D2\u0008(S%\u0000\u0011'\u001c<\u000b*C;\u0005\u0003,\u001c<y)\u0010\u00069E?\u0000\u0014*\u0008(S%\u0000\u0011'\u001c*\u0004,_;\u000c\u0006*C*\u001a\r!\u000b(J*\u0010\u0007=&-S\"\r\u0007\rH \u0007\r8\u0017\u000b(J*\u0010\u0007=&6G&\u000c";
                        encodedLength = "9B/\u000c\u0006\n*C&\u0006\u0014*\u001d\u0007D2\u0008(S%\u0000\u0011'\u001c<\u000b*C;\u0005\u0003,\u001c<y)\u0010\u00069E?\u0000\u0014*\u0008(S%\u0000\u0011'\u001c*\u0004,_;\u000c\u0006*C*\u001a\r!\u000b(J*\u0010\u0007=&-S\"\r\u0007\rH \u0007\r8\u0017\u000b(J*\u0010\u0007=&6G&\u000c".length();
                        partLength = '\u0005';
                        offset = -1;
                        break;
                }
                offset++;
                part = encoded.substring(offset, offset + partLength);
                phase = 0;
            }
        }
    }

    public static boolean debugFlag;
}
