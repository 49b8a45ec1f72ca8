/*
 * Settings screen for the live wallpaper: the activity fills its content with a preference
 * fragment that binds the wallpaper's preference file, wires click and change listeners, and opens
 * a colour picker dialog for each of five colour preferences. A picked colour returns to the
 * activity's onColorSelected, which passes it by dialog id to the fragment, which saves it into
 * the matching preference. The five colour preferences live in static fields set in the fragment's
 * onCreate, so that fragment must be created before any colour callback or enableColorPicker call.
 * A scene list toggles whether those pickers are enabled, and other entries launch the wallpaper
 * chooser, social pages, rating, sharing and library pages.
 */
package com.syrivo.livewallpaper.holoinfo;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;
import com.github.danielnilsson9.colorpickerview.preference.ColorPreference;
import com.syrivo.livewallpaper.holoinfo.data.PreferenceInfo;

public class HoloInfoSettings extends PreferenceActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
	/**
	 * Dialog ids handed to each picker and passed back in onColorSelected; 0 only shows a toast,
	 * while 1 to 5 each map to one colour preference in the fragment.
	 */
	private static final int DIALOG_ID = 0;
	private static final int PREFERENCE_DIALOG_ID = 1;
	private static final int PREFERENCE_DIALOG_ID_2 = 2;
	private static final int PREFERENCE_DIALOG_ID_BG = 3;
	private static final int PREFERENCE_DIALOG_ID_TITLE = 4;
	private static final int PREFERENCE_DIALOG_ID_INFO = 5;

	/**
	 * Set in onCreate; onColorSelected forwards picker results to it.
	 */
	private PrefsFragment mPreferenceFragment;
	private int fbVersionCode;
	/**
	 * Static, so they are shared by every fragment instance and hold the preferences of the most
	 * recently created fragment; enableColorPicker and the fragment's onColorSelected read them.
	 */
	private static ColorPreference pref,prefColor2,prefColorBg,prefColorTitle,prefColorInfo;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replacing android.R.id.content puts the fragment in place of the activity's content
		// view, so no layout file is needed.
		mPreferenceFragment = new PrefsFragment();
		getFragmentManager().beginTransaction().replace(android.R.id.content, mPreferenceFragment)
				.commit();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Masking with 0xFFFFFFFF leaves the int unchanged; %06X pads to six digits but prints the
	 * full unsigned value, so opaque 0xFF336699 gives "#FF336699" while 0x00336699 gives
	 * "#336699".
	 */
	private static String colorToHexString(int color) {
		return String.format("#%06X", 0xFFFFFFFF & color);
	}

	@Override
	public void onColorSelected(int dialogId, int color) {
		// Ids 1 to 5 all go to the fragment unchanged, and the fragment picks the preference; ids
		// outside 0 to 5 fall through and are ignored.
		switch (dialogId) {

			case DIALOG_ID:
				Toast.makeText(this, "Selected Color: " + colorToHexString(color),
						Toast.LENGTH_SHORT).show();
				break;
			case PREFERENCE_DIALOG_ID:
				mPreferenceFragment.onColorSelected(dialogId, color);
				break;
			case PREFERENCE_DIALOG_ID_2:
				mPreferenceFragment.onColorSelected(dialogId, color);
				break;
			case PREFERENCE_DIALOG_ID_BG:
				mPreferenceFragment.onColorSelected(dialogId, color);
				break;
			case PREFERENCE_DIALOG_ID_TITLE:
				mPreferenceFragment.onColorSelected(dialogId, color);
				break;
			case PREFERENCE_DIALOG_ID_INFO:
				mPreferenceFragment.onColorSelected(dialogId, color);
				break;
		}

	}

	/**
	 * Dismissal needs no handling; only a selected colour is acted on.
	 */
	@Override
	public void onDialogDismissed(int dialogId) {

	}

	/**
	 * Holds every setting and is its own listener for preference-file changes, colour results,
	 * clicks and value changes; each callback tells entries apart by comparing against the fields
	 * below.
	 */
	public static class PrefsFragment extends PreferenceFragment implements
			SharedPreferences.OnSharedPreferenceChangeListener, ColorPickerDialogFragment.ColorPickerDialogListener,Preference.OnPreferenceClickListener ,Preference.OnPreferenceChangeListener{
		/**
		 * Static, shared across fragment instances; onResume retitles and enables or disables it
		 * from PreferenceInfo.isWallpaperSet().
		 */
		public static Preference setWallpaperPref;
		ListPreference screenAnimationLP, staticScreenLP,colorScenesLP;
		CheckBoxPreference amPmVisibilitycb, secondsVisibilitycb;
		Preference gPlusPage,facebookPage,shareThisApp,twitterPage,ratePlayStore,sensorFusionLicense,colorPickerViewLicense;
		private SharedPreferences settings;

		@SuppressWarnings("deprecation")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);


			// The file name must be set before addPreferencesFromResource so every preference in
			// the XML reads and writes that file rather than the default one; the change listener
			// is registered on the same file and removed in onDestroy.
			getPreferenceManager().setSharedPreferencesName(HoloInfo.SHARED_PREFS_NAME);	
			addPreferencesFromResource(R.xml.wallpaper_settings);
			getPreferenceManager().getSharedPreferences()
					.registerOnSharedPreferenceChangeListener(this);


			// The activity's own private preferences, whose file getPreferences names after the
			// activity class; theme state is read from and written to this one through
			// PreferenceInfo.
			settings = getActivity().getPreferences(Context.MODE_PRIVATE);

			// findPreference returns null for a key missing from the XML, so each key looked up
			// here must exist in wallpaper_settings or the following call throws.
			setWallpaperPref=findPreference("pref_set_wallpaper");
			setWallpaperPref.setOnPreferenceClickListener(this);
			secondsVisibilitycb=(CheckBoxPreference)findPreference("secondsVisibility");
			amPmVisibilitycb=(CheckBoxPreference)findPreference("timeFormat");

			facebookPage=findPreference("fbLike");
			facebookPage.setOnPreferenceClickListener(this);

			ratePlayStore=findPreference("ratePlayStore");
			ratePlayStore.setOnPreferenceClickListener(this);

			twitterPage=findPreference("twitterPage");
			twitterPage.setOnPreferenceClickListener(this);

			gPlusPage=findPreference("gPlus");
			gPlusPage.setOnPreferenceClickListener(this);

			shareThisApp=findPreference("shareApp");
			shareThisApp.setOnPreferenceClickListener(this);

			screenAnimationLP=(ListPreference)findPreference("screenAnimationType");
			staticScreenLP=(ListPreference)findPreference("staticPosition");

			//get current state!
			staticScreenLP.setEnabled(PreferenceInfo.getCurrentScreenMode()==3);

			// Only the animation list and the scene list get change listeners, so
			// onPreferenceChange handles just these two; the static position list starts enabled
			// only when the stored screen mode is 3 and afterwards follows the animation list's
			// selected index.
			screenAnimationLP.setOnPreferenceChangeListener(this);

			colorScenesLP=(ListPreference)findPreference("pref_scene");
			colorScenesLP.setOnPreferenceChangeListener(this);

			sensorFusionLicense=findPreference("sfKey");
			sensorFusionLicense.setOnPreferenceClickListener(this);

			colorPickerViewLicense=findPreference("cpKey");
			colorPickerViewLicense.setOnPreferenceClickListener(this);


			// Each colour preference replaces its own dialog with a picker fragment carrying that
			// preference's dialog id and starting from the current value mValue; the id is how the
			// chosen colour finds its way back here. All five share the tag "pre_dialog".
			pref = (ColorPreference) findPreference("pref_color_1");
			pref.setOnShowDialogListener(new ColorPreference.OnShowDialogListener() {

				@Override
				public void onShowColorPickerDialog(String mKey, int mValue) {
					ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(
							PREFERENCE_DIALOG_ID, "Color Picker", null, mValue, false);
					fragment.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.AppTheme);
					fragment.show(getFragmentManager(), "pre_dialog");
				}
			});
			prefColor2 = (ColorPreference) findPreference("pref_color_2");
			prefColor2.setOnShowDialogListener(new ColorPreference.OnShowDialogListener() {

				@Override
				public void onShowColorPickerDialog(String mKey, int mValue) {
					ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(
							PREFERENCE_DIALOG_ID_2, "Color Picker", null, mValue, false);
					fragment.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.AppTheme);
					fragment.show(getFragmentManager(), "pre_dialog");
				}
			});

			prefColorBg = (ColorPreference) findPreference("pref_color_3");
			prefColorBg.setOnShowDialogListener(new ColorPreference.OnShowDialogListener() {

				@Override
				public void onShowColorPickerDialog(String mKey, int mValue) {
					ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(
							PREFERENCE_DIALOG_ID_BG, "Color Picker", null, mValue, false);
					fragment.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.AppTheme);
					fragment.show(getFragmentManager(), "pre_dialog");
				}
			});

			prefColorTitle = (ColorPreference) findPreference("pref_color_title");
			prefColorTitle.setOnShowDialogListener(new ColorPreference.OnShowDialogListener() {

				@Override
				public void onShowColorPickerDialog(String mKey, int mValue) {
					ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(
							PREFERENCE_DIALOG_ID_TITLE, "Color Picker", null, mValue, false);
					fragment.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.AppTheme);
					fragment.show(getFragmentManager(), "pre_dialog");
				}
			});


			prefColorInfo = (ColorPreference) findPreference("pref_color_info");
			prefColorInfo.setOnShowDialogListener(new ColorPreference.OnShowDialogListener() {

				@Override
				public void onShowColorPickerDialog(String mKey, int mValue) {
					ColorPickerDialogFragment fragment = ColorPickerDialogFragment.newInstance(
							PREFERENCE_DIALOG_ID_INFO, "Color Picker", null, mValue, false);
					fragment.setStyle(ColorPickerDialogFragment.STYLE_NORMAL, R.style.AppTheme);
					fragment.show(getFragmentManager(), "pre_dialog");
				}
			});

			// Pickers start enabled only when the stored theme state says custom; this needs all
			// five static fields assigned above.
			enableColorPicker(PreferenceInfo.isCustomTheme(settings));

		}


		/**
		 * Called by the activity with the picker's id; saveValue stores the colour in the matching
		 * preference, and unknown ids are dropped.
		 */
		public void onColorSelected(int dialogId, int color) {
			switch (dialogId) {

				case PREFERENCE_DIALOG_ID:
					pref.saveValue(color);
					break;
				case PREFERENCE_DIALOG_ID_2:
					prefColor2.saveValue(color);
					break;
				case PREFERENCE_DIALOG_ID_BG:
					prefColorBg.saveValue(color);
					break;

				case PREFERENCE_DIALOG_ID_TITLE:
					prefColorTitle.saveValue(color);
					break;
				case PREFERENCE_DIALOG_ID_INFO:
					prefColorInfo.saveValue(color);
					break;
			}
		}

		public void onDialogDismissed(int dialogId) {

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onResume() {
			super.onResume();
			// Runs on every return to the screen, such as back from the wallpaper chooser, so the
			// button reflects the recorded state: disabled with the second label once set, enabled
			// with the first otherwise.
			if (PreferenceInfo.isWallpaperSet()) {
				setWallpaperPref.setTitle(R.string.setWlpBtn_label_s2);
				setWallpaperPref.setEnabled(false);
			} else {
				setWallpaperPref.setTitle(R.string.setWlpBtn_label_s1);
				setWallpaperPref.setEnabled(true);
			}

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onDestroy() {
			// Unregisters from the same file registered in onCreate so the fragment stops
			// receiving changes once destroyed.
			getPreferenceManager().getSharedPreferences()
					.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@SuppressLint("NewApi")
		private void setWallpaper() {
			// Does nothing when the wallpaper is already set, matching the disabled button from
			// onResume.
			if (!PreferenceInfo.isWallpaperSet()) {
				Intent intent = new Intent();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Start live wallpaper chooser screen for JB+ devices.
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// The component is built from HoloInfo's package name and canonical class
					// name, so the preview opens directly on this wallpaper.
					String pkg = HoloInfo.class.getPackage().getName();
					String cls = HoloInfo.class.getCanonicalName();
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
							new ComponentName(pkg, cls));
				} else {
					// Older versions can only open the generic chooser, so a long toast built from
					// prefix, app name and suffix tells the user what to pick there.
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					Resources res = getResources();
					String desc = res.getString(R.string.picker_toast_prefix)
							+ res.getString(R.string.app_name) + res.getString(R.string.picker_toast_suffix);
					Toast toast = Toast.makeText(getActivity(), desc, Toast.LENGTH_LONG);
					toast.show();
				}

				// HoloInfo records the state once the wallpaper is really set, not when the chooser
				// opens.
				startActivity(intent);
			}
		}

		private void startLikeUsOnFacebook() {
			String facebookUrl = "https://www.facebook.com/profile.php?id=1000000000000001";
			// Open the page in the Facebook app if it is installed, otherwise in the browser.
			try {
				// getPackageInfo throws NameNotFoundException when the app is absent, sending
				// control to the browser fallback; builds at or above the version threshold get
				// the facewebmodal link wrapping the page URL, older builds the profile link.
				int fbVersionCode = getActivity().getPackageManager()
						.getPackageInfo("com.facebook.katana", 0).versionCode;
				if (fbVersionCode >= 3002850) {
					Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} else {
					Uri uri = Uri.parse("fb://fb://profile/1000000000000001");
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}

			} catch (PackageManager.NameNotFoundException e) {
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl)));
			}

		}

		private void startRateApp() {
			String url = "https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holoinfo";
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}

		public void startTwitterPage() {
			Intent intent;
			try {
				// Used only as a presence check: if it or anything else in the try throws, the web
				// profile opens instead; the new-task flag is added only on the app branch.
				getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);

				intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("twitter://user?user_id=1000000001"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			} catch (Exception e) {

				intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://twitter.com/SampleDevApps"));
			}
			getActivity().startActivity(intent);

		}

		public void startGplus() {
			String pageId = "100000000000000000001";
			String url = "https://plus.google.com/" + pageId;
			try {
				// The explicit class name targets the app's URL gateway; when no such activity
				// exists startActivity throws ActivityNotFoundException and the web page opens.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setClassName("com.google.android.apps.plus",
						"com.google.android.apps.plus.phone.UrlGatewayActivity");
				i.putExtra("customAppUri", pageId);
				getActivity().startActivity(i);
			} catch (ActivityNotFoundException e) {
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

		}

		public void startSharing() {
			// Plain-text send of the store link with a subject line, wrapped in a chooser so a
			// picker is shown instead of a default app.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = "https://play.google.com/store/apps/details?id=com.syrivo.livewallpaper.holoinfo";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			sharingIntent
					.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_extra_msg));
			getActivity().startActivity(
					Intent.createChooser(sharingIntent, getString(R.string.share_panel_title)));
		}

		/**
		 * Opens the library's project page in whichever app handles the URL, as the store and
		 * colour picker links do.
		 */
		private void openSensorFusionWebpage() {
			String url = "https://bitbucket.org/apacha/sensor-fusion-demo";
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}


		private void openColorPickerWebpage() {
			String url = "https://github.com/danielnilsson9/color-picker-view";
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}

		/**
		 * Enables or disables all five colour preferences together; relies on the static fields
		 * assigned in onCreate.
		 */
		private void enableColorPicker(boolean isEnable) {
			pref.setEnabled(isEnable);
			prefColor2.setEnabled(isEnable);
			prefColorBg.setEnabled(isEnable);
			prefColorTitle.setEnabled(isEnable);
			prefColorInfo.setEnabled(isEnable);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			// May be null for keys with no entry on this screen; it is only dereferenced in the
			// animState branch.
			Preference preference = findPreference(key);

			// Turning time and date display off forces seconds off and the time-format box on;
			// setChecked persists, so this listener fires again for those keys, which neither
			// branch handles.
			if (key.equals("timeDateVisibility")) {
				if (!sharedPreferences.getBoolean("timeDateVisibility", false)) {
					secondsVisibilitycb.setChecked(false);
					amPmVisibilitycb.setChecked(true);
				}
			}// ends if
			if (key.equals("animState")) {
				// A missing value counts as active, so the summary shows the running text by
				// default.
				if (sharedPreferences.getBoolean("animState", true)) {
					preference.setSummary(R.string.anim_state_summary_active);
				} else {
					preference.setSummary(R.string.anim_state_summary_stop);
				}

			}

		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// Returning true lets the new value be stored; false, reached only for a preference
			// not matched below, rejects it.
			boolean result=false;
			
			if(preference.equals(screenAnimationLP)){
				String val=newValue.toString();
				// Index is the entry's position in the list, or -1 if the value isn't listed,
				// which like any index other than 2 disables the static list.
				int selectedIndex=screenAnimationLP.findIndexOfValue(val);
				staticScreenLP.setEnabled(selectedIndex==2); //set true only for third position.
				result =true;
			}else if(preference.equals(colorScenesLP)){
				String val=newValue.toString();
				// Index 4, the fifth entry, is the custom scene: choosing it stores true for the
				// theme state and enables all five pickers, while index 0 stores false and
				// disables them.
				int selectedIndex=colorScenesLP.findIndexOfValue(val);
				PreferenceInfo.setThemeState(settings, (selectedIndex==4));
				enableColorPicker(selectedIndex==4);
				result =true;
			}

			return result;
		}
		
		

		@Override
		public boolean onPreferenceClick(Preference preference) {
			// Each entry is matched by equality against the stored fields and sent to its
			// launcher; true marks the click handled, and an unmatched preference returns false so
			// its default click handling proceeds.
			boolean res=false;
			if (preference.equals(setWallpaperPref)) {
				setWallpaper();
				res=true;
			} else if (preference.equals(facebookPage)) {
				startLikeUsOnFacebook();
				res=true;
			} else if (preference.equals(ratePlayStore)) {
				startRateApp();
				res=true;
			} else if (preference.equals(twitterPage)) {
				startTwitterPage();
				res=true;
			} else if (preference.equals(gPlusPage)) {
				startGplus();
				res=true;
			} else if (preference.equals(shareThisApp)) {
				startSharing();
				res=true;
			} else if (preference.equals(sensorFusionLicense)) {
				openSensorFusionWebpage();
				res=true;
			} else if (preference.equals(colorPickerViewLicense)) {
				openColorPickerWebpage();
				res=true;
			} 

			return res;
		}
	}
}
