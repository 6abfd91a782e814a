package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;

public class ToggleMessagesCommand extends ToggleCommand {

	public ToggleMessagesCommand() {
		super(names[0], Lang.COMMAND_TOGGLE_PRIVATE_MESSAGES_NAME.toString(), Lang.COMMAND_TOGGLE_PRIVATE_MESSAGES_ENABLE.toString(), Lang.COMMAND_TOGGLE_PRIVATE_MESSAGES_DISABLE.toString());
		setAliases(Arrays.asList(names[1]));
		if (ToggleTipsCommand.inverted) {
			APICommand.toggled = !APICommand.toggled;
		}
	}
	@Override
	public boolean toggle(Minecrafter minecrafter) {
		boolean value = ToggleTipsCommand.inverted ? minecrafter.isPrivateMessages() : !minecrafter.isPrivateMessages();
		minecrafter.setPrivateMessages(value);
		return value;
	}

	private static final String[] names;

    // Decodes the XOR-masked string table.
    static {
        String[] temp = new String[2];
        int tempIndex = 0;
        String charNumStr = "K8N/qK\u001fM>_)iK\u0002Z$Z)zK\u001c\u0008K8N/qK\u001fR";
        int charNumStrLen = charNumStr.length();
        char charNum = 21;
        int charNumStrIndex = -1;
        while (true) {
            charNumStrIndex++;
            char[] el = charNumStr.substring(charNumStrIndex, charNumStrIndex + charNum).toCharArray();
            for (int pos = 0; pos < el.length; pos++) {
                int xorCode;
                switch (pos % 7) {
                    case 0: xorCode = 63; break;
                    case 1: xorCode = 87; break;
                    case 2: xorCode = 41; break;
                    case 3: xorCode = 72; break;
                    case 4: xorCode = 29; break;
                    case 5: xorCode = 46; break;
                    default: xorCode = 111; break;
                }
                el[pos] ^= xorCode;
            }
            temp[tempIndex++] = new String(el).intern();
            if ((charNumStrIndex += charNum) >= charNumStrLen) {
                break;
            }
            charNum = charNumStr.charAt(charNumStrIndex);
        }
        names = temp;
    }

}
