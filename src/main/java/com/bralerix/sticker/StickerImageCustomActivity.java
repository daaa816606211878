/*
 * Reads a sticker from intent extras (target package, icon name, tip, colour, padding) and shows
 * it with the tip in a TextView offset by that padding. On share it draws the tip onto a mutable
 * copy of the bitmap, writes it as the cached file sticker.png and sends it with ACTION_SEND.
 * render and share depend on the imageId and fields that onCreate sets. Both buttons finish the
 * activity.
 */
package com.bralerix.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.utils.PictureStorage;
import com.bralerix.utils.StickerIntentUtils;
import com.synovik.ikeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the sticker the keyboard's sticker palette hands over (see StickerIntentUtils) with its
 * tip text, and sends it as a picture (ACTION_SEND) to the app of the editor it was chosen in.
 */
public class StickerImageCustomActivity extends Activity implements View.OnClickListener {
    private String imName;
    private int imageId;
    private String tip;
    private int color;
    private int horPadding;
    private int verPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_custom);
        final Intent intent = getIntent();
        imName = intent.getStringExtra(StickerIntentUtils.imNameKey);
        final String iconName = intent.getStringExtra(StickerIntentUtils.iconNameKey);
        tip = intent.getStringExtra(StickerIntentUtils.tagTipKey);
        // A missing colour defaults to 0, which is fully transparent, so the tip is invisible
        // unless a colour is passed.
        color = intent.getIntExtra(StickerIntentUtils.tagColorKey, 0);
        horPadding = intent.getIntExtra(StickerIntentUtils.tagHorPaddingKey, 0);
        verPadding = intent.getIntExtra(StickerIntentUtils.tagVerPaddingKey, 0);
        // The large picture of the sticker when there is one.
        imageId = getResources().getIdentifier(iconName + "_l", "drawable", getPackageName());
        // getIdentifier returns 0 when no "_l" drawable exists, so the plain icon name is tried
        // next; if both miss, imageId stays 0.
        if (imageId == 0)
            imageId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        ((ImageView) findViewById(R.id.raw_image)).setImageResource(imageId);
        final TextView tipView = (TextView) findViewById(R.id.tip_textview);
        tipView.setText(tip);
        tipView.setTextColor(color);
        tipView.setPadding(horPadding, verPadding, 0, 0);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.cancel_sticker_edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share)
            share();
        finish();
    }

    /** The sticker with its tip written on it. */
    private Bitmap render() {
        // decodeResource gives an immutable bitmap, so it is copied as mutable ARGB_8888 before
        // the Canvas draws on it.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageId).copy(Bitmap.Config.ARGB_8888, true);
        if (tip != null && !tip.isEmpty()) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            // The text size is an eighth of the height: a 400-pixel-high sticker gets 50-pixel
            // text.
            paint.setTextSize(bitmap.getHeight() / 8f);
            // ascent is negative, so subtracting it puts the text's top, not its baseline, at
            // verPadding: with an ascent of -46 and a verPadding of 10, the baseline lands at 56.
            new Canvas(bitmap).drawText(tip, horPadding, verPadding - paint.ascent(), paint);
        }
        return bitmap;
    }

    private void share() {
        final File file = new File(new File(getCacheDir(), "stickers"), "sticker.png");
        // mkdirs creates cache/stickers when it is missing; each share overwrites the same file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            render().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If writing fails, nothing is sent, and onClick still finishes the activity.
            return;
        }
        final Uri uri = PictureStorage.getSharedUri(this, file);
        final Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        send.setPackage(imName);
        // If the editor's app takes no image/png send, the package restriction is dropped.
        if (send.resolveActivity(getPackageManager()) == null)
            send.setPackage(null);
        // Without the editor's app any app that takes pictures may be chosen.
        startActivity(send.getPackage() != null ? send : Intent.createChooser(send, null));
    }
}
