package com.android.inputmethod.latin;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.UserDictionary.Words;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The user dictionary as text, for the backup server: one word a line, "word TAB frequency TAB
 * locale" (the locale is empty for a word of every language).
 */
public final class DictionaryExporter {
    private static final String[] COLUMNS = {Words.WORD, Words.FREQUENCY, Words.LOCALE};

    private DictionaryExporter() {
    }

    public static String export(Context context, Uri dictionary) {
        StringBuilder text = new StringBuilder();
        Cursor cursor = context.getContentResolver().query(dictionary, COLUMNS, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            while (cursor.moveToNext()) {
                text.append(cursor.getString(0)).append('\t').append(cursor.getInt(1)).append('\t')
                        .append(cursor.isNull(2) ? "" : cursor.getString(2)).append('\n');
            }
        } finally {
            cursor.close();
        }
        return text.toString();
    }

    /** Adds the words of an export to the dictionary, except those that it already holds. */
    public static void restore(Context context, Uri dictionary, String text) {
        Set<String> held = new HashSet<String>();
        for (String line : export(context, dictionary).split("\n")) {
            held.add(key(line.split("\t", -1)));
        }
        ContentResolver resolver = context.getContentResolver();
        for (String line : text.split("\n")) {
            String[] fields = line.split("\t", -1);
            if (fields.length < 3 || !held.add(key(fields))) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(Words.WORD, fields[0]);
            values.put(Words.FREQUENCY, Integer.parseInt(fields[1]));
            values.put(Words.LOCALE, TextUtils.isEmpty(fields[2]) ? null : fields[2]);
            values.put(Words.APP_ID, 0);
            resolver.insert(dictionary, values);
        }
    }

    /** A word with its locale. */
    private static String key(String[] fields) {
        return fields[0] + '\t' + (fields.length > 2 ? fields[2] : "");
    }
}
