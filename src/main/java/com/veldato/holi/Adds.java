/*
 * Gates ad display on network state: showAds shows and loads a banner only when isConnected finds
 * Wi‑Fi or mobile data up and hides it otherwise, while showFullScreenAds loads an interstitial
 * and shows it from its load callback.
 */
package com.veldato.holi;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import happy.holi.hai.game.all.R;

public class Adds {

	public static void showAds(Activity activity, AdView adView) {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		if (isConnected(activity)) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(adRequest);
		} else {
			// GONE rather than INVISIBLE, so an unloaded banner takes no layout space.
			adView.setVisibility(View.GONE);
		}
	}

	public static boolean isConnected(Activity activity) {
		ConnectivityManager connMgr = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only Wi‑Fi and mobile are checked; for example, Wi‑Fi off with mobile data connected
		// still yields true, while any other transport counts as offline.
		NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Either network type may be absent on the device
		if ((networkInfo != null && networkInfo.isConnected())
				|| (mobileInfo != null && mobileInfo.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	public static void showFullScreenAds(final Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId (activity.getString(R.string.mobidintestital));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        // The interstitial appears only after a successful load; a failed load shows nothing.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        
        });
	}

}
