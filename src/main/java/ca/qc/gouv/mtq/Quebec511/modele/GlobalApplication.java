package ca.qc.gouv.mtq.Quebec511.modele;

import android.content.Context;

import ca.qc.gouv.mtq.Quebec511.map.MapControllerHolder;
import ca.qc.gouv.mtq.Quebec511.map.menu.MainMenuPresenter;
import ca.qc.gouv.mtq.Quebec511.domaine.notification.Notification;
import ca.qc.gouv.mtq.Quebec511.modele.gestion.donnees.alerte.type.AlertType;
import ca.qc.gouv.mtq.Quebec511.modele.gestion.donnees.couche.LayerFactory;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.database.storage.BaseDonneesStorage;
import ca.qc.gouv.mtq.Quebec511.modele.gestion.display.message.MessageUtils;
import ca.qc.gouv.mtq.Quebec511.modele.gestion.notification.NotificationPreference;
import ca.qc.gouv.mtq.Quebec511.modele.gestion.preferences.Preferences;
import ca.qc.gouv.mtq.Quebec511.modele.gestion.donnees.reference.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.modele.unpack.database.initial.DatabaseUnpacker;
import ca.qc.gouv.mtq.Quebec511.modele.util.GlobalApplicationHelper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

/**
 * Keeps the process-wide state in static fields, so every task reads the same database and caches;
 * getContext and getInstance return them only once onCreate has assigned them.
 */
public class GlobalApplication extends GlobalApplicationHelper {
    private Notification _creationDate;

    public static Context getContext() {
        return _cacheTimeStamp;
    }

    /**
     * Needs _mediaData loaded first. putAll replaces entries under the same key and keeps every
     * other key, so a rebuild after a sync swaps in fresh lists without clearing the maps.
     */
    static void initCaches() {
        HashMap references = _imagesByName;
        BaseDonnees baseDonnees = _mediaData;
        HashMap referenceMap = new HashMap();
        HashMap configMap = new HashMap();
        // CONFIG is stored as a map of its own, keyed again by the CONFIG value, unlike the other
        // reference entries.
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
        references.putAll(referenceMap);
        _layerConfigs.putAll(LayerFactory.buildLayers(_mediaData));
        _imagesBySize.putAll(LayerFactory.buildClosureLayers(_mediaData));
        HashMap geometriesByKey = _geometriesByKey;
        // Alerts go into _geometriesByKey, not into the reference map.
        HashMap alertMap = new HashMap();
        alertMap.put(AlertType.AVERTISSEMENT.getValue(), baseDonnees.getAvertissements());
        alertMap.put(AlertType.ZONEDEGEL.getValue(), baseDonnees.getZoneDegels());
        geometriesByKey.putAll(alertMap);
        _iconCache = MessageUtils.getAllMessages(_mediaData);
    }

    public static GlobalApplication getInstance() {
        return _naturalWidth;
    }

    public static void stopSyncTimer() {
        _geometryCache.cancel();
        _geometryCache.purge();
    }

    static boolean getSvgGeometries() {
        _botMinute = true;
        return true;
    }

    /**
     * Clearing this flag lets the next SyncTask run; it is called from a finally block so a failed
     * sync cannot leave it set.
     */
    static boolean clearBotMinute() {
        _botMinute = false;
        return false;
    }

    /**
     * With the stamp at zero, the next syncIfDue call sees a huge elapsed time and starts a sync
     * right away.
     */
    static long resetAppVersion() {
        _appVersion = 0L;
        return 0L;
    }

    public final void setNotification(Notification notification) {
        this._creationDate = notification;
    }

    public final void detectNewFeeds(Notification notification, MainMenuPresenter presenter) {
        (new NotificationTask(this, notification, presenter)).execute(new Notification[0]);
    }

    public final Notification getUtilWeb() {
        return this._creationDate;
    }

    /**
     * Order matters: the storage is built before loading, caches are built only after _mediaData
     * is set, and the language is saved only once everything has loaded.
     */
    public final void openDatabase() throws IOException {
        this.detectLanguage();
        _archiveStorage = new BaseDonneesStorage(_mediaData, _cacheTimeStamp, this.language);
        // If the saved language differs while data is already in memory, the process ends with
        // status 1 rather than mixing data from two languages.
        if (!this.language.equals(Preferences.getInstance().getLanguage(this.language)) && _mediaData != null) {
            _mediaData = null;
            System.exit(1);
        }

        try {
            _archiveStorage.load();
            _mediaData = _archiveStorage.getBaseDonnees();
            // Data without geometry info, or any failure while loading, falls back to the bundled
            // initial database.
            if (_mediaData.getConfig().getGeometriesInfo() == null) {
                this.installGeometries();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            this.installGeometries();
        }

        initCaches();
        // Geometries are loaded at most once per process; later calls reuse _archiveIndex.
        if (_archiveIndex == null) {
            _archiveStorage.loadGeometries();
            _archiveIndex = _archiveStorage.getGeometries();
        }

        Preferences.getInstance().setLanguage(this.language);
    }

    public final void syncIfDue() {
        // Update frequency is counted in steps of five minutes
        if ((new Date()).getTime() - _appVersion > (Preferences.getInstance().getUpdateFrequency() + 1) * 300000) {
            (new SyncTask(this, (byte)0)).execute(new Void[0]);
        }

    }

    public final void startSyncTimer() {
        // Cancels any earlier timer so only one is ticking; a cancelled Timer cannot be reused, so
        // a new one is made.
        stopSyncTimer();
        _geometryCache = new Timer(false);
        // First tick after 30 seconds, then every 30 seconds; each tick only checks whether a sync
        // is due.
        _geometryCache.schedule(new SyncTimerTask(this), 30000L, 30000L);
    }

    public final void installGeometries() throws IOException {
        int totalBytes = 0;
        DatabaseUnpacker unpacker = new DatabaseUnpacker(_cacheTimeStamp, this.language);
        // The bundled database is copied before loading, so load reads the fresh copy.
        unpacker.copyInitialDatabase();
        _archiveStorage.load();
        _mediaData = _archiveStorage.getBaseDonnees();

        // Copies the bundled geometry asset into internal storage
        try {
            FileOutputStream output = _cacheTimeStamp.openFileOutput("geometries.bin", 0);
            DataInputStream input = new DataInputStream(new BufferedInputStream(_naturalWidth.getAssets().open("geometries/geometries.mp3")));
            byte[] buffer = new byte[1024];

            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            while(true) {
                int read = input.read(buffer);
                if(read <= 0) {
                    // The stored size is the byte count divided by 4, e.g. 4096 bytes are stored
                    // as 1024.
                    Preferences.getInstance().setParcelSize("geometries", totalBytes / 4);
                    output.close();
                    break;
                }

                output.write(buffer, 0, read);
                totalBytes += read;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Preferences must be initialized before anything calls Preferences.getInstance().
        MapControllerHolder.init();
        Preferences.initialize(this);
        NotificationPreference.init(this);
        _cacheTimeStamp = this;
        _naturalWidth = this;
        this.detectLanguage();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        stopSyncTimer();
    }
}
