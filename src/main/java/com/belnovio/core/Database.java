package com.belnovio.core;

import com.belnovio.core.api.database.delete.Delete;
import com.belnovio.core.api.database.delete.DeleteCallback;
import com.belnovio.core.api.database.delete.DeleteResult;
import com.belnovio.core.api.database.insert.Insert;
import com.belnovio.core.api.database.insert.InsertCallback;
import com.belnovio.core.api.database.insert.InsertResult;
import com.belnovio.core.api.database.query.Order;
import com.belnovio.core.api.database.query.Query;
import com.belnovio.core.api.database.query.QueryCallback;
import com.belnovio.core.api.database.query.QueryResult;
import com.belnovio.core.api.database.query.Where;
import com.belnovio.core.api.database.table.Colum;
import com.belnovio.core.api.database.table.ColumType;
import com.belnovio.core.api.database.table.Table;
import com.belnovio.core.api.database.update.Update;
import com.belnovio.core.api.database.update.UpdateCallback;
import com.belnovio.core.api.database.update.UpdateResult;
import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;

public class Database {

    private Core plugin = Core.getInstance();

    private HikariDataSource dataSource;

    public static int counter;

    private static final String[] messages;

    // Decodes the encoded string table (two segments, XOR with a 7-byte key).
    static {
        String[] decoded = new String[31];
        int count = 0;
        String encoded = "%GJiml;$\u0008Zi{l* U[\u0006a`lGB-!\u0002IKdk-&.R\u001ek`c&$EJ({bh5N[(kl< D_{j\u0011%GJiml;$\u0008Ni|~?.TZ\u0007aspA^X\r\r%GJiml;$\u0008Ng}y";
        int encodedLength = "%GJiml;$\u0008Zi{l* U[\u0006a`lGB-!\u0002IKdk-&.R\u001ek`c&$EJ({bh5N[(kl< D_{j\u0011%GJiml;$\u0008Ni|~?.TZ\u0007aspA^X\r\r%GJiml;$\u0008Ng}y".length();
        char chunkLength = '\u0011';
        int offset = -1;
        decode:
        while (true) {
            offset++;
            String chunk = encoded.substring(offset, offset + chunkLength);
            int segment = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                for (int j = 0; j < chars.length; j++) {
                    int key;
                    switch (j % 7) {
                        case 0:
                            key = 65;
                            break;
                        case 1:
                            key = 38;
                            break;
                        case 2:
                            key = 62;
                            break;
                        case 3:
                            key = 8;
                            break;
                        case 4:
                            key = 15;
                            break;
                        case 5:
                            key = 13;
                            break;
                        default:
                            key = 72;
                            break;
                    }
                    chars[j] = (char) (chars[j] ^ key);
                }
                String value = new String(chars).intern();
                if (segment == 0) {
                    decoded[count++] = value;
                    if ((offset += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(offset);
                    } else {
                        messages = decoded;
                        break decode;
                    }
                } else {
                    decoded[count++] = value;
                    if ((offset += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(offset);
                        continue decode;
                    }
                    encoded = "%GJiml;$\u0008Saad%4K\u0013aka-\u0005au{\\/\nailLJ_h\u0003\u007f\u001e\u001b%GJiml;$\u0008]gac-\"RWga <(K[gzy\u0007\u0012crMLYh\u0002a\u000e\u0007ajwEFYh\u001aab{NNX\u0004\u0015\u0006}]]_\r\u000fra\\F@\r\u0012r\u007fE_\u000c\u0005crM[Hh\u0007tqE/\u0009ap\u007fDZH\u001ba\u000e\u0007aqvM]Hh\r%GJiml;$\u0008Vg|y\r+B\\k5`12WR2 \"\u0002m\u0006\u0011%GJiml;$\u0008K{j\u007f& K[\u0007\u0014vzI[Hh\u0019\u0002IPfjn<$B\u001e|`-<)C\u001elny)#GMm\u0009ab{NNX\u0004\u0015\u0006\u0004a\u001b\u001e7\u0003}M\u0000\u001a%GJiml;$\u0008Siwd%4K\u0013x`b$lUWrj\u001b\u0002t{I[Hh\u0015g|DJ-\u0001\u0007\u0006pG[-\r\u0019om\\\\-\u000c\u0008hmM]Yh\u0008hjG/\u0015\"IS&bt;0J\u0010bko+obLayh:+\u0005GJiml;$\u0006Ji|f;aE_f(yh3SP(`ch5N[(bl!/\u0006J`}h)%";
                    encodedLength = "%GJiml;$\u0008Saad%4K\u0013aka-\u0005au{\\/\nailLJ_h\u0003\u007f\u001e\u001b%GJiml;$\u0008]gac-\"RWga <(K[gzy\u0007\u0012crMLYh\u0002a\u000e\u0007ajwEFYh\u001aab{NNX\u0004\u0015\u0006}]]_\r\u000fra\\F@\r\u0012r\u007fE_\u000c\u0005crM[Hh\u0007tqE/\u0009ap\u007fDZH\u001ba\u000e\u0007aqvM]Hh\r%GJiml;$\u0008Vg|y\r+B\\k5`12WR2 \"\u0002m\u0006\u0011%GJiml;$\u0008K{j\u007f& K[\u0007\u0014vzI[Hh\u0019\u0002IPfjn<$B\u001e|`-<)C\u001elny)#GMm\u0009ab{NNX\u0004\u0015\u0006\u0004a\u001b\u001e7\u0003}M\u0000\u001a%GJiml;$\u0008Siwd%4K\u0013x`b$lUWrj\u001b\u0002t{I[Hh\u0015g|DJ-\u0001\u0007\u0006pG[-\r\u0019om\\\\-\u000c\u0008hmM]Yh\u0008hjG/\u0015\"IS&bt;0J\u0010bko+obLayh:+\u0005GJiml;$\u0006Ji|f;aE_f(yh3SP(`ch5N[(bl!/\u0006J`}h)%".length();
                    chunkLength = '\u0015';
                    offset = -1;
                }
                offset++;
                chunk = encoded.substring(offset, offset + chunkLength);
                segment = 0;
            }
        }
    }

    /**
     * Called on creation of a Database object. This will get reference to our
     * configuration object and try to instantiate the datasource. On failure the plugin is disabled.
     */
    public Database() {
        HikariConfig config = new HikariConfig();
        FileConfiguration configuration = plugin.getConfig();

        config.setJdbcUrl(messages[18] + configuration.getString(messages[17]) + ":" +
                configuration.getInt(messages[5]) + "/" + configuration.getString(messages[0]));
                config.setDriverClassName(messages[29]);
                config.setUsername(configuration.getString(messages[20]));
                config.setPassword(configuration.getString(messages[3]));
                config.setMinimumIdle(configuration.getInt(messages[6]));
                config.setMaximumPoolSize(configuration.getInt(messages[26]));
                config.setConnectionTimeout(configuration.getInt(messages[9]));

        try {
            dataSource = new HikariDataSource(config);

            plugin.sendConsole(ChatColor.YELLOW + messages[22]);
        } catch (Exception e) {
            plugin.sendError(messages[2]);
            plugin.getServer().getPluginManager().disablePlugin(plugin);

            e.printStackTrace();
        }

    }

    /**
     * This method will return an open Connection from the datasource which will we later need to close.
     */
    public Connection getConnection() throws SQLException {
        return dataSource.getConnection();
    }

    /**
     * This method will attempt to fetch desired rows supplied by a Query Builders.
     * This method typically should be called asynchronously by the
     * {@link #queryAsync(Query, QueryCallback) #queryAsync} method;
     */
    public QueryResult query(Query query) {
        QueryResult result = new QueryResultImpl();

        if(failIfPrimaryThread()) {
            result.setFailed(true);
            return result;
        }

        StringBuilder builder = new StringBuilder();

        List<String> columns = query.getColums();

        builder.append(messages[10]).append(columns.toString().replace("[", "").replace("]", "")).append(
                        messages[1]).append(query.getTable().getName());

        Where where = query.getWhere();

        if(where != null) {
            builder.append(messages[16]).append(where.getKeys());
        }

        Order order = query.getOrder();

        if(order != null) {
            builder.append(messages[8] + order.getOrderBy() + messages[12] + order.getLimit());
        }

        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(builder.toString())) {

            if(where != null) {
                int i = 1;

                List<?> values = where.getValues();

                if(values != null) {
                    for(Object object : values) {
                        statement.setObject(i, object);
                        i++;
                    }
                }
            }

            ResultSet resultSet = statement.executeQuery();

            while(resultSet.next()) {
                for(String key : columns) {
                    result.addResult(key, resultSet.getObject(key));
                }
            }
            resultSet.close();
        } catch(SQLException e) {
            result.setFailed(true);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * This method is called when asking for an asynchronous query operation.
     * This method will start querying the database as soon as possible,
     * Once the statement is complete, it will trigger the supplied callback method passing in the results.
     */
    public void queryAsync(Query query, QueryCallback callback) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> callback.call(query(query)));
    }

    /**
     * This method will attempt to save desired inserts supplied by a Query Builders. This method will log an error and
     * fail if the database was to try to save while on the main thread.
     */
    public InsertResult insert(Insert insert) {
        if(failIfPrimaryThread()) {
            return InsertResult.FAILED;
        }

        StringBuilder builder = new StringBuilder();

        builder.append(messages[28]);
        builder.append(insert.getTable().getName());
        builder.append(messages[11]);

        Map<String, Object> inserts = insert.getInserts();

        builder.append(inserts.keySet().toString().replace("[", "").replace("]", ""));
        builder.append(")");
        builder.append(messages[15]);

        for(int i = 0; i < inserts.size(); i++) {
            builder.append("?");

            if(i < inserts.size() - 1) {
                builder.append(",");
            }
        }

        builder.append(")");

        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(builder.toString())) {

            int i = 1;

            for(String key : inserts.keySet()) {
                statement.setObject(i, inserts.get(key));
                i++;
            }

            statement.executeUpdate();
        } catch(SQLException e) {
            e.printStackTrace();
            return InsertResult.FAILED;
        }

        return InsertResult.SUCCESS;
    }

    /**
     * This method is called when asking for an asynchronous insert operation.
     * This method will start saving in the database as soon as possible,
     * Once the statement is complete, it will trigger the supplied callback method passing in the results.
     */
    public void insertAsync(Insert insert, InsertCallback callback) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> callback.call(insert(insert)));
    }

    /**
     * This method will attempt to update tables supplied by a Query Builders. This method will log an error and fail
     * if the database was to try to save while on the main thread.
     */
    public UpdateResult update(Update update) {
        if(failIfPrimaryThread()) {
            return UpdateResult.FAILED;
        }

        StringBuilder builder = new StringBuilder();

        builder.append(messages[21]);
        builder.append(update.getTable().getName());
        builder.append(messages[7]);

        Map<String, Object> updates = update.getUpdates();

        int first = 1;

        for(String key : updates.keySet()) {
            if(first == 0) {
                builder.append(",");
            }

            builder.append(key);
            builder.append(messages[24]);

            first = 0;
        }

        Map<String, Object> wheres = update.getWheres();

        String where = update.getWhere();

        if(where != null) {
            builder.append(messages[16]);

            for(String key : wheres.keySet()) {
                where = where.replaceFirst(messages[25], key);
            }

            builder.append(where);
        }

        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(builder.toString())) {

            int i = 1;

            for(String key : updates.keySet()) {
                statement.setObject(i, updates.get(key));
                i++;
            }

            if(where != null) {
                for(String key : wheres.keySet()) {
                    statement.setObject(i, wheres.get(key));
                    i++;
                }
            }

            statement.executeUpdate();
        } catch(SQLException e) {
            e.printStackTrace();
            return UpdateResult.FAILED;
        }

        return UpdateResult.SUCCESS;
    }

    /**
     * This method is called when asking for an asynchronous update operation.
     * This method will start updating the database as soon as possible,
     * Once the statement is complete, it will trigger the supplied callback method passing in the results.
     */
    public void updateAsync(Update update, UpdateCallback callback) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> callback.call(update(update)));
    }

    /**
     * This method will attempt to delete rows supplied by a Query Builders. This method will log an error and fail
     * if the database was to try to delete while on the main thread.
     */
    public DeleteResult delete(Delete delete) {
        if(failIfPrimaryThread()) {
            return DeleteResult.FAILED;
        }

        StringBuilder builder = new StringBuilder();

        builder.append(messages[14]);
        builder.append(delete.getTable().getName());

        Map<String, Object> deletes = delete.getDeletes();

        String where = delete.getWhere();

        if(where != null) {
            builder.append(messages[16]);

            for(String key : deletes.keySet()) {
                where = where.replaceFirst(messages[25], key);

            }
            builder.append(where);
        }

        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(builder.toString())) {

            int i = 1;

            for(String key : deletes.keySet()) {
                statement.setObject(i, deletes.get(key));
                i++;
            }

            statement.executeUpdate();
        } catch(SQLException e) {
            e.printStackTrace();
            return DeleteResult.FAILED;
        }

        return DeleteResult.SUCCESS;
    }

    /**
     * This method is called when asking for an asynchronous delete operation.
     * This method will start deleting in the database as soon as possible,
     * Once the statement is complete, it will trigger the supplied callback method passing in the results.
     */
    public void deleteAsync(Delete delete, DeleteCallback callback) {
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> callback.call(delete(delete)));
    }

    /**
     * This method builds the column definitions of the given table and runs the
     * table statement in the datasource at once, so the first queries find the table.
     */
    public void registerTable(Table table) {
        StringBuilder builder = new StringBuilder();

        List<Colum> colums = table.getColums();

        for(int i = 0; i < colums.size(); i++) {
            Colum colum = colums.get(i);

            builder.append(colum.getName());
            builder.append(" ");
            builder.append(colum.getType().getName());

            if(colum.getSize() > 0) {
                builder.append("(").append(colum.getSize()).append(")");
            }

            if(colum.isUnique()) {
                builder.append(messages[4]);
            }

            Object def = colum.getDefault();

            if(def != null) {
                builder.append(messages[23]);
                builder.append(def);
            } else if(colum.getType() == ColumType.TIMESTAMP) {
                builder.append(messages[13]);
            }

            if(i < colums.size() - 1) {
                builder.append(messages[19]);
            }
        }

        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(
                    messages[27] + table.getName() + "(" + builder.toString() + ")")) {
            statement.executeUpdate();
        } catch(SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will determine if a task that uses the database is being run on
     * the main thread. If so, it sends an error message to the console and returns true,
     * so the caller can fail instead of blocking the server thread.
     */
    private boolean failIfPrimaryThread() {
        if(plugin.getServer().isPrimaryThread()) {
            plugin.sendConsole(ChatColor.RED + messages[30]);
            return true;
        }

        return false;
    }

}
