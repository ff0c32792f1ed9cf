package ca.qc.gouv.mtq.Quebec511.domaine.segment;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.carte.couche.EntiteLineraire;

/**
 * Parcel layout is name, startPoint, endPoint, direction, visible, comment, open, then the
 * EntiteLineraire fields.
 */
public class Segment extends EntiteLineraire implements Parcelable {

	private String name;
	private String startPoint;
	private String endPoint;
	private String direction;
	private boolean visible;
	private String comment;
	private boolean open;
	
	/**
	 * startPoint stays null until its setter or a parcel sets it. comment stays null and visible
	 * stays false unless read from a parcel.
	 */
	public Segment(String name, String endPoint, String direction, String point,	int pointIndex,	int polylineIndex, boolean open) {
		super(point, pointIndex, polylineIndex);
		this.name = name;
		this.startPoint = null;
		this.endPoint = endPoint;
		this.direction = direction;
		this.open = open;
	}
	
	public Segment(Parcel in) {
		readFromParcel(in);
	}
	
	protected final void readFromParcel(Parcel in){
		setName(in.readString());
		setStartPoint(in.readString());
		setEndPoint(in.readString());
		setDirection(in.readString());
		// Booleans travel as one-element arrays. The read array must have the same length as the
		// written one.
		boolean[] bValeur = new boolean[1];
		in.readBooleanArray(bValeur);
		visible = bValeur[0];
		comment = in.readString();
		bValeur = new boolean[1];
		in.readBooleanArray(bValeur);
		setOpen(bValeur[0]);
		super.readFromParcel(in);
	}
	
	public static final Parcelable.Creator CREATOR = new SegmentCreator();
	
	public final void setOpen(boolean open) {
		this.open = open;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}
	
	public final void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public final void setDirection(String direction) {
		this.direction = direction;
	}
	
	public final String getName3() {
		return name;
	}
	
	public final String getStartPoint(){		
		return startPoint;		
	}	
	
	public final String getEndPoint(){		
		return endPoint;		
	}	
	
	public final String getComment(){		
		return comment;		
	}	
	
	public final boolean isOpen(){		
		return open;		
	}
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(getName3());
		out.writeString(getStartPoint());
		out.writeString(getEndPoint());
		out.writeString(direction);
		boolean[] bValeur = new boolean[1];
		bValeur[0] = visible;
		out.writeBooleanArray(bValeur);
		out.writeString(getComment());
		bValeur = new boolean[1];
		bValeur[0] = open;
		out.writeBooleanArray(bValeur);
		
		// Subclass fields go first, and readFromParcel reads them in this same order before the
		// superclass.
		super.writeToParcel(out, arg1);
	}
}
