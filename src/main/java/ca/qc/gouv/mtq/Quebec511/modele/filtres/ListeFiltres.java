/*
 * Static helpers that merge Avertissement and Evenement lists into one new list. One helper keeps
 * items with a non-null title and sorts them by title. Another keeps items matching a text and
 * sorts them by the integer key that text holds. The rest are emptiness tests that treat null as
 * empty, plus a copy of map values into a list.
 */
package ca.qc.gouv.mtq.Quebec511.modele.filtres;

import ca.qc.gouv.mtq.Quebec511.domaine.avertissement.Avertissement;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class ListeFiltres {

    
    /**
     * Warnings are appended before events, and Collections.sort is stable, so items with equal
     * titles keep that order, with warnings first.
     */
    public static ArrayList trierParTitre(ArrayList avertissements, ArrayList evenements){

        ArrayList liste = new ArrayList();

        for(Iterator iter = avertissements.iterator(); iter.hasNext();) {

            Avertissement avertissement = (Avertissement) iter.next();
            if(avertissement.getTitle() != null) {
                liste.add(avertissement);
            }
        }

        for(Iterator iter = evenements.iterator(); iter.hasNext();) {

            Evenement evenement = (Evenement) iter.next();
            if(evenement.getTitle() != null) {
                liste.add(evenement);
            }
        }
        
        Collections.sort(liste, new ComparateurParTitre());

        return liste;
    }


    /**
     * texte must hold an integer. It is matched against the region codes and then parsed as the
     * ordering key, so a non-numeric value throws NumberFormatException after both lists have been
     * walked.
     */
    public static ArrayList filtrerParTexte(ArrayList avertissements, ArrayList evenements, String texte) {

        ArrayList liste = new ArrayList();

        for(Iterator iter = avertissements.iterator(); iter.hasNext();) {

            Avertissement avertissement = (Avertissement) iter.next();
            // Warnings match on getTags() and events match on getDetails(), each through
            // contains(texte).
            if(avertissement.getTags().contains(texte)) {
                liste.add(avertissement);
            }
        }
        for(Iterator iter = evenements.iterator(); iter.hasNext();) {

            Evenement evenement = (Evenement) iter.next();
            if(evenement.getDetails().contains(texte)) {
                liste.add(evenement);
            }
        }

        // Matches whose getOrdres() lacks this key end up after the matches that hold it.
        Collections.sort(liste, new ComparateurParCle(new Integer(texte)));

        return liste;
    }


    /**
     * A null list makes size() throw NullPointerException, which is caught and printed, so null
     * gives false just like an empty list.
     */
    public static boolean listeNonVide(ArrayList arrayList) {

        boolean resultat = false;

        try {
            if(arrayList.size() > 0) {
                resultat = true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return resultat;
    }
    
    
    
    /**
     * Same null handling as listeNonVide, applied to the number of values in the map.
     */
    public static boolean mapNonVide(HashMap hashMap) {

        boolean resultat = false;

        try {
            if(hashMap.values().size() > 0) {
                resultat = true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return resultat;
    }
    
    
    /**
     * Values come out in HashMap iteration order, which is unspecified. Each value must be an
     * Evenement, or the cast throws ClassCastException.
     */
    public static ArrayList valeursEnListe(HashMap hashMap){
        
        ArrayList liste = new ArrayList();
        
        for(Iterator iter = hashMap.values().iterator(); iter.hasNext();) {
            
            Evenement evenement = (Evenement) iter.next();
            
            liste.add(evenement);
        }

        return liste;
    }

}
