// Stand-in for the Bukkit 1.8 API (org.bukkit.command.SimpleCommandMap): labels and aliases, lower-case, with "prefix:label" as a fallback.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleCommandMap implements CommandMap {

    private final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String label = command.getName().toLowerCase(Locale.ENGLISH);
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        boolean registered = knownCommands.putIfAbsent(label, command) == null;
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(Locale.ENGLISH), command);
        }
        knownCommands.putIfAbsent(prefix + ":" + label, command);
        return registered;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (args.length == 0) {
            return false;
        }
        String sentLabel = args[0];
        Command target = getCommand(sentLabel);
        if (target == null) {
            return false;
        }
        // Exceptions from execute propagate unchanged in this stub; Bukkit wraps them in a
        // CommandException.
        target.execute(sender, sentLabel, Arrays.copyOfRange(args, 1, args.length));
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }
}
