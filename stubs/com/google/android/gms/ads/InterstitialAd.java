// Stand-in for the Google Mobile Ads full-screen ad: nothing loads, so its listener is never
// called and no ad shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Empty here, unlike the real method, which displays a loaded ad.
	 */
	public void show() {
	}
}
