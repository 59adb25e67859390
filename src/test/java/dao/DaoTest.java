/*
 * Runs the two DAOs and the _SC_Handler helpers against Robolectric's application database.
 * Storing a row whose id is already there replaces it in the DAOs, for users in bulk and for games
 * one at a time, while the handler's own insert refuses such a row. Looking up an absent id gives
 * null, the game map joins each player's surname and first name from the users table, SQL NULL
 * reads back as an empty string, and truncating empties the tables.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import model.BeanGame;
import model.BeanUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final _SC_Handler handler = new _SC_Handler(context);

    /**
     * Sets only id and names; phone, othernames and date_created stay null.
     */
    private static BeanUser user(int id, String surname, String firstname) {
        BeanUser u = new BeanUser();
        u.setId(id);
        u.setSurname(surname);
        u.setFirstname(firstname);
        return u;
    }

    private static BeanGame game(int id, int white, int black, String date) {
        BeanGame g = new BeanGame();
        g.setId(id);
        g.setWhite(white);
        g.setBlack(black);
        g.setDate_created(date);
        return g;
    }

    @Test
    public void daosKeepOneRowPerIdAndLookRowsUp() {
        DaoUsersImpl users = new DaoUsersImpl(context, handler);
        assertTrue(users.addUser(new ArrayList<>(Arrays.asList(user(1, "Mokoena", "Thabo"), user(2, "Dlamini", "Lerato")))));
        // Same id as the user above with a new first name: the count stays two and the lookup
        // returns the new name.
        assertTrue(users.addUser(new ArrayList<>(Arrays.asList(user(2, "Dlamini", "Naledi")))));
        assertEquals(2, users.getUsers().size());
        assertEquals("Dlamini", users.getUsers().get(1).getSurname());
        assertEquals("Naledi", users.getUserBYID(2).getFirstname());
        assertNull(users.getUserBYID(9));

        DaoGameImpl games = new DaoGameImpl(context, handler);
        assertTrue(games.addGames(new ArrayList<>(Arrays.asList(game(1, 1, 2, "2016-03-05")))));
        // Replaces game 1, swapping its players, so game 1's white becomes user 2.
        assertTrue(games.addGame(game(1, 2, 1, "2016-03-07")));
        assertTrue(games.addGame(game(2, 1, 2, "2016-03-06")));
        assertEquals(2, games.getGames().size());
        assertEquals(2, games.getGamebyID(1).getWhite());
        assertNull(games.getGamebyID(9));

        // Index 0 is game 1, whose replaced row carries the later date_created of the two games,
        // so the map lists games newest first.
        HashMap<String, String> newest = games.getGamesMap().get(0);
        assertEquals("1", newest.get("id"));
        // w is white, user 2, with the replaced first name; b is black, user 1.
        assertEquals("Dlamini Naledi", newest.get("w"));
        assertEquals("Mokoena Thabo", newest.get("b"));
        // The users map orders rows differently from getUsers: position 1 here holds user 1, while
        // getUsers holds user 2 there.
        assertEquals("Thabo", users.getUsersMap().get(1).get("firstname"));
    }

    @Test
    public void handlerHelpersWriteReadAndClearTables() {
        // Column names and values go as parallel arrays, values as text.
        assertTrue(handler.InsertData("users", new String[] {"id", "surname"}, new String[] {"5", "Nkosi"}, context));
        assertFalse("an id already there", handler.InsertData("users", new String[] {"id", "surname"}, new String[] {"5", "Dube"}, context));
        // The second argument is appended after the table name, so it carries the WHERE clause.
        assertEquals("Nkosi", handler.getValue("surname", "users WHERE id=5", context));
        assertTrue(handler.Updatedata("users", new String[] {"firstname"}, new String[] {"Bongani"}, "id=5", context));
        // This form takes a whole SQL statement and returns nothing to check.
        handler.Updatedata("UPDATE users SET othernames='Themba' WHERE id=5", context);

        HashMap<String, String> row = handler.getTableDataArray("*", "users", context).get(0);
        assertEquals("Bongani", row.get("firstname"));
        assertEquals("Themba", row.get("othernames"));
        // phone was never set, and the NULL column reads back as an empty string, not null.
        assertEquals("a NULL reads as empty", "", row.get("phone"));

        assertTrue(handler.TruncateAllTables(new String[] {"users", "game"}, context));
        assertTrue(handler.getTableDataArray("*", "users", context).isEmpty());
        // On an empty table getValue gives null.
        assertNull(handler.getValue("surname", "users", context));
    }
}
