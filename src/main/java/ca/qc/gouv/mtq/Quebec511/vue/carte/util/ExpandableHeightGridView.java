/*
 * Makes a GridView report the full height of its content once expand is called. Until then, it
 * measures like any GridView.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that, once expanded, takes the height of all its rows, so it can sit inside a scrolling
 * screen without scrolling itself.
 */
public final class ExpandableHeightGridView extends GridView {

	/**
	 * Read only in onMeasure, so calling expand takes effect at the next measure pass.
	 */
	private boolean expanded = false;

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void expand() {
		expanded = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// The largest height a measure spec can carry: every row is measured and laid out.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST));
			// Writing the measured height into the layout params pins it, so later layouts of the
			// parent keep the full height.
			getLayoutParams().height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
