/*
 * Runs BoardEngine's move logic on a bare 8 by 8 grid with no view or render loop. The rook test
 * shows reachable points highlighted along open lines up to and including the first enemy piece,
 * an enemy king in reach marked in check, a move allowed only from a selected point onto a
 * highlighted one, marks cleared after a move or deselect, and the move logged under the pgn tag.
 * The pawn test shows a piece directly ahead blocking the two-step.
 */
package prilevio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import model.BeanPiece;
import model.BeanPoint;
import model.CordinateBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BoardEngineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test starts from this grid with every
     * point empty, player 0 and piece 0.
     */
    private final BeanPoint[][] points = new BeanPoint[8][8];

    public BoardEngineTest() {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                points[x][y] = new BeanPoint(new CordinateBean(x, y));
                points[x][y].setPiece(new BeanPiece(0, "0"));
            }
        }
    }

    @Test
    public void rookSeesOpenLinesCapturesAndClears() {
        points[4][4].setPiece(new BeanPiece(1, "r"));
        points[2][4].setPiece(new BeanPiece(2, "p"));
        // The letter is a new String, not a literal, so the check is found only if the engine
        // compares letters by content.
        points[4][7].setPiece(new BeanPiece(2, new StringBuilder("k").toString()));
        // The first argument is null, so these calls run without it.
        BoardEngine engine = new BoardEngine(null, context, 8);

        engine.setPossibleMoves(context, points[4][4], points);
        assertTrue("a king within reach is in check", points[4][7].isCheck());
        assertTrue(points[3][4].isHighlighted());
        assertTrue("the first piece on a line can be taken", points[2][4].isHighlighted());
        assertFalse("the line is blocked behind it", points[1][4].isHighlighted());
        assertTrue(points[4][0].isHighlighted());
        assertFalse(points[5][5].isHighlighted());

        // Nothing is selected yet and [5][5] is not highlighted, so no move happens.
        assertFalse(engine.movepiece(null, points[5][5], points, 8, true));
        points[4][4].setSelected(true);
        assertTrue(engine.movepiece(null, points[2][4], points, 8, true));
        assertEquals("r", points[2][4].getPiece().getPiece());
        assertEquals(0, points[4][4].getPiece().getPlayer());
        assertFalse(points[3][4].isHighlighted());
        assertEquals("RXe6", ShadowLog.getLogsForTag("pgn").get(0).msg);

        // After the capture the rook stands at [2][4], and row 2 is open to [2][0].
        engine.setPossibleMoves(context, points[2][4], points);
        assertTrue(points[2][0].isHighlighted());
        engine.deselect(points);
        assertFalse(points[2][0].isHighlighted());
    }

    @Test
    public void aPawnDoesNotJumpAPieceAhead() {
        // Player 1's pawn at row 6 has a piece at row 5 in front of it, so row 4 must stay
        // unmarked.
        points[6][3].setPiece(new BeanPiece(1, "p"));
        points[5][3].setPiece(new BeanPiece(2, "p"));
        new BoardEngine(null, context, 8).setPossibleMoves(context, points[6][3], points);
        assertFalse(points[4][3].isHighlighted());
    }
}
