/*
 * Runs each test class under Robolectric, with helpers that walk the app screen by screen. launch
 * starts the launcher activity, and next checks which screen an activity asked for and starts it
 * from that same intent. back, text and goOffline press a key, read a field and cut the network.
 */
package nic.hp.echallan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens as Android would, for the tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The manifest's launcher activity, started. */
	static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return (MainActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, so its views exist when it
		// returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that the activity opened, started. */
	static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		// Each call takes the oldest start not yet read, so two calls on one activity see two
		// separate starts.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return screen.cast(start(intent));
	}

	/**
	 * A full press, down then up, because Activity's default back handling acts on the up only
	 * after it has seen the down.
	 */
	static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void goOffline() {
		// With no active network, NetworkStatus.isConnected answers false.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
