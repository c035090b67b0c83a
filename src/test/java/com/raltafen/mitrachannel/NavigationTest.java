/*
 * Drives the app's screens through RunningApp to check the tab bar, the back buttons, the exit
 * dialog on the list and the stored popup setting. TABS and TARGETS are parallel arrays: a tab's
 * index picks the screen its click must start, and null marks the live tab, which opens an rtsp
 * stream instead. Each screen is checked tab by tab. Only the screen's own tab may have a bitmap
 * background, and where that tab leads to the same screen it must have no click listener.
 */
package com.raltafen.mitrachannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends RunningApp {

	static final int[] TABS = { R.id.btnhome, R.id.btnadd, R.id.btnlive, R.id.btnabout, R.id.btnsettings };
	static final Class<?>[] TARGETS = { AllNewsActivity.class, Add_News_Activity.class, null, About_Activity.class,
			Settings_Activity.class };

	/** Each screen with its highlighted tab; the list and the detail screen are both under home. */
	@Test
	public void tabsOpenTheirScreensAndTheOwnTabIsHighlighted() {
		// Each pair is a screen class and the tab that must be highlighted on it; NewsDetail is
		// opened through openDetail(12) because it needs a news id.
		Object[][] screens = { { AllNewsActivity.class, R.id.btnhome }, { NewsDetail.class, R.id.btnhome },
				{ Add_News_Activity.class, R.id.btnadd }, { Settings_Activity.class, R.id.btnsettings },
				{ About_Activity.class, R.id.btnabout } };
		for (Object[] screen : screens) {
			Activity a = screen[0] == NewsDetail.class ? openDetail(12) : start((Class<? extends Activity>) screen[0], null);
			for (int t = 0; t < TABS.length; t++) {
				View tab = a.findViewById(TABS[t]);
				String where = screen[0] + " tab " + t;
				// The background being a BitmapDrawable is how the highlighted tab is told apart,
				// so exactly one tab per screen passes this check.
				assertEquals(where, TABS[t] == (Integer) screen[1], tab.getBackground() instanceof BitmapDrawable);
				// NewsDetail shares the home tab but is not its target, so its home tab is still
				// clicked and must start the list.
				if (TABS[t] == (Integer) screen[1] && TARGETS[t] == screen[0]) {
					assertFalse(where, tab.hasOnClickListeners());
					continue;
				}
				tab.performClick();
				// getNextStartedActivity removes the intent it returns, so each click's intent is
				// read once and cannot carry over into the next tab's check.
				Intent next = shadowOf(a).getNextStartedActivity();
				if (TARGETS[t] == null)
					assertEquals(where, "rtsp", next.getData().getScheme());
				else
					assertEquals(where, TARGETS[t].getName(), next.getComponent().getClassName());
			}
			View back = a.findViewById(R.id.backbtn);
			// The list has no back button, the detail screen's back only finishes it, and every
			// other screen's back starts the list.
			if (a instanceof AllNewsActivity) {
				assertNull(back);
			} else if (a instanceof NewsDetail) {
				back.performClick();
				assertTrue(a.isFinishing());
			} else {
				back.performClick();
				assertEquals(AllNewsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	@Test
	public void backOnTheListAsksBeforeExiting() {
		AllNewsActivity list = startList();
		// onKeyDown returning true means the back key was consumed, so the list stays open until
		// the dialog's positive button is pressed.
		assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit from Application?", shadowOf(exit).getMessage().toString());
		assertFalse(list.isFinishing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled so that whatever the positive button posts has run before the list
		// is checked for finishing.
		idle();
		assertTrue(list.isFinishing());
	}

	@Test
	public void settingsSwitchIsStoredAndShownOnReopen() {
		// Each start builds a new Settings_Activity, so the checkbox state after reopening comes
		// only from what AppPreferences stored, which keeps the setting as the strings "true" and
		// "false".
		CheckBox popup = (CheckBox) start(Settings_Activity.class, null).findViewById(R.id.checkBox1);
		assertFalse(popup.isChecked());
		popup.performClick();
		assertEquals("Show push messages as a popup: ON", ShadowToast.getTextOfLatestToast());
		assertEquals("true", new AppPreferences(app).getPopupStatus());

		popup = (CheckBox) start(Settings_Activity.class, null).findViewById(R.id.checkBox1);
		assertTrue(popup.isChecked());
		popup.performClick();
		assertEquals("Show push messages as a popup: OFF", ShadowToast.getTextOfLatestToast());
		assertEquals("false", new AppPreferences(app).getPopupStatus());
		assertFalse(((CheckBox) start(Settings_Activity.class, null).findViewById(R.id.checkBox1)).isChecked());
	}
}
