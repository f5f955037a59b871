// Stand-in for the Millennial Media ad SDK, an ad service that is not rebuilt here. No ad network
// is reachable, so each request fails: once a listener is set, MMAdFailed reaches it on the main
// thread.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MMAdView extends View {

	public interface MMAdListener {
		void MMAdCachingCompleted(MMAdView view, boolean success);

		void MMAdClickedToOverlay(MMAdView view);

		void MMAdFailed(MMAdView view);

		void MMAdOverlayLaunched(MMAdView view);

		void MMAdRequestIsCaching(MMAdView view);

		void MMAdReturned(MMAdView view);
	}

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Reports a failure at once, where the Millennial SDK only keeps the listener for later ad
	 * requests.
	 */
	public void setListener(final MMAdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.MMAdFailed(MMAdView.this);
			}
		});
	}
}
