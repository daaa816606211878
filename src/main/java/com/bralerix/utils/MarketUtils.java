/*
 * Opens apps in the app store and checks whether the app named by a store link is installed. Both
 * open methods first send a VIEW intent pinned to the Play Store package. On any exception they
 * retry the same intent with no package, and they show a toast when that also fails.
 * isAppInstalled cuts the link down to a package id and passes it to DeviceUtils.
 */
package com.bralerix.utils;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralerix.ikeyboarduirestruct.util.DeviceUtils;

public final class MarketUtils {
    private static final Uri marketDetailsUri = Uri.parse("market://details?id=");

    public static void openInMarket(Context context, String packageName) {
        Intent intent = new Intent();
        try {

            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id="+packageName));
            intent.setPackage("com.android.vending");
            // NEW_TASK is required when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                // With no package set, the system may pick any app that handles the market link.
                intent.setPackage(null);
                context.startActivity(intent);
            } catch (Exception e2) {
                Toast.makeText(context, context.getResources().getString(R.string.pls_install_market), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openMarketUrl(Context context, String marketUrl) {
        if (!TextUtils.isEmpty(marketUrl)) {
            Intent intent = new Intent();
            try {
                String url = marketUrl;
                if (marketUrl.startsWith("https://play.google.com/store/apps/")) {
                    url = "market://" + marketUrl.substring("https://play.google.com/store/apps/".length());
                }
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                try {
                    intent.setPackage(null);
                    context.startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(context, context.getResources().getString(R.string.pls_install_market), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public static boolean isAppInstalled(Context context, String marketUrl) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(marketUrl)) {
            return false;
        }
        String appId = marketUrl;
        if (appId.startsWith("https:")) {
            appId = appId.substring("https://play.google.com/store/apps/details?id=".length());
        } else if (appId.startsWith("market")) {
            appId = appId.substring("market://details?id=".length());
        }
        int end = appId.indexOf('&');
        if (end < 0) {
            end = appId.length();
        }
        return DeviceUtils.isPackageInstalled(context, appId.substring(0, end));
    }
}
