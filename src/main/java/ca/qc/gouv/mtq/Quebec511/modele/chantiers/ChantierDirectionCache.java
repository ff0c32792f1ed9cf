package ca.qc.gouv.mtq.Quebec511.modele.chantiers;

import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierDirection;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import lombok.SneakyThrows;

import java.util.HashMap;

/**
  * Cache memoire des directions des chantiers
  */

public final class ChantierDirectionCache extends LineCommand
{
	private final BaseDonnees database;
	private final HashMap chantierDirections;
	
	public ChantierDirectionCache(final BaseDonnees database)
	{
		this.database = database;
		// Minimum field count for a direction line.
		this.minArgs = 6;
		this.chantierDirections = database.getChantierDirections();
	}
	
	public final ChantierDirection findChantierDirection(final String id)
	{
		return (ChantierDirection) this.chantierDirections.get(id);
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
				if (chantierDirections.containsKey(fields[2]))
				{
					ChantierDirection chantierDirection = (ChantierDirection)chantierDirections.get(fields[2]);
					chantierDirection.setLabel(fields[3]);
				}
				else
				{
					ChantierDirection chantierDirection = new ChantierDirection(fields[2], fields[3]);
					chantierDirections.put(fields[2], chantierDirection);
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
