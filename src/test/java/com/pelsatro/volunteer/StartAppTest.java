package com.pelsatro.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The start: the backend stand-in up, the Application from the manifest, the launcher activity by the
 * launcher intent, then the app left to move on by itself. Prints each screen it reaches.
 * Run alone as the start command: mvn -B -q test -Dtest=StartAppTest
 */
public class StartAppTest extends AppTestCase {

	@Test
	public void firstStartShowsSplashThenGuide() {
		List<String> screens = new ArrayList<String>();
		Activity screen = AppHost.start(AppHost.launcherIntent());
		while (screen != null && screens.size() < 5) {
			screens.add(screen.getClass().getSimpleName());
			System.out.println("screen " + AppHost.describe(screen));
			screen = AppHost.next(5000);
		}
		assertEquals("SplashActivity", screens.get(0));
		assertEquals("GuideActivity", screens.get(1));
		assertTrue(BaseApplication.getInstance() != null);
	}
}
