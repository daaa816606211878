/*
 * Maps seek bar progress to a color from the activity's colorPalette, stores the color on the
 * activity for a later save, and recolors the preview with it.
 */
package com.android.inputmethod.latin.settings;

import android.graphics.Color;
import android.widget.SeekBar;

final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final CustomThemeActivity activity;

    ColorSeekBarListener(CustomThemeActivity activity) {
        this.activity = activity;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.colorChanged = true;
        // Progress scales over the palette: with 11 colors and a max of 100, progress 50 picks
        // index 10*50/100 = 5, and progress at the max picks the last color.
        this.activity.colorValue = "" + Color.parseColor(this.activity.colorPalette[((this.activity.colorPalette.length - 1) * progress) / this.activity.colorSeekBar.getMax()]);
        this.activity.colorProgress = progress;
        int baseColor = Integer.parseInt(this.activity.colorValue);
        this.activity.applyBaseColor(baseColor);
        this.activity.applyAccentColor(baseColor);
    }
}
