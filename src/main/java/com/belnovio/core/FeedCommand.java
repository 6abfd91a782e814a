package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeedCommand extends APICommand {
  
  private Core core = Core.getInstance();
  private static final String[] STRINGS;

  // Decodes the command's encoded strings
  static {
    String[] decoded = new String[2];
    int index = 0;
    String encoded = "N\u0001-|\u0006S\n)uQ1";
    int encodedLength = "N\u0001-|\u0006S\n)uQ1".length();
    char partLength = '\u0004';
    int position = -1;
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + partLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int key;
        switch (j % 7) {
          case 0:
            key = 40;
            break;
          case 1:
            key = 100;
            break;
          case 2:
            key = 72;
            break;
          case 3:
            key = 24;
            break;
          case 4:
            key = 52;
            break;
          case 5:
            key = 76;
            break;
          default:
            key = 20;
            break;
        }
        chars[j] = (char) (chars[j] ^ key);
      }
      decoded[index++] = new String(chars).intern();
      if ((position += partLength) >= encodedLength) {
        break;
      }
      partLength = encoded.charAt(position);
    }
    STRINGS = decoded;
  }
  
  public FeedCommand() {
    super(STRINGS[0], true);
  }

  @Override
  public void onCommand(CommandSender sender, String[] args) {
    int counter = FlowControl.counter;
    Player player = (Player)sender;
    Player target = player;
    
    if (counter == 0) {
      if (args.length > 0) {
        target = this.core.getServer().getPlayer(args[0]);
        if (target == null) { 
        	target = player;
        }
      }
      
    	player.sendMessage(Lang.COMMAND_FEED_FEEFING.toString().replace(STRINGS[1], this.core.getPlayerManager().getMinecrafter(target).getRank().getColor() + target.getName()));
      target.setFoodLevel(20);
    }

    if (APICommand.flowToggle) {
      counter++;
      FlowControl.counter = counter;
    }
  }
}
