package com.syrivo.livewallpaper.holoinfo;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;

/**
 * Launcher screen with buttons to set the wallpaper, open settings and open the store.
 */
public class HoloInfoLauncher extends Activity implements
		View.OnClickListener {

	private Button otherAppsBtn;
	private Button settingsBtn;

	/**********************************************************/
	/*
	 * Lifecycle
	 */
	/**********************************************************/
	 

	    private Button setWallpaperBtn;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        //Show this Activity Layout
	        setContentView(R.layout.holo_info_lancher_layout);

	        //SetWallpaper Button
	        setWallpaperBtn = findViewById(R.id.set_wlp_btn);
	        // The label update below needs the button found first.
	        setWallpaperBtn.setOnClickListener(this);

	        //Update SetWallpaper Button Label
	        setWallpaperLabelBtn();

	        //Settings Button
	        settingsBtn = findViewById(R.id.settings_btn);
	        settingsBtn.setOnClickListener(this);

	        //Other Apps Button
	        otherAppsBtn = findViewById(R.id.other_apps_btn);
	        otherAppsBtn.setOnClickListener(this);

	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Refreshes the label on every return, since the stored flag may have changed while
	        // this screen was hidden.
	        setWallpaperLabelBtn();
	    }


	    @Override
	    public void onClick(View v) {

	        //Set This App as Live Wallpaper
	        if(v.getId()==R.id.set_wlp_btn)
	        	{
	        		// Only acts while the stored flag says the wallpaper is not set; once it is
	        		// set, this button does nothing.
	        		if(!PreferenceInfo.isWallpaperSet()){
	    				Intent intent = new Intent();
	    				// The direct preview of one wallpaper component needs API 16 (JELLY_BEAN);
	    				// older devices get the general chooser instead.
	    				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    				    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
	    				    String packageName = HoloInfo.class.getPackage().getName();
	    				    String canonicalName = HoloInfo.class.getCanonicalName();
	    				    // Component is built from HoloInfo's package and class name, so
	    				    // renaming or moving HoloInfo changes the target.
	    				    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, canonicalName));
	    				} else
	    				{
	    				    //Show a toast instructing the user to manually select this wallpaper in the picker
	    				    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	    				    Resources res = getResources();
	    				    // Message is prefix + app name + suffix, so the toast names this
	    				    // wallpaper for the user to pick.
	    				    String toastMessage = res.getString(R.string.picker_toast_prefix) + res.getString(R.string.app_name) + res.getString(R.string.picker_toast_suffix);
	    				    Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
	    				    toast.show();
	    				}

	    				// Launch the intent
	    				startActivity(intent);

	                    // HoloInfo records the flag once the wallpaper is really set; backing out of
	                    // the picker leaves it unset, and onResume makes the button clickable again.
	                    setWallpaperBtn.setClickable(false);
	    			}
	    		}

	        //Settings Button
	        if(v.getId()==R.id.settings_btn)
	        {   Intent intent = new Intent(this, HoloInfoSettings.class);
	            startActivity(intent);
	        }

	        //Other Apps Button
	        if(v.getId()==R.id.other_apps_btn)
	        {   Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse("market://search?q=pub:SampleStudio"));
	            try {
	                startActivity(intent);
	            } catch (ActivityNotFoundException e) {
	                // No store app: the same search on the store's web page.
	                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:SampleStudio")));
	            }
	        }
	    }

	    /**
	     * Reads the button, so it must only run after onCreate has assigned setWallpaperBtn.
	     */
	    public void setWallpaperLabelBtn()
	    {
	        if(PreferenceInfo.isWallpaperSet())
	        {
	            setWallpaperBtn.setText(R.string.setWlpBtn_label_s2);
	            setWallpaperBtn.setTextColor(Color.GRAY);
	            setWallpaperBtn.setClickable(false);
	        }
	        else
	        {
	            setWallpaperBtn.setText(R.string.setWlpBtn_label_s1);
	            setWallpaperBtn.setTextColor(Color.WHITE);
	            setWallpaperBtn.setClickable(true);
	        }
	    }
}
