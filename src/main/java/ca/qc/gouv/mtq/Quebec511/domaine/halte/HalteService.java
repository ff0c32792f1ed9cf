package ca.qc.gouv.mtq.Quebec511.domaine.halte;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

public class HalteService extends ImageSysteme implements Parcelable {

    /**
     *   Création du parceable afin qu'une HalteService puisse
     *   être envoyé dans un autre intent ou pour un savedInstanceState
     */

    public static final Parcelable.Creator CREATOR = new HalteServiceCreator();

    
    public HalteService(String code, String label, String image) {
        super(code, label, image);
    }
    
    /**
     * This type adds no fields, so the parcel holds only what ImageSysteme reads. The parent's
     * write and read must match on their own.
     */
    public HalteService(Parcel parcel) {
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
