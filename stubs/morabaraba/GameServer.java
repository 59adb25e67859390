/*
 * Stand-in for the Morabaraba game server: a small HTTP server (JDK only) that answers the
 * server's PHP pages under /morabaraba/public_html/ from the users and games in games.txt,
 * keeping the moves of each game in memory.
 *   moves.php            the game list: {"vw_game":[{"id","p1","p2"}]}
 *   moves.php?game=G     the moves of a game: {"success":1,"moves":[{"white","black"}]}
 *   moves.php POST       game, player, move: player 1 opens a row, player 2 fills it
 *   login.php POST       phone and password: {"success":1,"users":[...]} or {"success":0}
 *   data.php             every user and game, for the app's background sync
 * Run alone: java stubs/morabaraba/GameServer.java [port] [data file]
 */
package morabaraba;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class GameServer {

    private final List<String[]> users = new ArrayList<>();
    private final List<String[]> games = new ArrayList<>();
    /** per game, its rows of {white, black}; null is a side not played yet */
    private final Map<String, List<String[]>> moves = new HashMap<>();

    public static HttpServer start(int port, Path data) throws IOException {
        GameServer game = new GameServer();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("user")) {
                game.users.add(f);
            } else if (f[0].equals("game")) {
                game.games.add(f);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/morabaraba/public_html/", game::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/morabaraba/games.txt"));
        System.out.println("game server on http://127.0.0.1:" + port + "/morabaraba/public_html/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (ex.getRequestMethod().equals("POST")) {
            query = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String page = ex.getRequestURI().getPath().replaceFirst(".*/", "");
        String body;
        if (page.equals("login.php")) {
            body = "{\"success\":0}";
            for (String[] u : users) {
                if (ex.getRequestMethod().equals("POST") && u[2].equals(p.get("phone")) && u[3].equals(p.get("password"))) {
                    body = "{\"success\":1,\"users\":[" + object("id", u[1], "phone", u[2], "firstname", u[5],
                            "othernames", u[6], "surname", u[4]) + "]}";
                }
            }
        } else if (page.equals("data.php")) {
            StringJoiner ju = new StringJoiner(",", "[", "]");
            for (String[] u : users) {
                ju.add(object("id", u[1], "phone", u[2], "surname", u[4], "firstname", u[5], "othernames", u[6],
                        "date_created", u[7]));
            }
            StringJoiner jg = new StringJoiner(",", "[", "]");
            for (String[] g : games) {
                jg.add(object("id", g[1], "white", g[2], "black", g[3], "date_created", g[4]));
            }
            body = "{\"success\":1,\"users\":" + ju + ",\"game\":" + jg + "}";
        } else if (!page.equals("moves.php")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        } else if (p.containsKey("move")) {
            List<String[]> rows = moves.computeIfAbsent(p.get("game"), k -> new ArrayList<>());
            String[] last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
            body = "{\"success\":1}";
            if (p.get("player").equals("1")) {
                rows.add(new String[] {p.get("move"), null});
            } else if (last != null && last[1] == null) {
                last[1] = p.get("move");
            } else {
                body = "{\"success\":0}";
            }
        } else if (p.containsKey("game")) {
            StringJoiner jm = new StringJoiner(",", "[", "]");
            for (String[] row : moves.getOrDefault(p.get("game"), new ArrayList<>())) {
                jm.add(object("white", row[0], "black", row[1]));
            }
            body = "{\"success\":1,\"moves\":" + jm + "}";
        } else {
            StringJoiner jg = new StringJoiner(",", "[", "]");
            for (String[] g : games) {
                jg.add(object("id", g[1], "p1", name(g[2]), "p2", name(g[3])));
            }
            body = "{\"vw_game\":" + jg + "}";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String name(String id) {
        for (String[] u : users) {
            if (u[1].equals(id)) {
                return u[4] + " " + u[5];
            }
        }
        return null;
    }

    /** A JSON object of name, value pairs; a null value is JSON null. */
    private static String object(String... nameValues) {
        StringJoiner o = new StringJoiner(",", "{", "}");
        for (int i = 0; i < nameValues.length; i += 2) {
            String v = nameValues[i + 1];
            o.add("\"" + nameValues[i] + "\":"
                    + (v == null ? "null" : "\"" + v.replace("\\", "\\\\").replace("\"", "\\\"") + "\""));
        }
        return o.toString();
    }
}
