/*
 * Robolectric tests of Crack's options menu, its Back and Menu key handling, and the Prefs and
 * About activities it opens. CrackTest's put and tap are reused, and setUp registers the sound
 * media so taps can play it. menu opens the options menu and reads it from the shadow, so items
 * are triggered by id. press sends a full key press and reports whether the down event was
 * consumed. Prefs and About are built from the intent Crack started, which checks both the intent
 * and what the target screen shows.
 */
package net.pelreno.apps.crackedscreen;

import static net.pelreno.apps.crackedscreen.CrackTest.put;
import static net.pelreno.apps.crackedscreen.CrackTest.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() {
		// CrackTest's setUp does not run for this class, and taps play the sound, so the media
		// info is registered here too.
		CrackTest.addSound();
	}

	static Menu menu(Crack activity) {
		// The menu must be opened first so the shadow has an options menu to return.
		activity.openOptionsMenu();
		return shadowOf(activity).getOptionsMenu();
	}

	static boolean press(Crack activity, int keyCode) {
		// Only the down event's result is returned; the up event is still sent so each call is a
		// complete press.
		boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return down;
	}

	@Test
	public void restartHidesCrackAndArmsTapAtOnce() {
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		tap(activity, 100, 150);
		UglyCrack crack = activity.crack;
		// After Restart the old crack is hidden and the next tap makes a new crack at once, with
		// no delay in between.
		menu(activity).performIdentifierAction(R.id.restart, 0);
		assertEquals(View.GONE, crack.getVisibility());
		tap(activity, 100, 150);
		assertNotNull(activity.crack);
		assertNotSame(crack, activity.crack);
	}

	@Test
	public void backHidesCrackThenLeaves() {
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		tap(activity, 100, 150);
		UglyCrack crack = activity.crack;
		// The first Back only hides the crack. With a crack showing, two more presses are needed:
		// one hides it and the next finishes the activity.
		press(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, crack.getVisibility());
		assertFalse(activity.isFinishing());
		tap(activity, 100, 150);
		assertNotNull(activity.crack);
		press(activity, KeyEvent.KEYCODE_BACK);
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockbackSwallowsBack() {
		put("lockback", true);
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		tap(activity, 100, 150);
		// With lockback on, Back is consumed, the crack stays visible, and even a second press
		// does not finish.
		assertTrue(press(activity, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, activity.crack.getVisibility());
		press(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuLockSwallowsMenuUntilPauseAndBothLocksHideBanner() {
		ActivityController<Crack> controller = Robolectric.buildActivity(Crack.class).setup();
		Crack activity = controller.get();
		// By default Menu is not consumed.
		assertFalse(press(activity, KeyEvent.KEYCODE_MENU));
		View banner = ((LinearLayout) activity.findViewById(R.id.adsview)).getChildAt(0);

		// as the settings screen leaves them while Crack is paused
		controller.pause();
		// Preferences change while Crack is paused, so the next resume reads them.
		put("lockback", true);
		put("lockmenu", true);
		controller.resume();
		// With both locks on, Menu is consumed and the banner is hidden.
		assertTrue(press(activity, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, banner.getVisibility());

		controller.pause();
		// Pausing clears lockmenu. Lockback stays on, yet after resume the banner shows again, so
		// hiding it needs both locks.
		assertFalse(Prefs.isLockmenuOn(activity));
		controller.resume();
		assertFalse(press(activity, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void settingsOpensPrefsWhoseChoicesCrackReads() {
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		menu(activity).performIdentifierAction(R.id.settings, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), intent.getComponent().getClassName());
		Prefs prefs = Robolectric.buildActivity(Prefs.class, intent).setup().get();

		ListPreference crack = (ListPreference) prefs.findPreference("crkimg");
		// Four crack sets are offered.
		assertEquals(4, crack.getEntries().length);
		crack.setValue("3");
		((ListPreference) prefs.findPreference("delayed")).setValue("1000");
		// Each box is flipped from its default. The assertions below then show the defaults:
		// sound, animation and vibrate on, both locks off.
		for (String key : new String[] { "sound", "animation", "vibrate", "lockback", "lockmenu" }) {
			CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference(key);
			box.setChecked(!box.isChecked());
		}
		// The values set through the preference widgets reach the same shared preferences that
		// Prefs' static getters read.
		assertEquals(3, Prefs.getCrkImg(activity));
		assertEquals(1000, Prefs.getDelay(activity));
		assertFalse(Prefs.isSoundOn(activity));
		assertFalse(Prefs.isAnimationOn(activity));
		assertFalse(Prefs.isVibrateOn(activity));
		assertTrue(Prefs.isLockbackOn(activity));
		assertTrue(Prefs.isLockmenuOn(activity));
	}

	@Test
	public void aboutShowsAboutText() {
		Crack activity = Robolectric.buildActivity(Crack.class).setup().get();
		menu(activity).performIdentifierAction(R.id.about, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(About.class.getName(), intent.getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class, intent).setup().get();
		assertEquals(about.getString(R.string.about_title), about.getTitle());
		ViewGroup content = about.findViewById(android.R.id.content);
		// The text view is the first child of the layout's root view.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), text.getText().toString());
	}
}
