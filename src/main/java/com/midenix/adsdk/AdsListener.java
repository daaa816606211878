/*
 * Declares no methods; the ad listeners only keep a field of this type.
 */
package com.midenix.adsdk;

public interface AdsListener {
	
}
