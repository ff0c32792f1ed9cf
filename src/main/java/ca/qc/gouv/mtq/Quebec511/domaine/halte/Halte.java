package ca.qc.gouv.mtq.Quebec511.domaine.halte;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntitePonctuelle;

import java.util.ArrayList;

/**
 * Adds lines, a label and typeCode to the fields of EntitePonctuelle, and carries them through
 * a parcel.
 */
public class Halte extends EntitePonctuelle implements Parcelable {

    /**
     * Création du parceable afin qu'une Halte puisse
     * être envoyé dans un autre intent ou pour un savedInstanceState
     */

    public static final Parcelable.Creator CREATOR = new HalteCreator();

    private ArrayList lines;
    private String label;
    private String typeCode;
    
    protected Halte() {
        this.lines = new ArrayList();
    }
    
    public Halte(ArrayList lines, String typeCode, String name, String description, String address, 
            int latitude, int longitude) {
        super(name, description, address, latitude, longitude);
        this.lines = lines;
        this.typeCode = typeCode;
    }
    
    protected Halte(ArrayList lines, String typeCode, String name, String address,
            int latitude, int longitude) 
    {
        super(name, address, latitude, longitude);
        this.lines = lines;
        this.typeCode = typeCode;
    }
    
    /**
     * Only the parcel constructor sets label. This resets it to null, and a null label is written
     * back as a null string.
     */
    public final void clearLabel() {
        this.label = null;
    }
    
    @SuppressWarnings("unchecked")
    Halte(Parcel parcel) {
    	// The lines list must exist before readStringList fills it. label and typeCode are
    	// simply assigned by the read.
    	this.lines = new ArrayList();
    	this.readFromParcel(parcel);
    }
    
    @Override
    protected void readFromParcel(Parcel parcel) {
    	label = parcel.readString();
    	parcel.readStringList(lines);
    	typeCode = parcel.readString();
    	super.readFromParcel(parcel);
    }
    
    public final void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
    
    public final void setLines(ArrayList lines) {
        this.lines = lines;
    }
    
    public final ArrayList getLines() {
        return lines;
    }
    
    public final String getTypeCode() {
        return typeCode;
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(label);
		dest.writeStringList(lines);
		dest.writeString(typeCode);
		super.writeToParcel(dest, flags);
	}

	
}
