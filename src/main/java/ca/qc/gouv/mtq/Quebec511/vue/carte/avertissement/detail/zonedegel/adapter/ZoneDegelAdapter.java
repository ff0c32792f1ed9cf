/*
 * Feeds a ListView one row per entry of the given list, which is sorted in place by
 * ZoneDegelComparator when the adapter is built, so the caller's list order changes too. Each row
 * shows an icon, a label and a start and end date. The label and icon come from the application's
 * ZONE_DEGEL_TYPE reference map, keyed by the entry's type id. The icon is loaded through
 * ImageLoader with the LienURL given at construction.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;
import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegelType;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ZoneDegelAdapter extends BaseAdapter {

    private final Context context;
    private final LienURL url;
    /**
     * Field initialisers run before the constructor body, so comparator already exists when the
     * sort runs.
     */
    private final Comparator comparator = new ZoneDegelComparator(this);
    private final ArrayList degels;
    private final LayoutInflater inflater;

    public ZoneDegelAdapter(final Context context, final LayoutInflater inflater, final ArrayList degels, final LienURL url) {
        this.degels = degels;
        this.context = context;
        this.inflater = inflater;
        this.url = url;
        // Sorting needs every element to be a ZoneDegel with a non-null id, or the comparator
        // throws.
        Collections.sort(degels, comparator);
    }

    @Override
    public final int getCount() {
        return degels.size();
    }

    @Override
    public final Object getItem(final int position) {
        return degels.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Returns 0 for every position, so rows are told apart only by position.
        return 0L;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as is; only a missing one is inflated, with no parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zones_degel_row, null);
        }
        final ZoneDegel degel = (ZoneDegel) degels.get(position);
        // A null entry skips the fill, leaving whatever a recycled row last showed.
        if (degel != null) {
            // The type id must be in the reference map; a missing type makes type.getImageUrl
            // below throw.
            final ZoneDegelType type = (ZoneDegelType) GlobalApplication.getInstance()
                    .getReferenceMap(ReferenceType.ZONE_DEGEL_TYPE).get(degel.getTypeId());
            final ImageView icone = (ImageView) convertView.findViewById(R.id.imgIcon_InformationZonesDegel);
            final TextView nom = (TextView) convertView.findViewById(R.id.txtNom_InformationZonesDegel);
            final TextView de = (TextView) convertView.findViewById(R.id.txtDe_InformationZonesDegel);
            final TextView jusqua = (TextView) convertView.findViewById(R.id.txtA_InformationZonesDegel);

            // A new ImageLoader is built on every bind, using the icon LienURL from the
            // constructor and the type's image address.
            new ImageLoader(context, url).displayImage(icone, type.getImageUrl());
            nom.setText(type.getLabel());
            de.setText(degel.getStartDate());
            jusqua.setText(degel.getEndDate());
        }
        return convertView;
    }
}
