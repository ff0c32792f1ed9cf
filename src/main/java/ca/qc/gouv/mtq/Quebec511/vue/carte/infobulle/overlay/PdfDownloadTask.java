/*
 * Downloads the PDF at LinkOpener's url and opens it in a viewer app. doInBackground saves the
 * file as pdf/Quebec511.pdf under the files directory and reports success as a Boolean.
 * onPostExecute, on the UI thread, hides the loading toast and either opens the file through
 * FileProvider or shows an unavailable message. It then re-enables the view that started the
 * download.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import ca.qc.gouv.mtq.Quebec511.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class PdfDownloadTask extends AsyncTask
{

    /**
     * Set in the background from the task's first argument and read in onPostExecute to re-enable
     * it.
     */
    private View view;
    final LinkOpener opener;

    PdfDownloadTask(LinkOpener pOpener)
    {
        super();
        this.opener = pOpener;
    }

    private Boolean downloadPdf(View aview[])
    {
        boolean downloaded;
        try
        {
            File pdfDir = new File(opener.context.getFilesDir().getAbsolutePath(), "pdf");
            pdfDir.mkdirs();
            // One fixed name, so each download replaces the previous PDF and only the latest is
            // kept.
            File pdf = new File(pdfDir, "Quebec511.pdf");
            if (pdf.exists())
            {
                pdf.delete();
            }
            view = aview[0];
            HttpURLConnection urlconnection =  (HttpURLConnection)(new URL(opener.url)).openConnection();
            // setUseCaches(false) makes every download fetch the file again instead of using an
            // HTTP cache copy.
            urlconnection.setRequestMethod("GET");
            urlconnection.setUseCaches(false);
            urlconnection.connect();
            InputStream inputstream = urlconnection.getInputStream();
            FileOutputStream fileoutputstream = new FileOutputStream(pdf);
            // Reads up to 1024 bytes at a time and writes only the count actually read, since the
            // last read is usually short.
            byte buffer[] = new byte[1024];

            try
            {
                do
                {
                    int bytesRead = inputstream.read(buffer);
                    if (bytesRead == -1)
                    {
                        break;
                    }
                    fileoutputstream.write(buffer, 0, bytesRead);
                } while (true);
            }
            finally
            {
                fileoutputstream.close();
                inputstream.close();
                urlconnection.disconnect();
            }
            downloaded = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            downloaded = false;
        }
        return Boolean.valueOf(downloaded);
    }

    protected final Object doInBackground(Object aobj[])
    {
        return downloadPdf((View[])aobj);
    }

    protected final void onPostExecute(Object obj)
    {
        // The loading toast from LinkOpener.open is cancelled first, whatever the outcome.
        opener.toast.cancel();
        if (((Boolean)obj).booleanValue())
        {
            File pdfDir = new File(opener.context.getFilesDir().getAbsolutePath(), "pdf");
            File pdf = new File(pdfDir, "Quebec511.pdf");
            if (pdf.exists())
            {
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws; the content URI lets the viewer read a file in private storage.
                Uri uri = FileProvider.getUriForFile(opener.context, "ca.qc.gouv.mtq.Quebec511.fileprovider", pdf);
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setDataAndType(uri, "application/pdf");
                // Without the read grant, the viewer app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try
                {
                    opener.context.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(opener.context, opener.context.getString(R.string.txtNavigateurWeb_contenuNonDisponible), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
        else
        {
            opener.toast = Toast.makeText(opener.context, opener.context.getString(R.string.txtNavigateurWeb_contenuNonDisponible), Toast.LENGTH_LONG);
            opener.toast.show();
        }
        view.setEnabled(true);
    }

}
