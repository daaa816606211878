/*
 * Restores the account's dictionary on a background thread. It posts the encoded account key,
 * hands the returned words to DictionaryExporter.restore for the keyboard's current dictionary,
 * and then sends message 5 to the handler, or 6 on any exception.
 */
package com.bralerix.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.inputmethod.latin.DictionaryExporter;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.utils.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

final class DictionaryRestoreThread extends Thread {
  final Context context;
  final Handler handler;

  DictionaryRestoreThread(String name, Context context, Handler handler) {
    super(name);
    this.context = context;
    this.handler = handler;
  }

  @Override
  public final void run() {
    try {
      Map<String, String> params = new HashMap<String, String>();
      params.put("a", ParamEncoder.encode(AccountSync.getEncodedAccountKey(context)));
      String words = DownloadHelper.request(context, "http://203.0.113.1/port/keyboard/dictionaryStr.kb.php", params);
      DictionaryExporter.restore(context, LatinIME.sDictionaryHolder.getDictionary(), words);
      // Sent only after restore returns, so a failure inside restore, or a non-200 reply turned
      // into an IOException, reaches the catch and reports 6 instead.
      Message msg = new Message();
      msg.what = 5;
      handler.sendMessage(msg);
    } catch (Exception e) {
      Message msg = new Message();
      msg.what = 6;
      handler.sendMessage(msg);
    }
  }
}
