package ca.qc.gouv.mtq.Quebec511.modele.chantiers;

import ca.qc.gouv.mtq.Quebec511.domaine.chantier.Chantier;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierDirection;
import ca.qc.gouv.mtq.Quebec511.domaine.chantier.ChantierEntrave;
import ca.qc.gouv.mtq.Quebec511.domaine.region.Region;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.geo.LineCommand;
import ca.qc.gouv.mtq.Quebec511.modele.geo.region.RegionLoader;
import ca.qc.gouv.mtq.Quebec511.modele.geo.route.RouteLoader;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
  * Cache memoire des chantiers
  */

public final class ChantierCache extends LineCommand
{
	private final BaseDonnees database;
	private final HashMap chantiers;
	
	public ChantierCache(final BaseDonnees database)
	{
		this.database = database;
		// Minimum field count. Fields 15 to 17 are read later only when present.
		this.minArgs = 15;
		this.chantiers = database.getChantiers();
	}
	
	public final Chantier findChantier(final String id)
	{
		return (Chantier) this.chantiers.get(id);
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
				// The entrave, direction and region referenced here must be loaded first. An
				// unknown id rejects the line through requireNonNull.
				String chantierEntraveId = fields[2];
				ChantierEntrave chantierEntrave = (new ChantierEntraveCache(this.database).findChantierEntrave(chantierEntraveId));
				chantierEntrave = (ChantierEntrave) requireNonNull(chantierEntrave);

				String chantierDirectionId = fields[9];
				ChantierDirection chantierDirection = (new ChantierDirectionCache(this.database).findChantierDirection(chantierDirectionId));
				chantierDirection = (ChantierDirection) requireNonNull(chantierDirection);
							
				String chantierroutes = fields[11];
				// Route ids are separated by '-'. The -1 limit keeps empty pieces, e.g. "A-" gives
				// ["A", ""], and these are passed on as they are.
				String[] strRoutes = chantierroutes.split("-", -1);
				
				ArrayList routes = new RouteLoader(this.database).routesFor(strRoutes);

				String chantierRegionId = fields[13];
				Region region = (new RegionLoader(this.database).regionById(chantierRegionId));
				region = (Region) requireNonNull(region);
				
				boolean publier = false;
				// Published only when the field is exactly "1".
				if (fields[14].contentEquals("1"))
				{
					publier = true;
				}
				// These stay 0 when field 8 is empty.
				int latitude = 0;
				int longitude = 0;
				String contact = "";
				String notes = "";
				// Contact and notes are read only when there are at least 18 fields. Otherwise
				// they stay empty strings.
				if (fields.length >= 18) // champs optionnels
				{
					contact = fields[16];
					notes = fields[17];
				}
				if (!fields[8].contentEquals(""))
				{
					
					String coords[] = fields[8].split(",", -1);
					// Field 8 is "longitude,latitude" in degrees, scaled to micro-degrees, e.g.
					// 46.25 gives 46250000.
					latitude  = (int)(Double.parseDouble(coords[1]) * 1000000);
					longitude = (int)(Double.parseDouble(coords[0]) * 1000000);
				}
				// Keyed by field 1. A known id is updated in place.
				if(chantiers.containsKey(fields[1]))
				{
					// MAJ
					Chantier chantier = (Chantier)chantiers.get(fields[1]);
					chantier.setEntrave(chantierEntrave);
					chantier.setXCoordinate(latitude);
					chantier.setYCoordinate(longitude);
					chantier.setDirection(chantierDirection);
					chantier.setRoutes(routes);
					chantier.setNumero(fields[12]);
					chantier.setRegion(region);
					chantier.setComplement(fields[2]);
					chantier.setAddress(fields[4]);
					chantier.setNumeroSite(fields[5]);
					chantier.setDateDebut(fields[6]);
					chantier.setDateFin(fields[7]);
					chantier.setActif(publier);
					chantier.setContact(contact);
					chantier.setNotes(notes);
					
					// With 16 or 17 fields, responsable is set but contact and notes stay empty.
					try
					 {
						//Le champ "responsable" peut etre manquant
						chantier.setResponsable(fields[15]);
					 }
				     catch (ArrayIndexOutOfBoundsException e)
				     {
				    	 chantier.setResponsable("");
				     }
				}
				else
				{
					// Ajouter
					String responsable = "";
					try
					 {
						//Le champ "responsable" peut etre manquant
						 responsable = (fields[15]);
					 }
				     catch (ArrayIndexOutOfBoundsException e)
				     {
				    	 responsable = "";
				     }
					
					Chantier chantier = new Chantier(fields[12], fields[5], fields[6], fields[7], chantierDirection, chantierEntrave, region,
							routes, fields[2], fields[1], fields[4], latitude, longitude, publier, responsable, contact, notes);
					chantiers.put(fields[1], chantier);
				}
			}
			else if (fields[0].charAt(0) == '*')			
			{			
				// Ids after the '*' marker are the ones to keep. Entries are collected first and
				// removed afterwards, so the values view is not modified during iteration.
				ArrayList liste = new ArrayList();
				ArrayList listeRemoved = new ArrayList();
				liste.addAll(Arrays.asList(fields).subList(1, fields.length));
				//retirer les entrees dont l'id n'est pas dans le "grand resultat"
				Collection values = this.chantiers.values();
				Iterator it = values.iterator();
				while (it.hasNext())
				{
					Chantier chantier = (Chantier)it.next();
					if (!liste.contains(chantier.getName()))
					{
						listeRemoved.add(chantier.getName());
					}
				}
				it = listeRemoved.iterator();
				while (it.hasNext())
				{
					String seg = (String)it.next();
					this.chantiers.remove(seg);
				}
			}
		} // try
		catch (Exception e)
		{
			// Any failure is rethrown with the offending line appended.
			throw new Exception(e+ "*** ligne=<pre>" + line + "</pre>");
		} // catch
	} // parseLine
}
