/*
 * Background download of one image for ImageLoader. doInBackground fetches baseUrl followed by
 * fileName, saves the data in the app files directory and decodes it. onPostExecute, which runs on
 * the UI thread, puts the result into the target ImageView.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

final class ImageDownloadTask extends AsyncTask
{
    /**
     * Used only for its context, to find the files directory.
     */
    final ImageLoader loader;
 
    protected final Object doInBackground(Object aobj[])
    {
        return downloadBitmap();
    }

    protected final void onPostExecute(Object obj)
    {
        ImageView imageview = target;
        Bitmap bitmap = (Bitmap)obj;
        // bitmap is null when the download or decoding failed, which leaves the ImageView with no
        // image.
        imageview.setImageBitmap(bitmap);
    }

    private final ImageView target;

    private final String baseUrl;

    private final String fileName;


    public ImageDownloadTask(ImageLoader imageloader, ImageView imageview, String pBaseUrl, String pFileName)
    {
        super();
        loader = imageloader;
        target = imageview;
        baseUrl = pBaseUrl;
        fileName = pFileName;
    }

    private Bitmap downloadBitmap()
    {
        Bitmap bitmap = null;
        try
        {
            // The URL is a plain concatenation, so baseUrl must end with whatever separator
            // fileName needs: base "x/" with "a.png" gives "x/a.png".
            BufferedInputStream bufferedinputstream = new BufferedInputStream((InputStream)(new URL((new StringBuilder(String.valueOf(baseUrl))).append(fileName).toString())).getContent());
            String filePath = (new StringBuilder(String.valueOf(loader.context.getFilesDir().toString()))).append("/").append(fileName).toString();
            // Written under a temporary name and renamed once whole, so a cut download leaves no
            // file under fileName for ImageLoader to find.
            File partFile = new File(filePath + ".part");
            BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(partFile));
            try
            {
                do
                {
                    // Copies one byte at a time; the buffered streams keep this from being one
                    // system call per byte.
                    int i = bufferedinputstream.read();
                    if (i == -1)
                    {
                        break;
                    }
                    bufferedoutputstream.write(i);
                } while (true);
            }
            finally
            {
                bufferedinputstream.close();
                bufferedoutputstream.close();
            }
            partFile.renameTo(new File(filePath));
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        catch (Exception exception)
        {
            // Any exception, from the network or from the file, is logged, and null is returned.
            exception.printStackTrace();
        }
        return bitmap;
    }

}
