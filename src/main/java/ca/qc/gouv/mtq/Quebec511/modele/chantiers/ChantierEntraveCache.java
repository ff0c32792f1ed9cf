package ca.qc.gouv.mtq.Quebec511.modele.chantiers;

import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierEntrave;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import lombok.SneakyThrows;

import java.util.HashMap;

/**
  * Cache memoire des entraves des chantiers
  */

public final class ChantierEntraveCache extends LineCommand
{
	private final BaseDonnees database;
	private final HashMap chantierEntraves;
	
	public ChantierEntraveCache(final BaseDonnees database)
	{
		this.database = database;
		// Minimum field count for an entrave line.
		this.minArgs = 6;
		this.chantierEntraves = database.getChantierEntraves();
	}
	
	public final ChantierEntrave findChantierEntrave(final String id)
	{
		return (ChantierEntrave) this.chantierEntraves.get(id);
	}
	
	@SneakyThrows
	public final void parseLine(final String line)
	{
		parseFields(line);
		try
		{
			// ajout
			if (fields[0].charAt(0) == '+')
			{
				// Keyed by field 2. A repeated id only updates field 3, so the existing object is
				// kept.
				if (chantierEntraves.containsKey(fields[2]))
				{
					ChantierEntrave chantierEntrave = (ChantierEntrave) chantierEntraves.get(fields[2]);
					chantierEntrave.setLabel(fields[3]);
				}
				else
				{
					ChantierEntrave chantierEntrave = new ChantierEntrave(fields[2], fields[3]);
					chantierEntraves.put(fields[2], chantierEntrave);
				}			
			} // ajout

		} // try
		catch (Exception e)
		{
			// Any failure is rethrown with the offending line appended.
			throw new Exception(e+ "*** ligne=<pre>" + line + "</pre>");
		} // catch
	} // parseLine
}
