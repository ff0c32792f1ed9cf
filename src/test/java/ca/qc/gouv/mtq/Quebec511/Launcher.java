/*
 * Runs the app under Robolectric as a scripted session rather than a check, driven by the -Dlang
 * and -Dsteps system properties. It starts the main Intent, then plays each step through AppDriver
 * and reports the screen after it. Each step is parsed as NAME:ARGS and dispatched in run(); then
 * settle(10) runs, and show() prints the screen, its texts and new messages and saves a numbered
 * PNG. A step whose target is not shown adds a note and the run goes on.
 */
package ca.qc.gouv.mtq.Quebec511;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone does (in English, or in the language of -Dlang, e.g. fr) and performs the
 * steps of -Dsteps (not run as a test): click:ID menu:ID tap:LAT,LON zoom:LAT,LON (a double tap) callout
 * row:N text:LABEL time:HH:MM back wait:SECONDS, separated by spaces (_ for a space in a label); while a drop-down or
 * dialog shows, these act on it only; time sets the shown time picker and confirms it; push:THEME,ID,MESSAGE
 * delivers a push message as the messaging service does (the message ends at the step's end: no spaces),
 * notification opens the latest posted system notification, location:LAT,LON gives a GPS fix and
 * broadcast:ACTION sends a broadcast to the app. After each step it prints the screen in front and its
 * texts, the latest toast and the intents started for other apps, and saves a PNG of it under target/screens/;
 * a step that finds nothing to act on says so, and the steps go on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void run() throws Exception {
		String lang = System.getProperty("lang", "en");
		// The language is set before any driver exists or starts; English, the default, needs no
		// call.
		if (!lang.equals("en")) AppDriver.language(lang);
		AppDriver app = new AppDriver();
		app.start(new Intent(Intent.ACTION_MAIN));
		// Step 0 reports the first screen, so the files begin with 00-start.png.
		show(app, 0, "start", null);
		String steps = System.getProperty("steps", "").trim();
		int n = 0;
		// An empty -Dsteps gives no steps. Steps are split on runs of whitespace, so
		// "click:btnDestination_Main row:18" is two steps.
		for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
			// The split stops at the first colon, so time:14:30 keeps "14:30" whole, and the time
			// case later splits it into 14 and 30. A step without a colon has no s[1].
			String[] s = step.split(":", 2);
			String nothing = null;
			try {
				// with no screen left (the app was left), the steps on a screen do nothing
				if (app.current() != null || s[0].matches("push|notification|wait|location|broadcast")) switch (s[0]) {
				case "click": app.click(s[1]); break;
				case "menu": app.menu(s[1]); break;
				case "tap": app.tap(Double.parseDouble(s[1].split(",")[0]), Double.parseDouble(s[1].split(",")[1])); break;
				case "zoom": app.zoom(Double.parseDouble(s[1].split(",")[0]), Double.parseDouble(s[1].split(",")[1])); break;
				case "callout": app.callout(); break;
				case "row": app.row(Integer.parseInt(s[1])); break;
				case "text": app.press(s[1].replace('_', ' ')); break;
				case "time": app.time(Integer.parseInt(s[1].split(":")[0]), Integer.parseInt(s[1].split(":")[1])); break;
				case "back": app.back(); break;
				// The limit of 3 keeps commas inside the message: push:T,42,a,b gives theme T, id
				// 42 and message a,b.
				case "push": app.push(s[1].split(",", 3)[0], s[1].split(",", 3)[1], s[1].split(",", 3)[2]); break;
				case "notification": app.openNotification(); break;
				// The condition never holds, so the wait lasts the whole given number of seconds.
				case "wait": app.until(() -> false, Integer.parseInt(s[1])); break;
				case "location": app.location(Double.parseDouble(s[1].split(",")[0]), Double.parseDouble(s[1].split(",")[1])); break;
				case "broadcast": app.broadcast(s[1]); break;
				default: throw new IllegalArgumentException("unknown step " + step);
				}
			} catch (AppDriver.NotShown notShown) {
				nothing = "nothing to act on: " + notShown.getMessage();
			}
			// Every step is settled before it is reported, including one that found nothing to act
			// on.
			app.settle(10);
			show(app, ++n, step, nothing);
		}
	}

	private static void show(AppDriver app, int n, String step, String nothing) throws Exception {
		// Once current() is null, only the header, the note and the new messages print; no texts
		// or PNG are made.
		System.out.println("== " + n + " " + step + ": " + (app.current() == null ? "(no screen)" : app.current().getClass().getSimpleName()));
		if (nothing != null) System.out.println("   " + nothing);
		for (String t : app.news()) System.out.println("   " + t);
		if (app.current() == null) return;
		for (String t : app.texts()) System.out.println("   " + t.replace('\n', ' '));
		// Characters other than letters, digits and _.,- become _, so step 3 "tap:46.8,-71.2" is
		// saved as 03-tap_46.8,-71.2.png.
		File png = new File("target/screens", String.format("%02d-%s.png", n, step.replaceAll("[^A-Za-z0-9_.,-]", "_")));
		app.screenshot(png);
		System.out.println("   " + png);
	}
}
