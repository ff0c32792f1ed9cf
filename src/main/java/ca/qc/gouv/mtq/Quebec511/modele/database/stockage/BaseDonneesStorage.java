/*
 * Keeps one BaseDonnees per name as a marshalled Parcel in an app-private file, and reads it back.
 * save writes the bytes and records their length in Preferences under the same name. load needs
 * that length to size its buffer, so an object can only be loaded after a save has stored its
 * length. load does nothing when an object is already held, whether it came from the constructor
 * or from an earlier save. loadGeometries reads, from a second file, a count of ints that is also
 * taken from Preferences, and getGeometries returns the resulting array.
 */
package ca.qc.gouv.mtq.Quebec511.modele.database.stockage;

import android.content.Context;
import android.os.Parcel;

import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.preferences.Preferences;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BaseDonneesStorage
{
	private BaseDonnees  baseDonnees;
	private final Context context;
	private final String  name;
	private int           geometries[] = null;

	public BaseDonneesStorage(BaseDonnees baseDonnees, Context context, String name)
	{
		this.baseDonnees = baseDonnees;
		this.context     = context;
		this.name        = name;
	}

	public void load() throws IOException
	{
		if (baseDonnees == null)
		{
			InputStream     stream = context.openFileInput("fichierDonnees_" + name);
			// The length comes from the last save under this name; if the file holds fewer bytes,
			// readFully throws EOFException instead of returning a short buffer.
			int             size   = Preferences.getInstance().getParcelSize(name);

			byte            b[]    = new byte[size];
			try
			{
				new DataInputStream(stream).readFully(b);
			}
			finally
			{
				stream.close();
			}
			Parcel          parcel = Parcel.obtain();

			parcel.unmarshall(b, 0, b.length);
			// unmarshall leaves the read position at the end of the data, so it is moved back to
			// the start before readParcelable.
			parcel.setDataPosition(0);

			baseDonnees = parcel.readParcelable(BaseDonnees.class.getClassLoader());
		}
	}

	public void save(BaseDonnees baseDonnees) throws IOException
	{
		try
		{
			// The held object is replaced before anything is written, so getBaseDonnees returns
			// the new object even when marshalling or the write fails.
			this.baseDonnees = baseDonnees;

			Parcel           parcel = Parcel.obtain();

			parcel.writeParcelable(baseDonnees, 0);

			byte             b[] = parcel.marshall();
			// The bytes are already copied into b, so the Parcel can be recycled before the file
			// is opened.
			parcel.recycle();

			FileOutputStream stream = context.openFileOutput("fichierDonnees_" + name, Context.MODE_PRIVATE);

			try
			{
				stream.write(b);
			}
			finally
			{
				stream.close();
			}

			// The stored size is needed to read the file back
			Preferences.getInstance().setParcelSize(name, b.length);

			System.out.println("-----+++++++++++++++++++++++++++++---xxxxxxxxxx-- b.length=" + b.length);
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}

	public void loadGeometries() throws IOException
	{
		// The stored value counts ints, not bytes, and is read from the "geometries" key, which
		// this class never writes.
		int              size   = Preferences.getInstance().getParcelSize("geometries");
		this.geometries         = new int[size];
		InputStream      stream = context.openFileInput("geometries.bin");
		DataInputStream  dStream = new DataInputStream (new BufferedInputStream (stream));

		try
		{
			for (int i = 0; i < size; i++)
			{
				geometries[i] = dStream.readInt();
			}
		}
		finally
		{
			dStream.close();
			stream.close();
		}
	}

	public BaseDonnees getBaseDonnees()
	{
		return baseDonnees;
	}

	public int[] getGeometries()
	{
		return geometries;
	}
}
