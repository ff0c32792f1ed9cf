/*
 * Holds a region's code and name, orders regions by name, and carries them through an Android
 * Parcel, written and read as code then name.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.region;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements android.os.Parcelable, Comparable{
	
	private String code;	
	private String name;

	public Region(String code, String name) {
		super();
		this.code = code;
		this.name = name;
	}
	
	public Region(Parcel in) {
		this.code = in.readString();
		this.name = in.readString();
	}

	public Region() {
		super();
	}
	
    public static final Parcelable.Creator CREATOR = new RegionCreator();

	
	//getters et setters
	public final String getCode() {
		return code;
	}
	
	public final void setName(String name) {
		this.name= name;
	}
	
	public final String getName() {
		return name;
	}
	
	 /**
	  * Orders by name alone. The argument must be a Region and both names must be non-null, or the
	  * cast or String.compareTo throws.
	  */
	 public int compareTo(Object another) {
			Region region = (Region)another;
			return name.compareTo(region.name);
		}

	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(code);
		dest.writeString(name);
	}
	
}
