/*
 * Exercises ViewGunActivity, the firing screen. Helpers build a resumed activity for a type and
 * gun, touch its gun button, move the main looper's clock, feed accelerometer events, and read
 * state the activity exposes or keeps in private fields. The tests cover the magazine count,
 * single, burst and automatic fire, reload, shake firing, settings read on resume, kept state, the
 * settings hint, and ad and AppBrain calls seen through their log lines. The static helpers prefs
 * and appBrainLog are shared with the other activity tests.
 */
package com.dratevik.mw2guns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewGunActivityTest {

	static ActivityController<ViewGunActivity> gun(String type, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewGunActivity.class)
				.putExtra("type", type).putExtra("gun", name);
		return Robolectric.buildActivity(ViewGunActivity.class, intent).setup();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static SoundPool pool(ViewGunActivity activity) {
		// Reads the private soundPool field of soundPlayer by reflection, so renaming that field
		// breaks every test that checks sounds.
		return ReflectionHelpers.getField(activity.soundPlayer, "soundPool");
	}

	static void touch(ViewGunActivity activity, int action) {
		// Down time, event time, position and meta state are all 0, so the tests depend only on
		// the action.
		activity.gunButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs whatever was posted for that span, which
		// is what drives timed shots and posted callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String shown(ViewGunActivity activity) {
		return activity.bulletsText.getText().toString();
	}

	static boolean shotPlayed(SoundPool pool) throws IllegalAccessException {
		// Checks every raw resource by reflection, so any played sound other than gun_empty counts
		// as a shot.
		for (Field raw : R.raw.class.getFields()) {
			int id = raw.getInt(null);
			if (id != R.raw.gun_empty && shadowOf(pool).wasResourcePlayed(id)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void everyListedGunLoads() throws Exception {
		for (String type : new String[] {"assault", "sub", "light", "sniper", "shot", "machinepistol", "handgun", "launch"}) {
			GunsListActivity list = GunsListActivityTest.list(type);
			ListView listView = list.findViewById(android.R.id.list);
			// Each row is opened through the intent its list starts, so a gun added to a list is
			// covered without any change here, and its first touch must play a sound other than
			// the empty click.
			for (int i = 0; i < listView.getCount(); i++) {
				shadowOf(listView).performItemClick(i);
				Intent intent = shadowOf(list).getNextStartedActivity();
				ViewGunActivity activity = Robolectric.buildActivity(ViewGunActivity.class, intent).setup().get();
				String name = intent.getStringExtra("gun");
				assertNotNull(name, activity.gunButton.getDrawable());
				assertTrue(name, activity.bullets > 0);
				assertEquals("Bullets:" + activity.bullets + "/" + activity.bullets, shown(activity));
				assertEquals(name, activity.gunNameText.getText().toString());
				touch(activity, MotionEvent.ACTION_DOWN);
				assertTrue(name, shotPlayed(pool(activity)));
			}
		}
	}

	@Test
	public void touchFiresSingleBurstOrAutoUntilEmpty() {
		ViewGunActivity single = gun("assault", "FAL").get();
		touch(single, MotionEvent.ACTION_DOWN);
		idle(1000);
		// One touch fires one round on FAL, leaving 19, and the vibrator runs for 50 ms.
		assertEquals(19, single.bullets);
		assertEquals(50, shadowOf(single.vibrator).getMilliseconds());

		ViewGunActivity burst = gun("assault", "FAMAS").get();
		touch(burst, MotionEvent.ACTION_DOWN);
		idle(1000);
		assertEquals("Bullets:27/30", shown(burst));

		ViewGunActivity auto = gun("assault", "M4A1").get();
		touch(auto, MotionEvent.ACTION_DOWN);
		// Automatic fire shoots at once on touch down; the counts of 28 after 70 ms and 26 on
		// release at 210 ms fit one shot every 70 ms, at 0, 70, 140 and 210.
		assertEquals(29, auto.bullets);
		idle(70);
		assertEquals(28, auto.bullets);
		idle(140);
		touch(auto, MotionEvent.ACTION_UP);
		idle(1000);
		assertEquals("Bullets:26/30", shown(auto));

		touch(auto, MotionEvent.ACTION_DOWN);
		idle(5000);
		assertEquals(0, auto.bullets);
		// Holding the trigger on an empty M4A1 plays the empty sound only once, and each new touch
		// down plays it again.
		assertEquals(1, shadowOf(pool(auto)).getResourcePlaybacks(R.raw.gun_empty).size());
		touch(auto, MotionEvent.ACTION_DOWN);
		assertEquals(2, shadowOf(pool(auto)).getResourcePlaybacks(R.raw.gun_empty).size());
	}

	@Test
	public void reloadTextRefillsTheMagazine() {
		ViewGunActivity activity = gun("sub", "P90").get();
		touch(activity, MotionEvent.ACTION_DOWN);
		touch(activity, MotionEvent.ACTION_UP);
		assertTrue(activity.bullets < 50);
		// The reload text restores the full 50 rounds and plays the P90's own reload sound.
		activity.reloadText.performClick();
		assertEquals("Bullets:50/50", shown(activity));
		assertTrue(shadowOf(pool(activity)).wasResourcePlayed(R.raw.p90_reload));
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Robolectric's SensorManager has no sensors until one is added, so this must run before the
	 * activity is built if the activity is to register a listener.
	 */
	static Sensor addAccelerometer() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(sensor);
		return sensor;
	}

	static void shake(Sensor sensor, float x, float y) {
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, 0}).build());
	}

	@Test
	public void shakeFiresOnAFallOfTwelveOnTheRotationsAxis() {
		Sensor sensor = addAccelerometer();
		ActivityController<ViewGunActivity> controller = gun("assault", "FAMAS");
		ViewGunActivity activity = controller.get();
		// At the default rotation x is watched: 5 to -7 is a fall of 12 and fires a FAMAS burst,
		// while -7 to -18.5 falls only 11.5 and fires nothing.
		shake(sensor, 5, 0);
		assertEquals(30, activity.bullets);
		shake(sensor, -7, 0);
		assertEquals("Bullets:27/30", shown(activity));
		shake(sensor, -18.5f, 0);
		assertEquals(27, activity.bullets);

		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// At ROTATION_90 the results fit the negated y value: it goes 0, 5, -7, a fall of 12,
		// while x only rises.
		shake(sensor, 0, -5);
		shake(sensor, 20, 7);
		assertEquals(24, activity.bullets);

		// After a pause and resume, -y going from -7 to -19 fires nothing, so the reading from
		// before the pause is not compared with the first one after it.
		controller.pause().resume();
		shake(sensor, 0, 19);
		assertEquals(24, activity.bullets);
	}

	@Test
	public void settingsTakeEffectWhileResumed() {
		prefs().edit().putBoolean("vib", false).putBoolean("shake", false)
				.putBoolean("sound", false).putString("orien", "hori").commit();
		addAccelerometer();
		ActivityController<ViewGunActivity> controller = gun("assault", "ACR");
		ViewGunActivity activity = controller.get();
		touch(activity, MotionEvent.ACTION_DOWN);
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals(29, activity.bullets);
		assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// An accelerometer exists, so the missing listener shows that the shake setting is read.
		assertFalse(shadowOf(sensors()).hasListener(activity));
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// With sound off, the music stream is muted while the activity is resumed; the wake lock
		// is likewise held only while resumed, as the pause below shows.
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		controller.pause();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The orientation is read again on resume, so a change made while paused takes effect:
		// vert gives portrait and auto gives unspecified.
		prefs().edit().putString("orien", "vert").commit();
		controller.resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		prefs().edit().putString("orien", "auto").commit();
		controller.pause().resume();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void menuOpensSettings() {
		ViewGunActivity activity = gun("shot", "AA-12").get();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.settings)));
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void magazineIsKeptAcrossPauseAndRotationButNotAfterFinishing() {
		ActivityController<ViewGunActivity> controller = gun("handgun", "M9");
		// Three shots leave 12 of the M9's 15 rounds; the count survives pause, resume and
		// recreate, but a new activity after back and destroy starts full.
		for (int i = 0; i < 3; i++) {
			touch(controller.get(), MotionEvent.ACTION_DOWN);
		}
		controller.pause().resume();
		assertEquals("Bullets:12/15", shown(controller.get()));
		controller.recreate();
		assertEquals(12, controller.get().bullets);
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		assertEquals(15, gun("handgun", "M9").get().bullets);
	}

	@Test
	public void settingsHintShowsOnTheFirstFourOpeningsOnly() {
		for (int i = 0; i < 5; i++) {
			// The return value is unused because only creating the activity matters; five openings
			// give four toasts, so the count is kept across activities.
			gun("launch", "RPG-7");
		}
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("Press the 'Menu' button for settings.", ShadowToast.getTextOfLatestToast());
	}

	static String appBrainLog() {
		// Joins every AppBrain-tagged message with newlines, so contains can find any call made
		// during the test.
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppBrain")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void failedMillennialBannerGivesWayToAdMobUntilDestroyed() {
		ActivityController<ViewGunActivity> controller = gun("light", "MG4");
		ViewGunActivity activity = controller.get();
		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		// MMAdView posts MMAdFailed to the main looper, which setup runs, so by now the layout
		// holds only the AdMob view.
		assertEquals(1, adLayout.getChildCount());
		assertSame(activity.adView, adLayout.getChildAt(0));
		assertTrue(ShadowLog.getLogsForTag("AdMob").get(0).msg.startsWith("would show a banner"));
		controller.pause().stop().destroy();
		// The second AdMob log line comes from destroy, so destroying the activity also destroys
		// the banner.
		assertEquals("banner destroyed", ShadowLog.getLogsForTag("AdMob").get(1).msg);

		// The settings and list screens are built only so that their AppBrain start lines can be
		// checked.
		Robolectric.buildActivity(SettingsActivity.class).setup();
		GunsListActivityTest.list("sub");
		for (String screen : new String[] {"ViewGunActivity", "SettingsActivity", "GunsListActivity"}) {
			assertTrue(screen, appBrainLog().contains("started for " + screen));
		}
	}

	@Test
	public void backShowsTheInterstitialAndFinishes() {
		ViewGunActivity activity = gun("machinepistol", "TMP").get();
		activity.onBackPressed();
		// Back on the gun screen shows AppBrain offers and finishes in the same call.
		assertTrue(appBrainLog().contains("would show offers over ViewGunActivity"));
		assertTrue(activity.isFinishing());
	}
}
