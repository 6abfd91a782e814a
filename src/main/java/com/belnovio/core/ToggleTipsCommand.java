package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;

public class ToggleTipsCommand extends ToggleCommand {
	public static boolean inverted = false;

	public ToggleTipsCommand() {
		super(lookups[0], Lang.COMMAND_TOGGLE_TIPS_NAME.toString(), Lang.COMMAND_TOGGLE_TIPS_ENABLE.toString(), Lang.COMMAND_TOGGLE_TIPS_DISABLE.toString());
		setAliases(Arrays.asList(lookups[1]));
		if (APICommand.toggled) {
			inverted = !inverted;
		}
	}

	@Override
	public boolean toggle(Minecrafter minecrafter) {
		boolean value = inverted ? minecrafter.isAutoBroadcasts() : !minecrafter.isAutoBroadcasts();
		minecrafter.setAutoBroadcasts(value);
		return value;
	}

	private static final String[] lookups;

    // Decodes the XOR-masked string table.
    static {
        String[] temp = new String[2];
        int tempIndex = 0;
        String charNumStr = "NNMPn>SSQY\u0004NHZD";
        int charNumStrLen = charNumStr.length();
        char charNum = 10;
        int charNumStrIndex = -1;
        while (true) {
            charNumStrIndex++;
            char[] el = charNumStr.substring(charNumStrIndex, charNumStrIndex + charNum).toCharArray();
            for (int pos = 0; pos < el.length; pos++) {
                int xorCode;
                switch (pos % 7) {
                    case 0: xorCode = 58; break;
                    case 1: xorCode = 33; break;
                    case 2: xorCode = 42; break;
                    case 3: xorCode = 55; break;
                    case 4: xorCode = 2; break;
                    case 5: xorCode = 91; break;
                    default: xorCode = 39; break;
                }
                el[pos] ^= xorCode;
            }
            temp[tempIndex++] = new String(el).intern();
            if ((charNumStrIndex += charNum) >= charNumStrLen) {
                break;
            }
            charNum = charNumStr.charAt(charNumStrIndex);
        }
        lookups = temp;
    }

}
