package com.pelsatro.volunteer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pelsatro.volunteer.base.FragmentFactory;
import com.pelsatro.volunteer.util.PrefsUtils;

import stubserver.Backend;

/**
 * Base of the jobs' tests: the backend stand-in up and back at its seed, the app's cached
 * preferences dropped (each test gets a new Application), and a sign-in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Before
	public void freshState() throws Exception {
		Backend.reset();
		Field prefs = PrefsUtils.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
		// the main screen's cached fragments still belong to the last test's main screen
		FragmentFactory.fragments.clear();
		// a crash in a test's background thread fails that test instead of ending the JVM
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	@After
	public void settle() {
		// what the test left running ends while its application still stands, not in the next test's set-up
		AppHost.run(500);
	}

	/** Signs in with the login screen's own button, and returns the intent of the screen it opens. */
	protected static Intent login(String phone, String password) {
		LoginActivity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		AppHost.runUntil(login::isFinishing, 15000);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
