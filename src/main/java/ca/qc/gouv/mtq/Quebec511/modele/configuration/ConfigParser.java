/*
 * Applies server configuration lines to the configuration object obtained from BaseDonnees. Each
 * line carries a key in its second field and a value in its third, and traiterLigne routes the
 * value to the matching setter. traiterTexte stores a whole text block as the timestamp. Construct
 * with the database first, because the constructor fetches the configuration that all later calls
 * change.
 */
package ca.qc.gouv.mtq.Quebec511.modele.configuration;

import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

/**
 * decode la configuration en provenance du serveur.
 *
 */
public final class ConfigParser extends LineCommand {
    /**
     * Replaced in the constructor by what baseDonnees.getConfig() returns, so this initial object
     * is never written to.
     */
    private Config config = new Config();
    private final BaseDonnees baseDonnees;

    public ConfigParser(BaseDonnees baseDonnees) {
        this.baseDonnees = baseDonnees;
        minArgs = 3;

        //on part de la configuration existante
        config = baseDonnees.getConfig();        
    }

    /**
     * Keys not listed below are ignored. HS and ZD must parse as integers: a value of abc for HS
     * makes parseInt throw, and the error is rethrown with the raw line.
     */
    public final void traiterLigne(String ligne) throws Exception {
        parseFields(ligne);

        try {
            if (fields[1].contentEquals("HS")) {
                config.setHS(Integer.parseInt(fields[2]));
            } else if (fields[1].contentEquals("DC")) {
                config.setCameraPath(fields[2]);
            } else if (fields[1].contentEquals("MD")) {
                config.setImagesPath(fields[2]);
            } else if (fields[1].contentEquals("R")) {
                config.setReportUrl(fields[2]);
            } else if (fields[1].contentEquals("ZD")) {
                config.setNombreZonesDegel(Integer.parseInt(fields[2]));
            }
            if (fields[1].contentEquals("US")) {
                config.setServiceUrl(fields[2]);
            } else if (fields[1].contentEquals("UD")) {
                config.setDownloadUrl(fields[2]);
            } else if (fields[1].contentEquals("UP")) {
                config.setNotificationServerUrl(fields[2]);
            }
        } catch (Exception exception) {
            throw new Exception(exception + "*** ligne=<pre>" + ligne + "</pre>");
        }

    }

    public final void traiterTexte(String texte) {

        config.setTimestamp(texte);
    }
}
