package ca.qc.gouv.mtq.Quebec511.modele.cameras;

import ca.qc.gouv.mtq.Quebec511.domaine.camera.Camera;
import ca.qc.gouv.mtq.Quebec511.domaine.camera.CameraCentreGestion;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
  * Cache memoire des appareils photo
  */

public final class CameraCache extends LineCommand
{
	private final BaseDonnees database;
	private final HashMap cameras;
	
	public CameraCache(final BaseDonnees database)
	{
		this.database = database;
		// Minimum field count for a camera line.
		this.minArgs = 8;
		this.cameras = database.getCameras();
	}
	
	@SneakyThrows
	public final void parseLine(final String line)
	{
		parseFields(line);
		try
		{			
			if (fields[0].charAt(0) == '+')
			{			
				// Field 3 is "longitude,latitude". The -1 limit keeps an empty trailing part, so a
				// missing latitude fails in parseDouble.
				String coords[] = fields[3].split(",", -1);
				// Degrees become integer micro-degrees, truncated toward zero, e.g. 46.25 gives
				// 46250000.
				int latitude = (int)(Double.parseDouble(coords[1]) * 1000000);
				int longitude = (int)(Double.parseDouble(coords[0]) * 1000000);
				int direction = Integer.parseInt(fields[7]);
				String centreGestionId = fields[4];
				// The centre must already be loaded. An unknown id makes requireNonNull fail, and
				// the whole line is rejected.
				CameraCentreGestion cameraCentre = (new CameraCentreGestionCache(this.database).findCameraCentreGestion(centreGestionId));
				cameraCentre = (CameraCentreGestion) requireNonNull(cameraCentre);
				boolean active = false;
				// Only the exact value "1" marks the camera active. Anything else, including an
				// empty field, leaves it inactive.
				if (fields[8].equals("1"))
				{
					active = true;
				}
				else
				{
					active = false;
				}				
				// Keyed by field 1. A known id is updated in place rather than replaced.
				if (cameras.containsKey(fields[1]))
				{
					// Mettre a jour
					
					Camera camera = (Camera)this.cameras.get(fields[1]);
					camera.setCodeCentre(cameraCentre.getCode());
					camera.setLabel(fields[5]);
					camera.setImageUrl(fields[6]);
					camera.setDirection(direction);
					camera.setXCoordinate(latitude);
					camera.setYCoordinate(longitude);
					camera.setAddress(fields[2]);
					camera.setEnabled(active);
				}
				else
				{
					// Ajouter
					
					Camera camera = new Camera(fields[5], fields[6], direction, cameraCentre.getCode(), fields[1], fields[2], latitude, longitude, active);
					this.cameras.put(fields[1], camera);
				}
			}

			else if (fields[0].charAt(0) == '*')			
			{			
				// A '*' line lists every id still current. A '*' line with no ids empties the
				// cache.
				ArrayList liste = new ArrayList();
				ArrayList listeRemoved = new ArrayList();

				liste.addAll(Arrays.asList(fields).subList(1, fields.length));

				//retirer les entrees dont l'id n'est pas dans le "grand resultat"
				Collection values = this.cameras.values();
				Iterator it = values.iterator();
				while(it.hasNext())
				{
					Camera camera = (Camera)it.next();
					if (!liste.contains(camera.getName()))
					{
						//mettre la propriete dans une liste aux fins de suppression
						listeRemoved.add(camera.getName());
					}
				}
				// Removal is done in a second pass because removing while iterating the values
				// view would throw ConcurrentModificationException.
				it = listeRemoved.iterator();
				while(it.hasNext())
				{
					String seg = (String)it.next();
					this.cameras.remove(seg);
				}
			}
		} // try
		catch (Exception e)
		{
			throw new Exception(e+ "*** ligne=<pre>" + line + "</pre>");
		} // catch
	} // parseLine
}
