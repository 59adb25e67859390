/*
 * Reads and writes the users table through the shared _DatabaseManager, initialized with the
 * stored handler and opened and closed inside every call. Typed reads go through one private
 * helper that turns cursor rows into BeanUser, batch writes insert each user or update it when its
 * id already exists, and the map listing is delegated to the handler's generic select.
 */
package dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.BeanUser;

public class DaoUsersImpl implements DaoUsers {

    /**
     * Passed to the database manager before each open and used for the map query, which alone also
     * needs con.
     */
    private _SC_Handler ph;
    private Context con;

    public DaoUsersImpl(Context activity, _SC_Handler ph){
        this.ph = ph;
        this.con = activity;
    }

    @Override
    public boolean addUser( ArrayList<BeanUser> users){

        _DatabaseManager.initializeInstance(ph);
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();
/// insert record
        db.beginTransaction();

        try{
            ContentValues cv = new ContentValues();
            // The same six keys are set for every user, so the reused ContentValues never leaks
            // values between rows. Password is not among them: an insert leaves it NULL and the
            // fallback update leaves any stored password unchanged. A duplicate id, say 3, makes
            // insertOrThrow fail on the primary key and triggers an update where id=3.
            for(BeanUser u:users){
                cv.put("id", u.getId());
                cv.put("phone", u.getPhone());
                cv.put("surname", u.getSurname());
                cv.put("firstname", u.getFirstname());
                cv.put("othernames", u.getOthernames());
                cv.put("date_created", u.getDate_created());

                // insert or update
                try{
                    db.insertOrThrow("users", null, cv);
                }catch (SQLiteConstraintException s){
                    try{
                        db.update("users", cv, "id="+u.getId(), null);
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
            // Ending the transaction without marking it successful discards every user written so
            // far in this batch.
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
    public BeanUser getUserBYID(int id){

        // No matching row gives null; the id is bound as a string parameter.
        List<BeanUser> users = getUsers("SELECT * FROM users WHERE id=?", new String[]{id + ""});
        return users.isEmpty() ? null : users.get(0);
    }

    @Override
    public List<BeanUser> getUsers() {
        return getUsers("SELECT * FROM users", null);
    }

    /**
     * Exceptions are printed and swallowed, so a failed query returns the rows collected up to
     * that point, possibly an empty list.
     */
    private List<BeanUser> getUsers(String sql, String[] args) {

        List<BeanUser> users = new ArrayList<BeanUser>();
        _DatabaseManager.initializeInstance(ph);
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();

        BeanUser u;
        try {
            Cursor cursor = db.rawQuery(sql, args);

            while (cursor.moveToNext()) {
                u = new BeanUser();
                u.setId(cursor.getInt(cursor.getColumnIndex("id")));
                u.setDate_created(cursor.getString(cursor.getColumnIndex("date_created")));
                u.setSurname(cursor.getString(cursor.getColumnIndex("surname")));
                u.setFirstname(cursor.getString(cursor.getColumnIndex("firstname")));
                u.setOthernames(cursor.getString(cursor.getColumnIndex("othernames")));
                u.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                users.add(u);
            }
            cursor.close();

        }catch (Exception e){
            e.printStackTrace();
        }
        _DatabaseManager.getInstance().closeDatabase();
        return users;
    }

    @Override
    public ArrayList<HashMap<String, String>> getUsersMap() {
        // Every column, password included, is returned as text, sorted by surname and then by
        // first name.
        return ph.getTableDataArray("*", "users ORDER BY surname,"
                + "firstname ASC", con);
    }
}
