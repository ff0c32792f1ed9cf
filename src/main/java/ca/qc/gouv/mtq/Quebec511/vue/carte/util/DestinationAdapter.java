/*
 * Backs a list of destinations with single-line text rows. It reads the caller's list by reference
 * for its count, its items and each row. Row views are recycled, and each one is restyled on every
 * bind.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.util;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.domaine.destination.Destination;

import java.util.ArrayList;

/**
 * Rows of the destinations dialog: section titles in bold, then the places to centre the map on.
 */
public final class DestinationAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	/**
	 * Kept by reference, not copied, so changes that the caller makes to the list show once the
	 * adapter's view is refreshed.
	 */
	private final ArrayList<Destination> destinations;

	public DestinationAdapter(LayoutInflater pInflater, ArrayList<Destination> pDestinations) {
		this.inflater = pInflater;
		this.destinations = pDestinations;
	}

	@Override
	public final int getCount() {
		return destinations.size();
	}

	@Override
	public final Object getItem(int position) {
		return destinations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no recycled row to reuse.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		Destination destination = destinations.get(position);
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(destination.getName());
		// The typeface is set on every bind because a recycled row may still be bold from a
		// header.
		text.setTypeface(null, destination.isHeader() ? Typeface.BOLD : Typeface.NORMAL);
		return convertView;
	}
}
