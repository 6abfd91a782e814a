/*
 * Shows an online player's loaded data, or toggles their builder flag. The arguments are a name,
 * optionally followed by builder; the target must be online and have a Minecrafter loaded by
 * PlayerManager. The info path prints rank, first join, last server, and login time with the time
 * elapsed since, then mute status.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.punishment.Punishment;

import java.sql.Timestamp;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerCommand extends APICommand {

    private Core core;

    public PlayerCommand() {
        super("player", false);
        core = Core.getInstance();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Accepts one name, or a name followed by builder in any case; any other second argument
        // gets usage. With more than two arguments, the command still proceeds when the second one
        // is builder.
        if (args.length < 1 || (args.length > 1 && !args[1].equalsIgnoreCase("builder"))) {
            sender.sendMessage(Lang.COMMAND_PLAYER_USAGE.toString());
            return;
        }
        Player target = core.getServer().getPlayer(args[0]);
        // An offline name and an online player with no loaded data both give the not-online
        // message.
        Minecrafter minecrafter = target == null ? null : core.getPlayerManager().getMinecrafter(target);
        if (minecrafter == null) {
            sender.sendMessage(Lang.PLAYER_NOT_ONLINE.toString());
            return;
        }
        String name = minecrafter.getRank().getColor() + target.getName();

        if (args.length > 1) {
            // Flips the current value rather than setting it, so running the command twice
            // restores the original state.
            boolean builder = !minecrafter.isBuilder();
            minecrafter.setBuilder(builder);
            sender.sendMessage((builder ? Lang.COMMAND_PLAYER_BUILDER_ENABLED : Lang.COMMAND_PLAYER_BUILDER_DISABLED).toString().replace("{name}", name));
            return;
        }

        Timestamp firstJoin = minecrafter.getFirstJoin();
        String lastServer = minecrafter.getLastServer();
        long loginTime = minecrafter.getLoginTime();
        sender.sendMessage(Lang.COMMAND_PLAYER_INFO_HEADER.toString().replace("{name}", name));
        sender.sendMessage(Lang.COMMAND_PLAYER_INFO_RANK.toString().replace("{rank}", minecrafter.getRank().getColor() + minecrafter.getRank().getName()));
        sender.sendMessage(Lang.COMMAND_PLAYER_INFO_FIRST_JOIN.toString().replace("{date}", firstJoin == null ? Lang.COMMAND_PLAYER_INFO_NONE.toString() : TimeUtils.dateFormat.format(firstJoin)));
        sender.sendMessage(Lang.COMMAND_PLAYER_INFO_LAST_SERVER.toString().replace("{server}", lastServer == null ? Lang.COMMAND_PLAYER_INFO_NONE.toString() : lastServer));
        sender.sendMessage(Lang.COMMAND_PLAYER_INFO_LOGIN_TIME.toString()
                .replace("{date}", TimeUtils.dateFormat.format(TimeUtils.fromMillis(loginTime)))
                .replace("{time}", TimeUtils.now().getTime() - loginTime < 1000L ? "0 " + Lang.DURATION_SECONDS : TimeUtils.describeFromNow(loginTime, 0L)));

        Punishment mute = minecrafter.getMute();
        // A mute is shown only when it is permanent (duration 0) or its time plus duration has not
        // yet passed.
        if (mute == null || (mute.getDuration() != 0 && TimeUtils.now().after(TimeUtils.shiftTimestamp(mute.getTime(), mute.getDuration())))) {
            sender.sendMessage(Lang.COMMAND_PLAYER_INFO_NOT_MUTED.toString());
            return;
        }
        sender.sendMessage(Lang.COMMAND_PLAYER_INFO_MUTED.toString()
                .replace("{reason}", mute.getReason())
                .replace("{time}", mute.getDuration() == 0 ? Lang.PERMANENT_DURATION.toString() : TimeUtils.describeFromNow(mute.getTime().getTime(), mute.getDuration())));
    }

}
