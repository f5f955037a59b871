/*
 * Base for the app's screens. It runs a library call on creation, inflates a shared options menu,
 * and turns its items into a share chooser, store-page views or a library call. Subclasses get all
 * of this by extending it and calling super.onCreate first.
 */
package com.dratevik.mw2guns;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.appbrain.b_2;

public class BaseActivity extends Activity {
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // AppBrain
	        b_2.a(this);

	    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu defines the share, rate, gunApps and appBrainApps items that
		// onOptionsItemSelected handles; returning true lets the menu show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	
        boolean handled = false;
        // One intent is built up front with ACTION_VIEW. The view cases only add data, while share
        // replaces the action with ACTION_SEND and adds plain text.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (item.getItemId()) {
        	case R.id.share:{
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Check out this gun app!\n\n" + "https://market.android.com/details?id=com.dratevik.mw2guns");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share via.."));
                handled = true;
                break;
        	}
            case R.id.rate:{
            	intent.setData(Uri.parse("market://details?id=com.dratevik.mw2guns"));
            	startActivity(intent);
                handled = true;
                break;
            }
            case R.id.gunApps: {
            	intent.setData(Uri.parse("market://search?q=pub:DrateVik"));
            	startActivity(intent);
            	handled = true;
            	break;
            }
            case R.id.appBrainApps: {
            	//appBrain
            	b_2.a().a(this);
            	
            	handled = true;
            	break;
            }
        
        }
        
        // Items not matched above go to the platform's default handling, so other menu items still
        // reach super.
        return handled? true : super.onOptionsItemSelected(item);
    }
}
