/*
 * Registers a command, named by a string decoded at class load, that teleports the sending player
 * to the core's spawn and confirms it, or reports that no spawn is set. The teleport runs only
 * while the static flowToggle is false, and whenever APICommand.flowToggle is set the call inverts
 * it afterwards.
 */
package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand extends APICommand {
  
  private Core core = Core.getInstance();
  public static boolean flowToggle;
  private static final String NAME;

  // Decodes the command's encoded name
  static {
    // Each character is XORed with a key picked by its index modulo 7.
    char[] chars = "|S\u001bj6".toCharArray();
    for (int j = 0; j < chars.length; j++) {
      int key;
      switch (j % 7) {
        case 0:
          key = 15;
          break;
        case 1:
          key = 35;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 29;
          break;
        case 4:
          key = 88;
          break;
        case 5:
          key = 114;
          break;
        default:
          key = 112;
          break;
      }
      chars[j] = (char) (chars[j] ^ key);
    }
    NAME = new String(chars).intern();
  }
  
  public SpawnCommand() {
    super(NAME, true);
  }

  @Override
  public void onCommand(CommandSender sender, String[] args) {
    // Read once, so the later flip inverts the value this call acted on.
    boolean toggle = flowToggle;
    Player player = (Player)sender;
    
    Location location = this.core.getSpawn();
    if (!toggle) {
      if (location == null) {
        player.sendMessage(Lang.COMMAND_SPAWN_NOT_SET.toString());
        // Returning here also skips the flowToggle flip below.
        return;
      }
    	player.teleport(location);
    	player.sendMessage(Lang.COMMAND_SPAWN_TELEPORTING.toString());
    }

    if (!APICommand.flowToggle) return;
    
    // Setting the opposite of the value read alternates calls between teleporting and doing
    // nothing.
    flowToggle = !toggle;
  }
}
