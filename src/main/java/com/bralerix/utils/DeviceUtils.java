/*
 * Static helpers that read facts about the installed app and the device: the package's version
 * code, a device identifier built from the first available of three hardware or SIM values, and
 * the SIM's country code. One helper also starts an image download with the shared image loader,
 * setting the loader up first if needed, and posts a notification once the image arrives.
 */
package com.bralerix.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class DeviceUtils {

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (final NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void loadImageAndNotify(Context context, String imageUrl,
            PendingIntent contentIntent, String title, String content) {
        // Nothing happens without a context, a pending intent and non-empty body text; the title
        // and image URL are not checked here.
        if (context != null && contentIntent != null && content != null && !content.isEmpty()) {
            // The loader must be initialised before loadImage, so a first call sets it up with the
            // configuration from ImageUtils.
            if (!ImageLoader.getInstance().isInited()) {
                ImageUtils.initImageLoader(context);
            }
            // Loaded without a view, so no weakly held view can cancel the load.
            ImageLoader.getInstance().loadImage(imageUrl,
                    new NotificationImageListener(context, title, content, contentIntent));
        }
    }

    /**
     * Tries the Wi-Fi MAC, then the IMEI, then the SIM serial. Returns the first non-empty one
     * prefixed with "wifi", "imei" or "sn".
     */
    public static String getDeviceId(Context context) {
        // One builder serves all three attempts; each branch returns as soon as it appends, so at
        // most one prefix and value ever go into it.
        final StringBuilder deviceIdBuilder = new StringBuilder();
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final String wifiAddress = wm.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(wifiAddress)) {
                deviceIdBuilder.append("wifi");
                deviceIdBuilder.append(wifiAddress);
                // return デバイスIDは[wifi]+[wifiAddress] 形式
                return deviceIdBuilder.toString();
            }
        } catch (final Exception ex) {
            // A failure in the Wi-Fi lookup, such as a missing service, is only printed, so the
            // telephony attempts still run.
            ex.printStackTrace();
        }
        try {
            // 先ずIMEIを取得;
            final TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceIdBuilder.append("imei");
                deviceIdBuilder.append(imei);
                // return デバイスIDは[imei]+[imei] 形式
                return deviceIdBuilder.toString();
            }

            // The SIM serial is tried only when the IMEI is empty; an exception from either
            // telephony call skips the rest and ends with the empty string.
            final String simSerial = telephonyManager.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerial)) {
                deviceIdBuilder.append("sn");
                deviceIdBuilder.append(simSerial);
                // return デバイスIDは[sn]+[simserial] 形式
                return deviceIdBuilder.toString();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        // An empty string means none of the three sources gave a value.
        return "";
    }

    public static String getSimCountry(final Context appContext) {
        // "None" is returned for a null context, a null or empty code, or any exception; otherwise
        // the SIM's ISO country code.
        String country = "None";
        if (appContext != null) {
            try {
                TelephonyManager tel =
                        (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                String simCountry = tel.getSimCountryIso();
                if (simCountry != null && !simCountry.isEmpty()) {
                    country = simCountry;
                }
            } catch (Exception e) {
            }
        }
        return country;
    }

}
