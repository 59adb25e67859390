/*
 * Walks the player-versus-player path: the start screen's button starts ListAct, whose rows come
 * from the server that TestServer provides, and tapping a row opens MoMainActivity on that game.
 * Board.await runs the main looper until the adapter is set, because the list fills only after its
 * background load lands. The exit click at the end closes the game screen.
 */
package com.galreren.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galreren.umlabalaba.R;

import interfaces.Morabaraba;

import morabaraba.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prilevio.engine.Board;
import prilevio.engine.DeviceSurface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSurface.class)
public class ListActTest {

    @Test
    public void listShowsTheServersGamesAndARowOpensItsGame() throws Exception {
        // Must come before the start screen is built, because the list loads from morabaraba.url.
        TestServer.start();
        StartupMorabaraba start = Robolectric.buildActivity(StartupMorabaraba.class).setup().get();
        start.findViewById(R.id.game_menu_pvp).performClick();
        ListAct list = Robolectric.buildActivity(ListAct.class, shadowOf(start).getNextStartedActivity()).setup().get();
        Board.await(() -> list.getListAdapter() != null);
        ListView rows = list.getListView();
        assertEquals(3, rows.getAdapter().getCount());

        // Position 1 is the second row, the game with id 2; each player cell shows surname, then
        // first name.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("2", ((TextView) row.findViewById(R.id.item_game_id)).getText().toString());
        assertEquals("Nkosi Bongani", ((TextView) row.findViewById(R.id.item_game_player1)).getText().toString());
        assertEquals("Mokoena Thabo", ((TextView) row.findViewById(R.id.item_game_player2)).getText().toString());

        // Tapping that row sets both static Morabaraba.implayer and Morabaraba.game to 2 before
        // the game screen is built, and its E5 point comes up owned by player 2.
        shadowOf(rows).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        MoMainActivity game = Robolectric.buildActivity(MoMainActivity.class, intent).setup().get();
        assertEquals(2, Morabaraba.implayer);
        assertEquals(2, Morabaraba.game);
        assertEquals(2, Board.owner(Board.of(game), "E5"));
        game.findViewById(R.id.game_exit).performClick();
    }
}
