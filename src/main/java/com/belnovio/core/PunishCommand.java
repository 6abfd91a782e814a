package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.database.uuid.UUIDResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.punishment.PunishmentType;
import com.belnovio.core.api.util.StringUtil;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PunishCommand extends APICommand {
	private Core core = Core.getInstance();
	private PunishmentType punishmentType;
	private String usage;

	public PunishCommand(PunishmentType punishmentType, String usage) {
		super(punishmentType.getName(), false);
		this.punishmentType = punishmentType;
		this.usage = usage;
		if (runCount != 0) {
			APICommand.toggled = !APICommand.toggled;
		}
	}
	
	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if (args.length < 1) {
			sender.sendMessage(usage);
			return;
		}
		boolean removing = punishmentType.getName().toLowerCase().startsWith(lookups[0]);
		long time = (args.length > 1 && (punishmentType == PunishmentType.BAN || punishmentType == PunishmentType.MUTE)) ? TimeUtils.parseDuration(args[1]) : 0;
		boolean timed = time != 0;
		String typedReason = StringUtil.buildMessage(args, timed ? 2 : 1);
		boolean silent = typedReason != null && typedReason.toLowerCase().endsWith(lookups[1]);
		String reason = typedReason;
		if (removing) {
			reason = null;
		} else {
			if ((args.length == 1 && !timed) || (args.length == 2 && timed)
					|| (silent && args.length == 3 && timed) || (silent && args.length == 2 && !timed)) {
				reason = punishmentType.getReason();
			}
			if (silent && args.length > 2 && reason.toLowerCase().endsWith(lookups[1])) {
				reason = reason.substring(0, reason.length() - 3);
			}
			if (reason.length() > 30) {
				sender.sendMessage(Lang.REASON_CANT_BE_LONGER_THAN_30.toString());
				return;
			}
		}
		if (punishmentType == PunishmentType.KICK) {
			Player target = core.getServer().getPlayer(args[0]);
			if (target == null) {
				sender.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
				return;
			}
		}
		final String finalReason = reason;
		core.getUUIDLookup().fetchUUIDAsync(args[0], (UUIDResult result) -> {
			if (result.isFailed()) {
				sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
				return;
			}
			UUID uuid = result.getUUID();
			String name = result.getName();
			QueryResult playerData = core.getDatabase().query(new PlayerQuery(uuid));
			if (playerData.isFailed()) {
				sender.sendMessage(Lang.ERROR_QUERY_PLAYER_DATA.toString().replace(lookups[2], name));
				return;
			}
			if (playerData.isEmpty()) {
				sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
				return;
			}
			core.getPunisher().punish(sender, name, uuid, playerData, finalReason, punishmentType, time, silent);
		});
		if (APICommand.toggled) {
			runCount++;
		}
	}
	
	public static int runCount = 0;

	private static final String[] lookups;

    // Decodes the XOR-masked string table.
    static {
        String[] temp = new String[3];
        int tempIndex = 0;
        String charNumStr = "\u0019'\u0002A:\u0006\u0017'N\u001c?H";
        int charNumStrLen = charNumStr.length();
        char charNum = 2;
        int charNumStrIndex = -1;
        while (true) {
            charNumStrIndex++;
            char[] el = charNumStr.substring(charNumStrIndex, charNumStrIndex + charNum).toCharArray();
            for (int pos = 0; pos < el.length; pos++) {
                int xorCode;
                switch (pos % 7) {
                    case 0: xorCode = 108; break;
                    case 1: xorCode = 73; break;
                    case 2: xorCode = 47; break;
                    case 3: xorCode = 113; break;
                    case 4: xorCode = 90; break;
                    case 5: xorCode = 53; break;
                    default: xorCode = 79; break;
                }
                el[pos] ^= xorCode;
            }
            temp[tempIndex++] = new String(el).intern();
            if ((charNumStrIndex += charNum) >= charNumStrLen) {
                break;
            }
            charNum = charNumStr.charAt(charNumStrIndex);
        }
        lookups = temp;
    }

}
