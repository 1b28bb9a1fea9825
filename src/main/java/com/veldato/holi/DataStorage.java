/*
 * Keeps the app's data in an SQLite database through SQLiteOpenHelper: a scores table for the
 * high-score list plus single-row settings tables for music volume and vibration. Each method
 * opens the database, runs its statement and closes it, except getScores, which returns an open
 * cursor. The setters only update an existing row, so the matching getter must run once first to
 * insert the default row.
 */
package com.veldato.holi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataStorage extends SQLiteOpenHelper{

	private static String DB_NAME = "tracking.sqlite";  
	
	public DataStorage(Context ctx){
		super(ctx,DB_NAME,null,1);
	}
	private static final String DATABASE_CREATE_1 = "create table scores (_id integer primary key autoincrement, " +
		"name text,score integer(10));";
	
	public void onCreate(SQLiteDatabase db){
		db.execSQL(DATABASE_CREATE_1);
		
		// These tables use if not exists, so onCreate called again from onUpgrade keeps them and
		// their rows.
		db.execSQL("create table if not exists volumemanager(" +
		"_id integer primary key autoincrement,volume integer(7));");
		db.execSQL("create table if not exists vibratemanager(" +
		"_id integer primary key autoincrement,vibrate integer(7));");
		
	}
	
	public void addScores(String name,int score){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("name", name);
		values.put("score", score);

		db.insert("scores", null, values);
		db.close();
	}
	
	/**
	 * Rows come highest score first; the database is left open because the cursor reads from it,
	 * and the caller closes the cursor.
	 */
	public Cursor getScores(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from scores order by score desc", null);
		return cursor;
	}
	
	public void updateScore(String name,int score,int id){
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("update scores set name=?,score=? where _id=?", new Object[]{name, score, id});
		db.close();
	}
	
	public void deleteScore(){
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("delete from scores");
		db.close();
	}
	
	/**
	 * Updates every row with no WHERE clause; the table holds the one row that getVolume inserts,
	 * and before that insert this changes nothing.
	 */
	public void setVolume(int volume){
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("update volumemanager set volume="+volume);
		System.out.println("succesfullyn update " + volume);
		db.close();
	}
	
	public int getVolume(){
		int volume;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("select * from volumemanager", null);
		if (c.moveToNext()){
			// Column 1 is volume, after _id in column 0.
			volume = Integer.parseInt(c.getString(1));
			System.out.println("volume in dataaaaa " + volume);
		}else{
			// On a fresh database the first read stores and returns full volume, 100.
			volume = 100;
			ContentValues values = new ContentValues();
			values.put("volume", volume);
			db.insert("volumemanager", null, values);
		}
		c.close();
		db.close();
		return volume;
		
	}
	
	public void setVibrate(int vibrate){
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("update vibratemanager set vibrate="+vibrate);
		System.out.println("succesfullyn update " + vibrate);
		db.close();
	}
	
	public int getVibrate(){
		int vibrate;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery("select * from vibratemanager", null);
		if (c.moveToNext()){
			vibrate = Integer.parseInt(c.getString(1));
			System.out.println("Vibrate in fetch data " + vibrate);
		}else{
			vibrate = 1;
			ContentValues values = new ContentValues();
			values.put("vibrate", vibrate);
			db.insert("vibratemanager", null, values);
		}
		c.close();
		db.close();
		return vibrate;
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    Log.w(DataStorage.class.getName(),
	        "Upgrading database from version " + oldVersion + " to "
	            + newVersion + ", which will destroy all old data");
	    // scores is dropped first because its create statement lacks if not exists and would fail
	    // inside onCreate.
	    db.execSQL("DROP TABLE IF EXISTS scores");
	    onCreate(db);
	  }
	
}
