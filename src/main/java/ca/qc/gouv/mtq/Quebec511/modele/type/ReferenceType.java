/*
 * Lists reference data kinds, each with a string returned by getValue. Every value equals its
 * constant's name except LIENURL, whose value is "lienURL". Code matching stored strings therefore
 * has to compare against getValue rather than name().
 */
package ca.qc.gouv.mtq.Quebec511.modele.type;

public enum ReferenceType {

    CONFIG("CONFIG"),
    ROUTETYPE("ROUTETYPE"),
    CHANTIERFICHIER("CHANTIERFICHIER"),
    LIENURL("lienURL"),
    SEGMENTDESCRIPTION("SEGMENTDESCRIPTION"),
    ROUTE("ROUTE"),
    CAMERA("CAMERA"),
    REGION("REGION"),
    SEGMENT_FERMETURE("SEGMENT_FERMETURE"),
    SEGMENT_CHAUSSEE("SEGMENT_CHAUSSEE"),
    SEGMENT_VISIBILITE("SEGMENT_VISIBILITE"),
    SEGMENT_STATUT("SEGMENT_STATUT"),
    TRAVERSIER_STATUT("TRAVERSIER_STATUT"),
    LIMITE_TYPE("LIMITE_TYPE"),
    HALTE_TYPE("HALTE_TYPE"),
    HALTE_SERVICE("HALTE_SERVICE"),
    PHOTO_RADAR_TYPE("PHOTO_RADAR_TYPE"),
    ZONE_DEGEL_TYPE("ZONE_DEGEL_TYPE"),
    TRANSPORT_ALTERNATIF("TRANSPORT_ALTERNATIF"),
    ORGANISME_TRANSPORT("ORGANISME_TRANSPORT"),
    ROUTE_BLANCHE_STATUT("ROUTE_BLANCHE_STATUT");

    private final String value;

    private ReferenceType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
