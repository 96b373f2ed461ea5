// Stand-in for the hero API server (superheroapi.com), which can't be reached from here. On a free loopback port it
// answers GET /api/<key>/search/<name> with the heroes of heroes.json, beside this file, whose name holds <name> in
// any case, in the file's order, each with an image url back at this server, which serves hero.png at /image/<n>.
// A name with no match gets an answer without "results".
package superheroapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroApiServer {

    static final String DIR = "stubs/superheroapi/";

    /** Starts the server and returns its search address, to which a name is appended. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.indexOf("/search/") + "/search/".length()).toLowerCase();
            try {
                JSONArray heroes = new JSONArray(new String(Files.readAllBytes(Paths.get(DIR + "heroes.json")), StandardCharsets.UTF_8));
                JSONArray results = new JSONArray();
                for (int i = 0; i < heroes.length(); i++) {
                    JSONObject hero = heroes.getJSONObject(i);
                    if (hero.getString("name").toLowerCase().contains(name)) {
                        results.put(hero.put("image", new JSONObject().put("url", base + "/image/" + i)));
                    }
                }
                JSONObject answer = results.length() > 0
                        ? new JSONObject().put("response", "success").put("results", results)
                        : new JSONObject().put("response", "error").put("error", "character with given name not found");
                send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/image/", exchange -> send(exchange, Files.readAllBytes(Paths.get(DIR + "hero.png"))));
        server.start();
        return base + "/api/YOUR_API_KEY/search/";
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
