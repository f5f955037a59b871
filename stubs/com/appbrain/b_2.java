// Stand-in for the AppBrain ad SDK, an ad service that is not rebuilt here. It only logs what the
// real SDK would do, so that the app's calls run.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class b_2 {

	private static final Offers OFFERS = new Offers();

	/** Starts the SDK for the calling screen. */
	public static void a(Context context) {
		Log.i("AppBrain", "started for " + context.getClass().getSimpleName());
	}

	/** The object that shows the offers. */
	public static Offers a() {
		return OFFERS;
	}

	public static final class Offers {
		public void a(Context context) {
			Log.i("AppBrain", "would show offers over " + context.getClass().getSimpleName());
		}
	}
}
