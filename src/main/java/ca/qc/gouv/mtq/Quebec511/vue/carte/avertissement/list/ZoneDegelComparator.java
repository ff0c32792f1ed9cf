package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.list;

import ca.qc.gouv.mtq.Quebec511.domaine.zonedegel.ZoneDegel;

import java.util.Comparator;

/**
 * Sorts zones by id, ignoring case. The raw Comparator throws ClassCastException for anything
 * but ZoneDegel, and a null id throws.
 */
final class ZoneDegelComparator implements Comparator {

    final AvertissementListBuilder outer;

    ZoneDegelComparator(AvertissementListBuilder list) {
        this.outer = list;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        ZoneDegel zone1 = (ZoneDegel)obj1;
        ZoneDegel zone2 = (ZoneDegel)obj2;

        return zone1.getId().compareToIgnoreCase(zone2.getId());
    }

}
