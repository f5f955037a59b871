/*
 * Checks that SettingsActivity shows the stored values, writes each change as soon as it is
 * clicked, and confirms with a toast on back.
 */
package com.dratevik.mw2guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void showsSavedValuesCommitsEachClickAndReportsOnBack() {
		SharedPreferences prefs = ViewGunActivityTest.prefs();
		// shake and sound are left unset, so their boxes show as checked, and orien "hori" selects
		// the horizontal radio button.
		prefs.edit().putBoolean("vib", false).putString("orien", "hori").commit();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		CheckBox vibration = activity.findViewById(R.id.chkVibration);
		CheckBox shake = activity.findViewById(R.id.chkShake);
		CheckBox sound = activity.findViewById(R.id.chkSound);
		assertFalse(vibration.isChecked());
		assertTrue(shake.isChecked() && sound.isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.radHorizontal)).isChecked());

		vibration.performClick();
		shake.performClick();
		sound.performClick();
		activity.findViewById(R.id.radVertical).performClick();
		// These reads come before any back press, so each click must commit on its own; orien
		// takes the values vert and auto.
		assertTrue(prefs.getBoolean("vib", false));
		assertFalse(prefs.getBoolean("shake", true));
		assertFalse(prefs.getBoolean("sound", true));
		assertEquals("vert", prefs.getString("orien", null));
		activity.findViewById(R.id.radAuto).performClick();
		assertEquals("auto", prefs.getString("orien", null));

		activity.onBackPressed();
		assertEquals("Settings have been saved.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
