/*
 * Walks the player-versus-computer path: the menu button swaps the start screen's layout to
 * menu_pc in place instead of starting a screen, and only the player choice starts MoMainActivity.
 * Board.of waits for the board's first frame, after which the opening position shows player 1 on
 * E5 and player 2 on A1; the exit button then finishes the game screen.
 */
package com.galreren.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galreren.umlabalaba.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prilevio.engine.Board;
import prilevio.engine.BoardPanel;
import prilevio.engine.DeviceSurface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSurface.class)
public class StartTest {

    @Test
    public void startScreenLeadsToTheGameAndExitLeavesIt() {
        StartupMorabaraba start = Robolectric.buildActivity(StartupMorabaraba.class).setup().get();
        start.findViewById(R.id.game_menu_pvc).performClick();
        // getCurr_view reports the layout now shown, so this proves the swap happened on the same
        // activity.
        assertEquals(R.layout.menu_pc, start.getCurr_view());
        start.findViewById(R.id.menu_pc_p1).performClick();

        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MoMainActivity.class.getName(), intent.getComponent().getClassName());
        MoMainActivity game = Robolectric.buildActivity(MoMainActivity.class, intent).setup().get();
        BoardPanel board = Board.of(game);
        assertEquals(1, Board.owner(board, "E5"));
        assertEquals(2, Board.owner(board, "A1"));

        game.findViewById(R.id.game_exit).performClick();
        assertTrue(game.isFinishing());
    }
}
