/*
 * Shows one municipal works entry from the global TRAVAIL_MINICIPALE event map: its address as
 * title, its name as white HTML in a transparent WebView, and its type as HTML text. Link taps
 * inside the WebView reach TravailMunicipaleWebViewClient, which hands them to linkHandler.
 * loadData rebuilds linkHandler on each call. onCreate and onConfigurationChanged both run
 * handle…, initViews and then loadData in that order, because loadData writes into the views
 * initViews finds.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.travailmunicipale;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.options.TravailMunicipaleHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.display.sections.options.TravailMunicipaleSource;
import ca.qc.gouv.mtq.Quebec511.domaine.travailmunicipale.TravailMunicipale;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.LinkOpener;

public class TravailMunicipaleActivity extends AbstractActivity implements TravailMunicipaleSource {
    /**
     * Package-private so TravailMunicipaleWebViewClient can open links through it. Replaced on
     * every loadData.
     */
    LinkOpener linkHandler;

    private TravailMunicipaleHolder presenter;
    
    private TravailMunicipale travailMunicipale;
    private String travailId;

    private TextView titreView;
    private WebView webView;
    private TextView telephoneView;
    /**
     * Made once per activity and attached again to each WebView that initViews finds after a
     * configuration change.
     */
    private final WebViewClient webViewClient = new TravailMunicipaleWebViewClient(this);

    private void initViews() {
        titreView = (TextView)findViewById(R.id.txtImageTitre_InformationTravailMunicipale);
        webView = (WebView)findViewById(R.id.wvNavigateurTravailMunicipale);
        telephoneView = (TextView)findViewById(R.id.txtTelephone_InformationTravailMunicipale);
    }

    private void loadData() {
        // Built before the WebView gets its client and content, so a link tap never finds it null.
        linkHandler = new LinkOpener(this, getString(R.string.InformationAvertissement_Titre));

        String travailId = this.travailId;
        // Not null-checked: an id absent from the map makes the calls below throw.
        travailMunicipale = (TravailMunicipale)GlobalApplication.getEvenementMap(LayerType.TRAVAIL_MINICIPALE).get(travailId);

        titreView.setText(travailMunicipale.getAddress());
        // The transparent background and the white rule in the style below go together, so the
        // page text draws over the layout behind the WebView.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultFontSize(14);
        webView.setWebViewClient(webViewClient);

        final String style ="<style>* {color: #FFFFFF;}</style>";

        final String text = style + travailMunicipale.getNom().replaceAll("\u00A0", " ");
        // Loaded as a page, not as a data URL, where the style's '#' would end the page.
        webView.loadDataWithBaseURL(null, text, "text/html", "ISO-8859-1", null);

        // The value shown in the telephone view comes from getType.
        final String telephone = travailMunicipale.getType();
        // Null or empty clears the view instead of passing it to Html.fromHtml. Otherwise, markup
        // is rendered, e.g. "<b>x</b>" shows a bold x.
        if (telephone != null && !telephone.isEmpty()) {
            telephoneView.setText(Html.fromHtml(travailMunicipale.getType()));
        } else {
            telephoneView.setText("");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.handleConfigurationChanged(config, R.layout.information_travail_munici);
        initViews();
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.information_travail_munici);
        Bundle extras = getIntent().getExtras();
        travailId = (String)extras.get("id");
        presenter = new TravailMunicipaleHolder(this);
        initViews();
        loadData();
    }
}
