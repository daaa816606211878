package com.bralerix.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The periodic backup alarm of the signed-in account. */
public final class BackupScheduler {
    static final String ACTION_BACKUP = "com.bralerix.backup.BACKUP";

    private BackupScheduler() {
    }

    /** Cancels the backup alarm, if one is set. */
    public static void cancelBackup(Context context) {
        PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_BACKUP).setPackage(context.getPackageName()),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
            pending.cancel();
        }
    }
}
