/*
 * An icon that can carry a small red dot in its top-right corner until the dot is dismissed. The
 * dot flag lives in default SharedPreferences under "red_dot_" plus the value from
 * DeviceUtils.getVersionCode; it defaults to shown, and dismissDot stores it as off for that key.
 * refreshImage either draws the icon and a circle into a new bitmap or sets the plain resource.
 */
package com.bralerix.ikeyboarduirestruct.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bralerix.utils.DeviceUtils;
import com.synovik.ikeyboard.R;

public class RedDotImageView extends ImageView {

    private SharedPreferences prefs;
    private int resId;

    private boolean showDot;
    private int dotKey;

    public RedDotImageView(Context context) {
        super(context);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        dotKey = DeviceUtils.getVersionCode(context);
        showDot = prefs.getBoolean("red_dot_" + dotKey, true);

    }

    public RedDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedDotImageView, 0, 0);
        resId = a.getResourceId(R.styleable.RedDotImageView_redDotIcon, 0);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Without a redDotIcon attribute, nothing is drawn and the dot state is not read.
        if (resId == 0 || prefs == null) {
            a.recycle();
            return;
        }

        dotKey = DeviceUtils.getVersionCode(context);
        showDot = prefs.getBoolean("red_dot_" + dotKey, true);

        refreshImage();
        a.recycle();
    }

    private void refreshImage() {

        if (showDot) {
            // The icon is drawn onto a same-size ARGB canvas so the dot can be added without
            // touching the resource.
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), resId);
            Bitmap bg = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bg);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.red_dot));
            paint.setStyle(Paint.Style.FILL);

            canvas.drawBitmap(iconBitmap, 0, 0, paint);
            // A circle of radius 4 centred 4px in from the top and right edges, so it touches
            // both.
            canvas.drawCircle(iconBitmap.getWidth() - 4, 4, 4, paint);

            setImageBitmap(bg);
        } else {
            setImageResource(resId);
        }

        // CENTER keeps the image unscaled.
        setScaleType(ScaleType.CENTER);
    }

    public final void dismissDot() {
        showDot = false;
        // Persisted, so the dot stays hidden in later instances that use the same key.
        prefs.edit().putBoolean("red_dot_" + dotKey, false).apply();
        refreshImage();
    }
}
