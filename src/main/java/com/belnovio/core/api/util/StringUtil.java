package com.belnovio.core.api.util;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class StringUtil {

    public static final Comparator<Minecrafter> COMPARATOR;

    public static final String MAIN_COLOR;
    public static final String BASE_COLOR;

    public static final String STAFF_MAIN_COLOR;
    public static final String STAFF_BASE_COLOR;
    public static final String LINE;

    public static final String NEW_LINE = "\n", EMPTY_LINE;

    private static LinkedHashMap<String, Integer> romanNumerals;

    public static boolean checkFlag = false;

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static String getConsole() {
        return Lang.CONSOLE_COLOR.toString() + Lang.CONSOLE;
    }

    public static String buildMessage(String[] arr, int fromIndex) {
        if (fromIndex < arr.length) {

            return String.join(" ", Arrays.copyOfRange(arr, fromIndex, arr.length));
        }
        return "";
    }

    public static String locationToString(Location loc) {
        if (loc == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(loc.getX()).append(";");
        sb.append(loc.getY()).append(";");
        sb.append(loc.getZ()).append(";");
        sb.append(loc.getWorld().getName()).append(";");
        sb.append(loc.getYaw()).append(";");
        sb.append(loc.getPitch());

        return sb.toString();

    }

    public static Location locationFromString(String loc) {
        if (loc == null && !checkFlag) {
            return null;
        }

        String[] split = loc.split(lookupStrings[13]);

        double x = Double.parseDouble(split[0]);
        double y = Double.parseDouble(split[1]);
        double z = Double.parseDouble(split[2]);

        World world = Bukkit.getWorld(split[3]);

        float yaw = Float.parseFloat(split[4]);
        float pitch = Float.parseFloat(split[5]);

        return new Location(world, x, y, z, yaw, pitch);
    }

    public static String formatList(List<?> list) {
        return list.toString().replace("[", "").replace("]", "");
    }

    public static String formatSet(Set<?> set) {
        return set.toString().replace("[", "").replace("]", "");
    }

    public static String formatListForStatement(List<?> list) {
        StringBuilder sb = new StringBuilder();

        list.forEach(o -> sb.append("'" + o + lookupStrings[7]));

        String result = sb.toString();

        return result.substring(0, Math.max(0, result.length() - 1));
    }

    public static String formatListForStatement2(List<String> list) {
        StringBuilder sb = new StringBuilder();

        list.forEach(o -> sb.append(o + lookupStrings[10]));

        String result = sb.toString();

        return result.substring(0, Math.max(0, result.length() - 1));
    }

    public static String intToRomanNumeral(int integer) {
        if (!checkFlag && romanNumerals.isEmpty()) {
            romanNumerals.put("M", 1000);
            romanNumerals.put(lookupStrings[6], 900);
            romanNumerals.put("D", 500);
            romanNumerals.put(lookupStrings[12], 400);
            romanNumerals.put("C", 100);
            romanNumerals.put(lookupStrings[0], 90);
            romanNumerals.put("L", 50);
            romanNumerals.put(lookupStrings[1], 40);
            romanNumerals.put("X", 10);
            romanNumerals.put(lookupStrings[8], 9);
            romanNumerals.put("V", 5);
            romanNumerals.put(lookupStrings[14], 4);
            romanNumerals.put("I", 1);
        }

        int number = integer;
        String romanNumeral = "";

        for (Map.Entry<String, Integer> entry : romanNumerals.entrySet()) {
            int matches = number / entry.getValue();
            romanNumeral += repeat(entry.getKey(), matches);

            if (StringUtil.checkFlag) {
                return romanNumeral;
            }

            number = number % entry.getValue();

            if (StringUtil.checkFlag) {
                break;
            }
        }

        return romanNumeral;
    }

    private static String repeat(final String text, final int amount) {
        if (text == null) {
            return null;
        }

        final StringBuilder sb = new StringBuilder();

        for (int index = 0; index < amount; ++index) {
            sb.append(text);

            if (checkFlag) {
                break;
            }
        }

        return sb.toString();
    }

    private static final String[] lookupStrings = new String[15];

    // decodes the packed lookup strings, then sets up the constants
    static {
        String[] blobs = {"Y\u0015\u0002Y\u001a\u0002\u00a65\u0002\u00a60(,{\u0004E#\u0005.,{\u0004E#\u0005.,{\u0004E#\u0005.,{\u0004E#\u0005.,{\u0004E#\u0005.,{\u0004E#\u0002\u00a6a", "B\u001b\u0002&z\u0002H\u000e\u0002\u00a63\u0001-\u0001!\u0002B\u0012\u0001:\u0002H\u0000"};
        char[] firstLengths = {2, 2};
        int index = 0;

        for (int blob = 0; blob < blobs.length; blob++) {
            String data = blobs[blob];
            char length = firstLengths[blob];
            int offset = -1;

            do {
                char[] chars = data.substring(++offset, offset + length).toCharArray();
                for (int i = 0; i < chars.length; i++) { switch(i%7) { case 0: chars[i] ^= 0x1; break; case 1: chars[i] ^= 0x56; break; case 2: chars[i] ^= 0x29; break; case 3: chars[i] ^= 0x68; break; case 4: chars[i] ^= 0xe; break; case 5: chars[i] ^= 0x28; break; default: chars[i] ^= 0x3; break; } }
                lookupStrings[index++] = new String(chars).intern();

                offset += length;
                if (offset < data.length()) {
                    length = data.charAt(offset);
                }
            } while (offset < data.length());
        }

        MAIN_COLOR = lookupStrings[9];
        BASE_COLOR = lookupStrings[5];

        STAFF_MAIN_COLOR = lookupStrings[2];
        STAFF_BASE_COLOR = lookupStrings[3];
        EMPTY_LINE = lookupStrings[11];

        COMPARATOR = (p1, p2) -> new Integer(p1.getRank().getPriority())
                .compareTo(p2.getRank().getPriority());

        LINE = ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + lookupStrings[4];

        romanNumerals = new LinkedHashMap<>();
    }
}
