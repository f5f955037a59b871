/*
 * Checks MainActivity, the screen the launcher opens: its title and buttons, the eight category
 * buttons that each start GunsListActivity with a type extra, and the options menu, whose four
 * items share the app, rate it, search the store and show AppBrain offers. AppBrain calls are seen
 * only through the log lines read with ViewGunActivityTest.appBrainLog.
 */
package com.dratevik.mw2guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensTitleAndCategoryButtons() {
		// Resolving the launch intent through the package manager checks that the manifest makes
		// MainActivity the entry screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dratevik.mw2guns");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		TextView title = activity.findViewById(R.id.title);
		assertNotNull(title.getTypeface());
		assertTrue(activity.launchersButton.isShown());
		// The start call is logged with the caller's simple class name, so this shows that
		// MainActivity started AppBrain.
		assertTrue(ViewGunActivityTest.appBrainLog().contains("started for MainActivity"));
	}

	@Test
	public void eachCategoryButtonOpensItsList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.btnAssaultRifles, R.id.btnSubMachineGuns, R.id.btnLightMachineGuns,
				R.id.btnSniperRifles, R.id.btnShotguns, R.id.btnMachinePistols, R.id.btnHandguns, R.id.btnLaunchers};
		// This array runs parallel to buttons: index i gives the type extra that button i must
		// send, and these are the same strings the other tests use for categories.
		String[] types = {"assault", "sub", "light", "sniper", "shot", "machinepistol", "handgun", "launch"};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(GunsListActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(types[i], started.getStringExtra("type"));
		}
	}

	@Test
	public void commonMenuSharesRatesAndLinksApps() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// RoboMenu is a fake menu, so onCreateOptionsMenu fills it directly and each item can be
		// selected without any menu being shown.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(4, menu.size());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.share)));
		// getNextStartedActivity removes the intent it returns, so each check below reads only the
		// intent started by the item just selected.
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dratevik.mw2guns"));

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.rate)));
		assertEquals("market://details?id=com.dratevik.mw2guns", shadow.getNextStartedActivity().getDataString());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.gunApps)));
		Intent search = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=pub:DrateVik", search.getDataString());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.appBrainApps)));
		assertTrue(ViewGunActivityTest.appBrainLog().contains("would show offers over MainActivity"));
	}
}
