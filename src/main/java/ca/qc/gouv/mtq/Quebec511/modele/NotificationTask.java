/*
 * Fetches the data for one notification in the background and then opens the screen that shows it.
 * processNotification asks UpdateManager for the notification's data and, if it changed, rebuilds
 * the shared maps and saves the database, returning true. onPostExecute runs on the main thread
 * and picks a screen from the theme code; for the "t" and "E" themes it first finds the layer that
 * holds the id, centers the map on the item, and passes the layer key and id to the activity.
 * Opening a screen resets lastUpdate so that a full sync follows on the next timer tick.
 */
package ca.qc.gouv.mtq.Quebec511.modele;

import android.content.Intent;
import android.os.AsyncTask;

import ca.qc.gouv.mtq.Quebec511.controller.partial.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.evenement.Evenement;
import ca.qc.gouv.mtq.Quebec511.domaine.notification.Notification;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.envoi.ReportSender;
import ca.qc.gouv.mtq.Quebec511.modele.reseau.UpdateManager;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.AvertissementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.ChantierActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.evenement.EvenementActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.MessageActivity;

import com.google.android.maps.GeoPoint;

final class NotificationTask extends AsyncTask {
    final GlobalApplication application;
    private final Notification notification;
    private final MainMenuPresenter presenter;

    public NotificationTask(GlobalApplication application, Notification notification, MainMenuPresenter presenter) {
        super();
        this.application = application;
        this.notification = notification;
        this.presenter = presenter;
    }

    private Boolean processNotification() {
        Boolean updated = Boolean.valueOf(false);

        try {
            // Works on the shared database object, so the changes it applies are what initCaches
            // and save see below.
            UpdateManager updateManager = new UpdateManager(this.application.langue, GlobalApplication.context, GlobalApplication.baseDonnees);
            // When isAppOutdated returns true, nothing is fetched and the result stays false.
            if(!GlobalApplicationHelper.isAppOutdated() && updateManager.updateNotificationIfChanged(this.application.langue, this.notification.getId(), this.notification.getTheme())) {
                // The order matters: the maps are rebuilt from the updated database, the response
                // is released, and only then is the database saved.
                GlobalApplication.initCaches();
                updateManager.clearResponse();
                GlobalApplication.baseDonneesStorage.save(GlobalApplication.baseDonnees);
                updated = Boolean.valueOf(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ReportSender.sendReport(GlobalApplication.baseDonnees.getConfig(), e.getMessage(), this.application.langue, this.application.getVersionName());
        }

        return updated;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.processNotification();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground always returns a non-null Boolean, so this cast and unboxing hold.
        if(((Boolean)result).booleanValue()) {
            Intent intent = null;
            LayerType layerType;
            if(this.notification.getTheme().equals("A")) {
                intent = new Intent(GlobalApplication.getContext(), AvertissementActivity.class);
            } else if(this.notification.getTheme().equals("m")) {
                intent = new Intent(GlobalApplication.getContext(), MessageActivity.class);
            } else if(this.notification.getTheme().equals("t")) {
                // Major works are checked before minor ones, so an id found in both layers opens
                // as major.
                if(GlobalApplication.getEvenementMap(LayerType.CHANTIER_MAJEUR).containsKey(this.notification.getId())) {
                    layerType = LayerType.CHANTIER_MAJEUR;
                } else if(GlobalApplication.getEvenementMap(LayerType.CHANTIER_MINEUR).containsKey(this.notification.getId())) {
                    layerType = LayerType.CHANTIER_MINEUR;
                } else {
                    layerType = null;
                }

                if(layerType != null) {
                    Chantier chantier = (Chantier)GlobalApplication.getEvenementMap(layerType).get(this.notification.getId());
                    // The map is centered only when both coordinates are nonzero, at zoom level
                    // 10.
                    if(chantier.getXCoordinate() != 0 && chantier.getYCoordinate() != 0) {
                        this.presenter.centerMap(new GeoPoint(chantier.getXCoordinate(), chantier.getYCoordinate()), 10);
                    }

                    intent = new Intent(GlobalApplication.getContext(), ChantierActivity.class);
                    intent.putExtra("nomEntite", layerType.getKey());
                }
            } else if(this.notification.getTheme().equals("E")) {
                if(GlobalApplication.getEvenementMap(LayerType.EVENEMENT).containsKey(this.notification.getId())) {
                    layerType = LayerType.EVENEMENT;
                } else if(GlobalApplication.getEvenementMap(LayerType.EVENEMENT_INTERDICTION).containsKey(this.notification.getId())) {
                    layerType = LayerType.EVENEMENT_INTERDICTION;
                } else if(GlobalApplication.getRouteMapSecondary(LayerType.EVENEMENT_FERMETURE).containsKey(this.notification.getId())) {
                    layerType = LayerType.EVENEMENT_FERMETURE;
                } else {
                    layerType = null;
                }

                if(layerType != null) {
                    Evenement evenement;
                    if(layerType == LayerType.EVENEMENT_FERMETURE) {
                        evenement = (Evenement)GlobalApplication.getRouteMapSecondary(layerType).get(this.notification.getId());
                    } else {
                        evenement = (Evenement)GlobalApplication.getEvenementMap(layerType).get(this.notification.getId());
                    }

                    if(evenement.getXCoordinate() != 0 && evenement.getYCoordinate() != 0) {
                        this.presenter.centerMap(new GeoPoint(evenement.getXCoordinate(), evenement.getYCoordinate()), 10);
                    }

                    intent = new Intent(GlobalApplication.getContext(), EvenementActivity.class);
                    intent.putExtra("nomEntite", layerType.getKey());
                }
            }

            // An unknown theme, or an id found in no layer, leaves intent null and nothing opens.
            if(intent != null) {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", this.notification.getId());
                this.application.startActivity(intent);
                GlobalApplication.resetLastUpdate();
            }
        }

    }
}
