package morabaraba;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Paths;

/**
 * Starts the game server stand-in once for the whole run, at the address that the system
 * property morabaraba.url gives the app, unless a game server already answers there.
 */
public class TestServer {
    public static void start() throws Exception {
        if (System.getProperty("morabaraba.started") == null) {
            URL url = new URL(System.getProperty("morabaraba.url"));
            try (Socket running = new Socket(url.getHost(), url.getPort())) {
                // the app uses the server that runs there
            } catch (IOException none) {
                GameServer.start(url.getPort(), Paths.get("stubs/morabaraba/games.txt"));
            }
            System.setProperty("morabaraba.started", "yes");
        }
    }
}
