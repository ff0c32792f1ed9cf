/*
 * Orders messages by their date strings in descending, case-insensitive text order, so the later
 * string comes first. MessageAdapter sorts its list with it.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.message.adapter;

import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;

import java.util.Comparator;

final class MessageComparator implements Comparator {

    final MessageAdapter adapter;
    
    MessageComparator(MessageAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public final int compare(final Object a, final Object b) {
        final Message o1 = (Message) a;
        final Message o2 = (Message) b;
        return o2.getDate().compareToIgnoreCase(o1.getDate());
    }
}
