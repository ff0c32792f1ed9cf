// Stand-in for the Google Maps Android API v1 add-on (not served by any registry): a Web-Mercator map view with overlays and pinned children, no tiles.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The map is the Web-Mercator square of 256 * 2^zoom pixels. The centre is kept in world units
 * (0..1 across, 0..1 down), so it stays put when the view is resized or not laid out yet. The
 * last centre and zoom are kept in private preferences, so a new MapView opens where the last one was.
 */
public class MapView extends ViewGroup {

	private static final int TILE_SIZE = 256;
	private static final int MIN_ZOOM = 1;
	/** Up to this level a pixel is wider than a micro-degree, so fromPixels and toPixels undo each other. */
	private static final int MAX_ZOOM = 19;
	private static final int BACKGROUND = 0xFFEDEAE2;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final int touchSlop;

	private double centreX;
	private double centreY;
	private int zoom;

	private float downX, downY, lastX, lastY;
	private boolean dragging;

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) {
				out = new Point();
			}
			double world = worldSize();
			out.x = (int) Math.round((worldX(in.getLongitudeE6()) - centreX) * world + getWidth() / 2);
			out.y = (int) Math.round((worldY(in.getLatitudeE6()) - centreY) * world + getHeight() / 2);
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			double world = worldSize();
			return point(centreX + (x - getWidth() / 2) / world, centreY + (y - getHeight() / 2) / world);
		}
	};

	/**
	 * The apiKey is ignored here, while the Maps add-on needs a valid key before it shows map
	 * tiles.
	 */
	public MapView(Context context, String apiKey) {
		super(context);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		centreX = worldX(0);
		centreY = worldY(0);
		zoom = MIN_ZOOM;
	}

	// --- Web-Mercator ---

	private static double worldX(int longitudeE6) {
		return (longitudeE6 / 1e6 + 180.0) / 360.0;
	}

	private static double worldY(int latitudeE6) {
		double sin = Math.sin(Math.toRadians(latitudeE6 / 1e6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	private static GeoPoint point(double x, double y) {
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		return new GeoPoint((int) Math.round(latitude * 1e6), (int) Math.round((x * 360.0 - 180.0) * 1e6));
	}

	private double worldSize() {
		return TILE_SIZE * Math.pow(2, zoom);
	}

	// --- what the app reads ---

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return point(centreX, centreY);
	}

	/** Micro-degrees from the bottom to the top edge of the view; 0 before layout. */
	public int getLatitudeSpan() {
		double half = getHeight() / 2.0 / worldSize();
		return point(centreX, centreY - half).getLatitudeE6() - point(centreX, centreY + half).getLatitudeE6();
	}

	/** Micro-degrees from the left to the right edge of the view; 0 before layout. */
	public int getLongitudeSpan() {
		return (int) Math.round(getWidth() * 360e6 / worldSize());
	}

	public int getZoomLevel() {
		return zoom;
	}

	/** Accepted; the stand-in shows no zoom buttons (double tap zooms in through zoomInFixing). */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** Accepted; the stand-in has no imagery. */
	public void setSatellite(boolean on) {
	}

	/** Accepted; the stand-in has no traffic layer. */
	public void setTraffic(boolean on) {
	}

	// --- moves, through MapController ---

	void moveTo(GeoPoint point) {
		centreX = worldX(point.getLongitudeE6());
		centreY = worldY(point.getLatitudeE6());
		moved();
	}

	int zoomTo(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		moved();
		return zoom;
	}

	boolean zoomInFixing(int x, int y) {
		if (zoom >= MAX_ZOOM) {
			return false;
		}
		double fixedX = centreX + (x - getWidth() / 2) / worldSize();
		double fixedY = centreY + (y - getHeight() / 2) / worldSize();
		zoom++;
		centreX = fixedX - (x - getWidth() / 2) / worldSize();
		centreY = fixedY - (y - getHeight() / 2) / worldSize();
		moved();
		return true;
	}

	private void moved() {
		requestLayout();
		invalidate();
	}

	// --- touch: a drag pans, a tap goes to the overlays, topmost first ---

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				centreX -= (ev.getX() - lastX) / worldSize();
				centreY -= (ev.getY() - lastY) / worldSize();
				lastX = ev.getX();
				lastY = ev.getY();
				moved();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				moved();
			} else {
				tap(projection.fromPixels((int) downX, (int) downY));
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	private void tap(GeoPoint point) {
		Overlay[] list = overlays.toArray(new Overlay[0]);
		for (int i = list.length - 1; i >= 0; i--) {
			if (list[i].onTap(point, this)) {
				return;
			}
		}
	}

	// --- drawing: background, overlays in list order, then the children ---

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		for (Overlay overlay : overlays.toArray(new Overlay[0])) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
	}

	// --- children: MapView.LayoutParams children stand at their point, aligned on it ---

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Point pixel = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int x = 0;
			int y = 0;
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof LayoutParams && ((LayoutParams) params).point != null) {
				LayoutParams mapParams = (LayoutParams) params;
				projection.toPixels(mapParams.point, pixel);
				x = pixel.x;
				y = pixel.y;
				switch (mapParams.alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
				case Gravity.CENTER_HORIZONTAL:
					x -= width / 2;
					break;
				case Gravity.RIGHT:
					x -= width;
					break;
				}
				switch (mapParams.alignment & Gravity.VERTICAL_GRAVITY_MASK) {
				case Gravity.CENTER_VERTICAL:
					y -= height / 2;
					break;
				case Gravity.BOTTOM:
					y -= height;
					break;
				}
			}
			child.layout(x, y, x + width, y + height);
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		/** The child is pinned to point and moves with the map. */
		public static final int MODE_MAP = 0;

		public int mode = MODE_MAP;
		public GeoPoint point;
		/** Gravity flags saying which point of the child sits on the map point. */
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
