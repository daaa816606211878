/*
 * Caches one font row's title, subtitle and icon views so a recycled row can skip repeated
 * lookups.
 */
package com.android.inputmethod.latin.settings;

import android.widget.ImageView;
import android.widget.TextView;

final class FontItemHolder {

    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
}
