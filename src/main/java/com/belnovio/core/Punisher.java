package com.belnovio.core;

import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.database.update.UpdateResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.punishment.Punishment;
import com.belnovio.core.api.punishment.PunishmentHelper;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Punisher {

    private Core core = Core.getInstance();

    public static boolean enabled;

    private static final String[] STRINGS;

    static {
        String[] decoded = new String[7];
        int count = decodeChunks(decoded, 0, "$e^t\u0011D(!|Vi\u0006/g^`\u0011K\u0008/{Zl\u0007Y\u0019)\u0004&hQf\u000c/yJc\u001dE\u001f9lQy\u0009", '\u000b');
        decodeChunks(decoded, count, "!g\u0006/}V`\u0011K", '\u0002');
        STRINGS = decoded;
    }

    public Punisher() {
    }

    // Each blob holds XOR-encoded chunks; every chunk after the first is prefixed by its length.
    private static int decodeChunks(String[] target, int index, String blob, int firstLength) {
        int chunkLength = firstLength;
        int position = 0;
        while (true) {
            target[index++] = decodeChunk(blob.substring(position, position + chunkLength));
            position += chunkLength;
            if (position >= blob.length()) {
                return index;
            }
            chunkLength = blob.charAt(position);
            position++;
        }
    }

    private static String decodeChunk(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 13;
                    break;
                case 4:
                    key = 116;
                    break;
                case 5:
                    key = 54;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void punish(CommandSender commandSender, String targetName, UUID targetUuid, QueryResult targetData,
                       String reason, PunishmentType type, long time, boolean silent) {

        Timestamp now = TimeUtils.now();
        RankManager rankManager = this.core.getRankManager();
        Rank rank = rankManager.getRank(targetData.getString(STRINGS[3]));
        if (rank == null) {
            commandSender.sendMessage(Lang.ERROR_INVALID_RANK.toString()
                    .replace(STRINGS[1], targetName));
            rank = rankManager.getDefaultRank();
            // Store the fallback rank for the target
            if (this.core.getDatabase().update(new PlayerRankUpdate(rank, targetUuid)) == UpdateResult.FAILED) {
                commandSender.sendMessage(Lang.ERROR_UPDATE_RANK.toString()
                        .replace(STRINGS[1], targetName));
                return;
            }
        }

        String punishName = type.getName();
        boolean removing = punishName.toLowerCase().startsWith(STRINGS[5]);
        String punisherUuid;
        String punisherRealName;
        String punisherDisplayName;

        if (!(commandSender instanceof Player)) {
            punisherDisplayName = StringUtil.getConsole();
            punisherUuid = Lang.CONSOLE.toString();
            punisherRealName = Lang.CONSOLE.toString();
        } else {
            Player sender = (Player) commandSender;
            Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(sender);
            Rank senderRank = minecrafter.getRank();
            if (!removing) {
                if (rank.isHigher(senderRank)) {
                    commandSender.sendMessage(Lang.CANT_PUNISH_HIGHER_PLAYER.toString()
                            .replace(STRINGS[4], punishName));
                    return;
                }
            }
            punisherDisplayName = senderRank.getColor() + sender.getName();
            punisherUuid = sender.getUniqueId().toString();
            punisherRealName = sender.getName();
        }
        if (type != PunishmentType.KICK) {
            List<UUID> alts = this.getAlts(targetUuid);
            if (alts == null) {
                commandSender.sendMessage(Lang.ERROR_QUERY_ALTS.toString()
                        .replace(STRINGS[1], targetName));
                return;
            }
            QueryResult punishmentsResult = this.core
                    .getDatabase().query(new PunishmentsQuery(alts));
            if (punishmentsResult.isFailed()) {
                commandSender.sendMessage(Lang.ERROR_QUERY_PUNISHMENTS.toString()
                        .replace(STRINGS[1], targetName));
                return;
            }
            PunishmentHelper punishments = new PunishmentCache(punishmentsResult);
            PunishmentType activeType = type;
            if (removing) {
                activeType = PunishmentType.getByName(punishName.substring(2));
            }
            Optional<Punishment> activePunishment = punishments.getActivePunishment(activeType);
            if (activePunishment.isPresent() && !removing) {
                // A new punishment replaces the active one of the same type
                Punishment active = activePunishment.get();
                if (active.getPunishedUUID().equals(targetUuid.toString())) {
                    commandSender.sendMessage(Lang.REMOVING_PREVIOUS.toString()
                            .replace(STRINGS[4], punishName)
                            .replace(STRINGS[1], targetName));
                } else {
                    commandSender.sendMessage(Lang.REMOVING_PREVIOUS_FROM_ALT.toString()
                            .replace(STRINGS[4], punishName)
                            .replace(STRINGS[1], targetName));
                }
                if (this.core.getDatabase().update(new PunishmentUpdate(
                        punisherRealName, type, alts, true)) == UpdateResult.FAILED) {
                    commandSender.sendMessage(Lang.ERROR_UPDATE_PREVIOUS_PUNISHMENT
                            .toString().replace(STRINGS[4], punishName)
                            .replace(STRINGS[1], targetName));
                    return;
                }
            } else if (!activePunishment.isPresent() && removing) {
                commandSender.sendMessage(Lang.NOT_PUNISHHED.toString().replace(STRINGS[4],
                        type.getBroadcast().substring(2)));
                return;
            }
            if (removing) {
                if (this.core.getDatabase().update(new PunishmentUpdate(
                        punisherRealName, activeType, alts, false)) == UpdateResult.FAILED) {
                    commandSender.sendMessage(Lang.ERROR_UPDATE_PUNISHMENT.toString()
                            .replace(STRINGS[4], punishName)
                            .replace(STRINGS[1], targetName));
                    return;
                }
            }
        }

        if (!removing) {
            if (this.core.getDatabase().insert(new PunishmentInsert(type, targetUuid, punisherUuid, reason, now,
                    time)) == InsertResult.FAILED) {
                commandSender.sendMessage(Lang.ERROR_UPDATE_PUNISHMENT.toString()
                        .replace(STRINGS[4], punishName)
                        .replace(STRINGS[1], targetName));
                return;
            }
        }

        this.core.getSyncManager().logPunishment(type, targetUuid, rank.getColor() + targetName, punisherDisplayName, reason, now,
                time, silent);

    }

    @SuppressWarnings("unchecked")
    public List<UUID> getAlts(UUID target) {
        QueryResult altsResult = this.core.getDatabase().query(new AltsQuery(target));

        if (altsResult.isFailed()) {
            return null;
        }

        List<UUID> alts = new ArrayList<>();
        // A player without IP rows has no results: the account alone
        if (altsResult.isEmpty()) {
            alts.add(target);
            return alts;
        }

        for (String altString : (List<String>) (List) altsResult.getResults(STRINGS[0])) {
            UUID uuid = UUID.fromString(altString);
            if (!alts.contains(uuid)) {
                alts.add(uuid);
            }
        }

        return alts;
    }

    public List<Minecrafter> getOnlineAlts(UUID uuid) {

        List<UUID> uuidList = this.getAlts(uuid);

        if (uuidList == null) {
            return null;
        }

        return uuidList.stream()
                .map(alt -> this.core.getPlayerManager().getMinecrafter(alt))
                .filter(minecrafter -> minecrafter != null && minecrafter.isOnline())
                .collect(Collectors.toList());
    }

    public void applyPunishment(PunishmentType punishmentType, Minecrafter minecrafter,
                                String reason, String timeLeft, long duration) {

        String message;
        Player player = minecrafter.getPlayer();

        switch (punishmentType) {
            case BAN:
                if (duration == 0) {
                    message = Lang.COMMAND_PERM_BAN_SCREEN.toString()
                            .replace(STRINGS[2], reason);
                } else {
                    message = Lang.COMMAND_TEMP_BAN_SCREEN.toString()
                            .replace(STRINGS[2], reason)
                            .replace(STRINGS[6], timeLeft);
                }
                player.kickPlayer(message);
                break;
            case BLACKLIST:
                message = Lang.COMMAND_BLACKLIST_SCREEN.toString()
                        .replace(STRINGS[2], reason);
                player.kickPlayer(message);
                break;
            case KICK:
                message = Lang.COMMAND_KICK_SCREEN.toString().replace(STRINGS[2], reason);
                player.kickPlayer(message);
                break;
            case MUTE:
                minecrafter.setMute(new PunishmentRecord(PunishmentType.MUTE, null, null, null,
                        null, reason, TimeUtils.now(), duration, true));
                if (duration == 0) {
                    message = Lang.COMMAND_MUTE_PERM_MUTED.toString()
                            .replace(STRINGS[2], reason);
                } else {
                    message = Lang.COMMAND_MUTE_TEMP_MUTED.toString()
                            .replace(STRINGS[2], reason)
                            .replace(STRINGS[6], timeLeft);
                }
                player.sendMessage(message);
                break;
            case UNMUTE:
                minecrafter.setMute(null);
                message = Lang.COMMAND_UNMUTE_UNMUTED.toString();
                player.sendMessage(message);
                break;
        }
    }
}
