/*
 * SQLite helper for the app's local store "Leadership.db", with three tables: Coarses for course
 * rows, Language for the chosen language, and Status for a flag. Writers insert new rows and
 * report success as a boolean. Readers either return raw Cursors, which the caller must close, or
 * build a JSON array string with Gson that the fragments parse with org.json. The JSON keys chosen
 * here are the ones Coarses and CoarseDescription read, so renaming a key on one side breaks the
 * other.
 */
package obribex.leadershipclinic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseCoarses extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Leadership.db";
    public static final String TABLE_NAME = "Coarses";
    public static final String TABLE_NAME3 = "Language";
    public static final String TABLE2_NAME = "Status";
    public static final String COLUMN_ID = "ID";
    public static final String COL_2 = "CoID";
    public static final String COL_3 = "Title";
    public static final String COL_4 = "Description";
    public static final String COL_5 = "Content";
    public static final String COL_6 = "Price";
    public static final String COL_7 = "ImgUrl";
    public static final String COL_8 = "language";
    public static final String COL_9 = "lessons";
    public static final String COLUMN_STATUS = "status";



    public DatabaseCoarses(Context context) {
        // This is version 2; raising the number makes SQLiteOpenHelper call onUpgrade on devices
        // that already have the database.
        super(context, DATABASE_NAME, null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes that getJson and getDescriptions use with
        // "select *": 0 ID, 1 CoID, 2 Title, 3 Description, 4 Content, 5 Price, 6 ImgUrl.
        db.execSQL("CREATE TABLE "+TABLE_NAME+"( "+COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                +COL_2+" TEXT, "
                +COL_3+" TEXT, "
                +COL_4+" TEXT, "
                +COL_5+" TEXT, "
                +COL_6+" TEXT, "
                +COL_7+" TEXT )");

        db.execSQL("create table "+TABLE_NAME3+" ("+COLUMN_ID
                +" INTEGER PRIMARY KEY AUTOINCREMENT,"+COL_8+" TEXT)");

        db.execSQL("create table "+TABLE2_NAME+" ("+COLUMN_ID
                +" INTEGER PRIMARY KEY AUTOINCREMENT,"+COLUMN_STATUS+" TEXT)");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);

    }

    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // The returned cursor stays open; closing it is up to the caller.
        Cursor res = db.rawQuery("select * from "+TABLE_NAME,null);
        return res;


    }

    /**
     * Always inserts a new row rather than updating one, and the table has no unique constraint,
     * so saving the same CoID twice gives two rows. Returns false only when insert reports -1.
     */
    public boolean updateSyncStatus(String id, String title, String desc,String content, String price,String image){

        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,id);
        contentValues.put(COL_3,title);
        contentValues.put(COL_4,desc);
        contentValues.put(COL_5,content);
        contentValues.put(COL_6,price);
        contentValues.put(COL_7,image);


        long result = db.insert(TABLE_NAME,null,contentValues);
        if(result == -1 )
            return false;
        else
            return true;

    }


    public String getJson() {
        List<HashMap<String, Object>> aList = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_NAME ,null);

        if (cursor.moveToFirst()) {

            do {

                HashMap<String, Object> hm = new HashMap<String, Object>();

                // Maps cursor columns to the keys Coarses expects; for example, a row with CoID
                // "7", Title "Basics" and Price "10" becomes
                // {"CoarseID":"7","CoarseName":"Basics","CoarsePrice":"10",...}. Content, column
                // 4, is left out of the list JSON.
                hm.put("CoarseID", cursor.getString(1));
                hm.put("CoarseName", cursor.getString(2));
                hm.put("CoarsePrice", cursor.getString(5));
                hm.put("CoarseDescription", cursor.getString(3));


                hm.put("imgUrl", cursor.getString(6));

                aList.add(hm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Closing db closes the connection this helper caches; a later getWritableDatabase call
        // opens it again.
        db.close();

        // An empty table gives "[]".
        return new GsonBuilder().create().toJson(aList);
    }


    public String getDescriptions(String title){
        String query = " select * from " + TABLE_NAME + " WHERE "+ COL_3 +"= ?";
        List<HashMap<String, Object>> aList = new ArrayList<HashMap<String, Object>>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,new String[]{title});

        // Only the first matching row is read, so duplicate titles return a single entry; no match
        // gives "[]".
        if (cursor.moveToFirst()) {


                HashMap<String, Object> hm = new HashMap<String, Object>();

                hm.put("CoarseName", cursor.getString(2));
                hm.put("CoarseDescription", cursor.getString(3));
                hm.put("CoarseContent", cursor.getString(4));
                hm.put("imgUrl", cursor.getString(6));


                aList.add(hm);



        }

        cursor.close();
        db.close();
        return new GsonBuilder().create().toJson(aList);
    }

    public boolean UpdateStatus(){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Each call adds another row with status "1"; no method in this class reads or removes
        // them.
        contentValues.put(COLUMN_STATUS,"1");

        long result = db.insert(TABLE2_NAME,null,contentValues);
        if(result == -1)
            return false;
        else
            return true;
    }

    public  Cursor countTB(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+TABLE_NAME,null);
        return res;
    }
    /**
     * SplashScreen uses this cursor's row count to choose between Registration (zero rows) and
     * MainActivity.
     */
    public  Cursor countLangu(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+TABLE_NAME3,null);
        return res;
    }


    /**
     * Each call appends another language row; Language calls it once per button press.
     */
    public boolean LangTab(String titleDiv){

        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_8,titleDiv);

        long result = db.insert(TABLE_NAME3,null,contentValues);
        if(result == -1 )
            return false;
        else
            return true;

    }

}
