/*
 * Lets a partial controller reach its Activity, as FavorisMenu does.
 */
package ca.qc.gouv.mtq.Quebec511.controller.partial.favoris;

import android.app.Activity;

public interface ActivityProvider {

    public Activity getActivity();

}
