package ca.qc.gouv.mtq.Quebec511;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ca.qc.gouv.mtq.Quebec511.vue.main.Main;
import dataserver.DataServer;

/**
 * Plays the phone under Robolectric: starts Main (the manifest's Application is already up), then
 * each activity that the app asks to start, and performs steps on the screen in front.
 */
public final class AppDriver {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private Bitmap display;

	static {
		// As on a phone, URL.getContent() of an image gives its stream (the JVM's own handlers decode it).
		try {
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

	public Activity start(Intent intent) throws Exception {
		ensureServer();
		open(Main.class, intent);
		for (long end = System.currentTimeMillis() + 60000; current() instanceof Main && System.currentTimeMillis() < end;) settle(1);
		return settle(30);
	}

	/** Starts the app and closes the welcome dialog of a first start: the map, as a person then sees it. */
	public Activity startOnMap() throws Exception {
		start(new Intent(Intent.ACTION_MAIN));
		if (view("btnMessageBienvenue") != null) click("btnMessageBienvenue");
		return settle(2);
	}

	/** Runs the app until the condition holds or the seconds (real time) have passed; tells whether it holds. */
	public boolean until(java.util.function.BooleanSupplier condition, int seconds) {
		for (long end = System.currentTimeMillis() + seconds * 1000L; !condition.getAsBoolean() && System.currentTimeMillis() < end;) settle(1);
		return condition.getAsBoolean();
	}

	/** Starts the data-server stand-in on its port unless one already answers there. */
	static void ensureServer() throws Exception {
		try (java.net.Socket socket = new java.net.Socket("127.0.0.1", DataServer.port())) {
			return;
		} catch (java.io.IOException refused) {
			DataServer.start(DataServer.port(), DataServer.dataDir());
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void open(Class<? extends Activity> cls, Intent intent) {
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
		stack.add(c);
	}

	/** Runs the main looper and starts requested activities until nothing happens for a while, at most the given seconds. */
	@SuppressWarnings("unchecked")
	public Activity settle(int seconds) {
		Application app = RuntimeEnvironment.getApplication();
		long end = System.currentTimeMillis() + seconds * 1000L;
		int quiet = 0;
		while (System.currentTimeMillis() < end && quiet < 15) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				try {
					Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					Activity top = current();
					if (top != null && top.getClass() == cls && (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
						stack.get(stack.size() - 1).newIntent(next);
					} else {
						if (top != null) stack.get(stack.size() - 1).pause().stop();
						open(cls, next);
					}
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				quiet = 0;
				continue;
			}
			while (!stack.isEmpty() && current().isFinishing()) {
				Activity done = stack.remove(stack.size() - 1).pause().stop().destroy().get();
				if (stack.isEmpty()) break;
				try {
					// hands the finished screen's result to the one that started it for a result
					shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				} catch (RuntimeException notForResult) {
					// started without asking for a result
				}
				if (!current().isFinishing()) stack.get(stack.size() - 1).restart().start().resume().visible();
				quiet = 0;
			}
			quiet++;
			frame();
			try { Thread.sleep(100); } catch (InterruptedException e) { throw new IllegalStateException(e); }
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
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("theme", theme).putExtra("id", id).putExtra("message", message));
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(service.getComponent().getClassName());
			Robolectric.buildIntentService(cls, service).create().handleIntent().destroy();
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification n : manager.getActiveNotifications()) {
			System.out.println("   notification: " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
		}
	}

	/** Opens the latest posted system notification: starts what its content intent holds. */
	public void openNotification() throws Exception {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		StatusBarNotification latest = null;
		for (StatusBarNotification n : manager.getActiveNotifications()) {
			if (latest == null || n.getPostTime() >= latest.getPostTime()) latest = n;
		}
		latest.getNotification().contentIntent.send();
	}

	/**
	 * Draws the screen in front once, as the phone's display does (the map refreshes its overlays in
	 * draw), and gives the drawing, which the next frame overwrites.
	 */
	public Bitmap frame() {
		shadowOf(Looper.getMainLooper()).idle();
		View root = current() == null ? null : current().getWindow().getDecorView();
		if (root == null || root.getWidth() == 0) return null;
		if (display == null || display.getWidth() != root.getWidth() || display.getHeight() != root.getHeight()) {
			display = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		}
		root.draw(new Canvas(display));
		return display;
	}

	private int id(String name) {
		int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
		if (id == 0) throw new IllegalArgumentException("no id " + name);
		return id;
	}

	private Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	public View view(String idName) {
		Dialog d = dialog();
		View v = d == null ? null : d.findViewById(id(idName));
		return v != null ? v : current().findViewById(id(idName));
	}

	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	public void click(String idName) {
		view(idName).performClick();
	}

	public void menu(String idName) {
		shadowOf(current()).clickMenuItem(id(idName));
	}

	public void back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
			return;
		}
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public MapView map() {
		return find(current().getWindow().getDecorView(), MapView.class);
	}

	/** Taps the map at a point given in decimal degrees. */
	public void tap(double lat, double lon) {
		MapView map = map();
		Point p = map.getProjection().toPixels(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)), null);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	/** Picks row n of the shown list dialog, or else of the screen's first list. */
	public void row(int n) {
		Dialog d = dialog();
		ListView list = d == null ? null : find(d.getWindow().getDecorView(), ListView.class);
		if (list == null) list = find(current().getWindow().getDecorView(), ListView.class);
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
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

	/** The texts shown on the screen in front, the shown dialog's last. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(current().getWindow().getDecorView(), out);
		Dialog d = dialog();
		if (d != null) collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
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
		if (root.getWidth() == 0) return;
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		Dialog d = dialog();
		if (d != null) {
			View top = d.getWindow().getDecorView();
			canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
