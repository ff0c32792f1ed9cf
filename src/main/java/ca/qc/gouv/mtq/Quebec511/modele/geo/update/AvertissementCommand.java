/*
 * Applies pipe-separated update lines to the warning map fetched from the database in the
 * constructor, keyed by warning title. A '+' line adds or refreshes one warning from its title,
 * message, detail, region codes, optional level and optional per-region extras. A '*' line removes
 * every warning whose title is not among the line's later fields. Any failure is rethrown with the
 * offending line appended.
 */
package ca.qc.gouv.mtq.Quebec511.modele.geo.update;

import ca.qc.gouv.mtq.Quebec511.domaine.avertissement.Avertissement;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Commande effectuant une mise a jour d'avertissements.
 * 
 */
public final class AvertissementCommand extends LineCommand {

	private final BaseDonnees db;
	private final HashMap warnings;
	
	public AvertissementCommand(final BaseDonnees database){
		this.db = database;
		// Five fields are needed for a '+' line; parseFields only checks this minimum for lines
		// starting with '+'.
		this.minArgs = 5; 
		this.warnings = this.db.getAvertissements();
	}

	private void removeUnlisted() {
		
		final ArrayList listed = new ArrayList();
		final ArrayList unlisted = new ArrayList();		
		// Fields after the '*' marker are the titles to keep; for example, "*|A|B" keeps A and B
		// and drops the rest.
		listed.addAll(Arrays.asList(fields).subList(1, fields.length)); // premier champ est a ignorer				
		for (Avertissement avertissement : (Collection<Avertissement>)warnings.values()){
			if (!listed.contains(avertissement.getTitle())) {
				unlisted.add(avertissement.getTitle());
			}
		}
		// Removal runs in a second loop so the map is not changed while its values are being
		// iterated.
		for (String th : (ArrayList<String>)unlisted){
			warnings.remove(th);
		}
		
	}

	public final void applyLine(final String line) throws Exception{
		
		this.parseFields(line);
		
		try{
			
			// ADD TO CYCLE (+) ////////////////////////////////////////////////////////////////
			
			if (fields[0].charAt(0) == '+'){
				
				// Field 4 holds region codes separated by '-'.
				final String[] entryRegions = fields[4].split("-",-1);
				final ArrayList regions = new RegionLoader(this.db).regionsFor(entryRegions);
				final ArrayList tags = new ArrayList();
				String[] extras = null;
				if (fields.length > 6) { extras = fields[6].split("-"); }
				HashMap<Integer, Integer> extrasToSet = new HashMap();
				
				int counter = 0; // counter for looking at extras
				Iterator widerIter = regions.iterator();
				while(widerIter.hasNext()){
					final Region iReg = (Region) widerIter.next();
					tags.add(iReg.getCode());
					Integer code = Integer.parseInt(iReg.getCode());
					// Extras match regions by position in the list RegionLoader returns. Without
					// the -1 limit, the split drops trailing empty fields but keeps middle ones,
					// so "5--3" gives the second region 0. Regions beyond the extras also get 0.
					if (extras != null && counter < extras.length && !extras[counter].isEmpty()) { // extras existe pour cette region
						extrasToSet.put(code, Integer.parseInt(extras[counter]));						
					}															
					else { extrasToSet.put(code, 0); }
					counter++;
				}	
				
				// A missing or empty level field leaves the level null.
				Integer parsedL = null;
				if (fields.length > 5 && fields[5] != null && !fields[5].isEmpty()){
					parsedL = Integer.parseInt(fields[5]);
				}
				
				if (this.warnings.containsKey(fields[1])) {
					final Avertissement warning = (Avertissement) this.warnings.get(fields[1]);
					warning.setTags(tags);
					warning.setMessage(fields[2]);
					warning.setDetail(fields[3]);
					warning.setLevel(parsedL);
					warning.setExtras(extrasToSet);
				}
				else {this.warnings.put(fields[1], new Avertissement(fields[1], fields[2], fields[3], tags, parsedL, extrasToSet)); }				
			}			
			
			// CLEAN UP UNMODIFIED (*) //////////////////////////////////////////////////////////////
			
		    else if (fields[0].charAt(0) == '*') { this.removeUnlisted(); }
		}
		catch(Exception e){ throw new Exception(e + "*** ligne=<pre>" + line + "</pre>");}
	}
}
