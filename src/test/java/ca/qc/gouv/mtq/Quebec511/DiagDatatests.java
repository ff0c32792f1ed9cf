package ca.qc.gouv.mtq.Quebec511;

import android.os.Parcel;
import android.os.Parcelable;
import ca.qc.gouv.mtq.Quebec511.modele.database.BaseDonnees;
import ca.qc.gouv.mtq.Quebec511.modele.labels.NotificationType;
import ca.qc.gouv.mtq.Quebec511.modele.labels.TypeLabels;
import dataserver.DataFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DiagDatatests {
	static void apply(BaseDonnees db, String body) {
		for (String line : body.split("\n"))
			if (line.length() > 1 && TypeLabels.LABELS.get(line.charAt(1)) != null)
				NotificationType.valueOf((String) TypeLabels.LABELS.get(line.charAt(1))).apply(db, line);
	}
	static byte[] bytes(Object o) {
		Parcel p = Parcel.obtain();
		p.writeValue(o);
		byte[] b = p.marshall();
		p.recycle();
		return b;
	}
	@Test
	public void diag() throws Exception {
		DataFolder data = new DataFolder(new File("stubs/server/data"), "http://x");
		BaseDonnees a = new BaseDonnees(), b = new BaseDonnees();
		apply(a, data.sync("fr", 0));
		apply(a, data.sync("en", 0));
		apply(b, data.sync("en", 0));
		for (Method m : BaseDonnees.class.getMethods()) {
			if (m.getParameterCount() != 0 || m.getReturnType() != HashMap.class) continue;
			HashMap ma = (HashMap) m.invoke(a), mb = (HashMap) m.invoke(b);
			System.out.println("DIAG " + m.getName() + " " + ma.size() + "/" + mb.size());
			for (Object k : mb.keySet()) {
				Object va = ma.get(k), vb = mb.get(k);
				if (va == null) { System.out.println("DIAG   missing " + k); continue; }
				if (!Arrays.equals(bytes(va), bytes(vb))) System.out.println("DIAG   differs " + k + " : " + dump(va) + "\nDIAG      vs " + dump(vb));
			}
		}
	}
	static String dump(Object o) {
		StringBuilder s = new StringBuilder();
		for (Class c = o.getClass(); c != Object.class; c = c.getSuperclass())
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
				f.setAccessible(true);
				try { s.append(f.getName()).append('=').append(f.get(o)).append(' '); } catch (Exception e) {}
			}
		return s.toString();
	}
}
