package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.delete.DeleteResult;
import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.database.update.UpdateResult;
import com.belnovio.core.api.database.uuid.UUIDResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.rank.Rank;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankCommand extends APICommand {
	
	private Core core;
	
    public static final Comparator<Rank> priorityComparator = (rank1, rank2) -> new Integer(rank1.getPriority()).compareTo(rank2.getPriority());
	
	public RankCommand() {
		super(strings[11], false);
		this.core = Core.getInstance();
	}

	@Override
	public void onCommand(CommandSender sender, String[] args) {
		if(args.length < 1) {
			sender.sendMessage(Lang.COMMAND_RANK_HELP.toString());
			return;
		}
		// map the sub-command to an action index
		String subCommand = args[0].toLowerCase();
		int action = -1;
		if(subCommand.equals(strings[5])) action = 0;
		else if(subCommand.equals(strings[1])) action = 1;
		else if(subCommand.equals(strings[17])) action = 2;
		else if(subCommand.equals(strings[2])) action = 3;
		else if(subCommand.equals(strings[20])) action = 4;
		else if(subCommand.equals(strings[4])) action = 5;
		else if(subCommand.equals(strings[16])) action = 6;
		else if(subCommand.equals(strings[7])) action = 7;
		else if(subCommand.equals(strings[13])) action = 8;
		else if(subCommand.equals(strings[14])) action = 9;
		else if(subCommand.equals(strings[6])) action = 10;
		switch(action) {
		case 0:
			if(args.length < 2) {
				sender.sendMessage(Lang.COMMAND_RANK_CREATE_USAGE.toString());
				return;
			}
			String name = args[1];
			Rank rank = core.getRankManager().getRank(name);
			if(rank != null) {
				sender.sendMessage(Lang.COMMAND_RANK_ALREADY_EXISTS.toString());
				return;
			}
			CoreRank newRank = new CoreRank(name);
			core.getDatabase().insertAsync(new RankInsertQuery(newRank), given -> {
				onRankCreated(sender, newRank, name, given);
			});
			break;
		case 1:
			if(args.length < 2) {
				sender.sendMessage(Lang.COMMAND_RANK_DELETE_USAGE.toString());
				return;
			}
			String nameToDelete = args[1];
			Rank rankToDelete = core.getRankManager().getRank(nameToDelete);
			if(rankToDelete == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			core.getDatabase().deleteAsync(new RankDeleteQuery(rankToDelete), given -> {
				onRankDeleted(sender, rankToDelete, nameToDelete, given);
			});
			break;
		case 2:
			if(args.length < 3) {
				sender.sendMessage(Lang.COMMAND_RANK_SET_USAGE.toString());
				return;
			}
			Rank rankToSet = core.getRankManager().getRank(args[1]);
			if(rankToSet == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			String playerName = args[2];
			lookupUuid(sender, playerName, rankToSet);
			break;
		case 3:
			if(args.length < 2) {
				sender.sendMessage(Lang.COMMAND_RANK_CHECK_USAGE.toString());
				return;
			}
			lookupUuid(sender, args[1], null);
			break;
		case 4:
			List<Rank> ranks = core.getRankManager().getRanks();
			if(ranks.isEmpty()) {
				sender.sendMessage(Lang.COMMAND_RANK_LIST_NO_RANKS_FOUND.toString());
				return;
			}
			List<Rank> sorted = new ArrayList<>(ranks);
			sorted.sort(priorityComparator);
			sender.sendMessage(Lang.COMMAND_RANK_LIST_HEADER.toString());
			for(Rank r : sorted) {
				sender.sendMessage(Lang.COMMAND_RANK_LIST_FORMAT.toString()
						.replace(strings[15], r.getColor() + r.getName())
						.replace(strings[3], (ChatColor.stripColor(r.getPrefix()).equals("")) ? r.getRawColor() : r.getPrefix())
						.replace(strings[8], r.getPriority() + ""));
			}
			break;
		case 5:
			if(args.length < 3) {
				sender.sendMessage(Lang.COMMAND_RANK_ADD_USAGE.toString());
				return;
			}
			String rankName = args[1];
			Rank grantee = core.getRankManager().getRank(rankName);
			if(grantee == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			String permission = args[2].toLowerCase();
			Map<String, Boolean> perms = grantee.getPermissions();
			if(perms.keySet().contains(permission)) {
				sender.sendMessage(Lang.COMMAND_RANK_ADD_ALREADY_PERMISSION.toString());
				return;
			}
			boolean propagate = args.length > 3 && args[3].toLowerCase().equals(strings[9]);
			if(propagate && core.getRankManager().getRanks().stream().filter(r2 -> r2.isHigher(grantee) && r2.getPermissions().keySet().contains(permission)).findFirst().isPresent()) {
				sender.sendMessage(Lang.COMMAND_ALREADY_INHERITED.toString());
				return;	
			}
			core.getDatabase().insertAsync(new RankPermissionInsert(grantee, permission, propagate), given -> {
				onPermissionAdded(sender, grantee, permission, propagate, given);
			});
			break;
		case 6:
			if(args.length < 3) {
				sender.sendMessage(Lang.COMMAND_RANK_REMOVE_USAGE.toString());
				return;
			}
			Rank holder = core.getRankManager().getRank(args[1]);
			if(holder == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			String permissionToRemove = args[2].toLowerCase();
			Map<String, Boolean> holderPerms = holder.getPermissions();
			if(!holderPerms.keySet().contains(permissionToRemove)) {
				sender.sendMessage(Lang.COMMAND_RANK_REMOVE_HAS_NOT_PERMISSION.toString());
				return;
			}
			core.getDatabase().deleteAsync(new RankPermissionDelete(holder, permissionToRemove), given -> {
				onPermissionRemoved(sender, holderPerms, permissionToRemove, holder, given);
			});
			break;
		case 7:
			if(args.length < 3) {
				sender.sendMessage(Lang.COMMAND_RANK_PRIORITY_USAGE.toString());
				return;
					}
			Rank rankToReorder = core.getRankManager().getRank(args[1]);
			if(rankToReorder == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			int priority;
			try {
				priority = Integer.valueOf(args[2]);
			} catch(NumberFormatException e) {
				sender.sendMessage(Lang.COMMAND_RANK_PRIORITY_MUST_BE_NUMBER.toString());
				return;
			}
			if(priority == rankToReorder.getPriority()) {
				sender.sendMessage(Lang.COMMAND_RANK_PRIORITY_ALREADY.toString().replace(strings[8], priority + ""));
				return;
			}
			boolean isPlayer = sender instanceof Player;
			Rank senderRank = isPlayer ? core.getPlayerManager().getMinecrafter(((Player) sender).getUniqueId()).getRank() : null;
			if(isPlayer && (rankToReorder.isHigher(senderRank) || priority > senderRank.getPriority())) {
				sender.sendMessage(Lang.COMMAND_RANK_PRIORITY_CANT_SET_HIGHER.toString());
				return;
			}
			Optional<Rank> existing = core.getRankManager().getRanks().stream().filter(r -> r.getPriority() == priority).findFirst();
			if(existing.isPresent()) {
				Rank previous = existing.get();
				sender.sendMessage(Lang.COMMAND_RANK_PRIORITY_SWITCH.toString()
						.replace(strings[15], rankToReorder.getName())
						.replace(strings[12], previous.getName()));
				previous.setPriority(rankToReorder.getPriority());
			}
			int oldPriority = rankToReorder.getPriority();
			rankToReorder.setPriority(priority);
			core.getServer().getScheduler().runTaskAsynchronously(core, () -> {
				onPriorityChanged(rankToReorder, sender, existing, priority, oldPriority);
			});
			break;
		case 8:
			if(args.length < 3) {
				sender.sendMessage(Lang.COMMAND_RANK_COLOR_USAGE.toString());
				return;
			}
			Rank rankToRecolor = core.getRankManager().getRank(args[1]);
			if(rankToRecolor == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			String color = args[2].toLowerCase();
			String oldColor = rankToRecolor.getRawColor();
			rankToRecolor.setColor(color);
			core.getDatabase().updateAsync(new RankDataUpdate(rankToRecolor), given -> {
				if(given == UpdateResult.FAILED) rankToRecolor.setColor(oldColor);
				onColorChanged(sender, rankToRecolor, color, given);
			});
			break;
		case 9:
			if(args.length < 3) {
				sender.sendMessage(Lang.COMMAND_RANK_PREFIX_USAGE.toString());
				return;
			}
			Rank rankToPrefix = core.getRankManager().getRank(args[1]);
			if(rankToPrefix == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			String prefix = args[2];
			String oldPrefix = rankToPrefix.getRawPrefix();
			rankToPrefix.setPrefix(prefix);
			core.getDatabase().updateAsync(new RankDataUpdate(rankToPrefix), given -> {
				if(given == UpdateResult.FAILED) rankToPrefix.setPrefix(oldPrefix);
				onPrefixChanged(sender, rankToPrefix, given);
			});
			break;
		case 10:
			if(args.length < 2) {
				sender.sendMessage(Lang.COMMAND_RANK_PERMISSIONS_USAGE.toString());
				return;
			}
			Rank rankToShow = core.getRankManager().getRank(args[1]);
			if(rankToShow == null) {
				sender.sendMessage(Lang.COMMAND_RANK_NOT_EXISTS.toString());
				return;
			}
			Map<String, Boolean> permissions = rankToShow.getPermissions();
			if(permissions.isEmpty()) {
				sender.sendMessage(Lang.COMMAND_RANK_PERMISSIONS_NO_PERMISSIONS.toString());
				return;
			}
			sender.sendMessage(Lang.COMMAND_RANK_PERMISSIONS_HEADER.toString().replace(strings[15], rankToShow.getName()));
			for(String p : permissions.keySet()) {
				sender.sendMessage(Lang.COMMAND_RANK_PERMISSIONS_FORMAT.toString()
						.replace(strings[0], p)
						.replace(strings[18], permissions.get(p) + ""));
			}
			break;
		default:
			sender.sendMessage(Lang.COMMAND_RANK_HELP.toString());
			break;
		}
	}
	
	private void lookupUuid(CommandSender sender, String name, Rank rank) {
		core.getUUIDLookup().fetchUUIDAsync(name, given -> {
			onUuidResolved(sender, rank, given);
		});
	}
	
	private void onUuidResolved(CommandSender sender, Rank rank, UUIDResult result) {
		if(result.isFailed()) {
			sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
			return;
		}
		UUID uuid = result.getUUID();
		String name = result.getName();
		QueryResult res = core.getDatabase().query(new PlayerQuery(uuid));
		if(res.isFailed()) {
			sender.sendMessage(Lang.ERROR_QUERY_PLAYER_DATA.toString().replace(strings[19], name));
			return;
		}
		if(res.isEmpty()) {
			sender.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
			return;
		}
		Rank currentRank = core.getRankManager().getRank(res.getString(strings[11]));
		if(currentRank == null) {
			sender.sendMessage(Lang.ERROR_INVALID_RANK.toString().replace(strings[19], name));
			Rank def = core.getRankManager().getDefaultRank();
			if(core.getDatabase().update(new PlayerRankUpdate(def, uuid)) == UpdateResult.FAILED) {
				sender.sendMessage(Lang.ERROR_UPDATE_RANK.toString().replace(strings[19], name));
				return;
			}
			core.getSyncManager().notifyRankChange(name, def);
			return;
		}
		if(rank == null) {
			sender.sendMessage(Lang.COMMAND_RANK_CHECK_MESSAGE.toString()
					.replace(strings[19], name)
					.replace(strings[15], currentRank.getColor() + currentRank.getName()));
			return;
		}
		if(sender instanceof Player) {
			Rank senderRank = core.getPlayerManager().getMinecrafter(((Player) sender).getUniqueId()).getRank();
			if(currentRank.isHigher(senderRank)) {
				sender.sendMessage(Lang.COMMAND_RANK_SET_CANT_SET_FOR_HIGHER.toString());
				return;
			}
			if(rank.isHigher(senderRank)) {
				sender.sendMessage(Lang.COMMAND_RANK_SET_CANT_SET_HIGHER.toString());
				return;
			}
		}
		if(rank == currentRank) {
			sender.sendMessage(Lang.COMMAND_RANK_SET_ALREADY.toString()
					.replace(strings[19], name)
					.replace(strings[15], rank.getColor() + rank.getName()));
			return;
		}
		if(core.getDatabase().update(new PlayerRankUpdate(rank, uuid)) == UpdateResult.FAILED) {
			sender.sendMessage(Lang.ERROR_UPDATE_RANK.toString().replace(strings[19], name));
			return;
		}
		core.getSyncManager().notifyRankChange(name, rank);
		sender.sendMessage(Lang.COMMAND_RANK_SET_MESSAGE.toString()
				.replace(strings[19], name)
				.replace(strings[15], rank.getColor() + rank.getName()));
	}
	
	private void onRankDeleted(CommandSender sender, Rank rank, String name, DeleteResult given) {
		if(given == DeleteResult.FAILED) {
			sender.sendMessage(Lang.ERROR_DELETE_RANK.toString());
			return;
		}
		core.getRankManager().getRanks().remove(rank);
		core.getSyncManager().syncRanks();
		if(core.getDatabase().delete(new AllRankPermissionsDelete(rank)) == DeleteResult.FAILED) 
			sender.sendMessage(Lang.ERROR_DELETE_PERMISSIONS.toString());
		sender.sendMessage(Lang.COMMAND_RANK_DELETE_MESSAGE.toString().replace(strings[19], name));
	}
	
	private void onPrefixChanged(CommandSender sender, Rank rank, UpdateResult result) {
		if(result == UpdateResult.FAILED) {
			sender.sendMessage(Lang.ERROR_UPDATE_RANK_DATA.toString());
			return;
		}
		sender.sendMessage(Lang.COMMAND_RANK_PREFIX_MESSAGE.toString()
				.replace(strings[15], rank.getName())
				.replace(strings[3], (ChatColor.stripColor(rank.getPrefix()).equals("")) ? rank.getRawColor() : rank.getPrefix()));
		core.getSyncManager().syncRanks();
	}
	
	private void onColorChanged(CommandSender sender, Rank rank, String color, UpdateResult result) {
		if(result == UpdateResult.FAILED) {
			sender.sendMessage(Lang.ERROR_UPDATE_RANK_DATA.toString());
			return;
		}
		sender.sendMessage(Lang.COMMAND_RANK_COLOR_MESSAGE.toString()
				.replace(strings[15], rank.getName())
				.replace(strings[10], color));
		core.getSyncManager().syncRanks();
	}
	
	private void onPriorityChanged(Rank rank, CommandSender sender, Optional<Rank> existing, int priority, int oldPriority) {
		if(core.getDatabase().update(new RankDataUpdate(rank)) == UpdateResult.FAILED) {
			rank.setPriority(oldPriority);
			existing.ifPresent(previous -> previous.setPriority(priority));
			sender.sendMessage(Lang.ERROR_UPDATE_RANK_DATA.toString());
			return;
		}
		if(existing.isPresent()) {
			if(core.getDatabase().update(new RankDataUpdate(existing.get())) == UpdateResult.FAILED) {
				existing.get().setPriority(priority);
				sender.sendMessage(Lang.ERROR_UPDATE_RANK_DATA.toString());
				return;
			}
		}
		sender.sendMessage(Lang.COMMAND_RANK_PRIORITY_MESSAGE.toString()
				.replace(strings[15], rank.getName())
				.replace(strings[8], priority + ""));
		core.getSyncManager().syncRanks();
	}
	
	private void onPermissionRemoved(CommandSender sender, Map<String, Boolean> permissions, String permission, Rank rank, DeleteResult result) {
		if(result == DeleteResult.FAILED) {
			sender.sendMessage(Lang.ERROR_DELETE_PERMISSION.toString());
			return;
		}
		if(Boolean.TRUE.equals(permissions.remove(permission))) core.getRankManager().getRanks().stream().filter(r2 -> r2.isHigher(rank)).forEach(r2 -> r2.removePermission(permission));
		sender.sendMessage(Lang.COMMAND_RANK_REMOVE_MESSAGE.toString()
				.replace(strings[0], permission)
				.replace(strings[15], rank.getName()));
		core.getSyncManager().syncRanks();
	}
	
	private void onPermissionAdded(CommandSender sender, Rank rank, String permission, boolean propagate, InsertResult result) {
		if(result == InsertResult.FAILED) {
			sender.sendMessage(Lang.ERROR_INSERT_PERMISSION.toString());
			return;
		}
		rank.addPermission(permission, propagate);
		if(propagate) {
			// higher ranks that lack the permission receive it as well
			core.getRankManager().getRanks().stream().filter(r2 -> r2.isHigher(rank) && !r2.getPermissions().keySet().contains(permission)).forEach(r2 -> {
				r2.addPermission(permission, true);
			});
		}
		sender.sendMessage(Lang.COMMAND_RANK_ADD_MESSAGE.toString()
				.replace(strings[0], permission)
				.replace(strings[15], rank.getName()));
		core.getSyncManager().syncRanks();
	}
	
	private void onRankCreated(CommandSender sender, Rank newRank, String name, InsertResult result) {
		if(result == InsertResult.FAILED) {
			sender.sendMessage(Lang.ERROR_INSERT_RANK.toString());
			return;
		}
		core.getRankManager().getRanks().add(newRank);
		sender.sendMessage(Lang.COMMAND_RANK_CREATE_MESSAGE.toString().replace(strings[19], name));
		core.getSyncManager().syncRanks();
	}
	
	public static int guard; private static final String[] strings;
	static {
		String[] decoded = new String[21];
		int count = 0;
		String packed = "z\u001eLX`2vr\u0007FDp";
		int packedLength = "z\u001eLX`2vr\u0007FDp".length();
		char chunkLength = '\f';
		int pos = -1;
		outer: while(true) {
			pos++;
			String chunk = packed.substring(pos, pos + chunkLength);
			int stage = -1;
			while(true) {
				char[] chars = chunk.toCharArray();
				for(int k = 0; k < chars.length; k++) {
					int key;
					switch(k % 7) {
						case 0:
							key = 1;
							break;
						case 1:
							key = 110;
							break;
						case 2:
							key = 41;
							break;
						case 3:
							key = 42;
							break;
						case 4:
							key = 13;
							break;
						case 5:
							key = 91;
							break;
						default:
							key = 5;
							break;
					}
					chars[k] = (char) (chars[k] ^ key);
				}
				decoded[count++] = new String(chars).intern();
				if(stage == 0) {
					if((pos += chunkLength) < packedLength) {
						chunkLength = packed.charAt(pos);
					} else {
						strings = decoded;
						break outer;
					}
				} else {
					if((pos += chunkLength) < packedLength) {
						chunkLength = packed.charAt(pos);
						continue outer;
					}
					packed = "e\u000bEOy>\u0005b\u0006LIf\u0008z\u001e[Ok2}|\u0003`\nM\u0006b\u001cLKy>\u000bq\u000b[Gd(vh\u0001GY\u0008q\u001c@E\u007f2qx\nz\u001e[Cb)lu\u0017T\u0007h\u0000AO\u007f2q\u0007z\rFFb)x\u0004s\u000fGA\u0007z\u0001]Bh)x\u0005b\u0001EE\u007f\u0006q\u001cLLd#\u0006z\u001cHDf&\u0006s\u000bDE{>\u0003r\u000b]\u0009z\u0007GBh)lu\u0013\u0006z\u0000HGh&\u0004m\u0007Z^";
					packedLength = "e\u000bEOy>\u0005b\u0006LIf\u0008z\u001e[Ok2}|\u0003`\nM\u0006b\u001cLKy>\u000bq\u000b[Gd(vh\u0001GY\u0008q\u001c@E\u007f2qx\nz\u001e[Cb)lu\u0017T\u0007h\u0000AO\u007f2q\u0007z\rFFb)x\u0004s\u000fGA\u0007z\u0001]Bh)x\u0005b\u0001EE\u007f\u0006q\u001cLLd#\u0006z\u001cHDf&\u0006s\u000bDE{>\u0003r\u000b]\u0009z\u0007GBh)lu\u0013\u0006z\u0000HGh&\u0004m\u0007Z^".length();
					chunkLength = '\u0006';
					pos = -1;
				}
				pos++;
				chunk = packed.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}
}
