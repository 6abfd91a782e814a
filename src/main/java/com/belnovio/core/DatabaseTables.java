package com.belnovio.core;

import com.belnovio.core.api.database.table.Colum;
import com.belnovio.core.api.database.table.ColumType;
import com.belnovio.core.api.database.table.Table;

import java.util.Arrays;

public class DatabaseTables {

    public static final Table PUNISHMENTS;

    /**
     * Table containing all rank data
     */
    public static final Table RANKS;

    /**
     * Table containing all player data
     */
    public static final Table PLAYERS;

    public static final Table SYNC_RECORDS;

    /**
     * Contains the ignore lists
     */
    public static final Table IGNORES;

    public static final Table PLAYER_IPS;

    public static final Table RANK_PERMISSIONS;

    // Decodes the table and column names, then builds the tables
    static {
        String[] decoded = new String[38];
        int count = 0;
        String encoded = "[(C!7:-R\u000bB4Y:$=:N\u0005C*\u000b[6K7 !\u0006E;G+\u000fJ/^!\u001a1+D;N-$ -X\u0007B4B+7:-\u0005J>N+!\u0010Y;D%\u001a#<Y7C=6:6E)\u0010[(C8$'<t7O=62>N)\u000b[6K7 !\u0006^/C*\u0007B=D!76*\u0004_#Z+";
        int encodedLength = "[(C!7:-R\u000bB4Y:$=:N\u0005C*\u000b[6K7 !\u0006E;G+\u000fJ/^!\u001a1+D;N-$ -X\u0007B4B+7:-\u0005J>N+!\u0010Y;D%\u001a#<Y7C=6:6E)\u0010[(C8$'<t7O=62>N)\u000b[6K7 !\u0006^/C*\u0007B=D!76*\u0004_#Z+"
                .length();
        char chunkLength = '\b';
        int index = -1;
        outer:
        while (true) {
            index++;
            String chunk = encoded.substring(index, index + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int key;
                    switch (i % 7) {
                        case 0:
                            key = 43;
                            break;
                        case 1:
                            key = 90;
                            break;
                        case 2:
                            key = 42;
                            break;
                        case 3:
                            key = 78;
                            break;
                        case 4:
                            key = 69;
                            break;
                        case 5:
                            key = 83;
                            break;
                        default:
                            key = 89;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                }
                String value = new String(chars).intern();
                switch (currentPass) {
                    case 0: {
                        decoded[count++] = value;
                        if ((index += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(index);
                            break;
                        }
                        String[] names = decoded;
                        PLAYERS = new Table(names[24],
                                Arrays.asList(
                                        new Colum(names[8], ColumType.STRING, 36).setUnique(true),
                                        new Colum(names[2], ColumType.STRING, 16),
                                        new Colum(names[31], ColumType.STRING, 30),
                                        new Colum(names[21], ColumType.BOOLEAN, 1, true),
                                        new Colum(names[7], ColumType.BOOLEAN, 1, true),
                                        new Colum(names[3], ColumType.BOOLEAN, 1, true),
                                        new Colum(names[14], ColumType.STRING, 12),
                                        new Colum(names[34], ColumType.TIMESTAMP, 0),
                                        new Colum(names[19], ColumType.STRING, 30)
                                )
                        );
                        RANKS = new Table(names[17],
                                Arrays.asList(
                                        new Colum(names[0], ColumType.INT, 5),
                                        new Colum(names[18], ColumType.STRING, 30),
                                        new Colum(names[23], ColumType.STRING, 50),
                                        new Colum(names[26], ColumType.STRING, 50)
                                )
                        );
                        SYNC_RECORDS = new Table(names[11],
                                Arrays.asList(
                                        new Colum(names[1], ColumType.STRING, 36),
                                        new Colum(names[16], ColumType.STRING, 36),
                                        new Colum(names[35], ColumType.STRING, 20),
                                        new Colum(names[5], ColumType.TIMESTAMP, 0),
                                        new Colum(names[32], ColumType.STRING, 200)
                                )
                        );
                        PUNISHMENTS = new Table(names[22],
                                Arrays.asList(
                                        new Colum(names[10], ColumType.STRING, 9),
                                        new Colum(names[29], ColumType.STRING, 36),
                                        new Colum(names[12], ColumType.STRING, 36),
                                        new Colum(names[27], ColumType.STRING, 16),
                                        new Colum(names[20], ColumType.STRING, 16),
                                        new Colum(names[13], ColumType.STRING, 45),
                                        new Colum(names[5], ColumType.TIMESTAMP, 0),
                                        new Colum(names[30], ColumType.LONG, 20),
                                        new Colum(names[15], ColumType.BOOLEAN, 1)
                                )
                        );
                        PLAYER_IPS = new Table(names[36],
                                Arrays.asList(
                                        new Colum(names[8], ColumType.STRING, 36),
                                        new Colum(names[33], ColumType.STRING, 45)
                                )
                        );
                        RANK_PERMISSIONS = new Table(names[6],
                                Arrays.asList(
                                        new Colum(names[31], ColumType.STRING, 30),
                                        new Colum(names[37], ColumType.STRING, 50),
                                        new Colum(names[4], ColumType.BOOLEAN, 1)
                                )
                        );
                        IGNORES = new Table(names[9],
                                Arrays.asList(
                                        new Colum(names[25], ColumType.STRING, 36),
                                        new Colum(names[28], ColumType.STRING, 36)
                                )
                        );
                        break outer;
                    }
                    default:
                        decoded[count++] = value;
                        if ((index += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(index);
                            continue outer;
                        }
                        encoded = "X#D-\u001a!<H5X*6\u0008[/D'6;<Y\u0006Y?K=*=\nH2K:\u001a06G5X\u0006J9^'36\u0009Y?I!77\u0006B>\u0005Y;D%6\u0004E;G+\u0006X?X8 !\u000bY?Z\"$0<O\u0005H7\u000bL6E,$?\u0006H2K:\u000b[/D'6;4N4^=\u0006[(O(,+\u0007[6K7 !*\u0004^/C*\u0005H5F!7\nY?G!36=t8S\u0007B=D!76=\u0008[/D'6;<O\u0008O/X/1:6E\u0004Y;D%\u0007F?Y=$4<\u0002B*\nM3X=1\u000c3D3D\u0007H2K +65\n[6K7 !\u0006B*Y\n[?X#, *B5D";
                        encodedLength = "X#D-\u001a!<H5X*6\u0008[/D'6;<Y\u0006Y?K=*=\nH2K:\u001a06G5X\u0006J9^'36\u0009Y?I!77\u0006B>\u0005Y;D%6\u0004E;G+\u0006X?X8 !\u000bY?Z\"$0<O\u0005H7\u000bL6E,$?\u0006H2K:\u000b[/D'6;4N4^=\u0006[(O(,+\u0007[6K7 !*\u0004^/C*\u0005H5F!7\nY?G!36=t8S\u0007B=D!76=\u0008[/D'6;<O\u0008O/X/1:6E\u0004Y;D%\u0007F?Y=$4<\u0002B*\nM3X=1\u000c3D3D\u0007H2K +65\n[6K7 !\u0006B*Y\n[?X#, *B5D".length();
                        chunkLength = '\f';
                        index = -1;
                        break;
                }
                index++;
                chunk = encoded.substring(index, index + chunkLength);
                pass = 0;
            }
        }
    }

}
