package com.belnovio.core;

import com.belnovio.core.api.database.uuid.UUIDCallback;
import com.belnovio.core.api.database.uuid.UUIDResult;
import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;
import com.belnovio.core.api.rank.Rank;
import com.belnovio.core.api.util.ReflectionUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class UUIDLookup {
    private Core plugin = Core.getInstance();
    private static final String nameMcUrl;
    public static boolean debugEnabled;
    private static final String[] messages;

    public UUIDResult fetchUUID(String name) {
        if (Constants.flag != 0) {
            return null;
        }
        // a blocking lookup must not run on the main thread
        if (this.plugin.getServer().isPrimaryThread()) {
            System.out.println(messages[6]);
            System.out.println(messages[6]);
            System.out.println(messages[6]);
            System.out.println(messages[6]);
            System.out.println(messages[6]);
            System.out.println(messages[2]);
            return null;
        }
        try {
            String response = ReflectionUtil.urlToString(new URL(this.plugin.getConfig().getString("profile-service", messages[7]) + name));
            if (response.isEmpty()) {
                return new NameUuidResult(null, null, true);
            }
            JSONObject json = (JSONObject) JSONValue.parseWithException(response);
            String id = json.get(messages[1]).toString();
            return new NameUuidResult(json.get(messages[3]).toString(), UUID.fromString(id.substring(0, 8) + "-" + id.substring(8, 12) + "-" + id.substring(12, 16) + "-" + id.substring(16, 20) + "-" + id.substring(20, 32)), false);
        }
        catch (IOException | ParseException exception) {
            exception.printStackTrace();
            return new NameUuidResult(null, null, true);
        }
    }

    public void fetchUUIDAsync(String name, UUIDCallback callback) {
        this.plugin.getServer().getScheduler().runTaskAsynchronously(this.plugin, () -> callback.call(this.fetchUUID(name)));
    }

    private Boolean isNameMcLiked(UUID uuid) {
        int n = Constants.flag;
        boolean liked = false;
        try {
            URL url = new URL(this.plugin.getConfig().getString("namemc-service", nameMcUrl) + uuid.toString());
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()))) {
                String line = bufferedReader.readLine();
                if (n != 0) {
                    return liked;
                }
                if (line != null) {
                    liked = Boolean.valueOf(line);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // not known: the rank stays as it is
            return null;
        }
        return liked;
    }

    public void handleNameMC(Minecrafter minecrafter) {
        this.plugin.getServer().getScheduler().runTaskAsynchronously(this.plugin, () -> {
            Boolean liked = this.isNameMcLiked(minecrafter.getUUID());
            if (liked == null) {
                return;
            }
            this.plugin.getServer().getScheduler().runTask(this.plugin, () -> {
                minecrafter.setNameMCLiked(liked);
                int n = Constants.flag;
                Rank currentRank = minecrafter.getRank();
                Rank rank = this.plugin.getRankManager().findAdminRank();
                if (n != 0) {
                    return;
                }
                if (rank == null) {
                    this.plugin.sendConsole(ChatColor.RED + messages[5]);
                    return;
                }
                if (liked) {
                    // only hand out the rank when it is an upgrade
                    if (currentRank != rank && rank.isHigher(currentRank)) {
                        this.plugin.getServer().dispatchCommand(this.plugin.getServer().getConsoleSender(), messages[4] + rank.getName() + " " + minecrafter.getName());
                    }
                    return;
                }
                if (currentRank == rank) {
                    this.plugin.getServer().dispatchCommand(this.plugin.getServer().getConsoleSender(), messages[4] + this.plugin.getRankManager().getDefaultRank().getName() + " " + minecrafter.getName());
                }
                minecrafter.getPlayer().sendMessage(Lang.NAME_MC_NOT_LIKED.toString());
            });
        });
    }

    static {
        String[] stringArray = new String[9];
        int n3 = 0;
        String string = "F\u0006zz9[\u0014\u0001\u0013~cd\u000fZC\u0017cid\u0002TC]}o8\u0017^\\]\u0002G\u0016-{'GNj\rTA\u0019{z9AV[\u0001z*$\u000eO\u000e\u0000{dj\u000eU\u000e\u0006foj\u000cZG\u001c.~\"\u0013^O\u0016/\u0004@\u0013co\u0009\\\u0013`aj\u0012^ZR\u0018`\u001d.D+\u000c^c1.x+\u000fP\u000e\u001b}*9\u0004O\u000e\u0007~&\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$";
        int n4 = "F\u0006zz9[\u0014\u0001\u0013~cd\u000fZC\u0017cid\u0002TC]}o8\u0017^\\]\u0002G\u0016-{'GNj\rTA\u0019{z9AV[\u0001z*$\u000eO\u000e\u0000{dj\u000eU\u000e\u0006foj\u000cZG\u001c.~\"\u0013^O\u0016/\u0004@\u0013co\u0009\\\u0013`aj\u0012^ZR\u0018`\u001d.D+\u000c^c1.x+\u000fP\u000e\u001b}*9\u0004O\u000e\u0007~&\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$ `K\u0011\u0004X$".length();
        char c2 = '\u001e';
        int n5 = -1;
        outer: while (true) {
            String part = string.substring(++n5, n5 + c2);
            int n6 = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int n2 = chars.length;
                for (int n = 0; n2 > n; ++n) {
                    chars[n] = (char)(chars[n] ^ (n % 7 != 0 ? (n % 7 == 1 ? (char)'r' : (n % 7 == 2 ? (char)'\u000e' : (n % 7 == 3 ? (char)'\n' : (n % 7 == 4 ? (char)'J' : (n % 7 == 5 ? (char)'a' : (char)';'))))) : (char)'.'));
                }
                switch (n6) {
                    default: {
                        stringArray[n3++] = new String(chars).intern();
                        if ((n5 += c2) < n4) {
                            c2 = string.charAt(n5);
                            continue outer;
                        }
                        string = "F\u0006zz9[\u0014\u0001\u0013~cd\u000cTD\u0013`md\u0002TC]{y/\u0013H\u0001\u0002|e,\u0008WK\u0001!g#\u000f^M\u0000ol>N\u000f\u0001\u001ega/\u0012\u0004^\u0000al#\r^\u0013";
                        n4 = "F\u0006zz9[\u0014\u0001\u0013~cd\u000cTD\u0013`md\u0002TC]{y/\u0013H\u0001\u0002|e,\u0008WK\u0001!g#\u000f^M\u0000ol>N\u000f\u0001\u001ega/\u0012\u0004^\u0000al#\r^\u0013".length();
                        c2 = '0';
                        n5 = -1;
                        break;
                    }
                    case 0: {
                        stringArray[n3++] = new String(chars).intern();
                        if ((n5 += c2) < n4) {
                            c2 = string.charAt(n5);
                            break;
                        }
                        messages = stringArray;
                        nameMcUrl = new StringBuilder().append(messages[0]).append(Lang.NAME_MC_IP).append(messages[8]).toString();
                        break outer;
                    }
                }
                part = string.substring(++n5, n5 + c2);
                n6 = 0;
            }
        }
    }
}
