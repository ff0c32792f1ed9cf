package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel.adapter;

import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;

import java.util.Comparator;

/**
 * Orders zones by id (the zone has no name of its own), ignoring case. Both ids must be non-null.
 */
final class ZoneDegelComparator implements Comparator {

    final ZoneDegelAdapter adapter;

    ZoneDegelComparator(final ZoneDegelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(final Object o, final Object o1) {
        final ZoneDegel degel1 = (ZoneDegel) o;
        final ZoneDegel degel2 = (ZoneDegel) o1;
        // Case is ignored, so "beta" sorts before "Gamma".
        return degel1.getId().compareToIgnoreCase(degel2.getId());
    }

}
