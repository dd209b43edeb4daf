/*
 * Stand-in for the ad service's banner view: an ad service is not rebuilt here. It keeps only the
 * members the app calls, takes no room on screen and serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * A second call passes; the real view throws.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
