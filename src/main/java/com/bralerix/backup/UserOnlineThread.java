package com.bralerix.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bralerix.utils.DeviceRegistry;
import com.bralerix.utils.AccountKeyUtils;
import com.bralerix.utils.DeviceUtils;
import com.bralerix.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

final class UserOnlineThread extends Thread {
  final Context context;
  final Handler handler;

  UserOnlineThread(String name, Context context, Handler handler) {
    super(name);
    this.context = context;
    this.handler = handler;
  }

  @Override
  public final void run() {
    try {
      Map<String, String> map = new HashMap<String, String>();
      map.put("regid", DeviceRegistry.getRegistrationId(context));
      map.put("clientid", AccountKeyUtils.md5(DeviceUtils.getDeviceId(context)));
      map.put("account", AccountSync.getEncodedAccountKey(context));

      String res = DownloadHelper.request(context, "http://203.0.113.1/port/keyboard/register.kb.php", map);
      if (res.equals("succ")) {
        if (handler != null) {
          Message msg = new Message();
          msg.what = 1;
          handler.sendMessage(msg);
        }
        PreferenceUtils.saveBooleanPreference(context, AccountSync.KEY_ONLINE, true);
      } else {
        PreferenceUtils.saveBooleanPreference(context, AccountSync.KEY_ONLINE, false);
        if (handler != null) {
          Message msg = new Message();
          msg.what = 2;
          handler.sendMessage(msg);
        }
      }
    } catch (Exception e) {
      if (handler != null) {
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
      }
    }
  }
}
