/*
 * Stores modes and per-app percentages in a local SQLite database through SQLiteOpenHelper. Each
 * ModesBean is one modes_table row keyed by an autoincrement id, and each app entry is one
 * Apps_table row holding a package name and a percentage text. onCreate builds both tables, and
 * onUpgrade drops and rebuilds them, losing every stored row. Readers return a list of ModesBean,
 * a list of "package@@percentage" strings, or a raw Cursor that the caller must close.
 */
package com.sollenia.speedmaster.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Modes_DbClass extends SQLiteOpenHelper {

    public SQLiteDatabase db;
    boolean enabled = false;
    // Logcat tag
    private static final String LOG = "DatabaseHelper";
    // Database name and version
    private static String DATABASE_NAME = "modesdb";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs, and onUpgrade here
     * drops both tables along with their data.
     */
    private static final int DATABASE_VERSION = 1111;
    // Table Names
    private static final String TABLE_MODE = "modes_table";
    private static final String TABLE_APPS = "Apps_table";
    // Common column names
    private static final String KEY_ID = "id";
    // Mode table column names
    private static final String KEY_MODENAME = "modename";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_TIMEOUT = "timeout";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_WIFI = "wifi";
    private static final String KEY_BLUETOOTH = "bluetootl";
    private static final String KEY_SYNC = "sync";
    private static final String KEY_HELPFEEDBACK = "helpfeedback";
    private static final String KEY_APPID = "appid";
    private static final String KEY_PACKAGENAME = "packagename";
    private static final String KEY_PERCENTAGE = "percentage";

    /**
     * The column order here fixes the cursor indices that getAllData reads: 0 id, 1 modename, 2
     * brightness, 3 timeout, 4 vibrate, 5 wifi, 6 bluetooth, 7 sync, 8 helpfeedback.
     */
    private static final String CREATE_MODES = "CREATE TABLE "
            + TABLE_MODE + "(" + KEY_ID + " integer PRIMARY KEY autoincrement," + KEY_MODENAME + " TEXT,"
            + KEY_BRIGHTNESS + " TEXT," + KEY_TIMEOUT
            + " TEXT," + KEY_VIBRATE + " TEXT," + KEY_WIFI
            + " TEXT," + KEY_BLUETOOTH + " TEXT," + KEY_SYNC
            + " TEXT, " + KEY_HELPFEEDBACK + " TEXT )";


    /**
     * The cursor indices that getappdetails reads are 0 appid, 1 packagename and 2 percentage.
     */
    private static final String CREATE_TABLE_APPS = "CREATE TABLE "
            + TABLE_APPS + "(" + KEY_APPID + " integer PRIMARY KEY autoincrement,"
            + KEY_PACKAGENAME + " TEXT,"
            + KEY_PERCENTAGE + " TEXT )";

    public Modes_DbClass(Context context) {
        // A null CursorFactory means the default cursor type is used.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL(CREATE_MODES);
        // Both tables are created on first open, and onUpgrade calls this method again after
        // dropping them.
        db.execSQL(CREATE_TABLE_APPS);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS lets the drop succeed even when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPS);
        // create new tables
        onCreate(db);
    }

    /**
     * Writes every mode field except modeId, which the autoincrement key supplies.
     * SQLiteDatabase.insert returns that new row id, or -1 on failure, boxed into a Long.
     */
    public Long insert(ModesBean modesBean) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getReadableDatabase();

        // Create a new map of values, where column names are the keys

        ContentValues values = new ContentValues();
        values.put(KEY_MODENAME, modesBean.modeTitle);
        values.put(KEY_BRIGHTNESS, modesBean.brightnessText);
        values.put(KEY_TIMEOUT, modesBean.timeoutText);
        values.put(KEY_VIBRATE, modesBean.vibrateText);
        values.put(KEY_WIFI, modesBean.wifiText);
        values.put(KEY_BLUETOOTH, modesBean.bluetoothText);
        values.put(KEY_SYNC, modesBean.syncText);
        values.put(KEY_HELPFEEDBACK, modesBean.feedbackText);


        Log.e("  ----- ", "   ======  Data inserted successfully ===============");

        // Insert the new row, returning the primary key value of the new row
        return db.insert(TABLE_MODE, null, values);
    }

    /**
     * Adds a new Apps_table row with this package name and percentage. Its key comes from
     * autoincrement and is returned, or -1 on failure.
     */
    public Long insert_appdetails(int appid, String packagename, String percentage) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getReadableDatabase();

        // Create a new map of values, where column names are the keys

        ContentValues values = new ContentValues();
        values.put(KEY_PACKAGENAME, packagename);
        values.put(KEY_PERCENTAGE, percentage);

        // Insert the new row, returning the primary key value of the new row
        return db.insert(TABLE_APPS, null, values);
    }

    /**
     * Rewrites all setting columns of the row whose id equals modesBean.getModeId(). A bean with
     * id 0 or an unknown id matches no row, and the result is true either way.
     */
    public boolean update(ModesBean modesBean) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues args = new ContentValues();
        args.put(KEY_MODENAME, modesBean.modeTitle);

        args.put(KEY_BRIGHTNESS, modesBean.brightnessText);
        args.put(KEY_TIMEOUT, modesBean.timeoutText);
        args.put(KEY_VIBRATE, modesBean.vibrateText);
        args.put(KEY_WIFI, modesBean.wifiText);
        args.put(KEY_BLUETOOTH, modesBean.bluetoothText);
        args.put(KEY_SYNC, modesBean.syncText);
        args.put(KEY_HELPFEEDBACK, modesBean.feedbackText);
        Log.e("  ----- ", "   ======  Data inserted successfully ===============");

        // The id is quoted as text, for example id='3'. The column's integer affinity converts the
        // literal, so it still matches the key 3.
        db.update(TABLE_MODE, args, KEY_ID + "=" + "'" + modesBean.getModeId() + "'", null);

        // This closes the helper's shared handle, so a database object obtained earlier must not
        // be reused. The next getReadableDatabase call opens it again.
        db.close();
        return true;
    }

    public boolean update_appdetails(int appid, String packagename, String percentage) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues args = new ContentValues();
        args.put(KEY_PACKAGENAME, packagename);
        args.put(KEY_PERCENTAGE, percentage);
        // Rows are matched by appid, quoted the same way as in update.
        db.update(TABLE_APPS, args, KEY_APPID + "=" + "'" + appid + "'", null);

        db.close();
        return true;
    }

    /**
     * Deletes the modes_table row with this id. A missing id deletes nothing, and true is still
     * returned.
     */
    public boolean deleteValues(int rowId) {
        SQLiteDatabase mm = this.getWritableDatabase();

        mm.execSQL("DELETE FROM " + "modes_table" + " WHERE id=" + "'" + rowId + "'");

        mm.close();
        Log.e("record delected", "delcted ");
        return true;
    }

    public void deleteall() {
        SQLiteDatabase mm = this.getWritableDatabase();
        // Clears Apps_table only and leaves modes_table rows in place.
        mm.execSQL("DELETE FROM " + TABLE_APPS);
        mm.close();
    }

    /**
     * Reads every modes_table row into a full ModesBean by column index, so an empty table gives
     * an empty list.
     */
    public ArrayList<ModesBean> getAllData() {
        ArrayList<ModesBean> carrierMasterList = new ArrayList<ModesBean>();
        String selectQuery = "SELECT * FROM " + TABLE_MODE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // moveToFirst returns false on an empty cursor, so on zero rows this do-while body
            // never runs.
            do {
                carrierMasterList.add(new ModesBean(c.getInt(0), c.getString(1), c.getString(2), c.getString(3)
                        , c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8)));

            } while (c.moveToNext());
        }
        c.close();
        Log.e(" record inserted", " inserted ");
        return carrierMasterList;
    }

    public ArrayList<ModesBean> getAllTitles() {
        ArrayList<ModesBean> carrierMasterList = new ArrayList<ModesBean>();
        String selectQuery = "SELECT * FROM " + TABLE_MODE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // Only column 1, the mode name, is read, so the other bean fields stay null and
                // modeId stays 0.
                carrierMasterList.add(new ModesBean(c.getString(1)));

            } while (c.moveToNext());
        }
        c.close();
        Log.e(" record inserted", " inserted ");
        return carrierMasterList;
    }

    /**
     * Returns an open cursor holding the row with this id, or no rows if none exists. The caller
     * must close it.
     */
    public Cursor readUpdateMode(int id) {
        String selectQuery = "SELECT  * FROM " + TABLE_MODE + " WHERE "
                + KEY_ID + "=" + "'" + id + "'";
        ModesBean modesBean = new ModesBean();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        return c;

    }

    public ArrayList<String> getappdetails() {
        ArrayList<String> carrierMasterList = new ArrayList<String>();
        String selectQuery = "SELECT * FROM " + TABLE_APPS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // Each row becomes the package name and the percentage joined by "@@", for example
                // com.example.app@@42.
                carrierMasterList.add(c.getString(1) + "@@" + c.getString(2));

            } while (c.moveToNext());
        }
        c.close();
        return carrierMasterList;
    }


}
