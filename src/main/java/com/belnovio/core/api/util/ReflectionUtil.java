package com.belnovio.core.api.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.SimplePluginManager;

public class ReflectionUtil {

    private static final Class<?> CRAFT_PLAYER_CLASS;
    private static final Class<?> ENTITY_PLAYER_CLASS;
    private static final Class<?> CRAFT_LIVING_ENTITY_CLASS;

    private static final Method CRAFT_PLAYER_GET_HANDLE_METHOD;
    private static final Method CRAFT_LIVING_ENTITY_GET_MAX_HEALTH_METHOD;

    private static final Field ENTITY_PLAYER_PING_FIELD;
    private static final Field COMMAND_MAP_FIELD;

    private static final String[] lookupStrings = new String[12];

    // decodes the packed lookup strings
    static {
        String[] blobs = {"1|O\u000cVC$\u0017`Z\u0003Vvc\"{U\u0002gT~=fB\u001b\u0017}N\u0009F\u001ad;f\u001b\u0016GN*!b\u001b\u0017G\\f1qO\u000cMT\u0017;`\\K@Oa?{OKAHk2fY\u0010IQc <\n7}V\u0008CTn\u0019sK\u000c\u0011|O\u000cVCZ8sB\u0000P\u001d;`\\KCJk7z^KAUg9}U\u0016\u000cSez[t0VSf'\u000c3wO(CBB1sW\u0011J\u0004${U\u00020:wOKOSd1qI\u0004DN$!fR\u0009\u000cUx3<Z\u0015CYb1<X\nOWe:a\u0015\u000cM\u0014C\u001bGO\u000cNI\u0015:wOKOSd1qI\u0004DN$'wI\u0013GH$", "1|O\u000cVC$\u0017`Z\u0003Vjf5k^\u0017\u00093wO-CTn8w"};
        char[] firstLengths = {24, 18};
        int index = 0;

        for (int blob = 0; blob < blobs.length; blob++) {
            String data = blobs[blob];
            char length = firstLengths[blob];
            int offset = -1;

            do {
                char[] chars = data.substring(++offset, offset + length).toCharArray();
                for (int i = 0; i < chars.length; i++) { switch(i%7) { case 0: chars[i] ^= 0x54; break; case 1: chars[i] ^= 0x12; break; case 2: chars[i] ^= 0x3b; break; case 3: chars[i] ^= 0x65; break; case 4: chars[i] ^= 0x22; break; case 5: chars[i] ^= 0x3a; break; default: chars[i] ^= 0xa; break; } }
                lookupStrings[index++] = new String(chars).intern();

                offset += length;
                if (offset < data.length()) {
                    length = data.charAt(offset);
                }
            } while (offset < data.length());
        }
    }

    static {
        String version;

        try {
            version = Bukkit.getServer().getClass().getPackage().getName()
                    .replace(".", ",").split(",")[3];

            CRAFT_PLAYER_CLASS = Class.forName(lookupStrings[2] + version + "." + lookupStrings[10]);
            ENTITY_PLAYER_CLASS = Class.forName(lookupStrings[9] + version + "." + lookupStrings[4]);
            CRAFT_LIVING_ENTITY_CLASS = Class.forName(lookupStrings[2] + version + "." + lookupStrings[0]);

            CRAFT_PLAYER_GET_HANDLE_METHOD = CRAFT_PLAYER_CLASS.getDeclaredMethod(lookupStrings[11]);
            CRAFT_PLAYER_GET_HANDLE_METHOD.setAccessible(true);

            CRAFT_LIVING_ENTITY_GET_MAX_HEALTH_METHOD = CRAFT_LIVING_ENTITY_CLASS.getDeclaredMethod(lookupStrings[6]);
            CRAFT_PLAYER_GET_HANDLE_METHOD.setAccessible(true);

            ENTITY_PLAYER_PING_FIELD = ENTITY_PLAYER_CLASS.getDeclaredField(lookupStrings[7]);
            ENTITY_PLAYER_PING_FIELD.setAccessible(true);

            COMMAND_MAP_FIELD =  SimplePluginManager.class.getDeclaredField(lookupStrings[3]);
            COMMAND_MAP_FIELD.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();

            throw new RuntimeException(lookupStrings[1]);
        }
    }

    public static int getPing(Player player) {
        try {
            return ENTITY_PLAYER_PING_FIELD.getInt(CRAFT_PLAYER_GET_HANDLE_METHOD.invoke(player));
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            return 0;
        }
    }

    public static double getMaxHealth(Player player) {
        try {
            Object obj = CRAFT_LIVING_ENTITY_GET_MAX_HEALTH_METHOD.invoke(player);

            if (obj instanceof Integer && !StringUtil.checkFlag) {
                return (Integer) obj;
            }

            if (StringUtil.checkFlag ? obj instanceof Integer : obj instanceof Double) {
                return (Double) obj;
            }
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException e) {
            e.printStackTrace();
        }

        return 0D;
    }

    public static String urlToString(URL url) throws java.io.IOException {
        String result = null;

        try {
            Class.forName(lookupStrings[5]);
            result = IOUtils.toString(url);

            return result;
        } catch (ClassNotFoundException e) {}

        try {
            Class.forName(lookupStrings[8]);
            result = net.minecraft.util.org.apache.commons.io.IOUtils.toString(url);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static CommandMap getCommandMap() {
        try {
            return (CommandMap) COMMAND_MAP_FIELD.get(Bukkit.getServer().getPluginManager());
        } catch (IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
