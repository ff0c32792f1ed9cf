/*
 * Opens the detail screen that matches a map callout's category. launch switches on the item's
 * category to pick an activity class and builds the intent from the application-wide context. For
 * the categories that share one activity, it adds a layer key under "nomEntite". It then adds the
 * callout name and starts the activity through the caller's context. Categories without a case
 * leave the intent null, so nothing is started for them.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail;

import android.content.Context;
import android.content.Intent;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.camera.CameraActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.ChantierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement.EvenementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.gare.GareActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.halte.HalteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.limite.LimiteActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.photoradar.PhotoRadarActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pointpeage.PointPeageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.pont.PontActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.postefrontalier.PosteFrontalierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.routeblanche.RouteBlancheActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.segment.SegmentActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.stationmeteo.StationMeteoActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.stationnement.StationnementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.travailmunicipale.TravailMunicipaleActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.traversier.TraversierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.village.VillageActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.CalloutItem;

/**
 * Holds only the static launch method and no state, so it is used without creating an instance.
 */
public final class DetailActivityLauncher {

    /**
     * item must not be null, and neither may its category: a switch on a null enum value throws
     * NullPointerException before any case is tried. context is used only for the final
     * startActivity call; the intent itself is built against GlobalApplication.getContext().
     */
    public static void launch(final Context context, final CalloutItem item ) {
        // Stays null for any category without a case below; the null check at the end relies on
        // that to skip launching.
        Intent intent = null;
        switch (item.getCategory()) {
            // Major and minor roadworks open the same ChantierActivity; the "nomEntite" extra, set
            // to the layer's key, is the only thing that tells that screen which of the two layers
            // the item came from.
            case CHANTIER_MAJEUR:
                intent = new Intent(GlobalApplication.getContext(), ChantierActivity.class);
                intent.putExtra("nomEntite", LayerType.CHANTIER_MAJEUR.getKey());
                break;
            case CHANTIER_MINEUR:
                intent = new Intent(GlobalApplication.getContext(), ChantierActivity.class);
                intent.putExtra("nomEntite", LayerType.CHANTIER_MINEUR.getKey());
                break;
            case TRAVERSIER:
                intent = new Intent(GlobalApplication.getContext(), TraversierActivity.class);
                break;
            case POSTE_FRONTALIER:
                intent = new Intent(GlobalApplication.getContext(), PosteFrontalierActivity.class);
                break;
            // Four limit categories share LimiteActivity and are told apart by their LayerType key
            // under "nomEntite"; for example a LIMITE_POIDS callout opens LimiteActivity with
            // LayerType.LIMITE_POIDS.getKey().
            case LIMITE_PONT_BARRE:
                intent = new Intent(GlobalApplication.getContext(), LimiteActivity.class);
                intent.putExtra("nomEntite", LayerType.LIMITE_PONT_BARRE.getKey());
                break;
            case HALTE:
                intent = new Intent(GlobalApplication.getContext(), HalteActivity.class);
                break;
            case VILLAGE:
                intent = new Intent(GlobalApplication.getContext(), VillageActivity.class);
                break;
            case STATION_METEO:
                intent = new Intent(GlobalApplication.getContext(), StationMeteoActivity.class);
                break;
            case CAMERA:
                intent = new Intent(GlobalApplication.getContext(), CameraActivity.class);
                break;
            case PHOTO_RADAR:
                intent = new Intent(GlobalApplication.getContext(), PhotoRadarActivity.class);
                break;
            case LIMITE_INTERDICATION:
                intent = new Intent(GlobalApplication.getContext(), LimiteActivity.class);
                intent.putExtra("nomEntite", LayerType.LIMITE_INTERDICATION.getKey());
                break;
            case LIMITE_POIDS:
                intent = new Intent(GlobalApplication.getContext(), LimiteActivity.class);
                intent.putExtra("nomEntite", LayerType.LIMITE_POIDS.getKey());
                break;
            case LIMITE_POIDS_CHARGES_LEGALES:
                intent = new Intent(GlobalApplication.getContext(), LimiteActivity.class);
                intent.putExtra("nomEntite", LayerType.LIMITE_POIDS_CHARGES_LEGALES.getKey());
                break;
            case GARE:
                intent = new Intent(GlobalApplication.getContext(), GareActivity.class);
                break;
            case STATIONNEMENT:
                intent = new Intent(GlobalApplication.getContext(), StationnementActivity.class);
                break;
            case PONT:
                intent = new Intent(GlobalApplication.getContext(), PontActivity.class);
                break;
            case TRAVAIL_MINICIPALE:
                intent = new Intent(GlobalApplication.getContext(), TravailMunicipaleActivity.class);
                break;
            // The CONDITION category maps to SegmentActivity, with no layer key added.
            case CONDITION:
                intent = new Intent(GlobalApplication.getContext(), SegmentActivity.class);
                break;
            case POINT_PEAGE:
                intent = new Intent(GlobalApplication.getContext(), PointPeageActivity.class);
                break;
            // The three event categories share EvenementActivity and are distinguished by the key
            // under "nomEntite", like the limit and roadwork cases.
            case EVENEMENT:
                intent = new Intent(GlobalApplication.getContext(), EvenementActivity.class);
                intent.putExtra("nomEntite", LayerType.EVENEMENT.getKey());
                break;
            case EVENEMENT_INTERDICTION:
                intent = new Intent(GlobalApplication.getContext(), EvenementActivity.class);
                intent.putExtra("nomEntite", LayerType.EVENEMENT_INTERDICTION.getKey());
                break;
            case EVENEMENT_FERMETURE:
                intent = new Intent(GlobalApplication.getContext(), EvenementActivity.class);
                intent.putExtra("nomEntite", LayerType.EVENEMENT_FERMETURE.getKey());
                break;
            case ROUTE_BLANCHE:
                intent = new Intent(GlobalApplication.getContext(), RouteBlancheActivity.class);
                break;
        }

        // A new category needs its own case above; without one, this guard does nothing for taps
        // on that kind of item and no error is raised.
        if (intent != null) {
            // Every detail activity receives the callout name under "id".
            intent.putExtra("id", item.getName());
            // Started from the caller's context even though the intent was built from the
            // application context; the target class given to the Intent constructor decides which
            // screen opens.
            context.startActivity(intent);
        }
    }
}
