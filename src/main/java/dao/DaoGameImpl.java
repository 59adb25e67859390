/*
 * Reads and writes the game table through the shared _DatabaseManager, which each call initializes
 * with the stored handler, opens, and closes before returning. Typed reads share one private
 * helper that maps cursor rows onto BeanGame, writes run as one insert-or-update transaction, and
 * the map listing is delegated to the handler's generic select.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import model.BeanGame;

public class DaoGameImpl implements DaoGame {

    /**
     * Handed to the database manager before every open and used for the map query, which alone
     * also needs con.
     */
    private _SC_Handler ph;
    private Context con;

    public DaoGameImpl(Context activity, _SC_Handler ph){
        this.ph = ph;
        this.con = activity;
    }

    @Override
    public boolean addGame(BeanGame game){

        return addGames(new ArrayList<BeanGame>(Arrays.asList(game)));
    }

    @Override
    public BeanGame getGamebyID(int id){
        // The id is bound as a string parameter; when no row matches, the result is null rather
        // than an exception.
        List<BeanGame> games = getGames("SELECT * FROM game WHERE id=?", new String[]{id + ""});
        return games.isEmpty() ? null : games.get(0);
    }

    @Override
    public List<BeanGame> getGames() {
        return getGames("SELECT * FROM game", null);
    }

    /**
     * Query errors are printed and swallowed, so callers get whatever rows were read before the
     * failure, possibly none; the database is closed either way.
     */
    private List<BeanGame> getGames(String sql, String[] args) {
        List<BeanGame> games = new ArrayList<BeanGame>();
        _DatabaseManager.initializeInstance(ph);
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();

        try {
            Cursor cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                BeanGame g = new BeanGame();
                g.setId(cursor.getInt(cursor.getColumnIndex("id")));
                g.setWhite(cursor.getInt(cursor.getColumnIndex("white")));
                g.setBlack(cursor.getInt(cursor.getColumnIndex("black")));
                g.setDate_created(cursor.getString(cursor.getColumnIndex("date_created")));
                games.add(g);
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        _DatabaseManager.getInstance().closeDatabase();
        return games;
    }

    @Override
    public boolean addGames(ArrayList<BeanGame> games){

        _DatabaseManager.initializeInstance(ph);
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();
/// insert record
        db.beginTransaction();

        try{
            ContentValues cv = new ContentValues();
            // One ContentValues is reused, but every game sets the same four keys, so nothing
            // carries over between rows. Because the id is written explicitly, an existing id hits
            // the primary key and that row is updated instead: a game with id 5 already stored
            // becomes an update where id=5. Other per-row failures are ignored and the loop
            // continues.
            for(BeanGame g:games){
                cv.put("id", g.getId());
                cv.put("white", g.getWhite());
                cv.put("black", g.getBlack());
                cv.put("date_created", g.getDate_created());

                // insert or update
                try{
                    db.insertOrThrow("game", null, cv);
                }catch (SQLiteConstraintException s){
                    try{
                        db.update("game", cv, "id="+g.getId(), null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }catch (SQLiteException f){

                }catch (Exception exception){

                }

            }
            // All Done
            db.setTransactionSuccessful();

        }catch (Exception e){
            // Reached when a failure escapes the per-row handling, such as a null list; ending
            // without setTransactionSuccessful rolls back the whole batch.
            db.endTransaction();
            _DatabaseManager.getInstance().closeDatabase();

            return false;
        }catch (Throwable t){
            db.endTransaction();
            throw t;
        }
        db.endTransaction();
        _DatabaseManager.getInstance().closeDatabase();

        return true;
    }

    @Override
    public ArrayList<HashMap<String, String>> getGamesMap(){
        // Adds w and b to each game row: the surname, a space, then the first name of the white
        // and black users. A missing user makes the subquery NULL, which the handler stores as "".
        // Newest games come first.
        return ph.getTableDataArray("*," +
                "(SELECT surname||' '||firstname FROM users where id=g.white) as w," +
                "(SELECT surname||' '||firstname FROM users where id=g.black) as b","game as g ORDER BY date_created DESC",con);
    }

}
