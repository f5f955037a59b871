/*
 * Fires one round per run from the owning ViewGunActivity's magazine and reposts itself on its
 * handler, so a held trigger keeps firing every fireDelay milliseconds until the bullets run out.
 */
package com.dratevik.mw2guns;

final class AutoFireRunnable implements Runnable {

	final ViewGunActivity activity;

	AutoFireRunnable(final ViewGunActivity activity) {
		this.activity = activity;
}

	@Override
	public final void run() {

		if(activity.bullets > 0){
			activity.soundPlayer.playSound(1);
			activity.bullets -= 1;
			activity.bulletsText.setText("Bullets:"+String.valueOf(activity.bullets)+"/"+String.valueOf(activity.maxBullets));
			if(activity.vibrateEnabled)	{
				activity.vibrator.vibrate(50);
			}
			activity.handler.postDelayed(activity.autoFire, activity.fireDelay);
		}else {
			activity.soundPlayer.playSound(3);
			activity.handler.removeCallbacks(this);
		}

	}


}
