/*
 * Start screen that lays out eight category buttons and a title. Every button gets the same click
 * listener, and the title gets a font loaded from the app's assets. What a button opens is decided
 * by MainButtonClickListener, which receives this activity.
 */
package com.dratevik.mw2guns;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends BaseActivity {
	
	//button declarations
	protected Button assaultRiflesButton;
	protected Button subMachineGunsButton;
	protected Button lightMachineGunsButton;
	protected Button sniperRiflesButton;
    protected Button shotgunsButton;
    protected Button machinePistolsButton;
    protected Button handgunsButton;
    protected Button launchersButton;
    private TextView titleView;

    //button onClick callback
	private View.OnClickListener clickListener = new MainButtonClickListener(this); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.main);
        //find buttons
        assaultRiflesButton = (Button) findViewById(R.id.btnAssaultRifles);
        subMachineGunsButton = (Button) findViewById(R.id.btnSubMachineGuns);
        lightMachineGunsButton = (Button) findViewById(R.id.btnLightMachineGuns);
        sniperRiflesButton = (Button) findViewById(R.id.btnSniperRifles);
        shotgunsButton = (Button) findViewById(R.id.btnShotguns);
        machinePistolsButton = (Button) findViewById(R.id.btnMachinePistols);
        handgunsButton = (Button) findViewById(R.id.btnHandguns);
        launchersButton = (Button) findViewById(R.id.btnLaunchers);
        titleView = (TextView) findViewById(R.id.title);
        //bind buttons to OnClickListener
        assaultRiflesButton.setOnClickListener(clickListener);
        subMachineGunsButton.setOnClickListener(clickListener);
        lightMachineGunsButton.setOnClickListener(clickListener);
        sniperRiflesButton.setOnClickListener(clickListener);
        shotgunsButton.setOnClickListener(clickListener);
        machinePistolsButton.setOnClickListener(clickListener);
        handgunsButton.setOnClickListener(clickListener);
        launchersButton.setOnClickListener(clickListener);
        
        // The font file is read from the assets folder on each onCreate and applied only to the
        // title view.
        Typeface face = Typeface.createFromAsset(this.getAssets(), "dirtybag.ttf");
        titleView.setTypeface(face);
        
	}
}
