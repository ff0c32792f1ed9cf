package ca.qc.gouv.mtq.Quebec511.domaine.routeblanche;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntiteLineraire;

/**
 * Parcel layout is routeName, number, area, then the EntiteLineraire fields. Reading and writing must
 * keep this order.
 */
public class RouteBlanche extends EntiteLineraire implements Parcelable {
	
	public RouteBlanche(String code, String label, int latitude,	int longitude) {
		super(code, label, latitude, longitude);
	}
	
	public RouteBlanche(Parcel in) {
		readFromParcel(in);
	}

	public static final Parcelable.Creator CREATOR = new RouteBlancheCreator();
	
	private String routeName;	
	private String number;
	private String area;
	
	protected final void readFromParcel(Parcel in){
		setRouteName(in.readString());
		setNumber(in.readString());
		setArea(in.readString());	
		super.readFromParcel(in);
	}
	
	//getters et setters
	public final void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	
	public final void setNumber(String number) {
		this.number = number;
	}
	
	public final void setArea(String area) {
		this.area = area;
	}

	public int describeContents() {
		return 0;
	}
	
	public final String getRouteName() {
		return routeName;
	}
	
	public final String getNumber() {
		return number;
	}
	
	public final String getArea() {
		return area;
	}	

	/**
	 * Joins routeName and number, so "Main" and "117" give "Main - 117". A null part prints as "null".
	 */
	public final String getDisplayName(){
		return String.format("%s - %s",routeName,number );
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(getRouteName());
		out.writeString(getNumber());
		out.writeString(getArea());		
		super.writeToParcel(out, arg1);
	}		
}
