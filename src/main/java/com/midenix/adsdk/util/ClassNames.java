package com.midenix.adsdk.util;

public final class ClassNames {

	private ClassNames() {
	}

	/** The class name without its package, used as the log tag. */
	public static String getShortName(Class cls) {
		return cls.getSimpleName();
	}
}
