/*
 * Drives GunsListActivity under Robolectric: each test builds a resumed list for one category
 * through listController or list, reads rows through row, and checks what taps, resumes and back
 * presses start or show. Preferences and dialogs come from ViewGunActivityTest.prefs and
 * ShadowDialog. Robolectric resets their state between tests, but it builds up across the
 * activities made within one test, so the later half of a test depends on what the first half
 * stored.
 */
package com.dratevik.mw2guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GunsListActivityTest {

	/**
	 * The type extra picks the category, and setup runs create, start and resume, so anything done
	 * on resume has already run once when this returns.
	 */
	static ActivityController<GunsListActivity> listController(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GunsListActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(GunsListActivity.class, intent).setup();
	}

	static GunsListActivity list(String type) {
		return listController(type).get();
	}

	/**
	 * Passing null as the convert view makes the adapter inflate a fresh row for the position, so
	 * rows that are off screen can be checked too.
	 */
	static View row(GunsListActivity activity, int position) {
		ListView listView = activity.findViewById(android.R.id.list);
		return listView.getAdapter().getView(position, null, listView);
	}

	@Test
	public void listShowsIconAndNameOfEachGunInOrder() {
		GunsListActivity snipers = list("sniper");
		ListView listView = snipers.findViewById(android.R.id.list);
		assertEquals(4, listView.getAdapter().getCount());
		// The last sniper row pairs the name M21 EBR with the m14ebr drawable; getCreatedFromResId
		// compares the resource ID the icon came from, not its pixels.
		View last = row(snipers, 3);
		assertEquals("M21 EBR", ((TextView) last.findViewById(R.id.name)).getText().toString());
		ImageView icon = last.findViewById(R.id.img);
		assertEquals(R.drawable.m14ebr, shadowOf(icon.getDrawable()).getCreatedFromResId());

		View first = row(list("launch"), 0);
		assertEquals("AT4-HS", ((TextView) first.findViewById(R.id.name)).getText().toString());
		icon = first.findViewById(R.id.img);
		assertEquals(R.drawable.at4, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingARowOpensThatGun() {
		GunsListActivity activity = list("handgun");
		ListView listView = activity.findViewById(android.R.id.list);
		// Position 2 of the handgun list is M9, and the started intent carries the same type and
		// gun extras that ViewGunActivityTest.gun builds by hand.
		shadowOf(listView).performItemClick(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewGunActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("handgun", started.getStringExtra("type"));
		assertEquals("M9", started.getStringExtra("gun"));
	}

	@Test
	public void rateDialogShowsOnTheSixteenthResumeOnly() {
		// With 14 stored, the resume in setup is the fifteenth and shows nothing, the next pause
		// and resume is the sixteenth and shows the dialog, and the seventeenth shows none, so the
		// shown-dialog count stays 1.
		ViewGunActivityTest.prefs().edit().putInt("Rated", 14).commit();
		ActivityController<GunsListActivity> controller = listController("shot");
		assertNull(ShadowDialog.getLatestDialog());
		controller.pause().resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Rate me!!", shadowOf(dialog).getTitle());
		dialog.findViewById(R.id.btnRate).performClick();
		assertEquals("market://details?id=com.dratevik.mw2guns", shadowOf(controller.get()).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
		controller.pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// Storing 15 makes the first resume of a new activity the sixteenth, so the dialog is
		// already up when list returns, and closing it starts nothing.
		ViewGunActivityTest.prefs().edit().putInt("Rated", 15).commit();
		GunsListActivity activity = list("sub");
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnClose).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstBackAfterInstallShowsOtherAppsThenBackJustFinishes() {
		GunsListActivity activity = list("assault");
		// With no lastRunVersionCode stored, back shows the other-apps dialog and stores 1 instead
		// of finishing.
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(1, ViewGunActivityTest.prefs().getLong("lastRunVersionCode", 0));
		Set<String> pages = new HashSet<>();
		for (int i = 1; i <= 9; i++) {
			// The nine buttons are found by the names app1 to app9, and each opens a different
			// store page while the dialog stays up and the activity keeps running.
			dialog.findViewById(activity.getResources().getIdentifier("app" + i, "id", activity.getPackageName())).performClick();
			pages.add(shadowOf(activity).getNextStartedActivity().getDataString());
		}
		assertEquals(9, pages.size());
		assertTrue(pages.contains("market://details?id=com.dratevik.csgoguns"));
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.btnCloseOtherApps).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());

		// Now that 1 is stored, back on a new list finishes at once and no second dialog is shown.
		GunsListActivity again = list("assault");
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
