/*
 * Lists the entries returned by getZonesDegel through ZoneDegelAdapter, with a footer image
 * fetched in the background by ZoneDegelImageTask. Two LienURL lookups feed this screen. Key "G"
 * gives the footer image address through its label. Key "i" is handed to the adapter for row
 * icons. On creation and on each configuration change the list is bound again and the adapter,
 * footer and download are rebuilt from scratch.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.lienurl.LienUrlLookup;
import ca.qc.gouv.mtq.Quebec511.controller.partial.segment.detail.lienurl.LienUrlHost;
import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.avertissement.detail.zonedegel.adapter.ZoneDegelAdapter;

import java.util.ArrayList;

public class ZoneDegelActivity extends AbstractActivity implements LienUrlHost {

    private LienUrlLookup presenter;

    private ListView zoneList;
    /**
     * Package-private so ZoneDegelImageTask can set its drawable from onPostExecute.
     */
    ImageView zoneImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_zones_degel);
        presenter = new LienUrlLookup(this);
        bindList();
        loadZones();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.information_zones_degel);
        bindList();
        loadZones();
    }

    private void bindList() {
        zoneList = (ListView) findViewById(R.id.lvListe_InformationZonesDegel);
    }

    private void loadZones() {
        // Its label is used as the full download URL, so this lookup must return a non-null
        // LienURL.
        final LienURL zonesImageURL = LienUrlLookup.findLienUrl("G");
        final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The adapter sorts this list in place when it is built.
        final ArrayList degels = GlobalApplication.getInstance().getZonesDegel();
        final LienURL iconUrl = LienUrlLookup.findLienUrl("i");
        final ZoneDegelAdapter adapter = new ZoneDegelAdapter(this, inflater, degels, iconUrl);
        zoneList.setAdapter(adapter);

        // Inflated with no parent, so its root layout parameters are not applied until the list
        // adds it.
        final View footerView = getLayoutInflater().inflate(R.layout.zones_degel_image, null);
        zoneImage = (ImageView) footerView.findViewById(R.id.imgImageDegel_InformationZonesDegel);
        // The task keeps this activity and writes zoneImage, so zoneImage must be assigned before
        // execute.
        final ZoneDegelImageTask task = new ZoneDegelImageTask(this);
        // The task sets the image when the download ends, off the main thread.
        task.execute(zonesImageURL.getLabel());
        // The footer is added only when getNombreZonesDegel is positive. The adapter is set again
        // afterwards because older Android releases accept footers only before setAdapter.
        if(GlobalApplication.getInstance().getNombreZonesDegel() > 0) {
            zoneList.addFooterView(footerView);
            zoneList.setAdapter(adapter);
        }
    }

}
