package com.belnovio.core;

import com.belnovio.core.api.handler.SyncHandler;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.StringUtil;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

@SuppressWarnings("ConstantConditions")
public class NetworkSyncHandler implements SyncHandler {

    private static final String[] STRINGS = decodeStrings();

    private Core core;

    public NetworkSyncHandler(Core core) {
        this.core = core;
    }

    // Each data chunk holds length-prefixed parts; every part is XOR-decoded on its own
    private static String[] decodeStrings() {
        String[] result = new String[33];
        int count = 0;
        String[] chunks = {"3?\u0008=#\u001dYhf\u001f;", "'5\u0015Quj\u0019'%\u0009=5\u001dLz`\u001d5,\u0005*4\u0019N~\u0006=?\u0019U~t\n=!\rVrz\u0019##\u0005\u0008=%\u0019J|l\u0005;\u00055%\u0019^}\u0004,>\u0011V\u000e%>\n]5h\u0015+8\u0016[sh\u0005\u0008=\"\u001dJml\u0003;\u0004=%\u0017E\r%>\n]5j\u001e+<\u0019V\u007f'\u000644\u0008Wi}\n6$\u0016Qha\u001c#?\u000c\n%>\n]5z\u0005'7\u001e\u0008==\u001dV|}\u0019;\u000c%>\n]5{\u00146>\nLh\u0005'=\u001dJo\u000c=\"\u000cY}o.28\u0015]f\u00065&\u0011Lxa\u0008=0\u001bLrf\u001f;\n=#\u001dHt{\u0005##\u0005\u000440\u0016S\u0006=#\u0019Vpt\u00095%\u0019^}j\u0019'%\u000e%>\n]5z\u0005'7\u001e[sh\u0005\n=#\u001dHt{\u0005#5\u0005\u0006=7\nWvt\u0006=%\u0011U~t\u0009=<\u001dKhh\u0016#,\u000540\u0016Sh"};
        char[] firstLengths = {'\u0002', '\t'};
        for(int chunk = 0; chunk < chunks.length; chunk++) {
            String data = chunks[chunk];
            int length = data.length();
            char partLength = firstLengths[chunk];
            int index = -1;
            while(true) {
                index++;
                result[count++] = decode(data.substring(index, index + partLength));
                if((index += partLength) >= length) break;
                partLength = data.charAt(index);
            }
        }
        return result;
    }

    private static String decode(String part) {
        char[] chars = part.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 7) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 56;
                    break;
                case 4:
                    key = 27;
                    break;
                case 5:
                    key = 9;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void handleSync(String type, List<String> args) {
        if(type.equals(STRINGS[15])) {
            handlePunishment(PunishmentType.getByName(args.get(0)), UUID.fromString(args.get(1)),
                    args.get(2), args.get(3), args.get(4), Long.valueOf(args.get(5)),
                    Long.valueOf(args.get(6)), Boolean.valueOf(args.get(7)));
        } else if(type.equals(STRINGS[14])) {
            this.core.getPlayerManager().sendStaffMessage(Lang.COMMAND_REPORT_BROADCAST.toString()
                    .replace(STRINGS[11], args.get(0)).replace(STRINGS[23], args.get(1)).replace(STRINGS[28], args.get(2))
                    .replace(STRINGS[1], args.get(3)), STRINGS[18]);
        } else if(type.equals(STRINGS[19])) {
            this.core.getServer().broadcastMessage(Lang.COMMAND_ALERT_PREFIX.toString() + StringUtil.color(args.get(0)));
        } else if(type.equals(STRINGS[24])) {
            Player player = this.core.getServer().getPlayer(args.get(0));
            if (player == null) return;
            Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(player);
            Rank rank = this.core.getRankManager().getRank(args.get(1));
            minecrafter.setRank(rank);
            minecrafter.recalculatePermissions();
            String prefix = rank.getColor();
            player.sendMessage(Lang.COMMAND_RANK_UPDATED_RANK.toString().replace(STRINGS[25], prefix + rank.getName()));
            player.setPlayerListName(prefix + player.getName());
        } else if(type.equals(STRINGS[32])) {
            this.core.getRankManager().update(!Core.instanceId.toString().equals(args.get(0)), false);
        } else if(type.equals(STRINGS[2])) {
            this.core.getPlayerManager().sendStaffMessage(Lang.ADMIN_CHAT_FORMAT.toString()
                    .replace(STRINGS[5], args.get(0)).replace(STRINGS[11], args.get(1)).replace(STRINGS[31], args.get(2)),
                    STRINGS[10]);
        } else if(type.equals(STRINGS[26])) {
            this.core.getPlayerManager().sendStaffMessage(Lang.STAFF_CHAT_FORMAT.toString()
                    .replace(STRINGS[5], args.get(0)).replace(STRINGS[11], args.get(1)).replace(STRINGS[31], args.get(2)),
                    STRINGS[27]);
        } else if(type.equals(STRINGS[8])) {
            String event = args.get(0);
            String display = args.get(1);
            String fromServer = args.get(2);
            String toServer = args.get(3);
            if(event.equals(STRINGS[9])) {
                this.core.getPlayerManager().sendStaffMessage(Lang.STAFF_JOIN_NETWORK.toString()
                        .replace(STRINGS[5], display).replace(STRINGS[11], toServer), STRINGS[16]);
            } else if(event.equals(STRINGS[21])) {
                this.core.getPlayerManager().sendStaffMessage(Lang.STAFF_CHANGE_SERVER.toString()
                        .replace(STRINGS[5], display).replace(STRINGS[12], toServer).replace(STRINGS[29], fromServer), STRINGS[16]);
            } else if(event.equals(STRINGS[4])) {
                this.core.getPlayerManager().sendStaffMessage(Lang.STAFF_LEAVE_NETWORK.toString()
                        .replace(STRINGS[5], display).replace(STRINGS[11], fromServer), STRINGS[16]);
            }
        }
    }

    private void handlePunishment(PunishmentType type, UUID uuid, String target, String punisher, String reason, long issued, long expiration, boolean silent) {
        String time = "";
        if(type == PunishmentType.BAN || type == PunishmentType.MUTE) {
            if(expiration == 0L) time = Lang.PUNISHMENT_FORMAT_PERM.toString();
            else {
                time = Lang.PUNISHMENT_FORMAT_TEMP.toString();
            }
        }
        String additional = "";
        if(!type.getName().toLowerCase().startsWith(STRINGS[0])) {
            additional = Lang.PUNISHMENT_FORMAT_REASON.toString().replace(STRINGS[1], reason);
        }
        String message = (silent ? Lang.SILENT_PREFIX.toString() : "") + Lang.PUNISHMENT_FORMAT.toString()
                .replace(STRINGS[6], punisher).replace(STRINGS[17], time)
                .replace(STRINGS[22], type.getBroadcast())
                .replace(STRINGS[7], target)
                .replace(STRINGS[3], additional);
        String timeFormatted = expiration == 0L ? null : TimeUtils.describeTimeDifference(issued, issued, expiration);
        String staffMessage = message.replace(STRINGS[20], timeFormatted == null ? "" : Lang.PUNISHMENT_FORMAT_STAFF_TIME.toString().replace(STRINGS[30], timeFormatted));
        String permission = STRINGS[13] + type.getName();
        if(silent) {
            this.core.getPlayerManager().sendStaffMessage(staffMessage, permission);
        } else {
            this.core.getPlayerManager().getOnlinePlayers().forEach(p -> p.sendMessage(p.hasPermission(permission) ? staffMessage : message.replace(STRINGS[20], "")));
        }
        this.core.sendConsole(staffMessage);
        String targetName = ChatColor.stripColor(target);
        Player bukkitPlayer = this.core.getServer().getPlayer(targetName);
        if(bukkitPlayer != null) {
            Minecrafter targetMinecrafter = this.core.getPlayerManager().getMinecrafter(bukkitPlayer);
            if(targetMinecrafter != null && targetMinecrafter.isOnline()) {
                this.core.getPunisher().applyPunishment(type, targetMinecrafter, reason, timeFormatted, expiration);
            }
        }
        if(type == PunishmentType.KICK) return;
        this.core.getServer().getScheduler().runTaskAsynchronously(this.core, () -> {
            List<Minecrafter> minecrafters = this.core.getPunisher().getOnlineAlts(uuid);
            if(minecrafters == null) return;
            for(Iterator<Minecrafter> iterator = minecrafters.iterator(); iterator.hasNext(); ) {
                if(iterator.next().getName().equals(targetName)) iterator.remove();
            }
            this.core.getServer().getScheduler().runTask(this.core, () -> {
                minecrafters.forEach(mc -> this.core.getPunisher().applyPunishment(type, mc, reason, timeFormatted, expiration));
            });
        });
    }

}
