package ca.qc.gouv.mtq.Quebec511.modele.cameras;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.CameraCentreGestion;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import lombok.SneakyThrows;

import java.util.HashMap;

/**
  * Cache memoire des centres de gestion des appareils photo
  */

public final class CameraCentreGestionCache extends LineCommand
{
	private final BaseDonnees database;
	private final HashMap cameraCentres;
	
	public CameraCentreGestionCache(final BaseDonnees database)
	{
		this.database = database;
		// Minimum field count for a centre line.
		this.minArgs = 6;
		this.cameraCentres = database.getCamerasCentreGestion();
	}
	
	public final CameraCentreGestion findCameraCentreGestion(final String id)
	{
		return (CameraCentreGestion) this.cameraCentres.get(id);
	}
	
	@SneakyThrows
	public final void parseLine(final String line)
	{
		parseFields(line);
		// Only '+' lines are handled; any other leading character is ignored.
		try
		{
			// ajout
			if (fields[0].charAt(0) == '+')
			{
				// Keyed by field 2. A repeated id updates field 3 on the existing object instead
				// of replacing it.
				if (cameraCentres.containsKey(fields[2]))
				{
					CameraCentreGestion cameraCentre = (CameraCentreGestion) cameraCentres.get(fields[2]);
					cameraCentre.setLabel(fields[3]);
				}
				else
				{
					CameraCentreGestion cameraCentre = new CameraCentreGestion(fields[2], fields[3]);
					cameraCentres.put(fields[2], cameraCentre);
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
