/*
 * Opens the detail screen for whatever item the bubble shows when the bubble is tapped. It reads
 * the view's item at click time, so it follows the latest bind, and it does nothing before any
 * bind.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle;

import android.content.Context;
import android.view.View;

import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.DetailActivityLauncher;

final class CalloutClickListener
        implements View.OnClickListener
{
    final InfoBulleView view;
    final Context context;


    CalloutClickListener(InfoBulleView view, Context context)
    {
        this.view = view;
        this.context = context;
    }

    public final void onClick(View v)
    {
        if(this.view.item != null)
        {
            DetailActivityLauncher.launch(this.context, this.view.item);
        }
    }
}
