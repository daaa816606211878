package com.android.inputmethod.latin.utils;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider: pictures handed to the camera and to share targets, stickers. Android
 * creates it before any other part of the app, so it also tells PictureStorage where the app's
 * files are.
 */
public final class PictureProvider extends FileProvider {
    /** Its authority: the package name plus ".fileprovider". */
    public static final String AUTHORITY_SUFFIX = ".fileprovider";

    @Override
    public boolean onCreate() {
        PictureStorage.init(getContext());
        return super.onCreate();
    }
}
