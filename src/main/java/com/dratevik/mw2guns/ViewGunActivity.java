/*
 * Shows one gun chosen by the "type" and "gun" intent extras and simulates firing it by touch or
 * by a sideways shake, with sound, vibration and an on-screen bullet counter. loadGun maps type
 * and name to an image, sounds, a magazine size and a fire delay. Every firing path (onTouch,
 * onSensorChanged and AutoFireRunnable) reads and decrements the shared bullets field. onCreate
 * fixes maxBullets from the first loadGun, onResume reloads the gun and applies the vibration,
 * shake, sound and orientation preferences, and onPause releases the resources and saves the
 * remaining bullets for the next resume.
 */
package com.dratevik.mw2guns;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.b_2;
import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;

public class ViewGunActivity extends BaseActivity implements SensorEventListener,View.OnClickListener,View.OnTouchListener {
	/**
	 * Compared in onSensorChanged as shakeThreshold + 10, so the reading must fall by at least 12
	 * between two events to fire.
	 */
	private final float shakeThreshold = 2f;
	/**
	 * False until the first accelerometer event after onResume, which only seeds lastAngle instead
	 * of being compared.
	 */
	private boolean hasLastAngle;
	/**
	 * Sound id 1 is the shot, 2 the reload and 3 the empty click, as loaded in loadGun.
	 */
	SoundPlayer soundPlayer;
	private SensorManager sensorManager;
	private Sensor accelerometer;
	/**
	 * The rotation-corrected accelerometer reading from the previous event.
	 */
	private float lastAngle;
	private Display display;
	private WindowManager windowManager;
	private AudioManager audioManager;
	/**
	 * Expected as "auto", "hori" or "vert"; any other value leaves the requested orientation as it
	 * was.
	 */
	private String orientation;
	boolean vibrateEnabled;
	private boolean shakeEnabled,soundEnabled;
	/**
	 * Fetched in onResume only when vibration is enabled, and each use is guarded by
	 * vibrateEnabled.
	 */
	Vibrator vibrator;
	TextView gunNameText,bulletsText,reloadText;
	/**
	 * Bound to the thread that creates the activity, the same thread whose touch callbacks post
	 * and remove autoFire.
	 */
	Handler handler = new Handler();
	Runnable autoFire;
	/**
	 * A fireDelay of zero or more is the auto-fire period in milliseconds. -1 marks three-round
	 * shots with no auto-fire, and any other negative value marks single shots with no auto-fire.
	 * bullets is the live count and maxBullets the full magazine.
	 */
	int fireDelay,bullets,maxBullets;
	String gunName,gunType;
	ImageButton gunButton;
	private SharedPreferences prefs;
	/**
	 * One editor shared by onCreate and onPause; each set of changes is followed by commit.
	 */
	private SharedPreferences.Editor prefsEditor;
	private PowerManager powerManager;
	/**
	 * A bright-screen wake lock, held from onResume until onPause.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Null until MillennialAdListener replaces a failed MMAdView, which is why onDestroy checks it
	 * first.
	 */
	AdView adView;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gun_layout);
		// If the MMAdView fails to load, this listener swaps an AdView into adLayout and stores it
		// in adView.
		MillennialAdListener millennialAdListener = new MillennialAdListener(this);
		MMAdView adSpace = (MMAdView) this.findViewById(R.id.mmadview);
		adSpace.setListener(millennialAdListener);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor	= prefs.edit();
		// Counts how often the settings hint has been shown. With the <= 3 check it appears on the
		// first four creations (counts 0 to 3) and never after.
		int msgCount = prefs.getInt("SettingsMsg", 0);
		if(msgCount <= 3){
			Toast.makeText(this, "Press the 'Menu' button for settings.", Toast.LENGTH_SHORT).show();
			prefsEditor.putInt("SettingsMsg",msgCount+1);
			prefsEditor.commit();
		}
		gunButton = (ImageButton)findViewById(R.id.gun);
		gunButton.setOnTouchListener(this);
		powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, this.getClass().getName());
		// loadGun calls contains on gunType, so the "type" extra must be present.
		Bundle gunBundle = getIntent().getExtras();
		gunType = gunBundle.getString("type");
		gunName = gunBundle.getString("gun");
		bulletsText = (TextView)findViewById(R.id.bullets);
		reloadText = (TextView)findViewById(R.id.reload);
		Typeface dirtybagFace = Typeface.createFromAsset(getAssets(), "dirtybag.ttf");
		reloadText.setTypeface(dirtybagFace);
		bulletsText.setTypeface(dirtybagFace);
		Typeface ageFace = Typeface.createFromAsset(getAssets(), "Age.otf");
		// Tapping the reload label refills the magazine in onClick.
		reloadText.setOnClickListener(this);
		// The name label and its typeface are used only in portrait, so in landscape gunNameText
		// stays null.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gunNameText = (TextView)findViewById(R.id.txtGunName);
			gunNameText.setTypeface(ageFace);
			gunNameText.setText(gunName);
		}
		// Must exist before any touch can post it; onTouch and onDestroy both hand it to the
		// handler.
		autoFire = new AutoFireRunnable(this);
		// loadGun sets bullets to a full magazine, which is why maxBullets is copied from it right
		// after. Its player is released, since onResume builds the one that is used.
		loadGun();
		maxBullets = bullets;
		soundPlayer.release();
		bulletsText.setText("Bullets:"+String.valueOf(bullets)+"/"+String.valueOf(maxBullets));
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.gun_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        // Settings changed there take effect at the next onResume, which rereads every
	        // preference.
	        case R.id.settings:
	        	Intent intent = new Intent(this, SettingsActivity.class);
	            startActivity(intent);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	@Override
	public void onDestroy() {
		if(adView != null)
			adView.destroy();
		// Drops any pending auto-fire post so it cannot run against a destroyed activity.
		handler.removeCallbacks(autoFire);
		super.onDestroy();
	}
	@Override
	public void onResume(){
		super.onResume();
		// Rebuilds the sound player released in onCreate or onPause and resets bullets to a full
		// magazine. The saved count is applied further down.
		loadGun();
		// Paired with release in onPause, so each resume holds the lock once.
		wakeLock.acquire();
		vibrateEnabled = prefs.getBoolean("vib", true);//vibrate pref.
		shakeEnabled =  prefs.getBoolean("shake", true);//shake pref.
		soundEnabled =  prefs.getBoolean("sound", true);//sound pref.
		orientation = prefs.getString("orien", "auto");
		// When the preference is off, vibrator keeps whatever it held before; the firing code
		// checks vibrateEnabled before touching it.
		if(vibrateEnabled)
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if(shakeEnabled){
			// Reset so the first reading after a resume is not compared with one taken before the
			// pause.
			hasLastAngle = false;
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// SENSOR_DELAY_GAME gives frequent events, so a quick flick shows up as a large change
			// between two of them.
			sensorManager.registerListener(this, accelerometer , SensorManager.SENSOR_DELAY_GAME);
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
		}
		if(soundEnabled)
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		else{
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
		if(orientation.equals("auto"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else if(orientation.equals("hori"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else if(orientation.equals("vert"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// loadGun has just refilled bullets, so a saved count is used only when it is lower. With
		// no saved key, getInt returns bullets itself and the test fails. Example: the M4A1 loads
		// 30, and a saved 12 makes bullets 12.
		if(prefs.getInt("curBullets", bullets) < bullets)
			bullets =  prefs.getInt("curBullets",bullets);
		bulletsText.setText("Bullets:"+String.valueOf(bullets)+"/"+String.valueOf(maxBullets));
	}
	@Override
	public void onPause() {
		super.onPause();
		// Releases the pool built by the last loadGun; onResume builds a new one.
		soundPlayer.release();
		wakeLock.release();
		// Uses the shake setting read at the last onResume, so the listener is unregistered only
		// when it was registered.
		if(shakeEnabled)
			sensorManager.unregisterListener(this);
		// Undoes the mute applied in onResume when sound was off.
		if(!soundEnabled)
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		// A pause that is not finishing, such as leaving for settings or a rotation, keeps the
		// remaining count for onResume. A finishing pause clears it, so the next gun opened starts
		// full.
		if( !isFinishing())
			prefsEditor.putInt("curBullets", bullets);
		else
			prefsEditor.remove("curBullets");
		prefsEditor.commit();
	}

	/**
	 * Builds a fresh SoundPlayer and sets the image, shot and reload sounds, fireDelay and bullets
	 * from gunType and gunName. The name is matched case-insensitively. If nothing matches, the
	 * image and both gun sounds stay unset and fireDelay and bullets keep their earlier values, so
	 * a first call from onCreate leaves them at 0. Example: type "assault" with gun "M4A1" gives
	 * 70 ms auto-fire and 30 rounds.
	 */
	private void loadGun(){
		soundPlayer = new SoundPlayer();
		// init must come before loadSound, which uses the pool and context it sets.
		soundPlayer.init(this.getBaseContext());
		// Type substrings are tested in this order, so a type containing several of them takes the
		// first matching branch.
		if(gunType.contains("ass")){
			 if(gunName.equalsIgnoreCase("M4A1")){
			 	gunButton.setImageResource(R.drawable.m4a1);
			 	soundPlayer.loadSound(1, R.raw.m4a1);
			 	soundPlayer.loadSound(2, R.raw.m4a1_reload);
			 	fireDelay = 70;
			 	bullets = 30;
			 }else if(gunName.equalsIgnoreCase("FAMAS")){
			 	gunButton.setImageResource(R.drawable.famas);
			 	soundPlayer.loadSound(1, R.raw.famas);
			 	soundPlayer.loadSound(2, R.raw.famas_reload);
			 	fireDelay = -1;
			 	bullets = 30;
			 }else if(gunName.equalsIgnoreCase("SCAR-H")){
				 gunButton.setImageResource(R.drawable.scarh);
				 soundPlayer.loadSound(1, R.raw.scarh);
				 soundPlayer.loadSound(2, R.raw.scarh_reload);
				 fireDelay = 85;
				 bullets = 20;
			 }else if(gunName.equalsIgnoreCase("TAR-21")){
				 gunButton.setImageResource(R.drawable.tar21);
				 soundPlayer.loadSound(1, R.raw.tar21);
				 soundPlayer.loadSound(2, R.raw.tar21_reload);
				 fireDelay = 75;
				 bullets = 30;
			 }else if(gunName.equalsIgnoreCase("FAL")){
				 gunButton.setImageResource(R.drawable.fal);
				 soundPlayer.loadSound(1, R.raw.fal);
				 soundPlayer.loadSound(2, R.raw.fal_reload);
				 // -2, like any negative other than -1, means one round per shot and no auto-fire
				 // chain.
				 fireDelay = -2;
				 bullets = 20;
			 }else if(gunName.equalsIgnoreCase("M16A4")){
				 gunButton.setImageResource(R.drawable.m16a4);
				 soundPlayer.loadSound(1, R.raw.m16a4);
				 soundPlayer.loadSound(2, R.raw.m16a4_reload);
				 fireDelay = -1;
				 bullets = 30;
			 }else if(gunName.equalsIgnoreCase("ACR")){
				 gunButton.setImageResource(R.drawable.acr);
				 soundPlayer.loadSound(1, R.raw.acr);
				 soundPlayer.loadSound(2, R.raw.acr_reload);
				 fireDelay = 72;
				 bullets = 30;
			 }else if(gunName.equalsIgnoreCase("F2000")){
				 gunButton.setImageResource(R.drawable.f2000);
				 soundPlayer.loadSound(1, R.raw.f2000);
				 soundPlayer.loadSound(2, R.raw.f2000_reload);
				 fireDelay = 60;
				 bullets = 30;
			 }else if(gunName.equalsIgnoreCase("AK-47")){
				 gunButton.setImageResource(R.drawable.ak47);
				 soundPlayer.loadSound(1, R.raw.ak47);
				 soundPlayer.loadSound(2, R.raw.ak47_reload);
				 fireDelay = 86;
				 bullets = 30;
			 }
		}else if(gunType.contains("sub")){
			 if(gunName.equalsIgnoreCase("MP5K")){
			 	gunButton.setImageResource(R.drawable.mp5k);
			 	soundPlayer.loadSound(1, R.raw.mp5k);
			 	soundPlayer.loadSound(2, R.raw.mp5k_reload);
			 	fireDelay = 66;
			 	bullets = 30;
			 }else if(gunName.equalsIgnoreCase("UMP45")){
			 	gunButton.setImageResource(R.drawable.ump45);
			 	soundPlayer.loadSound(1, R.raw.ump45);
			 	soundPlayer.loadSound(2, R.raw.ump45_reload);
			 	fireDelay = 90;
			 	bullets = 32;
			 }else if(gunName.equalsIgnoreCase("VECTOR")){
				 gunButton.setImageResource(R.drawable.vector);
				 soundPlayer.loadSound(1, R.raw.vector);
				 soundPlayer.loadSound(2, R.raw.vector_reload);
				 fireDelay = 56;
				 bullets = 30;
			 }else if(gunName.equalsIgnoreCase("P90")){
				 gunButton.setImageResource(R.drawable.p90);
				 soundPlayer.loadSound(1, R.raw.p90);
				 soundPlayer.loadSound(2, R.raw.p90_reload);
				 fireDelay = 60;
				 bullets = 50;
			 }else if(gunName.equalsIgnoreCase("MINI-UZI")){
				 gunButton.setImageResource(R.drawable.miniuzi);
				 soundPlayer.loadSound(1, R.raw.miniuzi);
				 soundPlayer.loadSound(2, R.raw.miniuzi_reload);
				 fireDelay = 64;
				 bullets = 32;
			 }
		}else if(gunType.contains("lig")){
			if(gunName.equalsIgnoreCase("L86 LSW")){
				gunButton.setImageResource(R.drawable.l86lsw);
				soundPlayer.loadSound(1, R.raw.l86lsw);
				soundPlayer.loadSound(2, R.raw.l86lsw_reload);
				fireDelay = 76;
				bullets = 100;
			 }else if(gunName.equalsIgnoreCase("RPD")){
				 gunButton.setImageResource(R.drawable.rpd);
				 soundPlayer.loadSound(1, R.raw.rpd);
				 soundPlayer.loadSound(2, R.raw.rpd_reload);
				 fireDelay = 86;
				 bullets = 100;
			 }else if(gunName.equalsIgnoreCase("MG4")){
				 gunButton.setImageResource(R.drawable.mg4);
				 soundPlayer.loadSound(1, R.raw.mg4);
				 soundPlayer.loadSound(2, R.raw.mg4_reload);
				 fireDelay = 71;
				 bullets = 100;
			 }else if(gunName.equalsIgnoreCase("AUG HBAR")){
				 gunButton.setImageResource(R.drawable.aug_hbar);
				 soundPlayer.loadSound(1, R.raw.aughbear);
				 soundPlayer.loadSound(2, R.raw.aughbear_reload);
				 fireDelay = 86;
				 bullets = 42;
			 }else if(gunName.equalsIgnoreCase("M240")){
				 gunButton.setImageResource(R.drawable.m240);
				 soundPlayer.loadSound(1, R.raw.m240);
				 soundPlayer.loadSound(2, R.raw.m240_reload);
				 fireDelay = 66;
				 bullets = 100;
			 }
		}else if(gunType.contains("snip")){
			 if(gunName.equalsIgnoreCase("INTERVENTION")){
			 	gunButton.setImageResource(R.drawable.intervention);
			 	soundPlayer.loadSound(1, R.raw.intervention);
			 	soundPlayer.loadSound(2, R.raw.intervention_reload);
			 	fireDelay = -2;
			 	bullets = 5;
			 }else if(gunName.equalsIgnoreCase("BARRETT .50CAL")){
			 	gunButton.setImageResource(R.drawable.barrett50);
			 	soundPlayer.loadSound(1, R.raw.barret50cal);
			 	soundPlayer.loadSound(2, R.raw.barret50cal_reload);
			 	fireDelay = -2;
			 	bullets = 10;
			 }else if(gunName.equalsIgnoreCase("WA2000")){
				 gunButton.setImageResource(R.drawable.wa2000);
				 soundPlayer.loadSound(1, R.raw.wa2000);
				 soundPlayer.loadSound(2, R.raw.wa2000_reload);
				 fireDelay = -2;
				 bullets = 10;
			 }else if(gunName.equalsIgnoreCase("M21 EBR")){
				 gunButton.setImageResource(R.drawable.m14ebr);
				 soundPlayer.loadSound(1, R.raw.m21ebr);
				 soundPlayer.loadSound(2, R.raw.m21ebr_reload);
				 fireDelay = -2;
				 bullets = 10;
			 }
		}else if(gunType.contains("sho")){
			 if(gunName.equalsIgnoreCase("SPAS-12")){
			 	gunButton.setImageResource(R.drawable.spas12);
			 	soundPlayer.loadSound(1, R.raw.spas12);
			 	soundPlayer.loadSound(2, R.raw.spas12_reload);
			 	fireDelay = -2;
			 	bullets = 8;
			 }else if(gunName.equalsIgnoreCase("AA-12")){
			 	gunButton.setImageResource(R.drawable.aa12);
			 	soundPlayer.loadSound(1, R.raw.aa12);
			 	soundPlayer.loadSound(2, R.raw.aa12_reload);
			 	// The AA-12 is the only shotgun with a non-negative delay, so holding it fires
			 	// every 140 ms.
			 	fireDelay = 140;
			 	bullets = 8;
			 }else if(gunName.equalsIgnoreCase("STRIKER")){
				 gunButton.setImageResource(R.drawable.striker);
				 soundPlayer.loadSound(1, R.raw.striker);
				 soundPlayer.loadSound(2, R.raw.striker_reload);
				 fireDelay = -2;
				 bullets = 12;
			 }else if(gunName.equalsIgnoreCase("RANGER")){
				 gunButton.setImageResource(R.drawable.ranger);
				 soundPlayer.loadSound(1, R.raw.ranger);
				 soundPlayer.loadSound(2, R.raw.ranger_reload);
				 fireDelay = -2;
				 bullets = 2;
			 }else if(gunName.equalsIgnoreCase("M1014")){
				 gunButton.setImageResource(R.drawable.m1014);
				 soundPlayer.loadSound(1, R.raw.m1014);
				 soundPlayer.loadSound(2, R.raw.m1014_reload);
				 fireDelay = -2;
				 bullets = 4;
			 }else if(gunName.equalsIgnoreCase("MODEL 1887")){
				 gunButton.setImageResource(R.drawable.model1887);
				 soundPlayer.loadSound(1, R.raw.model1887);
				 soundPlayer.loadSound(2, R.raw.model1887_reload);
				 fireDelay = -2;
				 bullets = 7;
			 }
		}else if(gunType.contains("mach")){
			if(gunName.equalsIgnoreCase("PP2000")){
			 	gunButton.setImageResource(R.drawable.pp2000);
			 	soundPlayer.loadSound(1, R.raw.pp2000);
			 	soundPlayer.loadSound(2, R.raw.pp2000_reload);
			 	fireDelay = 75;
			 	bullets = 20;
			 }else if(gunName.equalsIgnoreCase("G18")){
			 	gunButton.setImageResource(R.drawable.g18);
			 	soundPlayer.loadSound(1, R.raw.g18);
			 	soundPlayer.loadSound(2, R.raw.g18_reload);
			 	fireDelay = 54;
			 	bullets = 33;
			 }else if(gunName.equalsIgnoreCase("M93 RAFFICA")){
				 gunButton.setImageResource(R.drawable.m93raffica);
				 soundPlayer.loadSound(1, R.raw.m93raffica);
				 soundPlayer.loadSound(2, R.raw.m93raffica_reload);
				 fireDelay = -1;
				 bullets = 21;
			 }else if(gunName.equalsIgnoreCase("TMP")){
				 gunButton.setImageResource(R.drawable.tmp);
				 soundPlayer.loadSound(1, R.raw.tmp);
				 soundPlayer.loadSound(2, R.raw.tmp_reload);
				 fireDelay = 60;
				 bullets = 32;
			 }
		}else if(gunType.contains("han")){
			if(gunName.equalsIgnoreCase("USP .45")){
			 	gunButton.setImageResource(R.drawable.usp45);
			 	soundPlayer.loadSound(1, R.raw.usp45);
			 	soundPlayer.loadSound(2, R.raw.usp45_reload);
			 	fireDelay = -2;
			 	bullets = 12;
			 }else if(gunName.equalsIgnoreCase(".44 MAGNUM")){
			 	gunButton.setImageResource(R.drawable.magnum);
			 	soundPlayer.loadSound(1, R.raw.magnum);
			 	soundPlayer.loadSound(2, R.raw.magnum_reload);
			 	fireDelay = -2;
			 	bullets = 6;
			 }else if(gunName.equalsIgnoreCase("M9")){
				 gunButton.setImageResource(R.drawable.m92fs);
				 soundPlayer.loadSound(1, R.raw.m9);
				 soundPlayer.loadSound(2, R.raw.m9_reload);
				 fireDelay = -2;
				 bullets = 15;
			 }else if(gunName.equalsIgnoreCase("DESERT EAGLE")){
				 gunButton.setImageResource(R.drawable.deserteagle);
				 soundPlayer.loadSound(1, R.raw.deserteagle);
				 soundPlayer.loadSound(2, R.raw.deserteagle_reload);
				 fireDelay = -2;
				 bullets = 7;
			 }
		}else if(gunType.contains("laun")){
			// Every launcher holds one round with no auto-fire, so each shot needs a tap on
			// reload.
			if(gunName.equalsIgnoreCase("AT4-HS")){
			 	gunButton.setImageResource(R.drawable.at4);
			 	soundPlayer.loadSound(1, R.raw.at4hs);
			 	soundPlayer.loadSound(2, R.raw.rpg_reload);
			 	fireDelay = -2;
			 	bullets = 1;
			 }else if(gunName.equalsIgnoreCase("THUMPER")){
			 	gunButton.setImageResource(R.drawable.thumper);
			 	soundPlayer.loadSound(1, R.raw.thumper);
			 	soundPlayer.loadSound(2, R.raw.thumper_reload);
			 	fireDelay = -2;
			 	bullets = 1;
			 }else if(gunName.equalsIgnoreCase("STINGER")){
				 gunButton.setImageResource(R.drawable.stinger);
				 soundPlayer.loadSound(1, R.raw.javelin);
				 soundPlayer.loadSound(2, R.raw.rpg_reload);
				 fireDelay = -2;
				 bullets = 1;
			 }else if(gunName.equalsIgnoreCase("JAVELIN")){
				 gunButton.setImageResource(R.drawable.javelin);
				 soundPlayer.loadSound(1, R.raw.javelin);
				 soundPlayer.loadSound(2, R.raw.thumper_reload);
				 fireDelay = -2;
				 bullets = 1;
			 }else if(gunName.equalsIgnoreCase("RPG-7")){
				 gunButton.setImageResource(R.drawable.rpg7);
				 soundPlayer.loadSound(1, R.raw.rpg);
				 soundPlayer.loadSound(2, R.raw.rpg_reload);
				 fireDelay = -2;
				 bullets = 1;
			 }
		}
		// Loaded for every gun, including one whose name matched no branch, so an empty magazine
		// still has its click.
		soundPlayer.loadSound(3, R.raw.gun_empty);
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		float angle = 0;
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
				// Picks the accelerometer axis that runs along the screen's horizontal in the
				// current rotation, negating it where that axis is reversed, so the reading
				// follows the screen in each rotation.
				switch (display.getRotation()) {
                case Surface.ROTATION_0:
                        angle = event.values[0];
                        break;
                case Surface.ROTATION_90:
                        angle = -(event.values[1]);
                        break;
                case Surface.ROTATION_180: 
                        angle = -(event.values[0]);
                        break;
                case Surface.ROTATION_270:
                        angle = event.values[1];
                        break;
				}
				if(!hasLastAngle){
					lastAngle = angle;
					hasLastAngle = true;
				}else{
					// delta is previous minus current, so only a fall of at least 12 fires. For
					// example, 5.0 then -8.0 gives 13 and fires, while a rise of any size does
					// not.
					float delta = lastAngle - angle;
					// Updated on every event, so a slow drift spread over several events never
					// adds up to a shot.
					lastAngle = angle;
					if(delta >= shakeThreshold +10){
						// A shake fires a single shot and never starts the auto-fire chain that
						// onTouch starts.
						if(bullets > 0){
							soundPlayer.playSound(1);
							if(vibrateEnabled)
								vibrator.vibrate(50);
							if(fireDelay == -1)// burst fire uses three rounds per shot
								bullets -= 2;
							bullets -= 1;
							bulletsText.setText("Bullets:"+String.valueOf(bullets)+"/"+String.valueOf(maxBullets));
						}else
							soundPlayer.playSound(3);
					}
				}
		
		}
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onClick(View vw) {
	// Plays the reload sound and refills to maxBullets however many rounds remain.
	if(vw.getId() == R.id.reload){
		soundPlayer.playSound(2);
		bullets = maxBullets;
		bulletsText.setText("Bullets:"+String.valueOf(bullets)+"/"+String.valueOf(maxBullets));
	}
	}

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		boolean handled = true;
		switch(me.getAction()){
		// A press fires at once. Only a non-negative fireDelay then starts the chain in which
		// AutoFireRunnable reposts itself until release or an empty magazine.
		case(MotionEvent.ACTION_DOWN):
			if(bullets > 0){
				soundPlayer.playSound(1);
				if(vibrateEnabled)
					vibrator.vibrate(50);
				if(fireDelay == -1)// burst fire uses three rounds per shot
					bullets -= 2;
				// With the burst branch above, an M93 RAFFICA press takes 21 rounds down to 18,
				// while other guns lose one.
				bullets -= 1;
				bulletsText.setText("Bullets:"+String.valueOf(bullets)+"/"+String.valueOf(maxBullets));
				// The first automatic round follows this shot after fireDelay ms, for example 70
				// ms for the M4A1.
				if(fireDelay >= 0)
					handler.postDelayed(autoFire, fireDelay);
			}else
				soundPlayer.playSound(3);
			break;
		case(MotionEvent.ACTION_CANCEL):
		case(MotionEvent.ACTION_UP):
			// A lifted or cancelled touch ends the auto-fire chain. Every other action returns false.
			handler.removeCallbacks(autoFire);
			break;
		default:
			handled = false;
		}
		// Returning true for press, release and cancel stops the button's own touch handling from
		// running for those events.
		return handled;
	}
	@Override
	public void onBackPressed() {
		b_2.a().a(this);
		// finish makes isFinishing true, so the onPause that follows removes the saved bullet
		// count.
		finish();
	}
}
