package com.belnovio.core;

import com.belnovio.core.api.command.APICommand;
import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Table;

import java.util.Arrays;
import java.util.UUID;

public class PlayerIpQuery extends Query
{
    private UUID uuid;
    private String ip;
    private static final String whereClause;
    
    public PlayerIpQuery(final UUID uuid, final String ip) {
        this.uuid = uuid;
        this.ip = ip;
    }
    
    @Override
    public Table getTable() {
        return DatabaseTables.PLAYER_IPS;
    }
    
    @Override
    public Where getWhere() {
        final boolean enabled = PlayerQuery.flag;
        final Where where = new Where(PlayerIpQuery.whereClause, Arrays.asList(new Object[] { this.uuid.toString(), this.ip }));
        if (!APICommand.enabled) {
            return where;
        }
        PlayerQuery.flag = !enabled;
        return where;
    }
    
    @Override
    public Order getOrder() {
        return null;
    }
    
    static {
        // Decodes the where clause.
        final char[] chars = "v\u000e5\u001b \u000f:s\u0017=\u0006e@E9B\u0015,\u0001]\u000cvBiBz".toCharArray();
        for (int length = chars.length, i = 0; i < length; ++i) {
            final char value = chars[i];
            int key;
            switch (i % 7) {
                case 0: {
                    key = 6;
                    break;
                }
                case 1: {
                    key = 98;
                    break;
                }
                case 2: {
                    key = 84;
                    break;
                }
                case 3: {
                    key = 98;
                    break;
                }
                case 4: {
                    key = 69;
                    break;
                }
                case 5: {
                    key = 125;
                    break;
                }
                default: {
                    key = 101;
                    break;
                }
            }
            chars[i] = (char)(value ^ key);
        }
        whereClause = new String(chars).intern();
    }
}
