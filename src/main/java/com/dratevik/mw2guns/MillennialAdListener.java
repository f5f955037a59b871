/*
 * Listens for events from the MMAdView in ViewGunActivity's layout. Only failure and success do
 * anything: both log the view id, and failure also puts an AdView in the failed view's place.
 */
package com.dratevik.mw2guns;

import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

final class MillennialAdListener implements MMAdView.MMAdListener {

	final ViewGunActivity activity;

	public MillennialAdListener(final ViewGunActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void MMAdCachingCompleted(MMAdView view, boolean success){

	}

	@Override
	public final void MMAdClickedToOverlay(MMAdView view){

	}

	@Override
	public final void MMAdFailed(MMAdView view) {
		String logMsg = "Millennial Ad View (" + view.getId() + ") Failed";
		Log.i("failure", logMsg);
		// The new AdView is stored on the activity so its onDestroy can destroy it, and the failed
		// view is removed from adLayout before the replacement goes into that same container.
		activity.adView = new AdView(activity, AdSize.SMART_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		final LinearLayout layout = (LinearLayout)activity.findViewById(R.id.adLayout);
		layout.removeView(view);
		layout.addView(activity.adView);
		final AdRequest request = new AdRequest();
		activity.adView.loadAd(request);
	}

	@Override
	public final void MMAdOverlayLaunched(MMAdView view){

	}

	@Override
	public final void MMAdRequestIsCaching(MMAdView view){

	}

	@Override
	public final void MMAdReturned(MMAdView view) {
		String logMsg = "Millennial Ad View (" + view.getId() + ") Loaded";	
		Log.i("success", logMsg);
	}


}
