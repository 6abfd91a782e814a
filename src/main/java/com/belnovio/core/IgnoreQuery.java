package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;

import java.util.Arrays;
import java.util.UUID;

public class IgnoreQuery extends Query {

    private UUID uuid;
    private static final String whereClause;

    static {
        // XOR-decodes the clause with a seven-value key
        char[] chars = "\u001c\u0005NpmX<V".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 20;
                    break;
                case 4:
                    key = 77;
                    break;
                case 5:
                    key = 101;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        whereClause = new String(chars).intern();
    }

    public IgnoreQuery(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.IGNORES;
    }

    @Override
    public Where getWhere() {
        return new Where(whereClause, Arrays.asList(uuid.toString()));
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
