// Stand-in for Google Play Services' cloud messaging (not served by any registry): a registration id kept per install, and the type of a delivered message.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	/** The type of an ordinary message carrying the sender's extras. */
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	/** The extra of a delivered Intent that names its type; a message without it is MESSAGE_TYPE_MESSAGE. */
	public static final String EXTRA_MESSAGE_TYPE = "message_type";

	private static final String STATE = "com.google.android.gms.gcm";
	private static final String REGISTRATION_ID = "registration_id";
	private static GoogleCloudMessaging instance;

	private final SharedPreferences state;

	private GoogleCloudMessaging(Context context) {
		state = context.getSharedPreferences(STATE, Context.MODE_PRIVATE);
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging(context.getApplicationContext());
		}
		return instance;
	}

	/** Makes a registration id on the first call of this install and gives the same one afterwards. */
	public synchronized String register(String... senderIds) throws IOException {
		if (senderIds == null || senderIds.length == 0) {
			throw new IOException("No sender id");
		}
		String id = state.getString(REGISTRATION_ID, null);
		if (id == null) {
			// The id is made locally with no network call, whereas the library gets it from the
			// messaging servers and can fail with an IOException.
			id = "stand-in-" + UUID.randomUUID();
			state.edit().putString(REGISTRATION_ID, id).commit();
		}
		return id;
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
