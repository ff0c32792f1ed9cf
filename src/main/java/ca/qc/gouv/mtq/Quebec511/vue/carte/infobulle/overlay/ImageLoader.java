package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;

import java.io.File;

public final class ImageLoader
{
    final Context context;
    private final LienURL urlSource;

    public ImageLoader(Context context, LienURL urlSource)
    {
        this.context = context;
        this.urlSource = urlSource;
    }

    /**
     * Lookup order: a drawable bundled in the app named by drawableName, then a file named fileName in the files
     * directory, then a download.
     */
    private void loadImage(ImageView imageview, String fileName, String drawableName)
    {
        File file = null;
        // getIdentifier returns 0 when no such resource exists. Resource names are lowercase,
        // which is why drawableName is lowercased.
        int resId = context.getResources().getIdentifier(drawableName.toLowerCase(), "drawable", "ca.qc.gouv.mtq.Quebec511");
        if (resId == 0)
        {
            File afile[] = context.getFilesDir().listFiles();
            File file1 = null;
            
            File file2;
            // A name is unique within a directory, so at most one file can match.
            for (int j = 0; j < afile.length; j++)
            {
                file2 = afile[j];
                if (file2.getName().equals(fileName))
                {
                    file1 = file2;
                }
            }

            file = file1;
            
            if (file == null)
            {
                ImageDownloadTask imagedownloadtask = new ImageDownloadTask(this, imageview, urlSource.getLabel(), fileName);
                Void noParams[] = new Void[0];
                // Runs off the UI thread. The task saves the file under fileName in the files directory,
                // so the next call finds it locally.
                imagedownloadtask.execute(noParams);
            }
            else
            {
                imageview.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        }
        else
        {    
            imageview.setImageResource(resId);
        }
    }

    public final void displayImage(ImageView imageview, String fileName)
    {
        // Drops the last four characters and adds "s_": "abc.png" gives "s_abc". fileName must have at
        // least 4 characters, or substring throws.
        String drawableName = (new StringBuilder("s_")).append(fileName.substring(0, fileName.length() - 4)).toString();
        loadImage(imageview, fileName, drawableName);
    }


}
