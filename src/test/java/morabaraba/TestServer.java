package morabaraba;

import java.net.URL;
import java.nio.file.Paths;

/**
 * Starts the game server stand-in once for the whole run, at the address that the system
 * property morabaraba.url gives the app.
 */
public class TestServer {
    public static void start() throws Exception {
        if (System.getProperty("morabaraba.started") == null) {
            GameServer.start(new URL(System.getProperty("morabaraba.url")).getPort(),
                    Paths.get("stubs/morabaraba/games.txt"));
            System.setProperty("morabaraba.started", "yes");
        }
    }
}
