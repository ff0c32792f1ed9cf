package ca.qc.gouv.mtq.Quebec511.modele.chantiers;

import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierFichier;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
  * Cache memoire des fichiers associes aux chantiers
  */

public final class ChantierFichierCache extends LineCommand
{
	private final BaseDonnees database;
	private final HashMap chantierFichiers;
	
	public ChantierFichierCache(final BaseDonnees database)
	{
		this.database = database;
		// Minimum field count for a file line.
		this.minArgs = 6;
		this.chantierFichiers = database.getChantierFichiers();
	}
	
	@SneakyThrows
	public final void parseChantierFichier(final String line)
	{
		parseFields(line);
		try
		{
			// ajout
			if (fields[0].charAt(0) == '+')
			{
				// Field 5 must be an integer. Otherwise the line is rejected before any lookup.
				int ordre = Integer.parseInt(fields[5]);
				String chantierId = fields[2];
				// The parent chantier must already be loaded. An unknown id makes requireNonNull
				// fail, and the whole line is rejected.
				Chantier chantier = (new ChantierCache(this.database).findChantier(chantierId));
				chantier = (Chantier) requireNonNull(chantier);
				if (chantierFichiers.containsKey(fields[1]))
				{
					ChantierFichier chantierFichier = (ChantierFichier) chantierFichiers.get(fields[1]);
					// The existing entry is updated in place, including its link to the chantier.
					chantierFichier.setChantier(chantier);
					chantierFichier.setOrdre(ordre);
					chantierFichier.setFichier(fields[3]);
					chantierFichier.setChemin(fields[4]);
				}
				else
				{
					ChantierFichier chantierFichier = new ChantierFichier(fields[1], ordre, fields[4], fields[3], chantier);
					chantierFichiers.put(fields[1], chantierFichier);
				}			
			} // ajout
			else if (fields[0].charAt(0) == '*') // retrait
			{
				// The '*' line lists the file ids to keep. A '*' line with no ids empties the
				// cache.
				ArrayList liste = new ArrayList();
				ArrayList listeRemoved = new ArrayList();
				liste.addAll(Arrays.asList(fields).subList(1, fields.length));
				Collection values = this.chantierFichiers.values();
				Iterator it = values.iterator();
				while(it.hasNext())
				{
					ChantierFichier chantierfichier = (ChantierFichier) it.next();
					if (!liste.contains(chantierfichier.getNom()))
					{
						listeRemoved.add(chantierfichier.getNom());
					}
				}
				// Removal happens after iteration, so the values view is not modified while it is
				// being walked.
				it = listeRemoved.iterator();
				while(it.hasNext())
				{
					String seg = (String)it.next();
					this.chantierFichiers.remove(seg);
				}
			} // retrait
		} // try
		catch (Exception e)
		{
			// Any failure is rethrown with the offending line appended.
			throw new Exception(e+ "*** ligne=<pre>" + line + "</pre>");
		} // catch
	} // parseChantierFichier
}
