/*
 * Read-only helpers over the message map held by BaseDonnees. They copy its values into a list,
 * test whether any message is active, and test whether any message exists at all.
 */
package ca.qc.gouv.mtq.Quebec511.modele.display.message;

import ca.qc.gouv.mtq.Quebec511.domaine.message.Message;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class MessageUtils {

	public static ArrayList getAllMessages(BaseDonnees pBaseDonnees) {
		ArrayList vList = new ArrayList();
		Map vMessages = pBaseDonnees.getMessages();
		Iterator vIterator = vMessages.values().iterator();
		while (vIterator.hasNext()) {
			// Each value must be a Message. Any other type throws ClassCastException, which this
			// method does not catch.
			vList.add((Message) vIterator.next());
		}
		return vList;		
	}
	
	public static boolean hasAnyMessageFlag(BaseDonnees pBaseDonnees) {
		boolean vHasAnyFlag = false;
		try {
			Map vMessages = pBaseDonnees.getMessages();
			Iterator vIterator = vMessages.values().iterator();
			while (vIterator.hasNext()) {
				// Scanning continues after a hit, and once the flag is true it stays true.
				vHasAnyFlag = ((Message) vIterator.next()).isActive() ? true : vHasAnyFlag;
			}
		} catch (Exception e) {
			e.printStackTrace();
			vHasAnyFlag = false;
		}
		return vHasAnyFlag;
	}

	public static boolean hasMessages(BaseDonnees pBaseDonnees) {
		boolean vHasMessage = false;
		try {
			Map vMessages = pBaseDonnees.getMessages();
			if (vMessages.values().size() > 0) {
				vHasMessage = true;
			}	
		} catch (Exception e) {
			// On failure the result stays false, as in hasAnyMessageFlag.
			e.printStackTrace();
		}
		return vHasMessage;
	}
}
