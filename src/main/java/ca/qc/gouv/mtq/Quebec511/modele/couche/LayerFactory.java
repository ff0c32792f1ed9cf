/*
 * Groups the records held by a BaseDonnees into one map from layer key to that layer's records for
 * map display. buildLayers passes most db collections through unchanged and splits chantiers,
 * limites and evenements into new sub-maps. buildClosureLayers builds a smaller map for closures
 * from the same db. Both methods are static, keep no state and build a fresh top-level map on
 * every call.
 */
package ca.qc.gouv.mtq.Quebec511.modele.couche;

import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.Limite;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import static ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType.*;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds a HashMap containing all relevant layers for map display
 * */
public final class LayerFactory {

    /**
     * Unfiltered layers are stored exactly as the db getters return them. Chantiers, limites and
     * evenements go into new maps keyed by getName, so a repeated name keeps the last item
     * iterated.
     */
    public static HashMap buildLayers(BaseDonnees db) {

        HashMap map = new HashMap();
        map.put(CAMERA.getKey(), db.getCameras());

        HashMap tempMajor = new HashMap();
        HashMap tempMinor = new HashMap();
        Chantier temp;
        for (Iterator it = db.getChantiers().values().iterator() ; it.hasNext(); ) {
            temp = (Chantier)it.next();
            // The complement must parse as an int, or NumberFormatException aborts the whole
            // build. Values 0 to 4 go to the minor layer and 5 to 7 to the major one, so "3" is
            // minor and "6" is major. Anything else, such as 8 or -1, appears in neither.
            int complement = Integer.parseInt(temp.getComplement());
            if (complement >= 0 && complement <= 4) {
                // Keyed by getName, the chantier id.
                tempMinor.put(temp.getName(), temp);
            } else if (complement >= 5 && complement <= 7) {
                tempMajor.put(temp.getName(), temp);
            }
        }

        map.put(CHANTIER_MAJEUR.getKey(), tempMajor);
        map.put(CHANTIER_MINEUR.getKey(), tempMinor);
        map.put(HALTE.getKey(), db.getHaltes());

        HashMap lIntMap = new HashMap();
        HashMap lPoidChargeMap = new HashMap();
        HashMap lPoidPontMap = new HashMap();
        HashMap lPoidMap = new HashMap();
        Limite limiteSegment;
        for (Iterator it = db.getLimites().values().iterator(); it.hasNext(); ) {
            limiteSegment = (Limite)it.next();

            // Codes are matched exactly and case-sensitively. A code other than CI, CL, F or L
            // leaves the segment out of every layer, and a null code throws NullPointerException.
            String flag = limiteSegment.getTypeCode();
            if (flag.equals("CI")) {
                lIntMap.put(limiteSegment.getName(), limiteSegment);
            } else if (flag.equals("CL")) {
                lPoidChargeMap.put(limiteSegment.getName(), limiteSegment);
            } else if (flag.equals("F")) {
                lPoidPontMap.put(limiteSegment.getName(), limiteSegment);
            } else if (flag.equals("L")) {
                lPoidMap.put(limiteSegment.getName(), limiteSegment);
            }
        }
        map.put(LIMITE_INTERDICATION.getKey(), lIntMap);
        map.put(LIMITE_POIDS_CHARGES_LEGALES.getKey(), lPoidChargeMap);
        map.put(LIMITE_PONT_BARRE.getKey(), lPoidPontMap);
        map.put(LIMITE_POIDS.getKey(), lPoidMap);
        map.put(PHOTO_RADAR.getKey(), db.getPhotoRadars());
        map.put(POSTE_FRONTALIER.getKey(), db.getPostesFrontaliers());
        map.put(STATION_METEO.getKey(), db.getStationMeteos());
        map.put(VILLAGE.getKey(), db.getVillages());
        map.put(TRAVERSIER.getKey(), db.getTraversiers());
        map.put(TRAVAIL_MINICIPALE.getKey(), db.getTravauxMunicipaux());
        map.put(STATIONNEMENT.getKey(), db.getStationnements());
        map.put(PONT.getKey(), db.getPonts());
        map.put(GARE.getKey(), db.getGares());
        map.put(POINT_PEAGE.getKey(), db.getPointsPeage());

        HashMap temp1 = new HashMap();
        HashMap temp2 = new HashMap();
        Evenement evenement;
        for (Iterator iterator = db.getEvenements().values().iterator(); iterator.hasNext(); ) {
            evenement = (Evenement)iterator.next();
            // isStatutTrois is tested first, so such an event lands in the interdiction layer even
            // if it also passes the closure test. Events that pass only
            // isStatutDeuxDirectionCinqOuSix are left out here.
            if (evenement.isStatutTrois()) {
                temp2.put(evenement.getName(), evenement);
            } else if (!evenement.isStatutDeuxDirectionCinqOuSix()) {
                temp1.put(evenement.getName(), evenement);
            }
        }
        map.put(EVENEMENT.getKey(), temp1);
        map.put(EVENEMENT_INTERDICTION.getKey(), temp2);
        map.put(ROUTE_BLANCHE.getKey(), db.getRoutesBlanches());
        return map;
    }

    /**
     * Puts segments under CONDITION, the ferry and ROUTE_BLANCHE collections as returned, and the
     * events passing isStatutDeuxDirectionCinqOuSix. That is the same test buildLayers uses to
     * keep events out of its EVENEMENT layer.
     */
    public static HashMap buildClosureLayers(BaseDonnees db) {
        HashMap map = new HashMap();
        map.put(CONDITION.getKey(), db.getSegments());
        map.put(TRAVERSIER.getKey(), db.getTraversiers());
        HashMap temp1 = new HashMap();
        for (Iterator iterator = db.getEvenements().values().iterator(); iterator.hasNext(); ) {
            Evenement evenement = (Evenement)iterator.next();
            if (evenement.isStatutDeuxDirectionCinqOuSix()) {
                // Keyed by getName, the event id.
                temp1.put(evenement.getName(), evenement);
            }
        }
        map.put(EVENEMENT_FERMETURE.getKey(), temp1);
        map.put(ROUTE_BLANCHE.getKey(), db.getRoutesBlanches());
        return map;
    }
}
