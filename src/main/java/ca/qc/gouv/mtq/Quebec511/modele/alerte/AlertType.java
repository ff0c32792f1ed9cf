/*
 * Enumerates alert kinds; each constant stores a label, returned by getLabel, that is identical to
 * the constant's own name.
 */
package ca.qc.gouv.mtq.Quebec511.modele.alerte;

public enum AlertType {
    AVERTISSEMENT("AVERTISSEMENT"),
    ZONEDEGEL("ZONEDEGEL"),
    EVENEMENT("EVENEMENT"),
    EVENEMENT_FERMETURE("EVENEMENT_FERMETURE"),
    EVENEMENT_INTERDICTION("EVENEMENT_INTERDICTION");

    private final String label;

    private AlertType(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
