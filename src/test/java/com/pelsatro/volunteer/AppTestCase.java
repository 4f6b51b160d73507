package com.pelsatro.volunteer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
		// and its screens leave their windows, so that a late answer lays nothing out in the next set-up
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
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

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The next screen the app asked for, or null. */
	protected static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the app until it shows the toast; fails with the toast it shows instead. */
	protected static void expectToast(String text) {
		try {
			AppHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
		} catch (AssertionError e) {
			org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
		}
	}

	/** The rows of the backend stand-in's table with those values (key, value, ...). */
	protected static List<JsonObject> stored(String table, String... kv) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : JsonParser.parseString(Backend.table(table)).getAsJsonArray()) {
			boolean match = true;
			for (int i = 0; i < kv.length; i += 2) {
				JsonElement v = row.getAsJsonObject().get(kv[i]);
				match &= v != null && v.getAsString().equals(kv[i + 1]);
			}
			if (match) {
				rows.add(row.getAsJsonObject());
			}
		}
		return rows;
	}

	/** Stands in for the web engine: a tap on the link with that text in the page the view shows. */
	protected static void tapLink(WebView view, String text) throws Exception {
		String page = shadowOf(view).getLastLoadedUrl();
		String html = new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8);
		Matcher link = Pattern.compile("<a href=\"([^\"]+)\">" + text + "<").matcher(html);
		assertTrue(html, link.find());
		String url = new URL(new URL(page), link.group(1)).toString();
		if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
			view.loadUrl(url);
		}
		loaded(view);
	}

	/** Stands in for the web engine: the page that the view loads has come, into its history. */
	protected static void loaded(WebView view) {
		shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
	}
}
