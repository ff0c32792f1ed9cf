/*
 * Handles a pick from the list dialog shown for stacked markers. It looks up the chosen
 * CalloutItem through the adapter. An item with a null or empty path opens its detail screen; any
 * other item gets its bubble shown on the map. The dialog is then closed.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay;

import android.content.DialogInterface;

import java.util.List;

import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.DetailActivityLauncher;

final class CalloutChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final CalloutOverlay overlay;
    final ItemListAdapter adapter;

    CalloutChoiceListener(CalloutOverlay calloutoverlay, ItemListAdapter itemlistadapter)
    {
        overlay = calloutoverlay;
        adapter = itemlistadapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // i is the row index in the same adapter the dialog was built with.
        CalloutItem calloutitem = (CalloutItem)adapter.getItem(i);
        List path = calloutitem.getPath();
        if(path == null || path.isEmpty())
        {
            DetailActivityLauncher.launch(overlay.context, calloutitem);
        }
        else 
        {
            overlay.showCallout(calloutitem);
            dialoginterface.cancel();
        }
        dialoginterface.cancel();
    }
}
