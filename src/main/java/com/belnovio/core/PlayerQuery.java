/*
 * Describes a lookup of one player in the players table. The static block decodes a constant
 * where-clause once at class load, and getWhere pairs it with the player's UUID string as its only
 * bound parameter, with no ordering.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;

import java.util.Arrays;
import java.util.UUID;

public class PlayerQuery extends Query {

    private UUID uuid;
    public static boolean flag;
    private static final String uuidClause;

    static {
        // XOR-decodes the clause with a seven-value key
        char[] chars = "WzNl\u001ff$RcFqZ)[\u0018".toCharArray();
        // Keys repeat every seven chars; for example, index 7 wraps back to case 0 and uses 39.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 21;
                    break;
                case 4:
                    key = 122;
                    break;
                case 5:
                    key = 20;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        uuidClause = new String(chars).intern();
    }

    public PlayerQuery(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYERS;
    }

    @Override
    public Where getWhere() {
        // The UUID is turned into text on each call, so a null uuid given to the constructor fails
        // here with a NullPointerException.
        return new Where(uuidClause, Arrays.asList(uuid.toString()));
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
