/*
 * Runs the game screen under Robolectric with the DeviceSurface shadow standing in for SurfaceView
 * and native graphics, so that frames the board draws can be read back as pixels. Each test calls
 * play() with its own game id, then acts through the Board helpers: tapping points by name, or
 * setting BoardPanel fields and calling moveopponent directly. It then checks who owns each point,
 * the counter text, a drawn pixel, the moves held by the server and the notification that is
 * raised. leave() runs after every test and tears down the activity that play() built, so play()
 * must come first in each test.
 */
package prilevio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.TextView;

import com.galreren.morabaraba.MoMainActivity;
import com.galreren.umlabalaba.R;

import interfaces.Morabaraba;

import java.util.ArrayList;
import java.util.Arrays;

import model.BeanPiece;

import morabaraba.TestServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import util.JSONParser;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardPanelTest {
    /**
     * Set by play() and read by the test body and by leave(); each test gets a fresh activity and
     * board.
     */
    private ActivityController<MoMainActivity> game;
    private BoardPanel board;

    /** Opens the game screen as the given player of the given game; each test plays its own game. */
    private void play(int player, int gameId) throws Exception {
        // The test server is started before the activity is built, so the moves this screen sends
        // and polls for have somewhere to go.
        TestServer.start();
        // "game" and "implayer" matter beyond setup: the notification test expects the same two
        // extras, 105 and 1, on the intent that reopens the game.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoMainActivity.class)
                .putExtra("implayer", player).putExtra("game_type", 1).putExtra("game", gameId);
        // setup() takes the activity through create, start and resume, so the board exists and is
        // laid out before Board.of looks it up.
        game = Robolectric.buildActivity(MoMainActivity.class, intent).setup();
        board = Board.of(game.get());
    }

    @After
    public void leave() {
        // Reverses setup() after every test, so a screen from one test does not outlive it while
        // the next test opens another game.
        game.pause().stop().destroy();
    }

    @Test
    public void placingACowShowsItAndCountsDown() throws Exception {
        play(1, 101);
        Board.tap(board, "E1");
        // Player 1 tapping an empty point places a cow there, and the i_have counter is expected
        // to read 11 after this single placement.
        assertEquals(1, Board.owner(board, "E1"));
        assertEquals("11", ((TextView) game.get().findViewById(R.id.i_have)).getText().toString());
        Rect r = Board.point(board, "E1").getRect();
        int cow = Color.rgb(107, 58, 30);
        // The pixel 8 right and 20 down from the point's top left corner lies inside the point and
        // should take the cow's brown. The frame comes from the board's own render loop, so the
        // test waits for that colour before asserting on it.
        Board.await(() -> Board.frame(board).getPixel(r.left + 8, r.top + 20) == cow);
        assertEquals(cow, Board.frame(board).getPixel(r.left + 8, r.top + 20));

        // a point that holds a cow takes no other
        Board.tap(board, "A1");
        // A1 already holds player 2's cow, so this tap must leave it with player 2 and leave the
        // counter at 11, as no cow was placed.
        assertEquals(2, Board.owner(board, "A1"));
        assertEquals("11", ((TextView) game.get().findViewById(R.id.i_have)).getText().toString());
    }

    @Test
    public void aCowMovesOnlyToTheNextPointOnALine() throws Exception {
        play(1, 102);
        // Leaves one cow to place, so the tap on E8 uses it up and switches placecow off; the
        // later taps then select and move cows.
        board.p1moves = 1;
        Board.tap(board, "E8");
        assertFalse("placing ends with the last cow", board.placecow);

        Board.tap(board, "E8");
        Board.tap(board, "R3");
        // After E8 is selected, R3 is not the next point on a line, so nothing moves; A8 is, so
        // the cow leaves E8 for A8.
        assertEquals(1, Board.owner(board, "E8"));
        assertEquals(0, Board.owner(board, "R3"));
        Board.tap(board, "A8");
        assertEquals(0, Board.owner(board, "E8"));
        assertEquals(1, Board.owner(board, "A8"));
    }

    @Test
    public void aMillLetsThePlayerRemoveAnOpponentsCow() throws Exception {
        play(1, 103);
        // Two cows to place: E4 and E2 use them up, and the tap on A1 then finds no mill and
        // removes nothing.
        board.p1moves = 2;
        Board.tap(board, "E4");
        Board.tap(board, "E2");
        Board.tap(board, "A1");
        assertEquals("no mill, no removal", 2, Board.owner(board, "A1"));

        Board.tap(board, "E2");
        Board.tap(board, "E3");
        Board.tap(board, "E4");
        // Moving E2 to E3 is expected to complete a mill. Tapping the player's own cow at E4 must
        // not use up the removal, and A1 then goes.
        assertEquals("an own cow is not removed", 1, Board.owner(board, "E4"));
        Board.tap(board, "A1");
        assertEquals(0, Board.owner(board, "A1"));
        assertFalse(board.toremoveOpponent);
    }

    @Test
    public void withThreeCowsLeftACowFlies() throws Exception {
        play(1, 104);
        // Skips placing by setting the flag directly. E6 to R1 is not a step along a line, unlike
        // the moves accepted in the previous test, yet it is accepted here, as the test name ties
        // it to having three cows left.
        board.placecow = false;
        Board.tap(board, "E6");
        Board.tap(board, "R1");
        assertEquals(0, Board.owner(board, "E6"));
        assertEquals(1, Board.owner(board, "R1"));
    }

    @Test
    public void movesGoToTheServerAndTheOpponentsComeBack() throws Exception {
        play(1, 105);
        Board.tap(board, "E1");
        // the poll queues its work on the main thread while that thread is busy
        for (int i = 0; i < 200 && !board.fetchmoves; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(2500);
        JSONParser jp = new JSONParser();
        JSONObject sent = jp.makeHttpRequest(Morabaraba.urlmoves, "GET",
                new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("game", "105"))));
        // The tap on E1 is expected to reach the server as player 1's first move, recorded as
        // "Qh1" in the white slot of row 0.
        assertEquals("Qh1", sent.getJSONArray("moves").getJSONObject(0).getString("white"));

        // Posts an answer as player 2 straight to the server, as the opponent's device would. The
        // loop below then waits up to another 10 s for the fetch to finish.
        jp.makeHttpRequest(Morabaraba.urlmoves, "POST", new ArrayList<NameValuePair>(Arrays.asList(
                new BasicNameValuePair("game", "105"), new BasicNameValuePair("player", "2"),
                new BasicNameValuePair("move", "Qf3"))));
        for (int i = 0; i < 200 && board.fetchmoves; i++) {
            Thread.sleep(50);
        }
        // "Qf3" is expected to land on R1 for player 2, while player 1's cow at E1 stays.
        Board.await(() -> Board.owner(board, "R1") == 2);
        assertEquals(2, Board.owner(board, "R1"));
        assertEquals(1, Board.owner(board, "E1"));
        NotificationManager nm = (NotificationManager) game.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("the move is announced once", 1, shadowOf(nm).getAllNotifications().size());
        Notification note = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Opponent move", note.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Qf3", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent must reopen this same game as the same player, which
        // the extras below check.
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(MoMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(105, open.getIntExtra("game", 0));
        assertEquals(1, open.getIntExtra("implayer", 0));
    }

    @Test
    public void anOpponentsRookOrBishopLeavesItsOldPoint() throws Exception {
        play(1, 106);
        // moveopponent(4, 3, …) is expected to put the piece on points[3][4], the indices in the
        // other order. For a rook ("r") or a bishop ("b") the board must also clear the point the
        // piece left, [3][6] in the first case and [4][3] in the second.
        board.points[3][6].setPiece(new BeanPiece(2, "r"));
        board.moveopponent(4, 3, new BeanPiece(2, "r"), null);
        assertEquals(2, board.points[3][4].getPiece().getPlayer());
        assertEquals(0, board.points[3][6].getPiece().getPlayer());

        board.points[4][3].setPiece(new BeanPiece(2, "b"));
        board.moveopponent(4, 3, new BeanPiece(2, "b"), null);
        assertEquals("b", board.points[3][4].getPiece().getPiece());
        assertEquals(0, board.points[4][3].getPiece().getPlayer());
    }
}
