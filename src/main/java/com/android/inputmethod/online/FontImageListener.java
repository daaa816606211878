package com.android.inputmethod.online;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Both overrides only forward to the superclass. The adapter reference is kept but not read.
 */
final class FontImageListener extends com.b.a.b.f.c {
	final FontAdapter host;

	FontImageListener(FontAdapter fontAdapter) {
		this.host = fontAdapter;
	}

	@Override
	public final void a(String imageUri, View view, Bitmap bitmap) {
		super.a(imageUri, view, bitmap);
	}

	@Override
	public final void a(String imageUri, View view, com.b.a.b.a.b failReason) {
		super.a(imageUri, view, failReason);
	}
}
