/*
 * Forwards each incoming push intent to GcmIntentService by making it explicit and starting the
 * service under a wake lock.
 */
package ca.qc.gouv.mtq.Quebec511.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the push messages and hands each one to GcmIntentService, holding a wake lock until
 * the service calls completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The message's extras go on to the service with the intent itself.
        ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        // setComponent changes the received intent and returns it, so the service is targeted by
        // class name in this package whatever action the intent carried.
        startWakefulService(context, intent.setComponent(comp));
    }

}
