/*
 * Shows one weapon category as an icon-and-name list, chosen by a "type" extra on the launching
 * intent. It counts resumes in default shared preferences to offer a rating dialog once. When back
 * is pressed, a dialog of store links shows once per installed version code before the screen can
 * finish. The prefs and editor fields are set in onResume, so onBackPressed relies on onResume
 * having run first. The single dialog field holds whichever dialog was shown last, and onClick
 * serves the buttons of both dialogs.
 */
package com.dratevik.mw2guns;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GunsListActivity extends BaseActivity implements View.OnClickListener{
	
	//variable declarations
	private ArrayList gunItems;
	/**
	 * Assigned in onResume, not onCreate; read by onBackPressed.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Holds the rate dialog or the other-apps dialog, whichever was created last; onClick
	 * dismisses through it.
	 */
	private Dialog dialog;
	String gunType;
	
	@Override
	public void onBackPressed() {
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			int appVersionCode = pInfo.versionCode;
			// Stored as a long with default 0, so on a fresh install any positive version code is
			// greater and the dialog appears on the first back press.
			long lastRunVersionCode = prefs.getLong("lastRunVersionCode", 0);
			
			// Example: stored 0 and version code 5, so the dialog shows and 5 is saved. The next
			// back press reads 5, which is not less than 5, so the screen finishes. A later
			// version code of 6 shows the dialog once more.
			if(lastRunVersionCode < appVersionCode) {
				dialog = new Dialog(this);
				dialog.setContentView(R.layout.dialog_layout);
				Button btnCloseOtherApps = (Button) dialog.findViewById(R.id.btnCloseOtherApps);
				LinearLayout btnApp1 = (LinearLayout) dialog.findViewById(R.id.app1);
				LinearLayout btnApp2 = (LinearLayout) dialog.findViewById(R.id.app2);
				LinearLayout btnApp3 = (LinearLayout) dialog.findViewById(R.id.app3);
				LinearLayout btnApp4 = (LinearLayout) dialog.findViewById(R.id.app4);
				LinearLayout btnApp5 = (LinearLayout) dialog.findViewById(R.id.app5);
				LinearLayout btnApp6 = (LinearLayout) dialog.findViewById(R.id.app6);
				LinearLayout btnApp7 = (LinearLayout) dialog.findViewById(R.id.app7);
				LinearLayout btnApp8 = (LinearLayout) dialog.findViewById(R.id.app8);
				LinearLayout btnApp9 = (LinearLayout) dialog.findViewById(R.id.app9);
				// All nine app tiles and the close button report to onClick here. Only
				// btnCloseOtherApps finishes the activity.
				btnCloseOtherApps.setOnClickListener(this);
				btnApp1.setOnClickListener(this);
				btnApp2.setOnClickListener(this);
				btnApp3.setOnClickListener(this);
				btnApp4.setOnClickListener(this);
				btnApp5.setOnClickListener(this);
				btnApp6.setOnClickListener(this);
				btnApp7.setOnClickListener(this);
				btnApp8.setOnClickListener(this);
				btnApp9.setOnClickListener(this);
		        // Cancelable, so back just dismisses the dialog and the activity stays open until
		        // the close button or a later back press.
		        dialog.setCancelable(true);
		        dialog.setTitle("Just a second please..");
		        dialog.show();
		        // The version is recorded when the dialog shows, not when it closes, so it appears
		        // once per version code even if the user cancels it.
		        prefsEditor.putLong("lastRunVersionCode", appVersionCode);
				prefsEditor.commit();
			} else {
				finish();
			}
		} catch(PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the error is only printed; no dialog shows
			// and the activity does not finish.
			e.printStackTrace();
		}
    }
    
	public void onClick(View v) {
    	// Each store tile only sets the data of this view intent; the close buttons ignore it.
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	switch(v.getId()) {
    		case R.id.app1:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.csgoguns"));
    			startActivity(intent);
    			break;
    		case R.id.app2:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.mwguns"));
    			startActivity(intent);
    			break;
    		case R.id.app3:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.halo3guns"));
    			startActivity(intent);
    			break;
    		case R.id.app4:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.mw3guns"));
    			startActivity(intent);
    			break;
    		case R.id.app5:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.boguns"));
    			startActivity(intent);
    			break;
    		case R.id.app6:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.bf3guns"));
    			startActivity(intent);
    			break;
    		case R.id.app7:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.mw2guns"));
    			startActivity(intent);
    			break;
    		case R.id.app8:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.haloreachguns"));
    			startActivity(intent);
    			break;
    		case R.id.app9:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.ak47"));
    			startActivity(intent);
    			break;
    		// btnClose and btnRate belong to the rate dialog built in onResume; btnCloseOtherApps
    		// belongs to the back-press dialog.
    		case R.id.btnClose:
    			dialog.dismiss();
    			break;
    		case R.id.btnCloseOtherApps:
    			dialog.dismiss();
    			finish();
    			break;
    		case R.id.btnRate:
    			intent.setData(Uri.parse("market://details?id=com.dratevik.mw2guns"));
    			startActivity(intent);
    			dialog.dismiss();
    			break;
    		default:
    			break;
    	}
    }
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_guns);
		// The launching intent must carry a "type" extra equal to one of the eight keys below.
		// Each branch sets the icons and names together.
		gunType = getIntent().getExtras().getString("type");
		
		
		int gunIcons[] = null;
		String guns[]= null;
		if(gunType.equals("assault")) {
			// Icons are joined to names by index, so their order must follow the paired string
			// array. For example, index 0 pairs m4a1 with the first assault rifle name.
			gunIcons = new int[] {R.drawable.m4a1, R.drawable.famas, R.drawable.scarh, R.drawable.tar21, R.drawable.fal, R.drawable.m16a4, R.drawable.acr, R.drawable.f2000, R.drawable.ak47};
			guns= getResources().getStringArray(R.array.assaultrifles);
		} else if(gunType.equals("sub")) {
			gunIcons = new int[] {R.drawable.mp5k, R.drawable.ump45, R.drawable.vector, R.drawable.p90, R.drawable.miniuzi};
			guns= getResources().getStringArray(R.array.submachineguns);
		} else if(gunType.equals("light")) {
			gunIcons = new int[] {R.drawable.l86lsw, R.drawable.rpd, R.drawable.mg4, R.drawable.aug_hbar, R.drawable.m240};
			guns= getResources().getStringArray(R.array.lightmachineguns);
		} else if(gunType.equals("sniper")) {
			gunIcons = new int[] {R.drawable.intervention, R.drawable.barrett50, R.drawable.wa2000, R.drawable.m14ebr};
			guns= getResources().getStringArray(R.array.sniperrifles);
		} else if(gunType.equals("shot")) {
			gunIcons = new int[] {R.drawable.spas12, R.drawable.aa12, R.drawable.striker, R.drawable.ranger, R.drawable.m1014, R.drawable.model1887};
			guns= getResources().getStringArray(R.array.shotguns);
		} else if(gunType.equals("machinepistol")) {
			gunIcons = new int[] {R.drawable.pp2000, R.drawable.g18, R.drawable.m93raffica, R.drawable.tmp};
			guns= getResources().getStringArray(R.array.machinepistols);
		} else if(gunType.equals("handgun")) {
			gunIcons = new int[] {R.drawable.usp45, R.drawable.magnum, R.drawable.m92fs, R.drawable.deserteagle};
			guns= getResources().getStringArray(R.array.handguns);
		} else if(gunType.equals("launch")) {
			gunIcons = new int[] {R.drawable.at4, R.drawable.thumper, R.drawable.stinger, R.drawable.javelin, R.drawable.rpg7};
			guns= getResources().getStringArray(R.array.launchers);
		}
		ListView listView = (ListView)findViewById(android.R.id.list);
		gunItems = new ArrayList();
        // The loop runs over the names, so each icon array needs at least as many entries as its
        // string array.
        for(int i=0;i<guns.length;i++) {
        	HashMap map = new HashMap();
        	map.put("gun_icon", gunIcons[i]);
        	map.put("gun_name", guns[i]);
        	gunItems.add(map);	
	    }
        // Keys map to views in order: gun_icon goes to R.id.img as a drawable id, and gun_name
        // goes to R.id.name as text.
        SimpleAdapter adapter = new SimpleAdapter(this, gunItems, R.layout.custom_row_view, new String[]{"gun_icon", "gun_name"},  new int[] {R.id.img, R.id.name});
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    	// The listener gets the same names array, so a clicked list position indexes into it.
    	listView.setOnItemClickListener(new GunItemClickListener(this, guns));
    	
    	
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Below API level 5 the back key is routed to onBackPressed by hand. Repeat count 0 skips
	    // auto-repeats, and the key is consumed so the super call does not finish the activity too.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        onBackPressed();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Prefs and editor are fetched again on every resume. This happens before the user can
		// press back, so onBackPressed can use them.
		prefs= PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor= prefs.edit();
		
		int rateCount = prefs.getInt("Rated", 0);
		
		// The check is exact. The stored count reaches 15 after fifteen earlier resumes, so the
		// dialog shows on the sixteenth. The count keeps rising after that, so the dialog never
		// shows again.
		if(rateCount == 15) {
			dialog = new Dialog(GunsListActivity.this);
			dialog.setContentView(R.layout.rate_layout);
			Button btnRate = (Button) dialog.findViewById(R.id.btnRate);
			Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
			btnRate.setOnClickListener(this);
			btnClose.setOnClickListener(this);
			dialog.setCancelable(true);
	        dialog.setTitle("Rate me!!");
	        dialog.show();	
		}
			
		// Incremented on every resume, including the one that showed the dialog, and committed at
		// once.
		prefsEditor.putInt("Rated", rateCount + 1);
		prefsEditor.commit();
	}
    
}
