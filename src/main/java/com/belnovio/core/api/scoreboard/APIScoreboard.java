package com.belnovio.core.api.scoreboard;

import com.belnovio.core.api.command.APICommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class APIScoreboard {

    private Scoreboard scoreboard;
    private Objective objective;
    private List<String> lines;
    private List<String> redNames;
    private List<String> blueNames;
    public static boolean toggle;
    private static final ChatColor[] ENTRIES;
    private static final String[] keys;
    static {
        // Decodes the packed string table into keys
        String[] decoded = new String[5];
        int count = 0;
        String packed = "Bf\u0001{\u007f:rMo\u0007\u0005Lc\u001a{\u007f\u0007Sc\u0010{B5a";
        int packedLength = packed.length();
        char chunkLength = 10;
        int position = -1;

        outer:
        while(true) {
            ++position;
            String chunk = packed.substring(position, position + chunkLength);
            int state = -1;

            while(true) {
                char[] chars = chunk.toCharArray();

                for (int index = 0; index < chars.length; index++) {
                    int mask;
                    switch(index % 7) {
                        case 0:
                            mask = 32;
                            break;
                        case 1:
                            mask = 10;
                            break;
                        case 2:
                            mask = 116;
                            break;
                        case 3:
                            mask = 30;
                            break;
                        case 4:
                            mask = 32;
                            break;
                        case 5:
                            mask = 84;
                            break;
                        default:
                            mask = 19;
                    }

                    chars[index] = (char)(chars[index] ^ mask);
                }

                String value = (new String(chars)).intern();
                switch(state) {
                    case 0:
                        decoded[count++] = value;
                        position += chunkLength;
                        if (position < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }

                        keys = decoded;
                        ENTRIES = ChatColor.values();
                        break outer;
                    default:
                        decoded[count++] = value;
                        position += chunkLength;
                        if (position < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }

                        packed = "Ro\u0010AN5~Ey\u0005D\u007f\u0019sY";
                        packedLength = packed.length();
                        chunkLength = 9;
                        position = -1;
                        break;
                }

                ++position;
                chunk = packed.substring(position, position + chunkLength);
                state = 0;
            }
        }
    }

    public APIScoreboard(Player player, String title) {
        boolean flag = toggle;
        this.lines = new ArrayList();

        try {
            this.redNames = new ArrayList();
            this.blueNames = new ArrayList();
            this.scoreboard = player.getScoreboard();
            this.scoreboard.getTeams().forEach((registered) -> {
                registered.unregister();
            });
            // Creates the sidebar objective on first use
            if (flag || this.scoreboard.getObjective(keys[2]) != null) {
                this.objective = this.scoreboard.getObjective(keys[2]);
            } else {
                this.objective = this.scoreboard.registerNewObjective(keys[2], keys[4]);
                if (flag) {
                    APICommand.enabled = !APICommand.enabled;
                    this.objective = this.scoreboard.getObjective(keys[2]);
                }
            }
        } catch (RuntimeException exception) {
            throw exception;
        }
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        this.objective.setDisplayName(title);
        Team team;
        teams: {
            for(int line = 1; line <= 15; ++line) {
                team = this.scoreboard.getTeam(keys[1] + line);
                if (flag) {
                    break teams;
                }

                // Only a newly registered team receives its line entry
                if (team == null) {
                    team = this.scoreboard.registerNewTeam(keys[1] + line);
                    team.addEntry(this.getEntry(line));
                }
            }

            this.scoreboard.registerNewTeam(keys[3]).setPrefix(ChatColor.RED.toString());
            team = this.scoreboard.registerNewTeam(keys[0]);
        }

        team.setPrefix(ChatColor.BLUE.toString());
    }

    public void show() {
        this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);
    }

    public void hide() {
        this.scoreboard.clearSlot(DisplaySlot.SIDEBAR);
    }

    public boolean canSee() {
        try {
            return this.scoreboard.getObjective(DisplaySlot.SIDEBAR) != null;
        } catch (RuntimeException exception) {
            throw exception;
        }
    }

    private String getEntry(int line) {
        return ENTRIES[line].toString();
    }

    public void setValue(int line, String text) {
        boolean flag = toggle;
        String entry = this.getEntry(line);

        try {
            if (!flag && !this.scoreboard.getEntries().contains(entry)) {
                this.objective.getScore(entry).setScore(line);
            }

            Team team = this.scoreboard.getTeam(keys[1] + line);
            if (flag) {
                team.setPrefix(text);
            } else if (text.length() <= 16) {
                team.setSuffix("");
                team.setPrefix(text);
            } else {
                // Splits text longer than 16 characters between prefix and suffix
                team.setPrefix(text.substring(0, 16));
                boolean endsWithMarker = team.getPrefix().endsWith("\u00a7");
                if (endsWithMarker) {
                    team.setPrefix(text.substring(0, 15));
                }

                int cut = endsWithMarker ? 15 : 16;
                String suffix = (new StringBuilder()).append(ChatColor.getLastColors(team.getPrefix())).append(text.substring(cut, text.length())).toString();
                if (suffix.length() <= 16) {
                    team.setSuffix(suffix);
                } else if (suffix.length() - 2 > 16) {
                    team.setSuffix(suffix.substring(0, 16));
                } else {
                    suffix = text.substring(cut, text.length());
                    team.setSuffix(suffix.substring(0, Math.min(16, suffix.length())));
                }
            }

            if (APICommand.enabled) {
                toggle = !flag;
            }

        } catch (RuntimeException exception) {
            throw exception;
        }
    }

    public void updateLines() {
        int line = this.lines.size();

        try {
            boolean flag = toggle;
            int entryCount = this.scoreboard.getEntries().size();

            // Clears the scores of lines that are no longer used
            if (flag || line < entryCount) {
                int index = line;

                while(index <= entryCount) {
                    String entry = this.getEntry(index);
                    if (flag) {
                        break;
                    }

                    if (this.scoreboard.getEntries().contains(entry)) {
                        this.scoreboard.resetScores(entry);
                    }

                    ++index;
                }
            }

            for (String text : this.lines) {
                this.setValue(line, text);
                --line;
                if (flag) {
                    return;
                }
            }

            this.updateNames(this.redNames, keys[3]);
            this.updateNames(this.blueNames, keys[0]);

        } catch (RuntimeException exception) {
            throw exception;
        }
    }

    private void updateNames(List<String> names, String teamName) {
        boolean flag = toggle;
        Team team = this.scoreboard.getTeam(teamName);
        Iterator iterator = team.getEntries().iterator();
        boolean found = false;

        byte step;
        while(true) {
            if (iterator.hasNext()) {
                String entry = (String)iterator.next();
                found = names.contains(entry);
                if (flag) {
                    step = 1;
                    break;
                }

                // Removes entries that are no longer listed
                if (!found) {
                    team.removeEntry(entry);
                }

                continue;
            }

            iterator = names.iterator();
            step = 0;
            break;
        }

        // Adds listed names that the team does not contain yet
        while(true) {
            if (step != 0) {
                if (found) {
                    String name = (String)iterator.next();
                    if (flag || !team.hasEntry(name)) {
                        team.addEntry(name);
                    }

                    if (!flag) {
                        step = 0;
                        continue;
                    }
                }
                break;
            }

            found = iterator.hasNext();
            step = 1;
        }

    }

    public List<String> getClearedLines() {
        List lines = this.lines;
        lines.clear();
        return lines;
    }

    public List<String> getClearedRedNames() {
        List redNames = this.redNames;
        redNames.clear();
        return redNames;
    }

    public List<String> getClearedBlueNames() {
        List blueNames = this.blueNames;
        blueNames.clear();
        return blueNames;
    }
}
