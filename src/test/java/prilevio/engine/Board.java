package prilevio.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galreren.umlabalaba.R;

import java.util.Arrays;
import java.util.List;

import model.BeanPoint;

import org.robolectric.shadow.api.Shadow;

/**
 * Works the game screen's board as a player does: taps its points by label and reads what
 * stands on them. Needs DeviceSurface, so that the board's render loop draws and numbers the
 * points.
 */
public class Board {
    /** the labels of the points in the order of their ids, as BoardPanel.divide draws them */
    public static final List<String> LABELS = Arrays.asList("E1", "E2", "E3", "A1", "A2", "A3", "R1", "R2", "R3",
            "E8", "A8", "R8", "R4", "A4", "E4", "R7", "R6", "R5", "A7", "A6", "A5", "E7", "E6", "E5");

    /** The game screen's board, once its render loop has drawn a frame at the board's size. */
    public static BoardPanel of(Activity game) {
        BoardPanel board = game.findViewById(R.id.game_v);
        await(() -> frame(board) != null && frame(board).getWidth() > 1);
        return board;
    }

    public static Bitmap frame(BoardPanel board) {
        return ((DeviceSurface) Shadow.extract(board)).frame;
    }

    public static BeanPoint point(BoardPanel board, String label) {
        for (BeanPoint[] row : board.points) {
            for (BeanPoint p : row) {
                if (p.getId() == LABELS.indexOf(label) + 1) {
                    return p;
                }
            }
        }
        throw new IllegalArgumentException(label);
    }

    public static int owner(BoardPanel board, String label) {
        return point(board, label).getPiece().getPlayer();
    }

    public static void tap(BoardPanel board, String label) {
        Rect r = point(board, label).getRect();
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0));
    }

    /** Waits up to ten seconds for the condition, running the main thread's posted work meanwhile. */
    public static void await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
