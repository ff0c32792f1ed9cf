/*
 * Contract for map data exposing a raw HashMap, an Integer and a title.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.util;

import java.util.HashMap;

public interface MapDataSource {

	public HashMap getOrdres();

	public Integer getPriorite();

	public String getTitle();
}
