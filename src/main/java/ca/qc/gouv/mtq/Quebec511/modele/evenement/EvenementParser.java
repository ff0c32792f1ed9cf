package ca.qc.gouv.mtq.Quebec511.modele.evenement;

import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.EvenementDirection;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.util2.PolylineDecoder;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.ZoomLevel;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * decode les evenements, a partir d'un flux de donnees du serveur.
 *
 */
public final class EvenementParser extends LineCommand {
    private final BaseDonnees baseDonnees;
    private final HashMap evenements;

    public EvenementParser(BaseDonnees baseDonnees) {
        this.baseDonnees = baseDonnees;
        evenements = baseDonnees.getEvenements();
    }

    /**
     * @post les attributs fields est un tableau d'array, contenant des elements sous forme de liste de chaine de caracteres.
     * si le premier element est un '+', il y a une nouvelle ligne, donc une mise a jour
     * si le premier element est un '*', l'information est une liste d'elements courants du serveur (les alertes supprimees sont effacees de la liste en memoire)
     *
     *
     * @param ligne ligne brute recue
     */
    @Override
    protected final void parseFields(String ligne) throws Exception {
        // The -1 limit keeps trailing empty fields, so positional indexes stay fixed even when the
        // last values are blank. An empty line fails on charAt(0) outside the try in traiterLigne,
        // so that error is not rethrown with the line.
        String [] champs = ligne.split("\\|", -1);

        if (champs[0].charAt(0) == '+') {

            if (champs.length < 3) {
                throw new Exception("UpdateException***  Nombre d'arguments minimums (3) invalide : <pre>" + ligne + "</pre>");
            } else {

                //le nombre de champs est a la position 2 de la ligne
                minArgs = Integer.parseInt(champs[2]);

                // Field 2 gives the total field count and the array is sized from it, so for '+'
                // lines fields.length always equals minArgs. A count that is not numeric throws
                // NumberFormatException.
                fields = new String[minArgs];

                //on s'assure de reconstruire le vararg ou la coordonnee decodee, utilisant les chars qui provoquent la separation de la ligne en champs distincts.
                StringBuilder ligneVariable = new StringBuilder();

                for (int i = 0; i < champs.length; i++) {
                    // Everything from index minArgs-1 onward is joined back together with '|', so
                    // a polyline that contains '|' survives the split. For example, with minArgs
                    // 22 and 25 pieces, fields[0..20] are copied as they are and fields[21] is
                    // pieces 21 to 24 joined. If there are fewer pieces than minArgs-1, the slots
                    // never reached stay null.
                    if (i < minArgs - 1) {
                        fields[i] = champs[i];
                    } else {
                        if (ligneVariable.length() > 0) {
                            ligneVariable.append("|");
                        }

                        ligneVariable.append(champs[i]);
                    }
                }

                //setter le dernier element de la commande, une DerniereLigne = une polyligne
                fields[minArgs - 1] = ligneVariable.toString();
            }

        } else if (champs[0].charAt(0) == '*') {
            //presentation uniquement des alertes courantes
            //permettre de supprimer les alertes en memoire, qui ne sont plus presentes
            fields = champs;
        }
    }

    public final void traiterLigne(String ligne) throws Exception {
        //on decode les lignes
        parseFields(ligne);

        try {

            if (fields[0].charAt(0) == '+') {

                //si nouveau, creer un nouvel evenement
                Evenement evenement;

                //si la composante existe deja, la mettre a jour
                if (evenements.containsKey(fields[1]) == true) {
                    // An existing event is updated in place, so the setters below overwrite its
                    // values on the same object.
                    evenement = (Evenement) evenements.get(fields[1]);
                } else {
                    evenement = new Evenement(fields[1]);
                    evenements.put(fields[1], evenement);
                }
                
                evenement.setPortee(fields[3]);
                evenement.setStatut(fields[4]);
                evenement.setFin(fields[5]);
                evenement.setCause(fields[6]);
                evenement.setLocalisation(fields[7]);
                // A double underscore in the name becomes a space.
                evenement.setNom(fields[8].replaceAll("__", " "));
                evenement.setComplement(fields[9]);
                evenement.setDebut(fields[10]);
                evenement.setRoute(fields[11]);
                evenement.setFlux(fields[12]);
                ArrayList regionsArrayList = lireRegions(fields[13]);

                ArrayList<String> regionsCodes = new ArrayList<String>();
                String[] regionsDurees = null;
                if (fields.length > 20)
                    regionsDurees = fields[20].split("-");

                HashMap<Integer, Integer> regionToDuree = new HashMap<Integer, Integer>();
                int index = 0;
                for (Object regionObject : regionsArrayList) {
                    //toutes les regions
                    Region region = (Region) regionObject;

                    regionsCodes.add(region.getCode());
                    Integer codeRegion = Integer.parseInt(region.getCode());

                    // Durations in field 20 match regions by position, and a missing or empty
                    // entry gives 0. Split without -1 drops trailing empties, so regions "1-2-3"
                    // with durations "5-" map 1 to 5, 2 to 0 and 3 to 0. Region codes must parse
                    // as integers.
                    if (regionsDurees != null
                            && index < regionsDurees.length 
                            && !regionsDurees[index].isEmpty()) {

                        regionToDuree.put(codeRegion,
                                Integer.parseInt(regionsDurees[index]));

                    } else {
                        regionToDuree.put(codeRegion, 0);
                    }

                    index++;
                }
                
                evenement.setDetails(regionsCodes);
                evenement.setAttributs(regionToDuree);

                //direction
                String code = fields[14];
                // This looks the code up in the shared direction map; an unknown code sets a null
                // direction.
                DirectionParser directionParser = new DirectionParser(baseDonnees);
                EvenementDirection direction = directionParser.obtenirDirection(code);
                evenement.setDirection(direction);
                evenement.setMotif(fields[16]);
                evenement.setSuivi(fields[17]);

                // 19
                if (fields.length > 19
                        && fields[19] != null
                        && !fields[19].isEmpty())
                    evenement.setPriorite(Integer.valueOf(Integer.parseInt(fields[19])));
                else
                    evenement.setPriorite((Integer) null);

                //exclusions
                if (minArgs >= 22) {
                    // Exclusions are read only when the line declares at least 22 fields;
                    // otherwise a reused event keeps its earlier exclusions.
                    ArrayList regionsArrayList2 = lireRegions(fields[18]);
                    ArrayList<String> regionsCodes2 = new ArrayList<String>();
                    for (Object regionObject : regionsArrayList2) {
                        //toutes les regions
                        Region region = (Region) regionObject;
                        regionsCodes2.add(region.getCode());
                    }
                    evenement.setExclusions(regionsCodes2);
                }

                //la seule position du tableau avec les var arg (fixe pour cette version du parser): un tableau decode de "lat, lon" doubles, en polyligne
                evenement.setImpacts(PolylineDecoder.decodePolyline(fields[minArgs - 1]));

                //on calcule egalement les espacements pour ZoomLevel.NIVEAU1 a 5.
                evenement.setImpactsNiveau1(spacePoints(evenement.getImpacts()));
                // Levels 2 to 5 thin out level 1, not the raw points, each using its own level's
                // pixel shift.
                evenement.setImpactsNiveau2(everyNth(evenement.getImpactsNiveau1(), ZoomLevel.NIVEAU2.getPixelShift()));
                evenement.setImpactsNiveau3(everyNth(evenement.getImpactsNiveau1(), ZoomLevel.NIVEAU3.getPixelShift()));
                evenement.setImpactsNiveau4(everyNth(evenement.getImpactsNiveau1(), ZoomLevel.NIVEAU4.getPixelShift()));
                evenement.setImpactsNiveau5(everyNth(evenement.getImpactsNiveau1(), ZoomLevel.NIVEAU5.getPixelShift()));

                calculerLimites(evenement);

                if (evenement.getImpactsNiveau1().isEmpty() == false) {

                    // This picks the middle point of level 1: 5 points give index 2, 4 points give
                    // index 1, and 1 point gives index 0. Without points, latitude and longitude
                    // keep their previous values.
                    int index2 = (int) (Math.ceil((double) evenement.getImpactsNiveau1().size() / 2.0) - 1);
                    GeoPoint geoPoint = (GeoPoint) evenement.getImpactsNiveau1().get(index2);
                    evenement.setXCoordinate(geoPoint.getLatitudeE6());
                    evenement.setYCoordinate(geoPoint.getLongitudeE6());
                }

                //construire le resume a partir du nom et du complement
                StringBuilder resumeBuilder = new StringBuilder();

                // A trailing space remains when the second part is empty; for example, nom "A"
                // with an empty complement gives "A ".
                if (evenement.hasMotif()) {
                    //complement puis nom
                    if (!evenement.getComplement().isEmpty()) {
                        resumeBuilder.append(evenement.getComplement()).append(" ");
                    }

                    if (!evenement.getNom().isEmpty()) {
                        resumeBuilder.append(evenement.getNom());
                    }
                } else {
                    //nom puis complement
                    if (!evenement.getNom().isEmpty()) {
                        resumeBuilder.append(evenement.getNom()).append(" ");
                    }

                    if (!evenement.getComplement().isEmpty()) {
                        resumeBuilder.append(evenement.getComplement());
                    }
                }

                evenement.setDescription(resumeBuilder.toString());

            } else if (fields[0].charAt(0) == '*') {
                //si l'alerte n'est pas dans la liste de rafraichissement, le retirer de la liste des alertes
                retirerEvenementsAbsents();
            }

        } catch (Exception exception) {
            throw new Exception(exception + "*** ligne=<pre>" + ligne + "</pre>");
        }

    }

    /**
     * Ids to drop are collected first and removed after the loop, because removing from the map
     * while iterating its values throws ConcurrentModificationException. A bare '*' line leaves
     * the received list empty and removes every event.
     */
    private void retirerEvenementsAbsents() {
        //contenu de la nouvelle liste
        ArrayList<String> evenementsNouveaux = new ArrayList<String>();

        //identifiants a retirer de la liste en memoire
        ArrayList<String> evenementsExistants = new ArrayList<String>();

        //copier les identifiants recus du serveur
        evenementsNouveaux.addAll(Arrays.asList(fields).subList(1, fields.length));

        //si un ou plusieurs elements sont dans la liste en memoire mais pas dans la liste du serveur, les supprimes (=affichage seulement des alertes courantes)
        for (Evenement evenement : (Collection<Evenement>) evenements.values()) {
            // contains on a list is linear, so this scan costs the number of events times the
            // number of received ids.
            if (!evenementsNouveaux.contains(evenement.getName())) {
                evenementsExistants.add(evenement.getName());
            }
        }

        //retire les evenements pas dans la commande
        for (String ve : evenementsExistants)
            evenements.remove(ve);
    }

    /**
     * This stores the bounding box of the raw polyline. voiesTotales gets the minimum latitudeE6
     * and voiesFermees the maximum. duree gets the minimum longitudeE6 and vitesse the maximum.
     */
    private static void calculerLimites(Evenement evenement) {
        int maxVitesse = 0;
        int maxVoiesFermees;
        int maxLoisible;
        int codeDirection;

        //calculer les limites (latitudeE6, longitudeE6) sur les evenements
        if (evenement.getImpacts() != null
                && evenement.getImpacts().isEmpty() == false) {
            // The MAX_VALUE and MIN_VALUE starting values make the first point set all four
            // bounds. A single point gives equal minimum and maximum.
            maxVitesse = Integer.MAX_VALUE;
            maxVoiesFermees = Integer.MIN_VALUE;
            maxLoisible = Integer.MAX_VALUE;
            codeDirection = Integer.MIN_VALUE;

            for (GeoPoint geoPoint1 : (List<GeoPoint>) evenement.getImpacts()) {

                if (maxLoisible > geoPoint1.getLatitudeE6()) {
                    maxLoisible = geoPoint1.getLatitudeE6();
                }

                if (maxVoiesFermees < geoPoint1.getLatitudeE6()) {
                    maxVoiesFermees = geoPoint1.getLatitudeE6();
                }

                if (maxVitesse > geoPoint1.getLongitudeE6()) {
                    maxVitesse = geoPoint1.getLongitudeE6();
                }

                if (codeDirection < geoPoint1.getLongitudeE6()) {
                    codeDirection = geoPoint1.getLongitudeE6();
                }
            }

        } else {
            //sans polyligne, toutes les limites sont a zero
            codeDirection = 0;
            // maxVitesse is not reassigned here; it keeps the 0 it was declared with.
            maxVoiesFermees = 0;
            maxLoisible = 0;
        }

        evenement.setVoiesTotales(maxLoisible);
        evenement.setVoiesFermees(maxVoiesFermees);
        evenement.setDuree(maxVitesse);
        evenement.setVitesse(codeDirection);
    }

    private ArrayList lireRegions(String str) {
        ArrayList regionsArrayList;
        //region
        String[] regionsString = str.split("-", -1);
        RegionLoader regionLoader2 = new RegionLoader(baseDonnees);
        regionsArrayList = regionLoader2.regionsFor(regionsString);        
        return regionsArrayList;
    }
}
