/*
 * Boots one server that every test class extending this one shares, and gives tests helpers to
 * drive it and inspect the results. On the first class only, startOnce drops and recreates the
 * test database, wipes the server folder, writes config.yml with the database name swapped in, and
 * copies System.out into a shared buffer before starting. Tests then feed input lines through run
 * or output, read what players were sent with sent, and read or change the database directly with
 * rows and execute, each of which opens its own connection. restart stops and starts the same
 * server, keeping its files and database.
 */
package com.belnovio.core;

import com.belnovio.core.api.lang.Lang;
import com.belnovio.core.api.minecrafter.Minecrafter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeAll;

import standin.Main;

/**
 * Runs the real Core in the stand-in host against the MariaDB test database (core_test, user core),
 * one server for all test classes; each test uses its own player names.
 */
abstract class HostTest {

    static final File ROOT = new File("target/test-server");
    /**
     * The test.database system property can override this name, and the same name is written into
     * the plugin's config, so the plugin and these helpers always use one database.
     */
    static final String DATABASE = System.getProperty("test.database", "core_test");
    static final String URL = "jdbc:mysql://localhost:3306/" + DATABASE;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    @BeforeAll
    static void startOnce() throws Exception {
        // Once any test class has started the server, getServer is non-null, so later classes
        // reuse it instead of resetting the database underneath it.
        if (Main.getServer() != null) {
            return;
        }
        try (Connection connection = DriverManager.getConnection(URL, "core", "core");
             Statement statement = connection.createStatement()) {
            // DROP DATABASE without IF EXISTS throws if the database is missing, so it must exist
            // before the first run.
            statement.executeUpdate("DROP DATABASE " + DATABASE);
            statement.executeUpdate("CREATE DATABASE " + DATABASE);
        }
        // Leaves the plugin an empty data folder, so nothing saved by an earlier run is read back.
        deleteTree(ROOT);
        File data = new File(ROOT, "plugins/Core");
        data.mkdirs();
        try (InputStream in = HostTest.class.getResourceAsStream("/config.yml")) {
            // Only the exact text "database: core" is replaced; for example, with
            // -Dtest.database=core_ci that line becomes "database: core_ci".
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("database: core", "database: " + DATABASE);
            Files.write(new File(data, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        PrintStream console = System.out;
        // Every write goes both to the real console and to OUT. OUT is locked on its own because
        // output() resets it and reads it while writes may still be arriving.
        System.setOut(new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                synchronized (OUT) {
                    OUT.write(b, off, len);
                }
            }
        }, true, StandardCharsets.UTF_8));
        start();
    }

    static void start() throws Exception {
        Main.startServer(ROOT);
        Main.waitTicks(105);
    }

    /**
     * The server folder and database are left as they are, so a test can check what the plugin
     * saved on disable and read back on enable.
     */
    static void restart() throws Exception {
        Main.stopServer();
        start();
    }

    static CraftServer server() {
        return Main.getServer();
    }

    static Core core() {
        return Core.getInstance();
    }

    /** Runs input lines as the start reads them and waits until the server has settled. */
    static void run(String... lines) throws Exception {
        for (String line : lines) {
            // Each line is settled before the next is handled, so a later line sees the effects of
            // the earlier ones.
            Main.handle(line);
            Main.settle();
        }
    }

    /** Runs the lines and returns what was printed meanwhile (console output, players' messages, refusals). */
    static String output(String... lines) throws Exception {
        synchronized (OUT) {
            // The buffer is emptied first, so the returned text holds only what these lines caused
            // to be printed.
            OUT.reset();
        }
        run(lines);
        synchronized (OUT) {
            return OUT.toString(StandardCharsets.UTF_8);
        }
    }

    /** A message as a player reads it, without colours. */
    static String text(Lang lang) {
        // The pattern removes each section sign together with the character after it; for example,
        // "§aHi §lthere" becomes "Hi there".
        return lang.toString().replaceAll("§.", "");
    }

    static Minecrafter minecrafter(String name) {
        return core().getPlayerManager().getMinecrafter(Main.uuidOf(name));
    }

    static CraftPlayer player(String name) {
        return server().getPlayerExact(name);
    }

    /** What the online player has been sent since the last call, then forgets it. */
    static List<String> sent(String name) {
        // The list is copied and cleared under its own lock, so the next call returns only
        // messages that arrived after this one.
        List<String> received = player(name).getReceived();
        synchronized (received) {
            List<String> copy = new ArrayList<>(received);
            received.clear();
            return copy;
        }
    }

    /** The rows of an SQL query with parameters, each row's columns as strings. */
    static List<List<String>> rows(String sql, Object... parameters) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(URL, "core", "core");
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameter indexes start at 1, hence i + 1; the same holds for the column
                // indexes below.
                statement.setObject(i + 1, parameters[i]);
            }
            try (ResultSet result = statement.executeQuery()) {
                int columns = result.getMetaData().getColumnCount();
                while (result.next()) {
                    String[] row = new String[columns];
                    for (int i = 0; i < columns; i++) {
                        // getString returns null for SQL NULL, so such cells appear as null in the
                        // row.
                        row[i] = result.getString(i + 1);
                    }
                    rows.add(Arrays.asList(row));
                }
            }
        }
        return rows;
    }

    /** Runs an SQL statement with parameters, as another server of the network would. */
    static void execute(String sql, Object... parameters) throws Exception {
        try (Connection connection = DriverManager.getConnection(URL, "core", "core");
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                statement.setObject(i + 1, parameters[i]);
            }
            statement.executeUpdate();
        }
    }

    /**
     * Deletes depth-first, because a directory must be empty before it can be deleted. listFiles
     * returns null for plain files and missing paths, which ends the recursion; failed deletions
     * are ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
