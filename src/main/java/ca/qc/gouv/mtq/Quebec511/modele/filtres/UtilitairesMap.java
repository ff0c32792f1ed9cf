/*
 * Size checks on a HashMap that tolerate null. Calling values() on a null map throws, the
 * exception is caught and printed, and the methods return false and 0 instead.
 */
package ca.qc.gouv.mtq.Quebec511.modele.filtres;

import java.util.HashMap;

public final class UtilitairesMap {

    
    public static boolean contientValeurs(HashMap hashMap) {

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
    
    

    public static int nombreValeurs(HashMap hashMap) {
        
        int resultat = 0;

        try {
            resultat = hashMap.values().size();
        }catch(Exception e){
            e.printStackTrace();
        }

        return resultat;
    }

}
