/*
 * Gives the player who runs the command a player-head item owned by the name looked up from the
 * first argument. The static block XOR-decodes the command name, and the constructor registers it
 * with true. onCommand casts the sender to Player and hands args[0] to the core's asynchronous
 * UUID lookup. The head is built and added to the inventory only inside the callback, after a
 * successful result.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.uuid.UUIDResult;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SkullCommand extends APICommand
{
    private Core core;
    private static final String commandName;
    
    public SkullCommand() {
        super(SkullCommand.commandName, true);
        this.core = Core.getInstance();
    }
    
    @Override
    public void onCommand(final CommandSender commandSender, final String[] args) {
        final Player player = (Player)commandSender;
        // Nothing happens while RankCommand.guard is nonzero. The check is repeated inside the
        // callback, which runs after the lookup, so the value is read again then.
        if (RankCommand.guard != 0) {
            return;
        }
        if (args.length < 1) {
            player.sendMessage(Lang.COMMAND_SKULL_USAGE.toString());
            return;
        }
        this.core.getUUIDLookup().fetchUUIDAsync(args[0], (UUIDResult uuidResult) -> {
            if (RankCommand.guard != 0) {
                return;
            }
            // A failed lookup is reported as a player who never joined, and no item is given.
            if (uuidResult.isFailed()) {
                player.sendMessage(Lang.PLAYER_NEVER_JOINED.toString());
                return;
            }
            // Damage value 3 is the player head variant.
            final ItemStack itemStack = new ItemStack(Material.SKULL_ITEM, 1, (short)3);
            final SkullMeta itemMeta = (SkullMeta)itemStack.getItemMeta();
            // The owner comes from the lookup result's name, not the raw argument.
            itemMeta.setOwner(uuidResult.getName());
            itemStack.setItemMeta(itemMeta);
            player.getInventory().addItem(new ItemStack[] { itemStack });
        });
    }
    
    static {
        // Decodes the command name.
        final char[] chars = "c\u001ec<<".toCharArray();
        for (int length = chars.length, i = 0; i < length; ++i) {
            final char ch = chars[i];
            int key;
            // Each char is XOR-ed with one of seven keys chosen by index mod 7. This literal has
            // five chars, so only the first five keys are used.
            switch (i % 7) {
                case 0: {
                    key = 16;
                    break;
                }
                case 1: {
                    key = 117;
                    break;
                }
                case 2: {
                    key = 22;
                    break;
                }
                case 3: {
                    key = 80;
                    break;
                }
                case 4: {
                    key = 80;
                    break;
                }
                case 5: {
                    key = 41;
                    break;
                }
                default: {
                    key = 13;
                    break;
                }
            }
            chars[i] = (char)(ch ^ key);
        }
        commandName = new String(chars).intern();
    }
}
