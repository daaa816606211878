/*
 * Opens the SQLite database that holds ad click records. onCreate makes the adinstall table, with
 * one row per clicked package holding its click time, post URL and company, all as text.
 */
package com.midenix.adsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AdsDbHelper extends SQLiteOpenHelper {

	public AdsDbHelper(Context context) {
		super(context, "solo_sdk.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " + " " + "adinstall"
				+ "(appId INTEGER PRIMARY KEY AUTOINCREMENT," +
				"appPackage TEXT NULL,clickTime TEXT NULL,posturl TEXT NULL," +
				"company TEXT NULL);");
				
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
