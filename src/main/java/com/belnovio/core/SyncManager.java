package com.belnovio.core;

import com.belnovio.core.api.database.delete.DeleteResult;
import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.rank.Rank;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.md_5.bungee.api.ChatColor;

public class SyncManager {

    private Core core = Core.getInstance();
    private List<String> handledRecordIds = new ArrayList<>();
    private final AtomicBoolean syncing = new AtomicBoolean();
    private static final String[] texts;

    // Decodes the string table; each part starts with a fixed chunk length, later chunks are prefixed by their length
    static {
        String[] decoded = new String[21];
        int count = 0;
        String[] packed = {"\r\u0015Ub&\"Z!\u000e\u0000\u007f7gF7ZSw,a\u0014<\u001fCa0fG\u0002\u00e9\u00dd\u0005<\u001bNe1\u0005=\u000eAh$\u0002#\u0009\u0007-\u0012A`,gX\u0006<\u001fPa0v\n>\u000fNg1jY+\u0014T\u001c\r\u0015Ub&\"Z!\u000e\u0000}#tQn\u0009Y`!\"F+\u0019O|&8\u0014\u0005/\u001eDk&%\u001d\u0003NmbiQ7ZI}bn[ \u001dE|bv\\/\u0014\u0000<r\"W&\u001bRo!vQ<\u0009\u001c\r\u0015Ub&\"Z!\u000e\u0000j'nQ:\u001f\u0000};lWn\u0008Em-pP\u0007#\u001fS}#eQ\u000b'\u0014Sz#lW+%Ij", "\u001d\u0003NmbfQ\"\u001bY.5cGn\u0009/\u001eMg,a\\/\u000e\u0009=\u000eAh$a\\/\u000e\u0009<\u001fCa0fk'\u001e\u0004<\u001bNe\u0005/\u0016E|6*\u001d\u0003NmboQ=\u0009Ai'\"]=ZLa,eQ<ZTf#l\u0014|J\u0010.!jU<\u001bCz'pG"};
        char[] firstLengths = {'\u001c', '\u000f'};
        for (int part = 0; part < packed.length; part++) {
            String data = packed[part];
            int chunkLength = firstLengths[part];
            int index = 0;
            while (true) {
                char[] chars = data.substring(index, index + chunkLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 78;
                            break;
                        case 1:
                            key = 122;
                            break;
                        case 2:
                            key = 32;
                            break;
                        case 3:
                            key = 14;
                            break;
                        case 4:
                            key = 66;
                            break;
                        case 5:
                            key = 2;
                            break;
                        default:
                            key = 52;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                decoded[count++] = new String(chars).intern();
                index += chunkLength;
                if (index >= data.length())
                    break;
                chunkLength = data.charAt(index);
                index++;
            }
        }
        texts = decoded;
    }

    public SyncManager() {
        core.getServer().getScheduler().runTaskTimerAsynchronously(core, this::sync, 5L, 5L);
    }

    public void notifyRankChange(String player, Rank newRank) {
        syncData(texts[18], player, newRank.getName());
    }

    public void syncRanks() {
        syncData(texts[2], Core.instanceId.toString());
    }

    public void sendAlert(String message) {
        syncData(texts[19], message);
    }

    public void sendStaffMove(String event, String player, String fromServer, String toServer) {
        syncData(texts[3], event, player, fromServer, toServer);
    }

    public void sendStaffChat(String name, String message) {
        syncData(texts[16], name, core.getServerName(), message);
    }

    public void sendAdminChat(String name, String message) {
        syncData(texts[15], name, core.getServerName(), message);
    }

    public void logPunishment(PunishmentType type,
                              UUID id,
                              String target,
                              String creator,
                              String reason,
                              Timestamp timeCreated,
                              long duration,
                              boolean silent) {
        syncData(texts[7],
                type.getName(),
                id.toString(),
                target,
                creator,
                reason,
                Long.toString(timeCreated.getTime()),
                Long.toString(duration),
                Boolean.toString(silent));
    }

    public void sendReport(String reporter, String reported, String reason) {
        syncData(texts[6], core.getServerName(), reporter, reported, reason);
    }

    public void syncData(String key, String... strings) {
        StringBuilder builder = new StringBuilder();
        Arrays.stream(strings).forEach(string -> builder.append(texts[1]).append(string));
        String message = builder.toString().substring(texts[1].length());
        if(key.length() > 20) {
            core.sendConsole(ChatColor.RED + texts[10]);
            return;
        }
        if(message.length() > 200) {
            core.sendConsole(ChatColor.RED + texts[20]);
            return;
        }
        List<String> parts = Arrays.asList(message.split(texts[1]));
        if(core.getServer().isPrimaryThread()) {
            core.getSyncHandlers().forEach(handler -> handler.handleSync(key, parts));
            core.getServer().getScheduler().runTaskAsynchronously(core, () -> saveRecord(key, message));
        } else {
            core.getServer().getScheduler().runTask(core, () -> core.getSyncHandlers().forEach(handler -> handler.handleSync(key, parts)));
            saveRecord(key, message);
        }
    }

    private void saveRecord(String key, String message) {
        if(core.getDatabase().insert(new SyncRecordInsert(Core.instanceId, UUID.randomUUID(), key, TimeUtils.now(), message)) == InsertResult.FAILED)
            core.sendConsole(ChatColor.RED + texts[8] + message + ".");
    }

    private void sync() {
        if(!syncing.compareAndSet(false, true))
            return;
        QueryResult result = core.getDatabase().query(new SyncRecordQuery());
        if(result.isFailed()) {
            core.sendConsole(ChatColor.RED + texts[0]);
        } else {
            if (!result.isEmpty()) {
                Timestamp now = TimeUtils.now();
                for (Map<String, Object> entry : result.toRows()) {
                    String instanceId = (String) entry.get(texts[13]);
                    String recordId = (String) entry.get(texts[17]);
                    String key = (String) entry.get(texts[5]);
                    Timestamp entryDate = (Timestamp) entry.get(texts[9]);
                    // Outdated records are removed instead of handled
                    if (now.after(TimeUtils.shiftTimestamp(entryDate, 10000L))) {
                        if(core.getDatabase().delete(new SyncRecordDelete(recordId)) == DeleteResult.FAILED) {
                            core.sendConsole(ChatColor.RED + texts[11]);
                        } else {
                            if(handledRecordIds.contains(recordId))
                                handledRecordIds.remove(recordId);
                        }
                        continue;
                    }
                    // Records written by this server were already handled locally
                    if (instanceId.equals(Core.instanceId.toString()))
                        continue;
                    if (!handledRecordIds.contains(recordId)) {
                        if(core.isDebug())
                            core.sendConsole(ChatColor.GREEN + texts[14] + Math.abs(now.getTime() - entryDate.getTime()) + texts[4]);
                        String message = (String) entry.get(texts[12]);
                        List<String> parts = Arrays.asList(message.split(texts[1]));
                        handledRecordIds.add(recordId);
                        core.getServer().getScheduler().runTask(core, () -> core.getSyncHandlers().forEach(handler -> handler.handleSync(key, parts)));
                    }
                }
            }
        }
        syncing.set(false);
    }
}
