/*
 * Shows the user's favourite cameras as rows stacked in one RelativeLayout. FavorisCameraAdapter
 * builds the rows from the application's favourites list. The options menu switches a delete mode
 * that shows or hides each row's delete area. The rows are rebuilt on a configuration change,
 * which re-inflates the layout. On restart they are rebuilt only when the favourites list has
 * changed. onCreate must create menuHandler before loadFavoris, because the adapter is given it.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.favoris;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.favoris.FavorisMenu;
import ca.qc.gouv.mtq.Quebec511.controller.partial.favoris.ActivityProvider;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.favoris.adapter.FavorisCameraAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class FavorisActivity
        extends AbstractActivity
        implements ActivityProvider
{
    private FavorisMenu menuHandler;

    private RelativeLayout favorisSection;
    private ArrayList cameras;

    private FavorisCameraAdapter adapter;
    /**
     * Kept across rebuilds and applied again after every populate, so new rows match the current
     * mode.
     */
    private Boolean deleteMode = false;


    @Override
    public final Activity getActivity()
    {
        return this;
    }


    private void findViews()
    {
        favorisSection = (RelativeLayout) findViewById(R.id.rlFavorisSection);
    }

    /**
     * Replaces the cached list and the adapter, then rebuilds every row from scratch.
     */
    private void loadFavoris()
    {
        cameras = GlobalApplication.getInstance().getFavorites();

        adapter = new FavorisCameraAdapter(this, menuHandler);
        adapter.populate(favorisSection, cameras);

        // New rows come out of the layout file with their own default visibility, so the current
        // mode is applied to them here.
        toggleDeleteButtons(deleteMode);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        // The layout is inflated again, which leaves the old view references stale, so views and
        // rows are looked up and rebuilt afterwards.
        super.handleConfigurationChanged(configuration, R.layout.menu_favoris);

        findViews();
        loadFavoris();
    }

    @Override
    public void onRestart()
    {
        ArrayList liveCameras = GlobalApplication.getInstance().getFavorites();
        // The lists count as unchanged when their sizes match and every live id is in the cached
        // list. For example, cached [A,B] and live [B,A] gives no rebuild, while live [A] differs
        // in size and forces one.
        boolean unchanged = (liveCameras.size() == cameras.size());

        for(Iterator it = liveCameras.iterator(); it.hasNext() && unchanged;)
        {
            unchanged &= cameras.contains(it.next());
        }

        if(!unchanged)
        {
            // Reuses the existing adapter and section rather than building new ones as loadFavoris
            // does.
            cameras = liveCameras;
            adapter.populate(favorisSection, cameras);
            toggleDeleteButtons(deleteMode);
        }

        super.onRestart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.handleCreate(savedInstanceState, R.layout.menu_favoris);

        // Created before loadFavoris, which hands it to the adapter.
        menuHandler = new FavorisMenu(this);

        findViews();
        loadFavoris();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menuHandler.inflateMenu(menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.miMenuSupprimer_Favoris:
                // Each press flips the mode, and the item title shows which state is now active.
                this.deleteMode = !this.deleteMode;

                if(this.deleteMode)
                {
                    item.setTitle(R.string.Favoris_MenuSupprimer_Actif);
                }
                else
                {
                    item.setTitle(R.string.Favoris_MenuSupprimer);
                }

                toggleDeleteButtons(deleteMode);

                break;

            default: break;
        }

        return false;
    }

    /**
     * Walks every child row, including rows already hidden by a delete, and expects each to
     * contain an rlSupprimerImg layout.
     */
    private void toggleDeleteButtons(Boolean active)
    {
        for(int index=0; index < favorisSection.getChildCount(); index++)
        {
            View subSection = favorisSection.getChildAt(index);
            RelativeLayout deleteSection = (RelativeLayout) subSection.findViewById(R.id.rlSupprimerImg);

            if(active)
            {
                deleteSection.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * DeleteCameraListener reads the section through this getter to hide a row by its index.
     */
    public final RelativeLayout getFavorisSection()
    {
        return this.favorisSection;
    }
}
