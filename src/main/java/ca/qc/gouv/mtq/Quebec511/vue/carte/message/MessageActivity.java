/*
 * Shows the application's message list in a ListView, with the order set by MessageAdapter. The
 * application saves its messages both when back is pressed and when the activity stops. onCreate
 * and onConfigurationChanged each load the layout, bind the list view and build a new adapter over
 * the list, because reloading the layout replaces the view.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.message;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.actions.session.MessageHolder;
import ca.qc.gouv.mtq.Quebec511.controller.actions.session.MessageSource;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;
import ca.qc.gouv.mtq.Quebec511.vue.carte.message.adapter.MessageAdapter;

import java.util.ArrayList;

/**
 * Lists the messages the application holds, newest first.
 */
public class MessageActivity extends AbstractActivity implements MessageSource {

    private ListView messageList;
    private MessageHolder presenter;
    private MessageAdapter adapter;

    // =====================================================================================================
    // = INITIALISATION
    // =====================================================================================================

    private void bindViews() {
        messageList = (ListView) findViewById(R.id.lvListe_Messages);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void setupList() {
        // A divider height of 0 removes the separators drawn between rows.
        messageList.setDividerHeight(0);
        
        // When messages is null no adapter is set, and the list stays empty.
        ArrayList messages = GlobalApplication.getInstance().getMessages();
        if(messages != null) {
            adapter = new MessageAdapter(
                    (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                   messages);
            messageList.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState, R.layout.messages);
        // The presenter is created once here; a configuration change keeps it and only rebinds the
        // views.
        presenter = new MessageHolder(this);
        bindViews();
        setupList();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.handleConfigurationChanged(newConfig, R.layout.messages);
        bindViews();
        setupList();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back also leads to onStop, so on that path saveMessages runs twice: once here
        // and once in onStop.
        super.onBackPressed();
        GlobalApplication.getInstance().saveMessages();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        GlobalApplication.getInstance().saveMessages();
    }

}
