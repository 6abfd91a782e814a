package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatCommand extends APICommand {
  
  private Core core = Core.getInstance();
  public static int flag;
  private static final String[] STRINGS;

  // Decodes the command's encoded strings
  static {
    String[] decoded = new String[2];
    int index = 0;
    String encoded = "9U\u0008\u001cU)\u0010+U\u00029B";
    int encodedLength = "9U\u0008\u001cU)\u0010+U\u00029B".length();
    char partLength = '\t';
    int position = -1;
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + partLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int key;
        switch (j % 7) {
          case 0:
            key = 74;
            break;
          case 1:
            key = 33;
            break;
          case 2:
            key = 105;
            break;
          case 3:
            key = 122;
            break;
          case 4:
            key = 51;
            break;
          case 5:
            key = 74;
            break;
          default:
            key = 120;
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
  
  public StaffChatCommand() {
    super(STRINGS[0], true);
    setAliases(Arrays.asList(new String[] { STRINGS[1] }));
  }

  @Override
  public void onCommand(CommandSender sender, String[] args) {
    Player player = (Player)sender;
    int counter = flag;
    Minecrafter minecrafter = this.core.getPlayerManager().getMinecrafter(player.getUniqueId());
    boolean enabled = minecrafter.isStaffChat();
    minecrafter.setAdminChat(false);
    minecrafter.setStaffChat(counter == 0 ? !enabled : enabled);
    if ((counter == 0) && (enabled))
      player.sendMessage(Lang.COMMAND_STAFF_CHAT_LEAVE.toString());
    else
      player.sendMessage(Lang.COMMAND_STAFF_CHAT_ENTER.toString());
  }
}
