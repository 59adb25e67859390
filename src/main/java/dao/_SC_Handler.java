/*
 * Defines the SQLite schema of the chess database and offers generic helpers for selecting,
 * inserting, updating and clearing rows, plus sending a text message. Every data helper first
 * initializes the shared _DatabaseManager with a new handler built from the given Context, opens
 * the database, and closes it before returning. SQL text for table names, fields and where clauses
 * is built by plain string concatenation, so callers can append clauses such as ORDER BY to a
 * table name. Most failures are printed and turned into false, empty or null results rather than
 * thrown.
 */
package dao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

import interfaces.ITables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class _SC_Handler extends SQLiteOpenHelper implements ITables {


    /**
     * White and black hold integers that the game map query matches against users.id.
     */
    private static final String CREATE_GAME =
            "create table game(id integer primary key autoincrement," +
                    "white integer," +
                    "black integer," +
                    "date_created date);";

    private static final String CREATE_MOVES =
            "create table moves(id integer primary key autoincrement," +
                    "fk_game integer," +
                    "move integer," +
                    "white text," +
                    "black text," +
                    "date_created date);";

    /**
     * The password column is the one that the user DAO's batch writes never set.
     */
    private static final String CREATE_USERS =
            "create table users(id integer primary key autoincrement, " +
                    "phone text," +
                    "surname text," +
                    "firstname text," +
                    "othernames text," +
                    "password text, " +
                    "date_created date);";

    public _SC_Handler(Context context) {
        // Database name and schema version 1; raising the version makes the helper call onUpgrade
        // on existing installs.
        super(context, "chess", null, 1);
    }

    /**
     * Each table has its own try, so one failing statement does not stop the other tables from
     * being created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // GAME
        try {
            db.execSQL(CREATE_GAME);
        }catch (Exception e){
            e.printStackTrace();
        }
        // MOVES
        try {
            db.execSQL(CREATE_MOVES);
        }catch (Exception e){
            e.printStackTrace();
        }
        // USERS
        try {
            db.execSQL(CREATE_USERS);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The create statements lack IF NOT EXISTS, so tables that already exist fail and are
            // only logged; an upgrade adds missing tables but never changes existing columns.
            onCreate(db);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("database", "...upgrading...");
    }

    /**
     * Builds "SELECT fields FROM table" verbatim and returns each row as a map from column name to
     * text value, in cursor order.
     */
    public ArrayList<HashMap<String,String>> getTableDataArray(String fields,String table,Context cont)
    {
        // The manager is initialized with a fresh handler built from cont rather than with this
        // instance.
        _DatabaseManager.initializeInstance(new _SC_Handler(cont));
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();

        Cursor c = db.rawQuery("SELECT "+fields+" FROM "+table,null);
        // With no rows this zero-capacity list is returned, never null.
        ArrayList<HashMap<String,String>> data=new ArrayList<HashMap<String,String>>(0);
        HashMap<String,String> map;

        if (c.moveToNext()){
            // data set populated with rows
            data = new ArrayList<HashMap<String,String>>(c.getCount());
            do {
                // Column names are fetched for each row, and map keys follow them exactly,
                // including aliases such as w and b.
                String[] colNames = c.getColumnNames();

                map = new HashMap<String, String>();
                for (int i = 0; i< c.getColumnCount(); i++) {
                    try {
                        // A SQL NULL makes getString return null and equalsIgnoreCase then throws,
                        // so the catch stores "". A text value "null", in any letter case, also
                        // becomes "".
                        map.put(colNames[i], c.getString(i).equalsIgnoreCase("null") ? "" : c.getString(i));
                    } catch (Exception e) {
                        map.put(colNames[i], "");
                    }
                }
                data.add(map);


            } while (c.moveToNext());
        }

        c.close();
        _DatabaseManager.getInstance().closeDatabase();

        return  data;
    }

    /**
     * Runs one statement exactly as given; failures are printed and the caller receives no signal.
     */
    public void Updatedata(String sql,Context cont){

        _DatabaseManager.initializeInstance(new _SC_Handler(cont));
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();

        try {
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        }
        _DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * DELETE without WHERE empties each named table; a failing name is skipped silently and the
     * result is true whatever happened. SQLite keeps its AUTOINCREMENT counters, so new ids
     * continue past deleted ones.
     */
    public boolean TruncateAllTables(String[] tbls,Context cont){
        _DatabaseManager.initializeInstance(new _SC_Handler(cont));
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();

        for (int x = 0;x<tbls.length;x++){
            try{
                db.execSQL("DELETE FROM " + tbls[x]);
            }catch (Exception e){
            }
        }
        try {
            _DatabaseManager.getInstance().closeDatabase();

        }catch (Exception e){e.printStackTrace();}

        return true;
    }

    /**
     * cols and data are parallel arrays, and data needs at least as many entries as cols; every
     * value is stored as text. True only means the update call returned, even when it matched zero
     * rows; a constraint failure or any other error leaves the result false.
     */
    public boolean Updatedata(String table,String[] cols,String[] data,String whereClause,Context cont){

        _DatabaseManager.initializeInstance(new _SC_Handler(cont));
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        boolean b = false;

        for(int i=0;i<cols.length;i++){
            cv.put(cols[i],data[i]);
        }

        try {
            db.update(table, cv, whereClause, null);
            b = true;
        }catch (SQLiteConstraintException s){
          s.printStackTrace();
          _DatabaseManager.getInstance().closeDatabase();
          return false;
        }catch (SQLiteException f){
            f.printStackTrace();
        }catch (Exception exception){
            exception.printStackTrace();
        }
        _DatabaseManager.getInstance().closeDatabase();
        return b;
    }

    /**
     * Uses the same parallel arrays; the result is true only when insert returns a row id, since
     * insert reports failure as -1.
     */
    public boolean InsertData(String table,String[] cols,String[] data,Context cont){
        _DatabaseManager.initializeInstance(new _SC_Handler(cont));
        SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        boolean b = false;

        for(int i=0;i<cols.length;i++){
            cv.put(cols[i],data[i]);
        }


        try {
            b  = db.insert(table, null, cv) != -1;
        }catch (SQLiteConstraintException s){
            s.printStackTrace();
        }catch (SQLiteException f){
            f.printStackTrace();
            return false;
        }catch (Exception exception){
            exception.printStackTrace();
        }
        _DatabaseManager.getInstance().closeDatabase();

        return b;
    }
 
    /**
     * Reads the first column of the first row under LIMIT 1: no rows yields null, while any
     * exception yields "".
     */
    public String getValue(String column,String table,Context con){
        String val = null;
        try {

            _DatabaseManager.initializeInstance(new _SC_Handler(con));
            SQLiteDatabase db = _DatabaseManager.getInstance().openDatabase();


                Cursor c = db.rawQuery("SELECT "+column+" FROM "+table+" LIMIT 1", null);

                if (c.moveToNext()) {
                    val = c.getString(0);
                }

                c.close();
            _DatabaseManager.getInstance().closeDatabase();

        }catch (Exception e){
            e.printStackTrace();
            _DatabaseManager.getInstance().closeDatabase();
            val ="";
        }
        return val;
    }


    /**
     * Returns a new empty list on every call.
     */
    public List<String> getDataCapture(){
        List<String> data = new ArrayList<String>();

        return data;
    }

    /**
     * Sends a single text through the default SmsManager with no sent or delivery intents, so the
     * success toast only means the message was handed over without an exception. Any throw, such
     * as one caused by a missing SMS permission, shows the failure toast instead.
     */
    public void sendSms(Activity activity, String phone, String message){
        try {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(phone, null, message, null, null);
            Toast.makeText(activity.getApplicationContext(), "SMS Sent!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "SMS to " + phone + " failed, please try again later!", Toast.LENGTH_LONG).show();
            e.printStackTrace();

        }
    }


}
