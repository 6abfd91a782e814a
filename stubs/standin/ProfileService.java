// Stand-in for the Mojang name->UUID profile API and the NameMC likes API that UUIDLookup calls: a small HTTP server on 127.0.0.1 answering from what the host knows.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class ProfileService {

    private final CraftServer server;
    private final HttpServer http;
    // Profiles (32 hex digits) whose players like the server on NameMC.
    private final Set<String> likes = ConcurrentHashMap.newKeySet();

    public ProfileService(CraftServer server, int port) throws IOException {
        this.server = server;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String getBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void like(String name) {
        String known = server.getKnownName(name);
        likes.add(Main.uuidOf(known != null ? known : name).toString().replace("-", ""));
    }

    public void stop() {
        http.stop(0);
    }

    // GET <base>/server/<server>/likes?profile=<uuid> -> true/false; GET <base>/<name> -> {"id","name"} or 204.
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        // Any path ending in /likes answers from one shared set, so the server named in the path
        // is ignored, unlike NameMC, whose answer depends on which server is asked about.
        if (path.endsWith("/likes")) {
            String profile = "";
            for (String parameter : query == null ? new String[0] : query.split("&")) {
                if (parameter.startsWith("profile=")) {
                    profile = parameter.substring(8).replace("-", "").toLowerCase(Locale.ENGLISH);
                }
            }
            send(exchange, String.valueOf(likes.contains(profile)));
            return;
        }
        String name = server.getKnownName(path.substring(path.lastIndexOf('/') + 1));
        if (name == null) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        send(exchange, "{\"id\":\"" + Main.uuidOf(name).toString().replace("-", "") + "\",\"name\":\"" + name + "\"}");
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
