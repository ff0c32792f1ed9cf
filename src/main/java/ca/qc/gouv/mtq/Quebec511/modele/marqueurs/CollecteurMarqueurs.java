/*
 * Builds the MapItem markers to draw near point p0. The one static method walks, in a fixed layer
 * order, the per-layer maps that marqueurs holds under each LayerType key. It skips layers whose
 * preference flag is false, except ferries and toll points, which it reads regardless. An item is
 * kept only when zoom reaches the layer's level rank and its haversine distance to p0 is under
 * rangeMetres. Event layers also test each event against the screen extent and may add several
 * markers per event, and photo radar, ferry and RouteBlanche markers take an icon or label from
 * reference tables.
 */
package ca.qc.gouv.mtq.Quebec511.modele.marqueurs;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.carte.MapItem;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.gare.Gare;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.Halte;
import ca.qc.gouv.mtq.Quebec511.domaine.limite.Limite;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadar;
import ca.qc.gouv.mtq.Quebec511.domaine.photoradar.PhotoRadarType;
import ca.qc.gouv.mtq.Quebec511.domaine.pointpeage.PointPeage;
import ca.qc.gouv.mtq.Quebec511.domaine.pont.Pont;
import ca.qc.gouv.mtq.Quebec511.domaine.postefrontalier.PosteFrontalier;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlanche;
import ca.qc.gouv.mtq.Quebec511.domaine.routeblanche.RouteBlancheStatut;
import ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo.StationMeteo;
import ca.qc.gouv.mtq.Quebec511.domaine.stationnement.Stationnement;
import ca.qc.gouv.mtq.Quebec511.domaine.travailmunicipale.TravailMunicipale;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.Traversier;
import ca.qc.gouv.mtq.Quebec511.domaine.traversier.TraversierStatut;
import ca.qc.gouv.mtq.Quebec511.domaine.village.Village;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.modele.util2.EmpriseEcran;
import ca.qc.gouv.mtq.Quebec511.modele.util2.GeoUtils;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CollecteurMarqueurs {
 
    
    /**
     * marqueurs must hold a HashMap under the key of every layer read here, or get() returns null
     * and values() throws. Items are appended layer by layer in the order of the blocks below, and
     * within a layer in HashMap iteration order. With a layer rank of 10, zoom 9 adds none of that
     * layer's items, while zoom 10 adds those in range.
     */
    public static ArrayList collecterMarqueurs(GeoPoint p0, int zoom, double rangeMetres, EmpriseEcran empriseEcran, HashMap marqueurs, Preferences preferences){

        ArrayList mapItems = new ArrayList();

        // getBooleanPref receives the layer key together with the layer's own isVisible() value. A
        // false result skips the layer entirely, so its map need not be present in marqueurs then.
        if(preferences.getBooleanPref(LayerType.CAMERA.getKey(), LayerType.CAMERA.isVisible())) {
            
            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.CAMERA.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Camera mapDataSource = (Camera) iter.next();
                // GeoPoint takes latitude then longitude as integer microdegrees, so
                // getXCoordinate() is passed as the latitude and getYCoordinate() as the
                // longitude. For example, 46.8 degrees would be 46800000.
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                // The zoom test does not depend on the item, so below the layer's rank the loop
                // still walks every camera and builds its point, but adds nothing.
                if(zoom >= LayerType.CAMERA.getLevel().getRank()){
                    // The comparison is strict, so an item exactly rangeMetres from p0 is left
                    // out.
                    if (GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        // Camera markers pass name, address and description as their three texts.
                        // The last argument, the impacts, is null for every layer except the two
                        // event layers.
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.CAMERA.getIconId(), LayerType.CAMERA, null));
                    }
                }
            }
        }
        
        
        
        
        // Minor and major work sites both hold Chantier values, but they sit in separate maps,
        // each with its own preference, rank and icon.
        if(preferences.getBooleanPref(LayerType.CHANTIER_MINEUR.getKey(), LayerType.CHANTIER_MINEUR.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.CHANTIER_MINEUR.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Chantier mapDataSource = (Chantier) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.CHANTIER_MINEUR.getLevel().getRank()){
                    if (GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.CHANTIER_MINEUR.getIconId(), LayerType.CHANTIER_MINEUR, null));
                    }
                }
            }
        }
        
        
        
        // CHANTIER_MAJEUR items use the same name, address and description texts as the minor
        // ones, and differ only in map, preference, rank and icon.
        if(preferences.getBooleanPref(LayerType.CHANTIER_MAJEUR.getKey(), LayerType.CHANTIER_MAJEUR.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.CHANTIER_MAJEUR.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Chantier mapDataSource = (Chantier) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.CHANTIER_MAJEUR.getLevel().getRank()){
                    if (GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.CHANTIER_MAJEUR.getIconId(), LayerType.CHANTIER_MAJEUR, null));
                    }
                }
            }
        }
        
        
        
        // This preference also governs the EVENEMENT_INTERDICTION events read after the limits.
        // That layer has no preference check of its own.
        if(preferences.getBooleanPref(LayerType.LIMITE_INTERDICATION.getKey(), LayerType.LIMITE_INTERDICATION.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.LIMITE_INTERDICATION.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Limite mapDataSource = (Limite) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.LIMITE_INTERDICATION.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        // Limit markers pass description and details, not address, as their second
                        // and third texts.
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getDetails(), LayerType.LIMITE_INTERDICATION.getIconId(), LayerType.LIMITE_INTERDICATION, null));
                    }
                }
            }
            
            // mapDataSources is reused for the event map, which must exist under
            // EVENEMENT_INTERDICTION's key whenever this preference is true.
            mapDataSources = (HashMap) marqueurs.get(LayerType.EVENEMENT_INTERDICTION.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                // All four strict comparisons in the extent test below must hold. With
                // getLatitudeMin() 45 and getLatitudeMax() 47, getVoiesTotales() 46 and
                // getVoiesFermees() 46.5 pass the latitude half, while getVoiesTotales() 47 fails
                // it.
                Evenement mapDataSource = (Evenement) iter.next();
                
                // Seulement les evenements qui chevauchent l'emprise de l'ecran
                if (mapDataSource.getVoiesTotales() < empriseEcran.getLatitudeMax()
                        && mapDataSource.getVoiesFermees() > empriseEcran.getLatitudeMin()
                        && mapDataSource.getDuree() < empriseEcran.getLongitudeMax()
                        && mapDataSource.getVitesse() > empriseEcran.getLongitudeMin()){
                    
                    // One event can yield several MapItems, one per point returned for this zoom,
                    // each carrying the same getImpacts() value.
                    List items = mapDataSource.getImpacts(zoom);
                    
                    for(Iterator iter2 = items.iterator(); iter2.hasNext();) {
                        
                        // Points come straight from getImpacts(zoom) as GeoPoint objects, not from
                        // coordinate getters. An empty list adds nothing for that event.
                        GeoPoint point = (GeoPoint) iter2.next();

                        // The zoom test runs after the extent test and after getImpacts(zoom), so
                        // events below the rank still have their point list computed.
                        if(zoom >= LayerType.EVENEMENT_INTERDICTION.getLevel().getRank()){
                            if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                                // The texts are the description, then getLocalisation().
                                mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getLocalisation(), LayerType.EVENEMENT_INTERDICTION.getIconId(), LayerType.EVENEMENT_INTERDICTION, mapDataSource.getImpacts()));
                            }
                        }
                    }                    
                }
            }
        }
        
        
        // This block and the LIMITE_PONT_BARRE and LIMITE_POIDS blocks after it follow the same
        // Limite pattern, each gated by its own preference and rank.
        if(preferences.getBooleanPref(LayerType.LIMITE_POIDS_CHARGES_LEGALES.getKey(), LayerType.LIMITE_POIDS_CHARGES_LEGALES.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.LIMITE_POIDS_CHARGES_LEGALES.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Limite mapDataSource = (Limite) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.LIMITE_POIDS_CHARGES_LEGALES.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getDetails(), LayerType.LIMITE_POIDS_CHARGES_LEGALES.getIconId(), LayerType.LIMITE_POIDS_CHARGES_LEGALES, null));
                    }
                }
            }
        }

        
        // LIMITE_PONT_BARRE reads its own map and preference, and its Limite items use the same
        // description and details text order.
        if(preferences.getBooleanPref(LayerType.LIMITE_PONT_BARRE.getKey(), LayerType.LIMITE_PONT_BARRE.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.LIMITE_PONT_BARRE.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Limite mapDataSource = (Limite) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.LIMITE_PONT_BARRE.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getDetails(), LayerType.LIMITE_PONT_BARRE.getIconId(), LayerType.LIMITE_PONT_BARRE, null));
                    }
                }
            }
        }

        // LIMITE_POIDS reads a map distinct from the LIMITE_POIDS_CHARGES_LEGALES map, even though
        // both hold Limite values.
        if(preferences.getBooleanPref(LayerType.LIMITE_POIDS.getKey(), LayerType.LIMITE_POIDS.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.LIMITE_POIDS.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Limite mapDataSource = (Limite) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.LIMITE_POIDS.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getDetails(), LayerType.LIMITE_POIDS.getIconId(), LayerType.LIMITE_POIDS, null));
                    }
                }
            }
        }


        // Radar markers get a per-radar icon instead of the layer icon. Here the zoom test comes
        // first, so the reference lookup and the resource search run only at or above the layer's
        // rank.
        if(preferences.getBooleanPref(LayerType.PHOTO_RADAR.getKey(), LayerType.PHOTO_RADAR.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.PHOTO_RADAR.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                PhotoRadar mapDataSource = (PhotoRadar) iter.next();
                
                if(zoom >= LayerType.PHOTO_RADAR.getLevel().getRank()){
                    GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

              
                    // The PHOTO_RADAR_TYPE reference map is requested once for each radar that
                    // passes the zoom test, then queried by getCode().
                    final HashMap photoRadarTypes = GlobalApplicationHelper.getReferenceMap(ReferenceType.PHOTO_RADAR_TYPE);
                    // getCode() must be a key of the PHOTO_RADAR_TYPE reference table. A missing
                    // entry throws NullPointerException on getImageUrl().
                    final PhotoRadarType prt = (PhotoRadarType) photoRadarTypes.get(mapDataSource.getCode());                      
                    // For example, an image value 'abc.png' loses its last four characters and
                    // becomes 's_abc_carte'. A value shorter than four characters throws
                    // StringIndexOutOfBoundsException.
                    String icone = prt.getImageUrl();
                    
                    // Retirer l'extension du fichier (4 caracteres) et construire le nom de l'icone de carte
                    icone = "s_" + icone.substring(0, icone.length() - 4) + "_carte";
                    
                    // getIdentifier searches the app's drawable resources for that name and
                    // returns 0 when none matches. That 0 is then passed to MapItem as the icon
                    // id.
                    Context context = GlobalApplication.getContext();
                    // retrouver l'id d'une ressource a partir de son nom String
                    int iconId = context.getResources().getIdentifier(icone, "drawable", "ca.qc.gouv.mtq.Quebec511");                                        

                    // The distance test comes last, so radars out of range still go through the
                    // reference lookup and the resource search.
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getAddress(), iconId, LayerType.PHOTO_RADAR, null));
                    }
                }
            }
        }
        
        
        // Border posts, weather stations and villages use the camera text order: name, address,
        // description.
        if(preferences.getBooleanPref(LayerType.POSTE_FRONTALIER.getKey(), LayerType.POSTE_FRONTALIER.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.POSTE_FRONTALIER.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                PosteFrontalier mapDataSource = (PosteFrontalier) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.POSTE_FRONTALIER.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.POSTE_FRONTALIER.getIconId(), LayerType.POSTE_FRONTALIER, null));
                    }
                }
            }
        }
        
        

        // Weather stations are drawn with the layer icon; only photo radars get per-item icons.
        if(preferences.getBooleanPref(LayerType.STATION_METEO.getKey(), LayerType.STATION_METEO.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.STATION_METEO.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                StationMeteo mapDataSource = (StationMeteo) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.STATION_METEO.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.STATION_METEO.getIconId(), LayerType.STATION_METEO, null));
                    }
                }
            }
        }
        
        
        // Village markers follow the camera text order, and all of them share the layer icon.
        if(preferences.getBooleanPref(LayerType.VILLAGE.getKey(), LayerType.VILLAGE.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.VILLAGE.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Village mapDataSource = (Village) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.VILLAGE.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.VILLAGE.getIconId(), LayerType.VILLAGE, null));
                    }
                }
            }
        }
                
        
        
        // Toujours afficher les traversiers
            
        HashMap traversiers = (HashMap) marqueurs.get(LayerType.TRAVERSIER.getKey());

        // Ferries are read with no preference check, so marqueurs must always hold a map under
        // TRAVERSIER's key.
        for(Iterator iter = traversiers.values().iterator(); iter.hasNext();) {

            Traversier mapDataSource = (Traversier) iter.next();
            // Ferries build their point from getLatitude() and getLongitude(), not from the X/Y
            // coordinate getters.
            GeoPoint point = new GeoPoint(mapDataSource.getLatitude(), mapDataSource.getLongitude());

             
            final HashMap traversierStatus = GlobalApplicationHelper.getReferenceMap(ReferenceType.TRAVERSIER_STATUT);
            // The status lookup runs before the zoom test. A getCodeStatut() that is not a key of
            // TRAVERSIER_STATUT leaves the label null, so the marker shows its destination only.
            final TraversierStatut ts = (TraversierStatut) traversierStatus.get(mapDataSource.getCodeStatut());  
            // The null check here keeps a missing status from throwing, unlike the photo radar and
            // RouteBlanche lookups.
            String libelle = ts == null ? null : ts.getLabel();
            
            // Always shown means only that no preference is checked. The rank and distance tests
            // still apply, so ferries far from p0 or below the rank are left out.
            if(zoom >= LayerType.TRAVERSIER.getLevel().getRank()){
                if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                    // The texts are the destination, then the status label, which may be null.
                    mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDestination(), libelle, LayerType.TRAVERSIER.getIconId(), LayerType.TRAVERSIER, null));
                }
            }
        } 
        
        
        // Toujours afficher les points de peage

        HashMap pointsPeage = (HashMap) marqueurs.get(LayerType.POINT_PEAGE.getKey());

        // Like ferries, toll points skip the preference check, so the POINT_PEAGE map must always
        // be present.
        for(Iterator iter = pointsPeage.values().iterator(); iter.hasNext();) {

            PointPeage mapDataSource = (PointPeage) iter.next();
            GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

            if(zoom >= LayerType.POINT_PEAGE.getLevel().getRank()){
                if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        // Toll markers pass the description, then the address.
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getAddress(), LayerType.POINT_PEAGE.getIconId(), LayerType.POINT_PEAGE, null));
                }
            }
        }
        
        
        
        // The TRAVAIL_MINICIPALE block returns to the preference-gated pattern and uses the camera
        // text order.
        if(preferences.getBooleanPref(LayerType.TRAVAIL_MINICIPALE.getKey(), LayerType.TRAVAIL_MINICIPALE.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.TRAVAIL_MINICIPALE.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                TravailMunicipale mapDataSource = (TravailMunicipale) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.TRAVAIL_MINICIPALE.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.TRAVAIL_MINICIPALE.getIconId(), LayerType.TRAVAIL_MINICIPALE, null));
                    }
                }
            }
        }       
        
        
        // Stationnement markers use getType() as their third text, in place of a description.
        if(preferences.getBooleanPref(LayerType.STATIONNEMENT.getKey(), LayerType.STATIONNEMENT.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.STATIONNEMENT.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Stationnement mapDataSource = (Stationnement) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.STATIONNEMENT.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                       mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getType(), LayerType.STATIONNEMENT.getIconId(), LayerType.STATIONNEMENT, null));
                    }
                }
            }
        }
        
        
        // Pont markers use name, address and description, gated by the PONT preference and rank.
        if(preferences.getBooleanPref(LayerType.PONT.getKey(), LayerType.PONT.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.PONT.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Pont mapDataSource = (Pont) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.PONT.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                       mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getDescription(), LayerType.PONT.getIconId(), LayerType.PONT, null));
                    }
                }
            }
        }
        
        
        
        // Gare markers, like Stationnement ones, carry getType() after the address.
        if(preferences.getBooleanPref(LayerType.GARE.getKey(), LayerType.GARE.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.GARE.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Gare mapDataSource = (Gare) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.GARE.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getAddress(), mapDataSource.getType(), LayerType.GARE.getIconId(), LayerType.GARE, null));
                    }
                }
            }
        }
        

        // Halte markers pass the description before the address, the reverse of most layers.
        if(preferences.getBooleanPref(LayerType.HALTE.getKey(), LayerType.HALTE.isVisible())) {

            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.HALTE.getKey());

            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {

                Halte mapDataSource = (Halte) iter.next();
                GeoPoint point = new GeoPoint(mapDataSource.getXCoordinate(), mapDataSource.getYCoordinate());

                if(zoom >= LayerType.HALTE.getLevel().getRank()){
                    if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                        mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getAddress(), LayerType.HALTE.getIconId(), LayerType.HALTE, null));
                    }
                }
            }
        }
        
        
        // General events repeat the extent test and per-point expansion of the
        // EVENEMENT_INTERDICTION block, under their own preference, map, rank and icon.
        if(preferences.getBooleanPref(LayerType.EVENEMENT.getKey(), LayerType.EVENEMENT.isVisible())) {
    
            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.EVENEMENT.getKey());
        
            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {
            
                Evenement mapDataSource = (Evenement) iter.next();
                          
                // Seulement les evenements qui chevauchent l'emprise de l'ecran
                if (mapDataSource.getVoiesTotales() < empriseEcran.getLatitudeMax()
                        && mapDataSource.getVoiesFermees() > empriseEcran.getLatitudeMin()
                        && mapDataSource.getDuree() < empriseEcran.getLongitudeMax()
                        && mapDataSource.getVitesse() > empriseEcran.getLongitudeMin()){
           
                    // getImpacts(zoom) is called only for events that pass the extent test, and
                    // its points are then checked one by one for rank and distance.
                    List items = mapDataSource.getImpacts(zoom);
            
                    for(Iterator iter2 = items.iterator(); iter2.hasNext();) {
                    
                        GeoPoint point = (GeoPoint) iter2.next();

                        // As in the earlier event block, the zoom test sits inside the per-point
                        // loop and gives the same result for every point of an event.
                        if(zoom >= LayerType.EVENEMENT.getLevel().getRank()){
                            if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                                mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDescription(), mapDataSource.getLocalisation(), LayerType.EVENEMENT.getIconId(), LayerType.EVENEMENT, mapDataSource.getImpacts()));
                            }
                        }
                    }
                }
            }   
        }
        
        
        // RouteBlanche markers take their point from getLatitude() and getLongitude(), and their
        // third text from the ROUTE_BLANCHE_STATUT label found by getArea().
        if(preferences.getBooleanPref(LayerType.ROUTE_BLANCHE.getKey(), LayerType.ROUTE_BLANCHE.isVisible())) {
    
            HashMap mapDataSources = (HashMap) marqueurs.get(LayerType.ROUTE_BLANCHE.getKey());
        
            for(Iterator iter = mapDataSources.values().iterator(); iter.hasNext();) {
            
                RouteBlanche mapDataSource = (RouteBlanche) iter.next();

                // Routes whose area is "HS" are skipped before the status lookup, so "HS" need not
                // appear in ROUTE_BLANCHE_STATUT. Any other area must appear there, or
                // getLabel() throws. A null area throws on contentEquals.
                if (!mapDataSource.getArea().contentEquals("HS")) {               

                    // The point is built only for routes whose area is not "HS".
                    GeoPoint point = new GeoPoint(mapDataSource.getLatitude(), mapDataSource.getLongitude());

                
                    // The label is read before the zoom and distance tests, so a bad area code
                    // throws even for routes that would not be shown.
                    final HashMap routeBlancheStatut = GlobalApplicationHelper.getReferenceMap(ReferenceType.ROUTE_BLANCHE_STATUT);
                    final RouteBlancheStatut rbs = (RouteBlancheStatut) routeBlancheStatut.get(mapDataSource.getArea());
                    String libelle = rbs.getLabel();
                    
                    if(zoom >= LayerType.ROUTE_BLANCHE.getLevel().getRank()){
                        if(GeoUtils.haversineDistance(point, p0) < rangeMetres) {
                            // The texts are getDisplayName(), then the status label.
                            mapItems.add(new MapItem(point, mapDataSource.getName(), mapDataSource.getDisplayName(), libelle, LayerType.ROUTE_BLANCHE.getIconId(), LayerType.ROUTE_BLANCHE, null));
                        }
                    }
                }
            }   
        }

        
        // A new list is built on each call. It is empty, not null, when no layer is shown or
        // nothing passes the tests.
        return mapItems;
    }   
    

}
