package com.sollenia.speedmaster.Scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Wrapper over a private SQLite database. The tables Ignored_list and Alarm_Table are never
 * created here, so they must already exist.
 */
public class DataBase {
    Context context;
    SQLiteDatabase db;
    public DataBase(Context context) {
        this.context=context;
        db=context.openOrCreateDatabase("IgnoredApps_database",context.MODE_PRIVATE,null);
    }

    public void InsertApplications(String str) {
        // Each value is "package@@scanType" and is passed as a bound argument.
        db.execSQL("insert into Ignored_list values(?)", new Object[]{str});
    }
    public ArrayList<String> GetAppsFromDB() {
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = db.rawQuery("select * from Ignored_list",null);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        return list;
    }
    public void deleteAppName(String appname) {
        db.execSQL("Delete from Ignored_list where appnameee=?", new Object[]{appname});
    }
    /**
     * Alarm_Table is treated as a single row. It is inserted when empty, and otherwise the update
     * sets every row.
     */
    public void setTime(String s) {
        if(getvalues().size()==0) {
            db.execSQL("insert into Alarm_Table (Time) values (?)", new Object[]{s});
        } else {
            db.execSQL("update Alarm_Table set Time =?", new Object[]{s});
        }
    }
    /**
     * Joins the first eight columns of each row with "@@". A NULL column comes out as the text
     * "null".
     */
    public ArrayList<String> getvalues() {
        ArrayList<String> list = new ArrayList<>();
        Cursor c = db.rawQuery("select * from  Alarm_Table",null);
        while( c.moveToNext()) {
            list.add(c.getString(0)+"@@"+c.getString(1)+"@@"+c.getString(2)+"@@"+
                    c.getString(3)+"@@"+c.getString(4)+"@@"+
                    c.getString(5)+"@@"+c.getString(6)+"@@"+c.getString(7));
        }
        c.close();
        return list;
    }
    public String getTime() {
        // Throws IndexOutOfBoundsException when Alarm_Table has no rows.
        return  getvalues().get(0).split("@@")[0];
    }
    public void Seteverydayonoff(String s) {
        if(getvalues().size()==0) {
            db.execSQL("insert into Alarm_Table (isdaily) values (?)", new Object[]{s});
        } else {
            db.execSQL("update Alarm_Table set isdaily =?", new Object[]{s});
        }
    }
    /**
     * Returns the value from the last row, or "" when the table is empty.
     */
    public String getAlarmEveryDAyStatus() {
        String s="";
        Cursor c = db.rawQuery("select isdaily from Alarm_Table ",null);
        while( c.moveToNext()) {
            s=c.getString(0);
        }
        c.close();
        return s;
    }
    public void SetPerticularDayOrOff(String day,String status) {
        if(getvalues().size()==0) {
            db.execSQL("insert into Alarm_Table ('"+day+"') values (?)", new Object[]{status});
        } else {
            db.execSQL("update Alarm_Table set '"+day+"'=?", new Object[]{status});
        }
        for(int i=0; i<getvalues().size();i++) {}
    }
    public String getPerticularDAy_AlarmOnOfOff(String day) {
        String s="";
        Cursor c = db.rawQuery("select \""+day+"\" from Alarm_Table ",null);
        while( c.moveToNext()) {
            s=c.getString(0);
        }
        c.close();
        return s;
    }
}
