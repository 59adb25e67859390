import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galreren.morabaraba.StartupMorabaraba;
import com.galreren.umlabalaba.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import morabaraba.TestServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import prilevio.engine.Board;
import prilevio.engine.BoardPanel;
import prilevio.engine.DeviceSurface;

/**
 * Starts the app under Robolectric with the game server stand-in (or the game server that
 * already runs at morabaraba.url), then works it as a user
 * would: each argument is the id name of a view to click (game_menu_pvc), on the game list the
 * id of a game whose row to tap (2), or, on the game screen, the label of a board point to tap
 * (E1). After each step it prints what the screen shows and saves a picture of it in
 * target/screens/.
 * Run: mvn -q test-compile exec:java -Dexec.args="game_menu_pvc menu_pc_p1 E1 E2"
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader, so the steps go through a property
        System.setProperty("start.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestServer.start();
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(Robolectric.buildActivity(StartupMorabaraba.class).setup().get());
        show(screens.peek(), 0, "start");
        String[] steps = System.getProperty("start.steps", "").split(" +");
        for (int n = 1; n <= steps.length && !steps[0].isEmpty(); n++) {
            String step = steps[n - 1];
            Activity screen = screens.peek();
            if (screen.findViewById(R.id.game_v) != null && Board.LABELS.contains(step)) {
                Board.tap(Board.of(screen), step);
            } else if (screen instanceof ListActivity && step.matches("\\d+")) {
                ListView rows = ((ListActivity) screen).getListView();
                int row = 0;
                while (row < rows.getCount() && !step.equals(((Map<?, ?>) rows.getItemAtPosition(row)).get("id"))) {
                    row++;
                }
                if (row == rows.getCount()) {
                    throw new IllegalArgumentException("no game " + step + " in the list");
                }
                shadowOf(rows).performItemClick(row);
            } else {
                View view = screen.findViewById(screen.getResources().getIdentifier(step, "id", screen.getPackageName()));
                if (view == null) {
                    throw new IllegalArgumentException("no view " + step + " on " + screen.getLocalClassName());
                }
                view.performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get());
            } else if (screen.isFinishing()) {
                screens.pop();
            }
            settle();
            show(screens.peek(), n, step);
        }
    }

    /** Gives the screen's background work (the game list's load, the board's frames) time to land. */
    private static void settle() {
        long until = System.currentTimeMillis() + 1500;
        Board.await(() -> System.currentTimeMillis() > until);
    }

    private static void show(Activity screen, int n, String step) throws Exception {
        System.out.println("== step " + n + " (" + step + "): " + screen.getLocalClassName());
        View root = screen.getWindow().getDecorView();
        print(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        if (screen.findViewById(R.id.game_v) != null) {
            BoardPanel board = Board.of(screen);
            StringBuilder cows = new StringBuilder("   board:");
            for (String label : Board.LABELS) {
                cows.append(' ').append(label).append('=').append(Board.owner(board, label));
            }
            System.out.println(cows);
            int[] at = new int[2];
            board.getLocationInWindow(at);
            canvas.drawBitmap(Board.frame(board), at[0], at[1], null);
        }
        File file = new File("target/screens/" + String.format("%02d-%s.png", n, step));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
            System.out.println("   " + id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
