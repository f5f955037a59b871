/*
 * Settings screen that stores three on/off options and a screen-orientation choice in default
 * shared preferences. onCreate loads the stored values into the radio buttons and check boxes.
 * Each click in onClick writes the matching key and commits at once, so nothing waits until the
 * screen is left. Back only shows a toast and finishes.
 */
package com.dratevik.mw2guns;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{

	private SharedPreferences prefs;
	/**
	 * Created once in onCreate and reused for every commit in onClick.
	 */
	private SharedPreferences.Editor prefsEditor;
	private CheckBox shakeCheckBox;
	private CheckBox vibrationCheckBox;
	private CheckBox soundCheckBox;
	
	@Override
	public void onBackPressed() {
		Toast.makeText(this, "Settings have been saved.", Toast.LENGTH_SHORT).show();
		finish();
    }
	
	public void onClick(View v) {
    	switch(v.getId()) {
    		case R.id.radAuto:
    			prefsEditor.putString("orien", "auto");
    			break;
    		case R.id.radHorizontal:
    			prefsEditor.putString("orien", "hori");
    			break;
    		case R.id.radVertical:
    			prefsEditor.putString("orien", "vert");
    			break;
    		case R.id.chkShake: {
    			// Reads the box after the click has toggled it, so the stored value matches what
    			// the box now shows.
    			if(shakeCheckBox.isChecked()) {
    				prefsEditor.putBoolean("shake", true);
    			} else {
    				prefsEditor.putBoolean("shake", false);
    			}
    			break;
    		}
    		case R.id.chkVibration: {
    			if(vibrationCheckBox.isChecked()) {
    				prefsEditor.putBoolean("vib", true);
    			} else {
    				prefsEditor.putBoolean("vib", false);
    			}
    			break;
    		}
    		case R.id.chkSound: {
    			if(soundCheckBox.isChecked()) {
    				prefsEditor.putBoolean("sound", true);
    			} else {
    				prefsEditor.putBoolean("sound", false);
    			}
    			break;
    		}
    		default:
    			break;
    	}
    	// Runs for every click, including unmatched ids, so each change is saved immediately.
    	prefsEditor.commit();
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		prefs= PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor= prefs.edit();
		
		RadioButton radAuto = (RadioButton) findViewById(R.id.radAuto);
		RadioButton radHorizontal = (RadioButton) findViewById(R.id.radHorizontal);
		RadioButton radVertical = (RadioButton) findViewById(R.id.radVertical);
		radAuto.setOnClickListener(this);
		radHorizontal.setOnClickListener(this);
		radVertical.setOnClickListener(this);
		
		shakeCheckBox = (CheckBox) findViewById(R.id.chkShake);
		vibrationCheckBox = (CheckBox) findViewById(R.id.chkVibration);
		soundCheckBox = (CheckBox) findViewById(R.id.chkSound);
		shakeCheckBox.setOnClickListener(this);
		vibrationCheckBox.setOnClickListener(this);
		soundCheckBox.setOnClickListener(this);
		
		// The three flags default to true and orientation to "auto", which covers a first run with
		// nothing stored.
		boolean vibOption = prefs.getBoolean("vib", true);
		boolean shakeOption = prefs.getBoolean("shake", true);
		boolean soundOption = prefs.getBoolean("sound", true);
		String orientOption = prefs.getString("orien", "auto");
		
		// Only false values change the boxes; a stored true leaves each box as the layout set it.
		if(!vibOption) {
			vibrationCheckBox.setChecked(false);
		}
		if(!shakeOption) {
			shakeCheckBox.setChecked(false);
		}
		if(!soundOption) {
			soundCheckBox.setChecked(false);
		}
		if(orientOption.equals("auto")) {
			radAuto.setChecked(true);
		} else if(orientOption.equals("hori")) {
			radHorizontal.setChecked(true);
		} else {
			// Any stored value other than "auto" or "hori" selects vertical.
			radVertical.setChecked(true);
		}
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // On platforms older than ECLAIR, the first back press shows the saved-settings toast
	    // through onBackPressed. The key is then still passed to the superclass rather than
	    // consumed here.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        onBackPressed();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
}
