package ca.qc.gouv.mtq.Quebec511.domaine.halte;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.CodeSysteme;

public class HalteType extends CodeSysteme implements Parcelable {

    /**
                     * Création du parceable afin qu'une HalteType puisse
                     * être envoyé dans un autre intent ou pour un savedInstanceState
                     */

    public static final Parcelable.Creator CREATOR = new HalteTypeCreator();


    public HalteType(String code, String label) {
        super(code, label);
    }
    
    /**
     * This type adds no fields, so the parcel holds only what CodeSysteme reads. The parent's
     * write and read must match on their own.
     */
    public HalteType(Parcel parcel) {
    	super.readFromParcel(parcel);
    }
    
    @Override
    protected final void readFromParcel(Parcel parcel) {
    	super.readFromParcel(parcel);
    }

	@Override
	public int describeContents() {
		return 0;
	}

    
}
