/*
 * Handles the core command: only a first argument of reload, in any case, runs Core.handleReload
 * and sends a confirmation; a missing or different first argument gets the usage message, and
 * arguments after reload are ignored.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.command.CommandSender;

public class CoreCommand extends APICommand {

    private Core core;

    public CoreCommand() {
        super("core", false);
        core = Core.getInstance();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        if (args.length < 1 || !args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage(Lang.COMMAND_CORE_USAGE.toString());
            return;
        }
        core.handleReload();
        sender.sendMessage(Lang.COMMAND_CORE_RELOADED.toString());
    }

}
