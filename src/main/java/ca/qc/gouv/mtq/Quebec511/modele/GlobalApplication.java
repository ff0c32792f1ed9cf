/*
 * Holds the process-wide state and drives the database lifecycle for the app. onCreate records the
 * context and instance and detects the language. openDatabase loads the stored database, falling
 * back to the bundled copy, then fills the shared lookup maps through initCaches and loads
 * geometries once. A repeating timer runs SyncTimerTask, which calls syncIfDue, which starts a
 * SyncTask. The sync and notification tasks update baseDonnees in the background, rebuild the maps
 * through initCaches and save again.
 */
package ca.qc.gouv.mtq.Quebec511.modele;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.controller.MapControllerHolder;
import ca.qc.gouv.mtq.Quebec511.controller.partial.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.domaine.notification.Notification;
import ca.qc.gouv.mtq.Quebec511.modele.alerte.AlertType;
import ca.qc.gouv.mtq.Quebec511.modele.couche.LayerFactory;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.stockage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.display.message.MessageUtils;
import ca.qc.gouv.mtq.Quebec511.modele.notification.NotificationPreference;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.unpack.DatabaseUnpacker;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

public class GlobalApplication extends GlobalApplicationHelper {
    /**
     * Only setNotification writes this and only getNotification reads it; handleNotification works
     * on its argument and leaves this field alone.
     */
    private Notification notification;

    /**
     * Returns the static context set in onCreate, so it is null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Needs baseDonnees loaded first. putAll replaces entries under the same key and keeps every
     * other key, so a rebuild after a sync swaps in fresh lists without clearing the maps.
     */
    static void initCaches() {
        BaseDonnees baseDonnees = GlobalApplicationHelper.baseDonnees;
        // Most entries map a type key to a list from the database, but CONFIG maps to a nested
        // single-entry map that holds the config object.
        HashMap referenceMap = new HashMap();
        HashMap configMap = new HashMap();
        configMap.put(ReferenceType.CONFIG.getValue(), baseDonnees.getConfig());
        referenceMap.put(ReferenceType.CONFIG.getValue(), configMap);
        referenceMap.put(ReferenceType.ROUTETYPE.getValue(), baseDonnees.getRouteTypes());
        referenceMap.put(ReferenceType.SEGMENT_CHAUSSEE.getValue(), baseDonnees.getSegmentChaussees());
        referenceMap.put(ReferenceType.SEGMENT_VISIBILITE.getValue(), baseDonnees.getSegmentVisibilites());
        referenceMap.put(ReferenceType.SEGMENT_STATUT.getValue(), baseDonnees.getSegmentStatuts());
        referenceMap.put(ReferenceType.PHOTO_RADAR_TYPE.getValue(), baseDonnees.getPhotoRadarTypes());
        referenceMap.put(ReferenceType.HALTE_SERVICE.getValue(), baseDonnees.getHalteServices());
        referenceMap.put(ReferenceType.ZONE_DEGEL_TYPE.getValue(), baseDonnees.getZoneDegelTypesMap());
        referenceMap.put(ReferenceType.SEGMENT_FERMETURE.getValue(), baseDonnees.getSegmentFermetures());
        referenceMap.put(ReferenceType.TRAVERSIER_STATUT.getValue(), baseDonnees.getTraversierStatuts());
        referenceMap.put(ReferenceType.CAMERA.getValue(), baseDonnees.getCamerasCentreGestion());
        referenceMap.put(ReferenceType.HALTE_TYPE.getValue(), baseDonnees.getHalteTypes());
        referenceMap.put(ReferenceType.LIMITE_TYPE.getValue(), baseDonnees.getLimiteTypes());
        referenceMap.put(ReferenceType.REGION.getValue(), baseDonnees.getRegions());
        referenceMap.put(ReferenceType.CHANTIERFICHIER.getValue(), baseDonnees.getChantierFichiers());
        referenceMap.put(ReferenceType.LIENURL.getValue(), baseDonnees.getLiensUrl());
        referenceMap.put(ReferenceType.SEGMENTDESCRIPTION.getValue(), baseDonnees.getSegmentDescriptions());
        referenceMap.put(ReferenceType.ROUTE.getValue(), baseDonnees.getRoutes());
        referenceMap.put(ReferenceType.ORGANISME_TRANSPORT.getValue(), baseDonnees.getOrganismesTransport());
        referenceMap.put(ReferenceType.TRANSPORT_ALTERNATIF.getValue(), baseDonnees.getTransportsAlternatifs());
        referenceMap.put(ReferenceType.ROUTE_BLANCHE_STATUT.getValue(), baseDonnees.getRouteBlancheStatuts());
        referencesByType.putAll(referenceMap);
        // Event layers and closure layers are built from the same database into separate maps,
        // which NotificationTask searches by layer type.
        evenementsByType.putAll(LayerFactory.buildLayers(baseDonnees));
        routesByType.putAll(LayerFactory.buildClosureLayers(baseDonnees));
        // Alerts go into alertsByType, not into the reference map.
        HashMap alertMap = new HashMap();
        alertMap.put(AlertType.AVERTISSEMENT.getLabel(), baseDonnees.getAvertissements());
        alertMap.put(AlertType.ZONEDEGEL.getLabel(), baseDonnees.getZoneDegels());
        alertsByType.putAll(alertMap);
        // Unlike the maps above, the message list is replaced outright rather than merged.
        items = MessageUtils.getAllMessages(baseDonnees);
    }

    public static GlobalApplication getInstance() {
        return application;
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startSyncTimer creates a new Timer
     * after calling this.
     */
    public static void stopSyncTimer() {
        timer.cancel();
        timer.purge();
    }

    /**
     * Runs before the loading thread starts: no sync may replace the database or rebuild the
     * caches while that thread loads them, so the sync timer is stopped.
     */
    public final void prepareLoading() {
        stopSyncTimer();
    }

    static boolean markSyncRunning() {
        // Read by SyncTask as a guard so that a timer tick cannot start a second sync while one is
        // running.
        syncRunning = true;
        return true;
    }

    static boolean clearSyncRunning() {
        syncRunning = false;
        return false;
    }

    static long resetLastUpdate() {
        // With lastUpdate at zero, the elapsed time in syncIfDue exceeds any threshold, so the
        // next timer tick starts a sync.
        lastUpdate = 0L;
        return 0L;
    }

    public final void setNotification(Notification notification) {
        this.notification = notification;
    }

    public final void handleNotification(Notification notification, MainMenuPresenter presenter) {
        (new NotificationTask(this, notification, presenter)).execute(new Notification[0]);
    }

    public final Notification getNotification() {
        return this.notification;
    }

    /**
     * Order matters: the storage is built before loading, caches are built only after baseDonnees
     * is set, and the language is saved only once everything has loaded.
     */
    public final void openDatabase() throws IOException {
        // Sets langue, which the storage, the unpacker and the saved preference all depend on.
        this.detectLanguage();
        baseDonneesStorage = new BaseDonneesStorage(baseDonnees, context, this.langue);
        // If a database is already in memory and the saved language differs from the detected one,
        // the process exits with status 1 rather than mixing data from two languages.
        if (!this.langue.equals(Preferences.getInstance().getLanguage(this.langue)) && baseDonnees != null) {
            baseDonnees = null;
            System.exit(1);
        }

        try {
            baseDonneesStorage.load();
            baseDonnees = baseDonneesStorage.getBaseDonnees();
            // A config without geometry info is treated as an incomplete database and replaced
            // with the bundled one.
            if (baseDonnees.getConfig().getGeometriesInfo() == null) {
                this.installBundledData();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            this.installBundledData();
        }

        initCaches();
        // Geometries are loaded at most once per process; later calls reuse geometryIndex.
        if (geometryIndex == null) {
            baseDonneesStorage.loadGeometries();
            geometryIndex = baseDonneesStorage.getGeometries();
        }

        // Saving the language only after a successful load means the language check above compares
        // against a language whose data did load.
        Preferences.getInstance().setLanguage(this.langue);
    }

    public final void syncIfDue() {
        // Update frequency is counted in steps of five minutes
        if ((new Date()).getTime() - lastUpdate > (Preferences.getInstance().getUpdateFrequency() + 1) * 300000) {
            (new SyncTask(this, (byte)0)).execute(new Void[0]);
        }

    }

    public final void startSyncTimer() {
        stopSyncTimer();
        // A non-daemon timer; the first check runs 30 seconds after scheduling and then every 30
        // seconds.
        timer = new Timer(false);
        timer.schedule(new SyncTimerTask(this), 30000L, 30000L);
    }

    public final void installBundledData() throws IOException {
        // Counts the bytes copied, so the parcel size recorded below is that count divided by
        // four, for example 4096 bytes gives 1024.
        int totalBytes = 0;
        DatabaseUnpacker unpacker = new DatabaseUnpacker(context, this.langue);
        unpacker.copyInitialDatabase();
        // The storage is rebuilt with no existing database so that it loads the freshly copied
        // initial files.
        baseDonneesStorage = new BaseDonneesStorage(null, context, this.langue);
        baseDonneesStorage.load();
        baseDonnees = baseDonneesStorage.getBaseDonnees();

        // Copies the bundled geometry asset into internal storage
        FileOutputStream output = null;
        DataInputStream input = null;
        try {
            output = context.openFileOutput("geometries.bin", Context.MODE_PRIVATE);
            input = new DataInputStream(new BufferedInputStream(application.getAssets().open("geometries/geometries.mp3")));
            byte[] buffer = new byte[1024];

            while(true) {
                int read = input.read(buffer);
                // read returns -1 at end of stream; the parcel size is recorded only on this path,
                // so a copy that throws records no size.
                if(read <= 0) {
                    Preferences.getInstance().setParcelSize("geometries", totalBytes / 4);
                    break;
                }

                output.write(buffer, 0, read);
                totalBytes += read;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed only if it was opened, so a failure in openFileOutput or in
            // opening the asset does not cause a null dereference here.
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Preferences and NotificationPreference are set up before the static context and instance
        // are published and before detectLanguage runs.
        MapControllerHolder.init();
        Preferences.initialize(this);
        NotificationPreference.init(this);
        context = this;
        application = this;
        this.detectLanguage();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the sync timer so that no further syncs are scheduled after the application
        // terminates.
        stopSyncTimer();
    }
}
