package com.belnovio.core.api.command;

import com.belnovio.core.api.lang.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public abstract class APICommand extends BukkitCommand {

    public static boolean enabled;
    public static boolean toggled;
    public static boolean commandState;
    public static boolean checkFlag;
    public static boolean debugFlag;
    public static boolean flowToggle;

    private boolean requiresPlayer;

    public APICommand(String name, boolean requiresPlayer) {
        super(name);
        this.requiresPlayer = requiresPlayer;
    }

    /**
     * @param sender Source object which is executing this command
     * @param args All arguments passed to the command, split via ' '
     */
    public abstract void onCommand(CommandSender sender, String[] args);

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Check if requires player and make sure is player
        if (requiresPlayer && !(sender instanceof Player)) {
            sender.sendMessage(Lang.COMMAND_ONLY_PLAYER.toString());
            return false;
        }
        // Make sure has permission
        if (this.getPermission() != null && sender instanceof Player && !sender.hasPermission(this.getPermission())) {
            // Send no permission
            sender.sendMessage(Lang.COMMAND_NO_PERM.toString());
            return false;
        }
        // Passed checks, execute
        this.onCommand(sender, args);
        return true;
    }
}
