/*
 * Shows a full-screen activity that, after a delay set in the preferences, turns the first touch
 * into an UglyCrack overlay centred on that point, with optional sound and vibration. onStart
 * looks up the touch layout. onResume removes any old crack, makes the window untouchable and
 * posts waitForTap after the delay. waitForTap restores touches and attaches this activity as the
 * touch listener. onTouch draws one crack and detaches the listener. The Restart menu item and the
 * Back key re-arm it. onCreate, onPause and onDestroy reset the lock-menu preference to off.
 */
package net.pelreno.apps.crackedscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Crack extends Activity implements View.OnTouchListener {

	public static final String CERR = "Crack_Error";
	private final String ADMOB = "YOUR_ADMOB_PUBLISHER_ID";
	private AdView adView;
	private SharedPreferences preferences;
	public static final String MY_PREFERENCES = "myPreferences";
	/**
	 * Current crack overlay; null when none is shown.
	 */
	UglyCrack crack;
	private Handler mHandler = new Handler();
	private int pict = 0;
	private boolean animateCrack = true;
	private MediaPlayer mp;
	private FrameLayout layout;
	LayoutInflater oInflater = null;
	/**
	 * Read from the private "myPreferences" file, which is separate from the default preferences
	 * that Prefs uses.
	 */
	boolean firstRun = true;
	boolean crackedyet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		try {
			// Resets the lock-menu setting at each launch, so the Menu key works again; any
			// exception is ignored.
			Prefs.unlockMenu(this);
		} catch (Exception we) {
		}
		
		try {
			// If the banner fails, the error goes to Flurry and the activity carries on without an
			// ad.
			provideAd();
		} catch (Exception we) {
			FlurryAgent.onError("Admob_ERR", we.getMessage(), "Crack");
		}
		
		preferences = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
		firstRun = preferences.getBoolean("firstRun", true);
		// The hint toast shows only on the first launch, because the flag is stored as false right
		// after it.
		if(firstRun){
			Toast.makeText(this, R.string.hint, Toast.LENGTH_LONG).show();
			SharedPreferences.Editor preferencesEditor = preferences.edit();
			preferencesEditor.putBoolean("firstRun", false);
			preferencesEditor.commit();
		}
	}
	
	/**
	 * Puts a banner AdView into the adsview layout and requests an ad for it.
	 */
	public void provideAd() {		
		LinearLayout layout = findViewById(R.id.adsview);
		adView = new AdView(this, AdSize.BANNER, ADMOB);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner is hidden only when both Back and Menu are locked; otherwise it is shown
		// again.
		if (Prefs.isLockbackOn(this) && Prefs.isLockmenuOn(this)) {
			try {
				adView.setVisibility(View.GONE);
			} catch (Exception we) {
				FlurryAgent.onError("HIDE_Admob_ERR", we.getMessage(), CERR);
			}

		} else {
			if (adView.getVisibility() != View.VISIBLE) {
				adView.setVisibility(View.VISIBLE);
			}

		}
		// Clears a crack left from before, for example on return from Settings or About, so the
		// screen starts clean.
		if (crack != null) {
			if (crack.getVisibility() == View.VISIBLE) {
				crack.setVisibility(View.GONE);
			}
			crack = null;
		}
		
		// Prefs.getDelay is used directly as milliseconds for postDelayed; 0 runs waitForTap on
		// the next pass of the main loop.
		int delay = Prefs.getDelay(this);

		// ignore touches until the configured delay has passed
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				waitForTap();
			}
		}, delay);

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		// Looked up here because onStart runs before onResume, so the layout is set by the time
		// waitForTap runs.
		layout = findViewById(R.id.screen);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Detaches the listener so touches don't crack the screen while paused, and clears the
		// flag so the window isn't left untouchable.
		if (layout != null) {
			layout.setOnTouchListener(null);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		// Locking the menu lasts only while this activity is in the foreground.
		Prefs.unlockMenu(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		Prefs.unlockMenu(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the Flurry session that onStart opened.
		FlurryAgent.onEndSession(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
	

	/**
	 * Arms the screen for one tap. It is reached from the delayed runnable in onResume.
	 */
	private void waitForTap() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		layout.setOnTouchListener(this);
	}

	private void doCrack(int X, int Y) {
		// The index chooses which crack sequence UglyCrack plays.
		pict = Prefs.getCrkImg(this);
		try {
			if (!Prefs.isAnimationOn(this)) {
				animateCrack = false;

			} else {
				animateCrack = true;
			}
			// Any failure while building or adding the overlay is logged, and sound and vibration
			// still run.
			crack = new UglyCrack(this, X, Y, pict, animateCrack);
			ViewGroup.LayoutParams layoutParamsControl = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			addContentView(crack, layoutParamsControl);
		} catch (Exception we) {
			FlurryAgent.onError("doCrack_ERR", we.getMessage(), CERR);
		}

		if (Prefs.isSoundOn(this)) {

			mp = MediaPlayer.create(this, R.raw.crack1);
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}

			});

			// The player is released once the sound finishes, so each crack creates its own
			// player.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					mp.reset();
					mp.release();
				}
			});

		}
		if (Prefs.isVibrateOn(this)) {
			Vibrator vibr;
			try {
				vibr = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
				// -1 causes pattern to play once and then stop
				long[] pattern = { 300, 30, 200, 50, 200, 70, 400, 30, 300, 40};
				vibr.vibrate(pattern, -1);
			} catch (Exception we) {
				FlurryAgent.onError("Vibrator_ERR", we.getMessage(), CERR);
			}

		}
		crackedyet = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are relative to the layout and truncated to int; they become the centre of
		// the crack image.
		int X = (int) event.getX();
		int Y = (int) event.getY();
		doCrack(X, Y);
		// Removing the listener makes one tap give one crack until the screen is re-armed.
		// Returning false leaves the event unconsumed.
		layout.setOnTouchListener(null);
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			startActivity(new Intent(this, Prefs.class));
			return true;
		case R.id.restart:
			// Restart removes the crack and re-arms at once, without the onResume delay.
			if (crack != null) {
				if (crack.getVisibility() == View.VISIBLE) {
					crack.setVisibility(View.GONE);
				}
				crack = null;
			}
			layout.setOnTouchListener(this);
			return true;

		case R.id.about:
			startActivity(new Intent(this, About.class));
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true when a lock blocks the key, so the key is consumed and nothing happens.
		boolean res = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			if (!Prefs.isLockmenuOn(this)) {
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				res = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			if (!Prefs.isLockbackOn(this)) {
				// With a crack showing, Back removes it and re-arms the screen instead of leaving
				// the activity; with no crack, Back does its usual job.
				if (crack != null && crack.getVisibility() == View.VISIBLE) {
					crack.setVisibility(View.GONE);
					crack = null;
					layout.setOnTouchListener(null);
					layout.setOnTouchListener(this);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				} else {
					res = super.onKeyDown(keyCode, event);
				}
			}
			break;
		default:
			// Other keys make the window touchable again and get default handling.
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;

	}

}
