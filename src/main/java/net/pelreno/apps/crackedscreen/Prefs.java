/*
 * Shows the settings screen from R.xml.settings and offers static getters that read the same
 * default SharedPreferences, which Crack queries on each lifecycle step, touch and key press. The
 * boolean options fall back to fixed defaults. The crack image and the delay are stored as strings
 * and parsed to int. unlockMenu is the only writer here, and it forces the lock-menu option back
 * to false.
 */
package net.pelreno.apps.crackedscreen;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.ads.AdView;

public class Prefs extends PreferenceActivity {
	/**
	 * Preference keys; they must match the keys the settings screen stores under.
	 */
	private final static String OPT_CRK = "crkimg";
	private final static String OPT_DELAY = "delayed";
	private final static String OPT_SOUND = "sound";
	private final static String OPT_ANIM = "animation";
	private final static String OPT_LOCKBACK = "lockback";
	private final static String OPT_LOCKMENU = "lockmenu";
	private final static String OPT_VIB = "vibrate";
	private final static boolean OPT_SOUND_DEF = true;
	private final static boolean OPT_ANIM_DEF = true;
	private final static boolean OPT_LOCKBACK_DEF = false;
	private final static boolean OPT_LOCKMENU_DEF = false;
	private final static boolean OPT_VIB_DEF = true;

	/**
	 * These two options are stored as strings, so their defaults are strings and the getters parse
	 * them.
	 */
	private final static String OPT_CRK_DEF = "0";
	private final static String OPT_DELAY_DEF = "0";

	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	public static boolean isSoundOn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(OPT_SOUND, OPT_SOUND_DEF);
	}

	public static boolean isAnimationOn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(OPT_ANIM, OPT_ANIM_DEF);
	}

	public static boolean isVibrateOn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(OPT_VIB, OPT_VIB_DEF);
	}

	public static boolean isLockbackOn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(OPT_LOCKBACK, OPT_LOCKBACK_DEF);
	}

	public static boolean isLockmenuOn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(OPT_LOCKMENU, OPT_LOCKMENU_DEF);
	}

	/**
	 * Writes the default (false) and commits synchronously, so the next isLockmenuOn read already
	 * sees it.
	 */
	public static void unlockMenu(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(OPT_LOCKMENU, OPT_LOCKMENU_DEF).commit();
	}

	public static int getCrkImg(Context context) {
		String val = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(OPT_CRK, OPT_CRK_DEF);
		// Integer.parseInt throws NumberFormatException on a non-numeric value; the default "0"
		// gives 0. The result indexes UglyCrack's four sequences.
		return Integer.parseInt(val);
	}
	
	public static int getDelay(Context context) {
		String val = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(OPT_DELAY, OPT_DELAY_DEF);
		// Crack passes this to postDelayed as milliseconds.
		return Integer.parseInt(val);
	}
}
