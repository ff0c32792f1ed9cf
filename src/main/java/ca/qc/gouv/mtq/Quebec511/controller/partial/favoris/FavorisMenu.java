/*
 * Inflates the favoris menu resource into a given Menu, using the inflater of the Activity
 * supplied by its provider.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.favoris;

import android.view.Menu;
import android.view.MenuInflater;

import ca.qc.gouv.mtq.Quebec511.R;

/**
 * Partial controller to favoris
 * 
 */
public final class FavorisMenu {

    private final ActivityProvider host;

    public FavorisMenu(ActivityProvider h) {
        host = h;
    }

    public final void inflateMenu(Menu menu) {
        // The provider must already return a live Activity when this runs.
        MenuInflater inflater = host.getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_favoris, menu);
    }

}
