/*
 * Turns a list of favourite camera ids into one inflated row per camera known to the CAMERA layer
 * and stacks the rows vertically. Each row gets a delete listener, an open listener and its own
 * ImageLoadTask for its picture. The config loaded at construction gives the URL paths that the
 * task uses. downloadDrawable is the shared network helper that the task calls off the main
 * thread.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.favoris.FavorisMenu;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.config.Config;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;
import ca.qc.gouv.mtq.Quebec511.modele.type.ReferenceType;
import ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.FavorisActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FavorisCameraAdapter
{
    final Config config;
    final FavorisActivity activity;
    private final FavorisMenu host;


    public FavorisCameraAdapter(FavorisActivity activity, FavorisMenu host)
    {
        this.activity = activity;
        this.host = host;

        // Read once per adapter, so a config change after construction is not seen by rows built
        // later.
        this.config = (Config)GlobalApplication.getInstance().getReferenceMap(ReferenceType.CONFIG).get(ReferenceType.CONFIG.getValue());
    }

    /**
     * Clears the section first, so calling this again replaces all rows rather than appending to
     * them.
     */
    public final void populate(RelativeLayout favorisSection, ArrayList cameras)
    {
        favorisSection.removeAllViews();

        // This is the 1-based position of the row in the section. It advances only for ids with a
        // camera in the layer, so it matches the child index DeleteCameraListener hides.
        int cameraCounter = 1;

        for (Iterator it = cameras.iterator(); it.hasNext(); )
        {
            String cameraId = (String) it.next();
            // Ids with no camera in the CAMERA event map get no row and do not advance the
            // counter.
            Camera camera = (Camera) GlobalApplication.getInstance().getEvenementMap(LayerType.CAMERA).get(cameraId);

            if (camera != null)
            {
                LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View favorisSubSection = inflater.inflate(R.layout.menu_favoris_sousssec, null);

                RelativeLayout favorisSubSectionLayout = (RelativeLayout) favorisSubSection.findViewById(R.id.rlFavorisSousSection);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The counter doubles as the view id. This lets each row be placed BELOW the
                // previous one by id: row 1 has no rule, and row 2 sits below id 1.
                favorisSubSectionLayout.setId(cameraCounter);

                if(cameraCounter > 1)
                {
                    layoutParams.addRule(RelativeLayout.BELOW, cameraCounter - 1);
                }

                favorisSubSectionLayout.setLayoutParams(layoutParams);

                TextView favorisSubSectionText = (TextView) favorisSubSection.findViewById(R.id.txtFavorisSousSection);
                favorisSubSectionText.setText(camera.getName());

                ImageButton deleteButton = (ImageButton) favorisSubSection.findViewById(R.id.btnSupprimerFavorisButton);
                // Gets the current counter, so the listener can later hide child counter minus
                // one.
                deleteButton.setOnClickListener(new DeleteCameraListener(this, camera, cameraCounter));

                ImageLoadTask load = new ImageLoadTask(this);

                CameraImageSlot slot = new CameraImageSlot(this);
                slot.setImageView((ImageView)favorisSubSection.findViewById(R.id.imgFavorisSousSection));
                slot.setCamera(camera);
                slot.setImages(new HashMap());

                // Each row starts its own background download. The row appears at once, and its
                // image is filled in when the task finishes.
                load.execute(new CameraImageSlot[]{slot});

                favorisSubSectionLayout.setOnClickListener(new OpenCameraListener(this, camera));
                favorisSection.addView(favorisSubSectionLayout);
                cameraCounter++;
            }
        }
    }

    /**
     * Blocking network fetch, meant for a background thread. It returns null on any exception,
     * such as a bad URL, an I/O failure or content that is not an InputStream. It may also return
     * null when the bytes do not decode.
     */
    static Drawable downloadDrawable(String url)
    {
        Drawable d = null;

        try
        {
            URL serverURL = new URL(url);
            // Closed once read, on success or failure.
            try (InputStream input = (InputStream)serverURL.getContent())
            {
                d = Drawable.createFromStream(input, "source");
            }
        }

        catch(Exception e1)
        {
            e1.printStackTrace();
        }

        return d;
    }
}
