/*
 * Gives the process one shared access point to the adinstall table, built on AdsDbHelper. Its
 * methods synchronize on that one instance, so reads and writes run one at a time. Any exception
 * is swallowed, which leaves queryByPackage returning null and leaves insert and update with no
 * change.
 */
package com.midenix.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AdsDbManager {

	private static AdsDbManager instance;
	private static Object lock = new Object();
	private AdsDbHelper dbHelper;

	private AdsDbManager(Context appContext) {
		dbHelper = new AdsDbHelper(appContext);
	}

	public static AdsDbManager getInstance(Context context) {
		synchronized (lock) {
			if (instance == null) {
				// The first caller's Context is kept for the instance's lifetime, and later
				// contexts are ignored.
				instance = new AdsDbManager(context);
			}
			return instance;
		}
	}

	public final synchronized Cursor queryByPackage(String packageName) {
		// The database is left open here because the returned cursor reads from it; the caller
		// must close the cursor.
		Cursor c = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			c = db.query("adinstall", null,
					"appPackage like ?", new String[] { packageName }, null,
					null, null);
		} catch (Exception e) {
			
		}
		return c;
	}

	public final synchronized void insertAdInstall(ContentValues values) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.insertOrThrow("adinstall", null, values);
		} catch (Exception e) {
			
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public final synchronized void updateAdInstall(ContentValues values,
			int appId) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.update("adinstall", values, "appId = " + appId, null);
		} catch (Exception e) {
			
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
