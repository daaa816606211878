package com.bralerix.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bralerix.utils.AccountKeyUtils;

/**
 * The signed-in account, kept in the default preferences, and its server calls. Each call runs on
 * its own thread and reports to the handler: sign in 1 (ok) or 2, backup 3 or 4, restore 5 or 6.
 */
public final class AccountSync {
    static final String KEY_ACCOUNT_NAME = "user_account_name";
    static final String KEY_ONLINE = "user_is_online";

    private AccountSync() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Keeps the chosen account and registers it at the account server. */
    public static void login(Context context, String accountName, Handler handler) {
        prefs(context).edit().putString(KEY_ACCOUNT_NAME, accountName).commit();
        new UserOnlineThread("UserOnline", context, handler).start();
    }

    /** The account server accepted the kept account. */
    public static boolean isLoggedIn(Context context) {
        return prefs(context).getBoolean(KEY_ONLINE, false)
                && !TextUtils.isEmpty(getAccountName(context));
    }

    public static String getAccountName(Context context) {
        return prefs(context).getString(KEY_ACCOUNT_NAME, "");
    }

    /** The account as the server knows it. */
    public static String getEncodedAccountKey(Context context) {
        return AccountKeyUtils.md5(getAccountName(context));
    }

    public static void backup(Context context, Handler handler) {
        new CollectionUploadThread("Backup", context, handler).start();
    }

    public static void restore(Context context, Handler handler) {
        new DictionaryRestoreThread("Restore", context, handler).start();
    }

    /** Forgets the account. */
    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_ACCOUNT_NAME).putBoolean(KEY_ONLINE, false).commit();
    }
}
