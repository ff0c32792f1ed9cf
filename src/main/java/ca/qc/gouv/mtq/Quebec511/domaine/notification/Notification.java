/*
 * Parcelable notification with an element id, theme and message; the id also yields the number
 * used to tell shown notifications apart.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Notification reçue du service de messagerie : l'identifiant de l'élément, son thème et le texte affiché.
 */
public class Notification implements Parcelable {

	private String id;
	private String theme;
	private String message;

	public static final Parcelable.Creator CREATOR = new NotificationCreator();

	public Notification(String id, String theme, String message) {
		this.id = id;
		this.theme = theme;
		this.message = message;
	}

	/**
	 * Reads id, theme, message in the order writeToParcel writes them.
	 */
	Notification(Parcel in) {
		this.id = in.readString();
		this.theme = in.readString();
		this.message = in.readString();
	}

	public final String getId() {
		return id;
	}

	public final String getTheme() {
		return theme;
	}

	public final String getMessage() {
		return message;
	}

	/**
	 * The same element always gives the same number, so a new notification for it replaces the one shown.
	 */
	public final int getNotificationId() {
		// The id must not be null, or hashCode throws NullPointerException; two different ids can
		// still share a hash code and so the same number.
		return id.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(theme);
		dest.writeString(message);
	}
}
