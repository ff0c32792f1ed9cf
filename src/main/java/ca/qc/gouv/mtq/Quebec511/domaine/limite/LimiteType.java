package ca.qc.gouv.mtq.Quebec511.domaine.limite;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

public class LimiteType extends ImageSysteme implements Parcelable {

    /**
                     * Création du parceable afin qu'une limiteType puisse
                         * être envoyé dans un autre intent ou pour un savedInstanceState
                         */

    public static final Parcelable.Creator CREATOR = new LimiteTypeCreator();


    public LimiteType(String code, String label, String image) {
        super(code, label, image);
    }
    
    /**
     * This type adds no fields, so the parcel holds only what ImageSysteme reads. This calls the
     * parent's read directly, as the final override does.
     */
    public LimiteType(Parcel parcel) {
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
