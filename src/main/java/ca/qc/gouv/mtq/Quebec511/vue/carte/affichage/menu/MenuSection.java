/*
 * Lists the display menu's sections, each pairing a subtitle string resource with the layer types
 * that it groups. Callers read each section's title id and its layer list, and may walk the
 * constants in declaration order.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sections of the display menu, in the order they are shown. A title id of -1 means the section
 * has no subtitle row. CIRCULATION is not listed: the buttons of the CONDITION row set it.
 */
public enum MenuSection {

    CONDITIONS(-1, LayerType.CONDITION),
    AVERTISSEMENTS(R.string.MenuAffichage_SectionAvertissements, LayerType.EVENEMENT, LayerType.CHANTIER_MAJEUR,
            LayerType.CHANTIER_MINEUR, LayerType.TRAVAIL_MINICIPALE, LayerType.ROUTE_BLANCHE),
    RESTRICTIONS(R.string.MenuAffichage_SectionRestrictions, LayerType.LIMITE_INTERDICATION, LayerType.LIMITE_PONT_BARRE,
            LayerType.LIMITE_POIDS, LayerType.LIMITE_POIDS_CHARGES_LEGALES),
    SERVICES(R.string.MenuAffichage_SectionServices, LayerType.CAMERA, LayerType.PHOTO_RADAR, LayerType.STATION_METEO,
            LayerType.HALTE, LayerType.VILLAGE, LayerType.POSTE_FRONTALIER, LayerType.PONT, LayerType.GARE,
            LayerType.STATIONNEMENT, LayerType.TRAVERSIER, LayerType.POINT_PEAGE),
    CARTE(R.string.MenuAffichage_SectionCarte, LayerType.STELLITE);

    private final int titleId;
    /**
     * Each constant owns one list for the life of the process, and getLayers hands out that same
     * list. Anything that a caller adds to it or removes from it is seen by every later caller of
     * that section.
     */
    private final ArrayList<LayerType> layers;

    private MenuSection(final int titleId, final LayerType... layers) {
        this.titleId = titleId;
        // The varargs array is copied into a new ArrayList, so later changes to the array do not
        // reach the section.
        this.layers = new ArrayList<LayerType>(Arrays.asList(layers));
    }

    public final int getTitleId() {
        return titleId;
    }

    public final ArrayList<LayerType> getLayers() {
        return layers;
    }
}
