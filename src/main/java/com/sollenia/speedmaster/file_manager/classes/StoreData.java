package com.sollenia.speedmaster.file_manager.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The file manager's favourites. Each row keeps the name shown in the favourites list, the path
 * and the file type of one file or folder.
 */
public class StoreData extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "fileManagerFavourites";
    private static final String TABLE_FAVOURITES = "favourites";

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";
    private static final String KEY_FILETYPE = "filetype";

    public StoreData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_NAME + " TEXT," + KEY_PATH + " TEXT," + KEY_FILETYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        onCreate(db);
    }

    /**
     * Adds one favourite. The bean's id is not used; SQLite assigns a new one.
     */
    public void addContact(FileBean bean) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, bean.getName());
        values.put(KEY_PATH, bean.getPath());
        values.put(KEY_FILETYPE, bean.getFiletype());
        db.insert(TABLE_FAVOURITES, null, values);
        db.close();
    }

    /**
     * Every favourite in insertion order, each with its id set for updateContact and
     * deleteContact.
     */
    public ArrayList<FileBean> getAllContacts() {
        ArrayList<FileBean> favourites = new ArrayList<FileBean>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVOURITES, new String[]{KEY_ID, KEY_NAME, KEY_PATH, KEY_FILETYPE},
                null, null, null, null, KEY_ID);
        try {
            while (cursor.moveToNext()) {
                FileBean bean = new FileBean();
                bean.setId(cursor.getInt(0));
                bean.setName(cursor.getString(1));
                bean.setPath(cursor.getString(2));
                bean.setFiletype(cursor.getString(3));
                favourites.add(bean);
            }
        } finally {
            cursor.close();
        }
        db.close();
        return favourites;
    }

    /**
     * Rewrites the name and path of the row with the bean's id (after a move or rename); the file
     * type is rewritten only when the bean has one.
     */
    public void updateContact(FileBean bean) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, bean.getName());
        values.put(KEY_PATH, bean.getPath());
        if (bean.getFiletype() != null) {
            values.put(KEY_FILETYPE, bean.getFiletype());
        }
        db.update(TABLE_FAVOURITES, values, KEY_ID + " = ?", new String[]{String.valueOf(bean.getId())});
        db.close();
    }

    /**
     * Removes the row with the bean's id.
     */
    public void deleteContact(FileBean bean) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVOURITES, KEY_ID + " = ?", new String[]{String.valueOf(bean.getId())});
        db.close();
    }
}
