package com.belnovio.core;

import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.util.StringUtil;

import java.util.List;
import java.util.UUID;

public class PunishmentsQuery extends Query {

    private List<UUID> uuids;
    private static final String uuidListClause;

    static {
        // XOR-decodes the clause with a seven-value key
        char[] chars = "r6\\\u000e{\u0011pfc{)(Q".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 103;
                    break;
                case 4:
                    key = 8;
                    break;
                case 5:
                    key = 121;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        uuidListClause = new String(chars).intern();
    }

    public PunishmentsQuery(List<UUID> uuids) {
        this.uuids = uuids;
    }

    @Override
    public Table getTable() {
        return DatabaseTables.PUNISHMENTS;
    }

    @Override
    public Where getWhere() {
        return new Where(uuidListClause + StringUtil.formatListForStatement(uuids) + ")", null);
    }

    @Override
    public Order getOrder() {
        return null;
    }
}
