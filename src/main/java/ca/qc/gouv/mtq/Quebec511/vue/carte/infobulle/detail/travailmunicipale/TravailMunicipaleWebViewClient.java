/*
 * Catches every URL the WebView would navigate to and opens it through the activity's linkHandler,
 * so the WebView never leaves its inline page.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.travailmunicipale;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TravailMunicipaleWebViewClient extends WebViewClient {
    final TravailMunicipaleActivity activity;

    TravailMunicipaleWebViewClient(TravailMunicipaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.linkHandler.open(url, view);
        view.reload();
        // True tells the WebView the load was handled, so it does not navigate itself.
        return true;
    }
}
