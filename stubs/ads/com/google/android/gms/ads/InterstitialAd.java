/*
 * Stand-in for the ad service's full-screen ad: it loads and shows nothing, so its listener is
 * never told of a loaded ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * The real loadAd throws when no unit id is set.
	 */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
