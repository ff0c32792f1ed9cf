/*
 * Opens the detail screen for one alert. It maps the AlertType to an activity class and adds the
 * "id" extra. For the three event types it also adds a "nomEntite" extra holding the matching
 * layer key. The static awaitingResult flag makes the next launch use startActivityForResult with
 * request code 1, then clears itself, so it covers one launch only.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.avertissement.AvertissementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel.ZoneDegelActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement.EvenementActivity;

public final class DetailLauncher {

    // When set, the next launch is started for a result and the flag is reset.
    public static boolean awaitingResult = false;

    public static void launch(Context context, AlertType type, String id) {
        Intent intent = null;
        switch (type) {
            case AVERTISSEMENT:
                intent = new Intent(context, AvertissementActivity.class);
                break;
            case ZONEDEGEL:
                intent = new Intent(context, ZoneDegelActivity.class);
                break;
            case EVENEMENT:
                intent = new Intent(context, EvenementActivity.class);
                intent.putExtra("nomEntite", LayerType.EVENEMENT.getKey());
                break;
            case EVENEMENT_INTERDICTION:
                intent = new Intent(context, EvenementActivity.class);
                intent.putExtra("nomEntite", LayerType.EVENEMENT_INTERDICTION.getKey());
                break;
            case EVENEMENT_FERMETURE:
                intent = new Intent(context, EvenementActivity.class);
                intent.putExtra("nomEntite", LayerType.EVENEMENT_FERMETURE.getKey());
                break;
        }
        // An AlertType with no case leaves intent null, so nothing starts and awaitingResult stays
        // set for a later launch.
        if(intent != null) {
            intent.putExtra("id", id);
            if(awaitingResult) {
                ((Activity)context).startActivityForResult(intent, 1);
                awaitingResult = false;
            } else {
                context.startActivity(intent);
            }
        }
    }

}
