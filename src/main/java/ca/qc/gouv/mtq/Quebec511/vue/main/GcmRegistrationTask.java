/*
 * Registers the device with Google Cloud Messaging on a background thread, then stores the
 * returned registration ID together with the app's current version code through GlobalApplication,
 * so Main can later tell whether a new registration is needed. It creates the owner's
 * GoogleCloudMessaging instance itself when Main has not set one, and returns a status message as
 * the task result.
 */
package ca.qc.gouv.mtq.Quebec511.vue.main;

import android.os.AsyncTask;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegistrationTask extends AsyncTask
{
   final Main owner;

   GcmRegistrationTask(Main owner)
   {
      super();
      this.owner = owner;
   }

	private String registerDevice()
	{
      String msg = "";
      try
      {
    	  int currVersion;
          if (owner.gcm == null) {
        	  owner.gcm = GoogleCloudMessaging.getInstance(owner.appContext);
          }
          // register blocks on the network, which is why this runs in doInBackground rather than
          // on the main thread.
          String regid = owner.gcm.register("YOUR_GCM_SENDER_ID");
          msg = "Device registered, registration ID=" + regid;
          // Save the regid - no need to register again
          currVersion = Main.getVersionCode(owner.appContext);
    	  GlobalApplication.getInstance().saveRegistration(regid, currVersion);
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
         msg = "Error :" + ex.getMessage();
      }
      catch (Exception e)
      {
         // A generic exception can give a null message, which the check below skips printing.
         e.printStackTrace();
         msg = e.getMessage();
      }

      if ((msg!=null) && (!msg.isEmpty())) {
          System.out.println(msg);
      }

      return msg;
    }

   @Override
   protected final Object doInBackground(Object[] unknownTypes)
   {
      return this.registerDevice();
   }

}
