/*
 * Handles the WebView of NavigateurWeb. It keeps link navigation inside the same view and records
 * load errors in the activity's pageError flag. When a page finishes, it hides the progress bar
 * and shows either the page or the "content unavailable" message, depending on that flag.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.navigateur;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;

final class NavigateurWebClient extends WebViewClient {
	final NavigateurWeb activity;
	
	NavigateurWebClient(NavigateurWeb activity) {
		this.activity = activity;
	}
	
	/**
	 * Loading the URL here and returning true keeps followed links in this WebView instead of
	 * handing them elsewhere.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
	    return true;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		if(this.activity.pageError) {
			view.setVisibility(View.GONE);
			
			ProgressBar pb = (ProgressBar) activity.findViewById(R.id.pbNavigateurWeb);
			pb.setVisibility(View.GONE);
			
			TextView tv = (TextView) activity.findViewById(R.id.txtNavigateurWeb_contenuNonDisponible);
		    tv.setVisibility(View.VISIBLE);
	    } else {
	    	view.setVisibility(View.VISIBLE);
	    	
	    	ProgressBar pb = (ProgressBar) activity.findViewById(R.id.pbNavigateurWeb);
	    	pb.setVisibility(View.GONE);
	    }
	}

	/**
	 * Only sets the flag; onPageFinished reads it to decide between showing the page and showing
	 * the message.
	 */
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.activity.pageError = true;
	}
}
