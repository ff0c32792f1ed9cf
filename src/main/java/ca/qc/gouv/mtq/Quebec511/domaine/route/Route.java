/*
 * Holds a route's code, name, number, description and segment strings, orders routes by code, and
 * carries them through a Parcel in the order code, name, number, description, then segments.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Route implements Parcelable, Comparable{
	
	private String code;	
	private String name;
	private int number;
	private String description;
	/**
	 * The list exists before any constructor body runs, so the Parcel constructor can fill it with
	 * readStringList.
	 */
	private ArrayList segments = new ArrayList();	

	public Route(String code, String name, int number, String description) {
		super();
		this.code = code;
		this.name = name;
		this.number = number;
		this.description = description;
	}
	
	public Route(Parcel in) {
		this.code = in.readString();
		this.name = in.readString();
		this.number = in.readInt();
		this.description = in.readString();
		in.readStringList(segments);
	}


	public static final Parcelable.Creator CREATOR = new RouteCreator();

	
	//getters et setters
	
	public final String getName() {
		return name;
	}
	
	public final void setSegments(ArrayList segments) {
		this.segments = segments;
	}
	
	public final int getNumber() {
		return number;
	}

	public final String getDescription() {
		return description;
	}
		
	
	 /**
	  * Sorts by code, not by name or number. The argument must be a Route and this route's code
	  * must be non-null.
	  */
	 public int compareTo(Object another) {
			Route route = (Route)another;
			return code.compareTo(route.code);
		}

	 /**
	  * Returns the live list, so a caller's changes reach writeToParcel.
	  */
	 public final ArrayList getSegments() {
		return segments;
	 }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeInt(number);
		dest.writeString(description);
		dest.writeStringList(segments);
		
	}
	
}
