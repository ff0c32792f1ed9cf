/*
 * Opens a link from a bubble. URLs containing ".pdf" or ".PDF" are downloaded through
 * PdfDownloadTask, which reads url and toast back from this object. Any other URL goes to an
 * ACTION_VIEW intent.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ca.qc.gouv.mtq.Quebec511.R;

public final class LinkOpener
{
    final Context context;
    private final String label;
    String url;
    Toast toast;

    public LinkOpener(Context context, String label)
    {
        this.context = context;
        this.label = label;
    }

    public final void open(String pUrl, View view)
    {
        url = pUrl;
        if (url.contains(".pdf") || url.contains(".PDF"))
        {
            // The view stays disabled until PdfDownloadTask re-enables it, so repeated taps do not
            // start a second download.
            view.setEnabled(false);
            toast = Toast.makeText(context, context.getString(R.string.infoPdfChargementEnCours), Toast.LENGTH_LONG);
            toast.show();
            new PdfDownloadTask(this).execute(new View[] {view});
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

}
