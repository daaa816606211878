/*
 * Handles a tap on a font icon. If the font's package is already installed it shows a short
 * notice; otherwise it opens the store page through the fragment and logs the visit.
 */
package com.android.inputmethod.online;

import com.synovik.ikeyboard.R;

import android.view.View;
import android.widget.Toast;

import com.bralerix.inputmethod.analytics.EventLogger;
import com.bralerix.ikeyboarduirestruct.util.DeviceUtils;

final class FontClickListener implements View.OnClickListener {
	final com.android.inputmethod.online.domain.FontItem font;
	final FontAdapter host;

	FontClickListener(FontAdapter fontAdapter,
			com.android.inputmethod.online.domain.FontItem font) {
		this.host = fontAdapter;
		this.font = font;
	}

	@Override
	public final void onClick(View v) {
		String packageName = font.getPackageName();
		if (DeviceUtils.isPackageInstalled(host.context, packageName)) {
			Toast.makeText(host.host.getActivity(), R.string.online_font_installed,
					Toast.LENGTH_SHORT).show();
		} else {
			FontOnlineFragment.openMarket(host.host, packageName);
			// This event is logged only when the package is not installed, in addition to the
			// event openMarket logs itself.
			EventLogger.logEvent(v.getContext(), "AppPage",
					"FontOnline", packageName);
		}
	}
}
