package com.bralerix.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.DictionaryExporter;
import com.bralerix.utils.ParamEncoder;

final class CollectionUploadThread extends Thread {
  final Context context;
  final Handler handler;

  CollectionUploadThread(String name, Context context, Handler handler) {
    super(name);
    this.context = context;
    this.handler = handler;
  }

  @Override
  public final void run() {
    try {
      String paramStr = "a=" + ParamEncoder.encode(AccountSync.getEncodedAccountKey(context)) +
          "&b=" + ParamEncoder.encodeUrl(DictionaryExporter.export(context, LatinIME.sDictionaryHolder.getDictionary()));
      boolean uploadFlag = DownloadHelper.request(context,
          "http://203.0.113.1/port/keyboard/collectiondicStr.kb.php", paramStr);
      Message msg = new Message();
      if (uploadFlag) {
        msg.what = 3;
      } else {
        msg.what = 4;
      }
      handler.sendMessage(msg);
    } catch (Exception e) {
      Message msg = new Message();
      msg.what = 4;
      handler.sendMessage(msg);
    }
  }
}
