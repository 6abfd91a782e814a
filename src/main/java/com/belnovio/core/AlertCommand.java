/*
 * Broadcasts the text of the command's arguments as an alert through the core's sync manager. The
 * static block builds the command name once by XOR-ing each char of a literal with a key picked by
 * its index mod 7. The constructor passes that name and false to the APICommand super constructor.
 * onCommand checks the arguments, then joins them from index 0 into the alert text.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.util.StringUtil;

import org.bukkit.command.CommandSender;

public class AlertCommand extends APICommand
{
    private Core core;
    private static final String commandName;
    
    public AlertCommand() {
        super(commandName, false);
        this.core = Core.getInstance();
    }
    
    @Override
    public void onCommand(final CommandSender commandSender, final String[] args) {
        final int guard = RankCommand.guard;
        // The usage message is sent only when RankCommand.guard is 0 and no arguments were given.
        if (guard == 0 && args.length < 1) {
            commandSender.sendMessage(Lang.COMMAND_ALERT_USAGE.toString());
            return;
        }
        this.core.getSyncManager().sendAlert(StringUtil.buildMessage(args, 0));
    }
    
    static {
        // Decodes the command name.
        final char[] chars = "|Y<V\u0016".toCharArray();
        for (int length = chars.length, i = 0; i < length; ++i) {
            final char ch = chars[i];
            int key;
            // The key cycle repeats every seven chars, so index 7 would reuse the case-0 key 29.
            switch (i % 7) {
                case 0: {
                    key = 29;
                    break;
                }
                case 1: {
                    key = 53;
                    break;
                }
                case 2: {
                    key = 89;
                    break;
                }
                case 3: {
                    key = 36;
                    break;
                }
                case 4: {
                    key = 98;
                    break;
                }
                case 5: {
                    key = 88;
                    break;
                }
                default: {
                    key = 37;
                    break;
                }
            }
            chars[i] = (char)(ch ^ key);
        }
        commandName = new String(chars).intern();
    }
}
