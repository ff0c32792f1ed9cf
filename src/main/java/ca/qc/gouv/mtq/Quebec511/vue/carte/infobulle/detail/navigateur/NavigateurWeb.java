package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.navigateur;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;

/**
 * Activite permettant des afficher le contenu d'un lien vers une page web.
 */
public class NavigateurWeb extends Activity {
	/**
	 * Set by NavigateurWebClient.onReceivedError and read in onPageFinished; once true it stays
	 * true, so later pages also show the unavailable message.
	 */
	boolean pageError = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigateur_web);
		
		// Recuperation des arguments de l'activite
		Bundle extras = getIntent().getExtras();
		
		String lienWeb = extras.getString("lien"); //$NON-NLS-1$
		String titre = extras.getString("titre"); //$NON-NLS-1$
		
		// Affichage du titre
		TextView txtTitre = (TextView) findViewById(R.id.txtTitre_NavigateurWeb);
		txtTitre.setText(titre);

		// Chargement de l'url
		WebView wv = (WebView) findViewById(R.id.wvNavigateurWeb);
		// Overview mode with a wide viewport zooms out so the whole page width fits on screen.
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(lienWeb);
		wv.setWebViewClient(new NavigateurWebClient(this));
		wv.requestFocus(View.FOCUS_DOWN);
		// The listener returns false, so the WebView still handles scrolling and clicks.
		wv.setOnTouchListener(new WebViewTouchListener(this));
	}
}
