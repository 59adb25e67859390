/*
 * Holds shared string keys, the server base URL and its moves endpoint, plus three mutable static
 * ints that BoardEngine reads when sending moves and notifications.
 */
package interfaces;

public class Morabaraba {

    public static final String VIEW_PLAYER = "view_player";
    public static final String lst_menu = "view_menu";
    public static final String LST_GAMES = "view_games";
    // The system property morabaraba.url points the app at another server.
    public final static String url = System.getProperty("morabaraba.url", "http://192.168.100.2/morabaraba/public_html/");
    /**
     * Computed once when the class loads, so it uses whatever url held at that moment.
     */
    public final static String urlmoves = url + "moves.php";

    public static final String LST_USERS = "listusers";
    public static final String LST_P = "p";
    public static int implayer;
    public static int game_type;
    public static int game;
}
