package com.bralerix.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.inputmethod.latin.DictionaryExporter;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.utils.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

final class DictionaryUploadThread extends Thread {
  final Context context;
  final Handler handler;

  DictionaryUploadThread(String name, Context context, Handler handler) {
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
      Message msg05 = new Message();
      msg05.what = 5;
      handler.sendMessage(msg05);
    } catch (Exception e) {
      new StringBuilder("###HttpRequestService back up failed ").append(e);
      Message msg06 = new Message();
      msg06.what = 6;
      handler.sendMessage(msg06);
    }
  }
}
