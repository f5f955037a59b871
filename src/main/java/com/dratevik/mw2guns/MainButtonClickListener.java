/*
 * Opens the gun list for whichever category button was clicked and passes the category as a short
 * "type" string extra. ViewGunActivity.loadGun later matches that type by substring, so "assault"
 * is picked up by its "ass" check.
 */
package com.dratevik.mw2guns;

import android.content.Intent;
import android.view.View;

final class MainButtonClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;

	/**
	 * Sets the activity of this listener
	 * to the provided MainActivity 
	 */
	MainButtonClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles when a button is clicked
	 */
	@Override
	public final void onClick(View vw) {
		final Intent intent = new Intent();
		intent.setClass(activity, GunsListActivity.class);
		switch (vw.getId()) {

		case(R.id.btnAssaultRifles):
			intent.putExtra("type", "assault");
			break;

		case(R.id.btnSubMachineGuns):
			intent.putExtra("type", "sub");
			break;

		case(R.id.btnLightMachineGuns):
			intent.putExtra("type", "light"); 
			break;

		case(R.id.btnSniperRifles):
			intent.putExtra("type", "sniper");
			break;

		case(R.id.btnShotguns):
			intent.putExtra("type", "shot");
			break;

		case(R.id.btnMachinePistols):
			intent.putExtra("type", "machinepistol");
			break;

		case(R.id.btnHandguns):
			intent.putExtra("type", "handgun");
			break;

		case(R.id.btnLaunchers):
			intent.putExtra("type", "launch");
			break;

		}
		// A view id outside the eight cases still starts GunsListActivity, just with no "type"
		// extra set.
		activity.startActivity(intent);
	}

}
