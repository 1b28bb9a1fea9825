// Stand-in for the Google Mobile Ads banner view, which no registry here serves: a plain empty
// view that can be placed in a layout; it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here, unlike the real method, which requests a banner ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
