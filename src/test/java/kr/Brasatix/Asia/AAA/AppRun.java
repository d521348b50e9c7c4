package kr.Brasatix.Asia.AAA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;



import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kr.Brasatix.Asia.AAA.Intro.ActivityIntro;
import standin.StandInServer;

/**
 * Test helper: the stand-in server, the address preference that points the app at it, and the
 * program's start as Android runs it (launcher intent, the intro for request 1001, its result).
 */
public final class AppRun {

	private AppRun() {
	}

	/** Starts the stand-in on a free port with its data file, each pair of strings replaced in it. */
	public static StandInServer startServer(String... replacements) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("stubs/standin/data.json")), StandardCharsets.UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			assertTrue(replacements[i], json.contains(replacements[i]));
			json = json.replace(replacements[i], replacements[i + 1]);
		}
		Path file = Files.createTempFile("standin", ".json");
		Files.write(file, json.getBytes(StandardCharsets.UTF_8));
		StandInServer server = new StandInServer(0, file);
		server.start();
		prefs().edit().putString(string(R.string.SHARED_PREFERENCES_SETTING_CONNECT_ADDRESS), "http://127.0.0.1:" + server.getPort() + "/").commit();
		return server;
	}

	public static SharedPreferences prefs() {
		return context().getSharedPreferences(string(R.string.SHARED_PREFERENCES_SETTING), Context.MODE_PRIVATE);
	}

	public static String string(int id) {
		return context().getString(id);
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds: requests answer on background threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** MainActivity from the launcher intent, as Android starts it. */
	public static MainActivity startMain() {
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** The intro that MainActivity started for request 1001. */
	public static ActivityIntro startIntro(MainActivity main) {
		ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(1001, started.requestCode);
		assertEquals(ActivityIntro.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityIntro.class, started.intent).setup().get();
	}

	/** Waits for the intro to finish (its last step is delayed 1500 ms) and hands its result back. */
	public static void returnIntroResult(MainActivity main, ActivityIntro intro) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			return intro.isFinishing();
		});
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The whole start: launcher, intro with its three requests, result 1002 back to MainActivity. */
	public static MainActivity startHome() {
		MainActivity main = startMain();
		returnIntroResult(main, startIntro(main));
		return main;
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
