/*
 * Drives the app end to end inside one Robolectric JVM. It keeps its own stack of activity
 * controllers, whose last entry is the screen in front. settle is the engine: it runs the main
 * looper, opens the activities that the app starts, and pops finished ones while passing their
 * results down. The step methods find views through front(), which prefers a shown drop-down, then
 * a shown dialog, then the screen. They touch views with real down and up events. Side effects the
 * screen does not show, such as toasts, intents for other apps, notifications and broadcast
 * receivers, pile up in news until news() drains them.
 */
package ca.qc.gouv.mtq.Quebec511;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ca.qc.gouv.mtq.Quebec511.modele.carte.CarteMapView;
import ca.qc.gouv.mtq.Quebec511.vue.main.Main;
import dataserver.DataServer;

/**
 * Plays the phone under Robolectric: starts Main (the manifest's Application is already up), then
 * each activity that the app asks to start, and performs steps on the screen in front.
 */
public final class AppDriver {
	/**
	 * Mirrors the activity back stack: open pushes onto it and settle pops finishing entries, and
	 * every step acts on the last entry.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Reused by frame across calls and allocated again only when the window size changes.
	 */
	private Bitmap display;
	/** What the phone shows besides the screen, not yet told (see news()), and the last toast told. */
	private final List<String> news = new ArrayList<>();
	/**
	 * Compared by identity in news(), so the same toast is reported once, while a new toast with
	 * the same text is reported again.
	 */
	private Toast toast;

	static {
		// As on a phone, URL.getContent() of an image gives its stream (the JVM's own handlers decode it).
		try {
			// Returning null for types other than images lets URLConnection fall back to its
			// default content handlers.
			java.net.URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new java.net.ContentHandler() {
				@Override
				public Object getContent(java.net.URLConnection connection) throws java.io.IOException {
					return connection.getInputStream();
				}
			} : null);
		} catch (Error alreadySet) {
			// set once per JVM
		}
	}

	/** Sets the phone's language (e.g. "fr"), before the app starts: the resources and the default locale follow it. */
	public static void language(String lang) {
		// The leading plus adds to Robolectric's current qualifiers. For example, "fr" gives
		// "+fr-rCA" and the default locale fr_CA.
		RuntimeEnvironment.setQualifiers("+" + lang + "-rCA");
		Locale.setDefault(new Locale(lang, "CA"));
	}

	public Activity start(Intent intent) throws Exception {
		// The data server must be answering before Main runs, since the app fetches its data at
		// start.
		ensureServer();
		// As on a phone, where it is filled before any app runs, the graphics code's table of Java classes is filled
		// here, on this thread, by a first decodeFile: filled by two threads at once (a downloaded icon decoded in the
		// background while the screen decodes another), it can abort the JVM ("JniConstants: Class not found").
		BitmapFactory.decodeFile("src/main/res/drawable/aucun.png");
		open(Main.class, intent);
		// Waits up to 60 seconds of real time for Main to hand over to another screen, then lets
		// that screen settle for up to 30 seconds.
		for (long end = System.currentTimeMillis() + 60000; current() instanceof Main && System.currentTimeMillis() < end;) settle(1);
		return settle(30);
	}

	/** Starts the app and closes the welcome dialog of a first start: the map, as a person then sees it. */
	public Activity startOnMap() throws Exception {
		start(new Intent(Intent.ACTION_MAIN));
		// view returns null when the welcome button is absent, so the click happens only on a
		// first start.
		if (view("btnMessageBienvenue") != null) click("btnMessageBienvenue");
		return settle(2);
	}

	/** Runs the app until the condition holds or the seconds (real time) have passed; tells whether it holds. */
	public boolean until(java.util.function.BooleanSupplier condition, int seconds) {
		// seconds times 1000L is computed as a long. Each round runs settle(1), so the condition
		// is checked about once a second; if it stays false, this returns false after the
		// deadline.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean() && System.currentTimeMillis() < end;) settle(1);
		return condition.getAsBoolean();
	}

	/** Starts the data-server stand-in on its port unless one already answers there. */
	static void ensureServer() throws Exception {
		// A successful connect means something already listens on the port; try-with-resources
		// closes the probe at once.
		try (java.net.Socket socket = new java.net.Socket("127.0.0.1", DataServer.port())) {
			return;
		} catch (java.io.IOException refused) {
			// Refused: nothing answers yet, so the server is started on that port with its data
			// folder.
			DataServer.start(DataServer.port(), DataServer.dataDir());
		}
	}

	public Activity current() {
		// Null when no activity is open; otherwise the activity of the top controller.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void open(Class<? extends Activity> cls, Intent intent) {
		// setup then visible takes the activity through creation to resumed and attaches its
		// window, so views get measured and can be touched and drawn.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
		stack.add(c);
	}

	/** Runs the main looper and starts requested activities until nothing happens for a while, at most the given seconds. */
	@SuppressWarnings("unchecked")
	public Activity settle(int seconds) {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + seconds * 1000L;
		int quiet = 0;
		// Stops at the deadline or after 15 quiet rounds. A quiet round advances the looper 100 ms
		// and sleeps 100 ms, so about 1.5 s with nothing happening ends the loop. Any started or
		// finished activity resets the count.
		while (System.currentTimeMillis() < end && quiet < 15) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			// An intent with no component is counted as meant for another app even if this app
			// could handle it; it is recorded in news and never opened.
			if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
				news.add("for another app: " + next.getAction() + " " + next.getDataString() + (next.getType() == null ? "" : " (" + next.getType() + ")"));
				continue;
			}
			if (next != null) {
				try {
					Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					Activity top = current();
					// A single-top intent to the class already in front is delivered as a new
					// intent instead of opening a second instance.
					if (top != null && top.getClass() == cls && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
						stack.get(stack.size() - 1).newIntent(next);
					} else {
						// The previous screen is paused and stopped but stays on the stack, so it
						// can be resumed when the new one finishes.
						if (top != null) stack.get(stack.size() - 1).pause().stop();
						open(cls, next);
					}
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				quiet = 0;
				continue;
			}
			// Several screens may finish in a row, so popping repeats until the top one is still
			// alive.
			while (!stack.isEmpty() && current().isFinishing()) {
				Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
				if (stack.isEmpty()) break;
				try {
					// hands the finished screen's result to the one that started it for a result
					shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				} catch (RuntimeException notForResult) {
					// started without asking for a result
				}
				// A screen that is itself finishing is not brought back; the next pass of this
				// loop pops it.
				if (!current().isFinishing()) stack.get(stack.size() - 1).restart().start().resume().visible();
				quiet = 0;
			}
			quiet++;
			// Drawing each round lets code that updates in draw, such as the map's overlays, run
			// as it would on a phone.
			frame();
			// The real sleep gives background threads, such as downloads, time to post their
			// results before the looper runs again.
			try { Thread.sleep(100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
			// Advances the looper's clock so that messages posted with a delay come due.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		return current();
	}

	/**
	 * Delivers a push message as the messaging service does: a RECEIVE broadcast to the app's package
	 * with the message's extras, then runs each service the receivers start, as the device would.
	 */
	@SuppressWarnings("unchecked")
	public void push(String theme, String id, String message) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The broadcast is addressed to the app's package and category, with the theme, id and
		// message extras that the receivers read.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("theme", theme).putExtra("id", id).putExtra("message", message));
		shadowOf(Looper.getMainLooper()).idle();
		// The services that receivers start are run here, one by one, on this thread, each taken
		// through create, handleIntent and destroy.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildIntentService(cls, service).create().handleIntent().destroy();
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every active notification is recorded, so a notification that is still showing from an
		// earlier push is reported again.
		for (StatusBarNotification n : manager.getActiveNotifications()) {
			news.add("notification: " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
		}
	}

	/** Sends a broadcast to the app as the system or another app does (to the app's package); tells its receivers and the app's data folder after. */
	public void broadcast(String action) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(action).setPackage(app.getPackageName());
		// Receivers are looked up before sending, so news names the ones the manifest declares for
		// this action.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(intent, 0)) news.add("received by " + r.activityInfo.name);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// Lists the data folder's entries after the broadcast, separated by spaces, so a test can
		// see what the receivers created or deleted.
		news.add("app data folder: " + String.join(" ", new File(app.getApplicationInfo().dataDir).list()));
	}

	/** Delivers a location fix (decimal degrees) as the phone's GPS does, to whoever listens to it. */
	public void location(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// An accuracy of 10 m plus both timestamps make the fix a complete one, as a real GPS
		// provider would give.
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Runs the main looper so that location listeners have received the fix before this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the phone showed besides the screen since the last call: a new toast, and each intent started for another app. */
	public List<String> news() {
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) news.add("toast: " + ShadowToast.getTextOfLatestToast());
		toast = ShadowToast.getLatestToast();
		// Copied then cleared, so each item is returned by exactly one call.
		List<String> out = new ArrayList<>(news);
		news.clear();
		return out;
	}

	/** Opens the latest posted system notification: starts what its content intent holds. */
	public void openNotification() throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		StatusBarNotification latest = null;
		for (StatusBarNotification n : manager.getActiveNotifications()) {
			// With >=, a notification that ties on post time and comes later in the list wins.
			if (latest == null || n.getPostTime() >= latest.getPostTime()) latest = n;
		}
		// Sending the content intent only records the activity to start; the next settle opens it.
		latest.getNotification().contentIntent.send();
	}

	/**
	 * Draws the screen in front once, as the phone's display does (the map refreshes its overlays in
	 * draw), and gives the drawing, which the next frame overwrites.
	 */
	public Bitmap frame() {
		// Idle first, so pending layout and posted work finish before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		View root = current() == null ? null : current().getWindow().getDecorView();
		// Null when no screen is open or the window has not been laid out yet.
		if (root == null || root.getWidth() == 0) return null;
		if (display == null || display.getWidth() != root.getWidth() || display.getHeight() != root.getHeight()) {
			display = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		}
		root.draw(new Canvas(display));
		return display;
	}

	private int id(String name) {
		// getIdentifier gives 0 for an unknown name; that becomes NotShown rather than a lookup of
		// id 0.
		int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
		if (id == 0) throw new NotShown("no id " + name);
		return id;
	}

	/** The latest shown dialog, unless it belongs to a screen below the one in front (which hides it). */
	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog whose owner is not the front screen is treated as hidden behind it.
		return d != null && d.isShowing() && onFront(d.getContext()) ? d : null;
	}

	/** The list of the shown drop-down (a spinner's), unless it belongs to a screen below the one in front. */
	private ListView dropDown() {
		ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
		return p != null && p.isShowing() && onFront(p.getListView().getContext()) ? p.getListView() : null;
	}

	private boolean onFront(Context owner) {
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
		// A context that is not an activity, such as the application, counts as front.
		return !(owner instanceof Activity) || owner == current();
	}

	/** What a finger reaches: the shown drop-down, else the shown dialog, else the screen in front. */
	private View front() {
		ListView drop = dropDown();
		Dialog d = dialog();
		// A drop-down covers a dialog, and a dialog covers the screen, so only the topmost window
		// is searched.
		return drop != null ? drop.getRootView() : (d != null ? d.getWindow() : current().getWindow()).getDecorView();
	}

	/** Nothing shown for a step to act on (the launcher tells it and goes on). */
	public static final class NotShown extends IllegalArgumentException {
		NotShown(String what) {
			super(what);
		}
	}

	public View view(String idName) {
		Dialog d = dialog();
		// The dialog is searched first, so a dialog view with the same id wins over the screen's
		// view.
		View v = d == null ? null : d.findViewById(id(idName));
		// Null when neither window has the view; only an unknown id name throws.
		return v != null ? v : current().findViewById(id(idName));
	}

	public String text(String idName) {
		// The view must be a TextView or one of its subclasses.
		return ((TextView) view(idName)).getText().toString();
	}

	/** Touches the view at its centre as a finger does, so that its touch and click listeners both react. */
	public void click(String idName) {
		// Searches only the front window, so a view under an open dialog counts as not reachable.
		View v = front().findViewById(id(idName));
		if (v == null || !v.isShown()) throw new NotShown("no view " + idName + " shown in front");
		touch(v);
	}

	/** Sets the shown time picker to the time and confirms it, as a person turns its dials and presses OK. */
	public void time(int hour, int minute) {
		Dialog d = dialog();
		if (!(d instanceof TimePickerDialog)) throw new NotShown("no time picker shown");
		((TimePickerDialog) d).updateTime(hour, minute);
		// The OK button is touched like a finger, so the dialog's own click handling calls back
		// with the new time.
		touch(((TimePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * Taps the control in front that shows the label (its text or description), else the one check box or button
	 * of the row that shows it, else that row if it or its list reacts to touches: rows built in code have no id.
	 */
	public void press(String label) {
		View v = labelled(label);
		// Walks up from the labelled view. At each ancestor it looks for button-like controls
		// other than the label itself, and check boxes count because they extend Button. Exactly
		// one such control means the tap goes to it; a row with a single check box, for example,
		// has that box tapped. An ancestor that reacts to touch is tapped itself.
		for (View row = v; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
			List<View> controls = new ArrayList<>();
			// At the label itself, no controls are gathered, so the label is tapped only if it
			// reacts to touches.
			if (row != v) all(row, controls);
			controls.removeIf(c -> c == v || !(c instanceof Button || c instanceof ImageButton));
			// Two or more controls share the label's ancestor, so no single one can be chosen; the
			// walk stops and NotShown follows.
			if (controls.size() > 1) break;
			if (controls.size() == 1 || row.isClickable() || shadowOf(row).getOnTouchListener() != null) {
				touch(controls.size() == 1 ? controls.get(0) : row);
				return;
			}
			if (row.getParent() instanceof ListView) {
				// a list's row: the list takes the touch where it shows the row
				touch((View) row.getParent(), (row.getLeft() + row.getRight()) / 2f, (row.getTop() + row.getBottom()) / 2f);
				return;
			}
		}
		throw new NotShown("nothing to tap by " + label);
	}

	/** The view in front whose text or description is the label, else the first that contains it. */
	private View labelled(String label) {
		List<View> shown = new ArrayList<>();
		all(front(), shown);
		// Two passes over the same views: exact matches first, then substrings. An exact match
		// anywhere beats a partial match that comes earlier in depth-first order.
		for (boolean whole : new boolean[] {true, false}) {
			for (View v : shown) {
				// A TextView with empty text falls back to its content description, as image
				// buttons are usually labelled.
				CharSequence t = v instanceof TextView && ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() : v.getContentDescription();
				if (t != null && (whole ? t.toString().equals(label) : t.toString().contains(label))) return v;
			}
		}
		throw new NotShown("no shown label " + label);
	}

	private static void all(View v, List<View> out) {
		// Hidden views and everything under them are skipped, so only what a person could see is
		// gathered.
		if (!v.isShown()) return;
		out.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) all(g.getChildAt(i), out);
		}
	}

	/** Brings the view on screen (its scrolling parents scroll), then touches its centre. */
	private static void touch(View v) {
		// Scrolls immediately rather than animating, so the following touch lands where the view
		// now is.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	/** Touches the view at a point of its own as a finger does, down then up, and runs what that posts (a click). */
	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both events share the down time and come 50 ms apart, short enough to read as a tap, not
		// a long press.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the looper past the pressed-state delay, so the click that the view posts on
		// release runs before this returns.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
	}

	public void menu(String idName) {
		// Robolectric's menu click goes straight to the activity's option item handling, without
		// opening the menu.
		shadowOf(current()).clickMenuItem(id(idName));
	}

	public void back() {
		// Back closes the topmost thing first: the drop-down, then the dialog, then the screen
		// itself.
		if (dropDown() != null) {
			ShadowListPopupWindow.getLatestListPopupWindow().dismiss();
			return;
		}
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
			return;
		}
		// Sending down then up, as the hardware key does, lets the activity's normal back handling
		// run.
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public MapView map() {
		// Searches the screen's own window even when a dialog is in front, unlike tap.
		return find(current().getWindow().getDecorView(), MapView.class);
	}

	/** Taps the map at a point given in decimal degrees. */
	public void tap(double lat, double lon) {
		MapView map = find(front(), MapView.class);
		if (map == null) throw new NotShown("no map shown in front");
		// Degrees become microdegrees by multiplying by a million and truncating; 45.5 gives
		// 45500000 and -73.5 gives -73500000.
		Point p = map.getProjection().toPixels(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)), null);
		long t = SystemClock.uptimeMillis();
		// The events go straight to the map and the looper is not run, so the map's own gesture
		// handling decides what happens, once the caller settles.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	/** Double-taps the map at a point, as a person does to zoom in one level there. */
	public void zoom(double lat, double lon) {
		tap(lat, lon);
		tap(lat, lon);
	}

	/** Taps the callout bubble shown on the map. */
	public void callout() {
		CarteMapView map = find(front(), CarteMapView.class);
		// Fails when the map has no callout view set.
		if (map == null || map.getInfoBulleView() == null) throw new NotShown("no callout shown");
		touch(map.getInfoBulleView().getRoot());
	}

	/** Taps row n of the first list in front (a drop-down's, a list dialog's or the screen's) where it shows it (scrolled to it first if need be). */
	public void row(int n) {
		// Takes the first list found depth-first from the front window.
		ListView list = find(front(), ListView.class);
		if (list == null || n >= list.getCount()) throw new NotShown("no row " + n + " shown in front");
		// Children exist only for rows on screen, so the row's child index is its position minus
		// the first visible position: row 12 with 5 first gives child 7.
		View child = list.getChildAt(n - list.getFirstVisiblePosition());
		if (child == null || child.getTop() < 0 || child.getBottom() > list.getHeight()) {
			// Scrolls the list to the row when it is not laid out or is partly clipped, then runs
			// the looper so that its child is laid out.
			list.setSelection(n);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			child = list.getChildAt(n - list.getFirstVisiblePosition());
		}
		touch(list, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
	}

	@SuppressWarnings("unchecked")
	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return (T) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), type);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** The texts shown on the screen in front, the shown dialog's and drop-down's last. */
	public List<String> texts() {
		// The screen's texts come first, then the dialog's, then the drop-down's, so a caller can
		// tell roughly which window a text came from.
		List<String> out = new ArrayList<>();
		collect(current().getWindow().getDecorView(), out);
		Dialog d = dialog();
		if (d != null) collect(d.getWindow().getDecorView(), out);
		ListView drop = dropDown();
		if (drop != null) collect(drop.getRootView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Hidden subtrees and empty texts are left out.
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** Saves the screen in front as a PNG, with the shown dialog drawn over its centre. */
	public void screenshot(File file) throws Exception {
		View root = current().getWindow().getDecorView();
		// Returns without writing when the window has not been laid out.
		if (root.getWidth() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View top = d.getWindow().getDecorView();
			// A dialog has its own window, so it is drawn over the screen centred. With a
			// 1080-wide screen and a 900-wide dialog, it is shifted 90 pixels right.
			canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
