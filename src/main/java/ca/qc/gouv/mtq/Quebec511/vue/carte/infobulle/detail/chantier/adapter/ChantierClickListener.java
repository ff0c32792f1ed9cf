package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.chantier.adapter;

import android.view.View;

final class ChantierClickListener implements View.OnClickListener{
    
    final ChantierAdapter adapter;

    ChantierClickListener(final ChantierAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
    // The tag holds the link that getView stored from the item's getUrl().
    adapter.linkOpener.open((String)view.getTag(), view);
    }
    
}
