// Stand-in for the AdMob SDK, an ad service that is not rebuilt here: an empty banner view that
// logs what it would show.
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	private final String publisherId;

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		this.publisherId = publisherId;
	}

	/**
	 * Only logs and ignores the request, unlike the AdMob SDK, whose loadAd fetches an ad.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "would show a banner for " + publisherId);
	}

	public void destroy() {
		Log.i("AdMob", "banner destroyed");
	}
}
