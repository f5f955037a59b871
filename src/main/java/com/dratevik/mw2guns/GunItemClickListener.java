package com.dratevik.mw2guns;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens ViewGunActivity for the tapped row and passes along the list's gun type.
 */
final class GunItemClickListener implements AdapterView.OnItemClickListener{
	
	final GunsListActivity activity;

	private final String[] gunNames;

	/**
	 * Sets the activity of this listener
	 * to the provided GunsListActivity 
	 */
	GunItemClickListener(final GunsListActivity activity, final String[] gunNames) {
		this.activity = activity;
		this.gunNames = gunNames;
	}

	/**
	 * Handles when a list item is clicked
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final Intent intent = new Intent();
		intent.putExtra("type",activity.gunType);
		// The position indexes gunNames directly, so the array must be in the same order as the
		// adapter rows.
		intent.putExtra("gun", gunNames[position]);
		intent.setClass(activity, ViewGunActivity.class);
		activity.startActivity(intent);
	}

}
