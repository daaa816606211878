/*
 * Image-loading listener for font icons. Both overrides only call the base listener, so completion
 * and failure are handled exactly as the library's default listener handles them.
 */
package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FontImageListener extends SimpleImageLoadingListener {
	final FontAdapter host;

	FontImageListener(FontAdapter fontAdapter) {
		this.host = fontAdapter;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		super.onLoadingComplete(imageUri, view, bitmap);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}
}
