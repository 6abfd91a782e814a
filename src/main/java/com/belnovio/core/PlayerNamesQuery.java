/*
 * Builds a lookup on the players table for a list of ids. The static block decodes a fixed clause
 * prefix once at class load, and getWhere appends the list text from StringUtil plus a closing
 * parenthesis, with no bound parameters and no ordering.
 */
package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.util.StringUtil;

import java.util.List;

public class PlayerNamesQuery extends Query {

    private List<?> uuids;
    private static final String idListClause;

    static {
        // XOR-decodes the clause with a seven-value key
        char[] chars = "7^+/cD\r2G#2&\u007f\u001cg\u001a".toCharArray();
        // The key cycles every seven chars by index % 7; for example, index 9 falls on case 2 and
        // uses 74.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 86;
                    break;
                case 4:
                    key = 6;
                    break;
                case 5:
                    key = 54;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        idListClause = new String(chars).intern();
    }

    public PlayerNamesQuery(List<?> uuids) {
        this.uuids = uuids;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PLAYERS;
    }

    @Override
    public Where getWhere() {
        // The ids are placed into the statement text rather than bound, which is why the parameter
        // list is null.
        return new Where(idListClause + StringUtil.formatListForStatement(uuids) + ")", null);
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
