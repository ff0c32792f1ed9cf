/*
 * Holds a message with a title, text, sender, date and an active flag, and carries it through an
 * Android Parcel. writeToParcel writes the four strings and then the flag. The Parcel constructor
 * reads them back in the same order, and MessageCreator builds instances through it.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.message;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    private boolean active;
    private String title;
    private String text;
    private String sender;
    private String date;

    public static final Parcelable.Creator CREATOR = new MessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.sender);
        dest.writeString(this.date);
        // The flag travels as a one-element boolean array, so the reading side must supply an
        // array of exactly length 1.
        dest.writeBooleanArray(new boolean[]{this.active});
    }
    
    public Message(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.sender = in.readString();
        this.date = in.readString();
        
        // readBooleanArray fills an array supplied by the caller, and its length must equal the
        // written length, here 1, or the read fails.
        boolean[] tmpBool = new boolean[1];
        in.readBooleanArray(tmpBool);
        this.active = tmpBool[0];
        

    }
    
    public Message(String title, String text, String sender, String date) {
        this.title = title;
        this.text = text;
        this.sender = sender;
        this.date = date;
        // A new message always starts active, and only setActive or unpacking a parcel changes
        // that.
        this.active = true;
    }

    public final String getTitle() {
        return title;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final String getText() {
        return text;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final String getSender() {
        return sender;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return date;
    }

    public final boolean isActive() {
        return active;
    }

}
