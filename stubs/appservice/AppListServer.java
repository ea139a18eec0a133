package galtetro.photophuniaphotoframe;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app-list service that AppListJSONParser calls, on 127.0.0.1. It answers
 * GET BASE/METHOD/APP_ID from the data file stubs/appservice/METHOD/APP_ID.json, with {host} in it
 * replaced by this server's address, serves the icons under stubs/appservice/icons/, and gives
 * 404 for anything else.
 */
public class AppListServer {
    public static final String BASE = "/service";
    private static final File ROOT = new File("stubs/appservice");
    private final HttpServer server;

    public AppListServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File data = new File(ROOT, path.startsWith(BASE + "/") ? path.substring(BASE.length()) + ".json" : path);
            byte[] body = null;
            if (path.contains("..") || !data.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else if (data.getName().endsWith(".json")) {
                body = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                        .replace("{host}", host()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            } else {
                body = Files.readAllBytes(data.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
            if (body != null) {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** http://127.0.0.1:PORT, the address to put before BASE in Utils.strURL. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
