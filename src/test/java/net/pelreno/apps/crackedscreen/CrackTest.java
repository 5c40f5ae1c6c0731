/*
 * Robolectric tests of the Crack activity, driven through default shared preferences, raw touch
 * events and rendering of its crack view. Each test writes preferences with put before building
 * the activity, so its start-up reads them. setUp registers media info for the sound resource and
 * records every created MediaPlayer in players. Taps arrive through dispatchTouchEvent, and draw
 * renders the crack view alone, whose pixels the tests check. Work posted to the main looper runs
 * only when a test idles it, and idleFor advances the clock past the touch delay.
 */
package net.pelreno.apps.crackedscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrackTest {
	/**
	 * Expected crack pixel colours: RED with the default crack set, GREEN with crkimg "2".
	 */
	static final int RED = Color.rgb(220, 40, 40), GREEN = Color.rgb(40, 170, 60);
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance per test, so this list starts empty in each test.
	 */
	List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		addSound();
		// Registered before any activity is built, so a player created during a tap is caught.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** The device's part: the sound resource's media info, 500 ms long. */
	static void addSound() {
		// Gives the crack1 resource URI a 500 ms duration, so a player using that data source has
		// media info to prepare and play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://net.pelreno.apps.crackedscreen/" + R.raw.crack1),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	/**
	 * Only Boolean and String values are supported; any other type fails the String cast. commit
	 * writes synchronously, so an activity built next sees the value.
	 */
	static void put(String key, Object value) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, (String) value);
		}
		editor.commit();
	}

	/**
	 * Sends only ACTION_DOWN with times of 0 and no matching ACTION_UP, so the activity must react
	 * to the down event alone.
	 */
	static void tap(Crack activity, int x, int y) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Draws the crack view once into a window-sized bitmap. */
	static Bitmap draw(Crack activity) {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		activity.crack.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void launchShowsBannerHintOnceAndReleasesMenuLock() {
		put("lockmenu", true);
		// lockmenu is set before launch so the test can check that start-up clears it.
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		LinearLayout ads = activity.findViewById(R.id.adsview);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertEquals(context.getString(R.string.hint), ShadowToast.getTextOfLatestToast());
		assertFalse(Prefs.isLockmenuOn(activity));

		// The second launch shares the same preferences, and no hint toast appears, so the hint
		// shows only on first launch.
		ShadowToast.reset();
		Robolectric.buildActivity(Crack.class).setup();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void tapCracksAtTapPointWithSoundAndVibration() {
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		tap(activity, 100, 150);
		assertNotNull(activity.crack);
		Bitmap frame = draw(activity);
		// On the first frame the crack covers the tap point but not 100 px below it. Once eight
		// draws have run it reaches (100,250), and a further draw keeps it there, so the animation
		// grows one frame per draw and then holds its last frame.
		assertEquals(RED, frame.getPixel(100, 150));
		assertEquals(0, frame.getPixel(100, 250));
		for (int i = 1; i < 8; i++) {
			frame = draw(activity);
		}
		assertEquals(RED, frame.getPixel(100, 250));
		assertEquals(RED, draw(activity).getPixel(100, 250));
		// Sound and vibration run as posted work, so the looper must idle before checking them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 300, 30, 200, 50, 200, 70, 400, 30, 300, 40 },
				shadowOf(vibrator).getPattern());
	}

	@Test
	public void touchesWaitForDelayAndOneCrackPerArming() {
		put("delayed", "3000");
		ActivityController<Crack> controller = Robolectric.buildActivity(Crack.class).setup();
		Crack activity = controller.get();
		// With a 3000 ms delay the window starts untouchable, and a tap in that time makes no
		// crack.
		assertTrue(notTouchable(activity));
		tap(activity, 100, 150);
		assertNull(activity.crack);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(notTouchable(activity));
		tap(activity, 100, 150);
		UglyCrack crack = activity.crack;
		assertNotNull(crack);
		// A second tap keeps the same crack object: each arming allows one crack.
		tap(activity, 200, 150);
		assertSame(crack, activity.crack);

		// Pausing and resuming hides the crack and re-applies the delay, so the window is
		// untouchable again.
		controller.pause().resume();
		assertEquals(View.GONE, crack.getVisibility());
		assertTrue(notTouchable(activity));
	}

	static boolean notTouchable(Crack activity) {
		return (activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
	}

	@Test
	public void animationOffDrawsChosenSetsLastFrameAboveBottom50dp() {
		// With animation off, the first draw is already the last frame. At density 1, the bottom
		// 50 dp of the 470 px view (rows 420 to 469) stays empty, so row 415 is drawn and row 425
		// reads 0.
		put("animation", false);
		put("crkimg", "2");
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		tap(activity, 100, 400);
		Bitmap frame = draw(activity);
		assertEquals(GREEN, frame.getPixel(100, 400));
		assertEquals(GREEN, frame.getPixel(100, 300));
		assertEquals(GREEN, frame.getPixel(100, 415));
		assertEquals(0, frame.getPixel(100, 425));
	}

	@Test
	public void soundAndVibrateOff() {
		// With both options off a tap still makes a crack, but no MediaPlayer is created and no
		// vibration pattern is set.
		put("sound", false);
		put("vibrate", false);
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		tap(activity, 100, 150);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.crack);
		assertTrue(players.isEmpty());
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		assertNull(shadowOf(vibrator).getPattern());
	}
}
