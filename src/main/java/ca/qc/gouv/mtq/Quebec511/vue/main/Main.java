/*
 * Startup activity that shows a loading label, hands a notification carried by its launch intent
 * to GlobalApplication, and starts a WorkerController on each resume. On creation it checks for
 * Play Services and, when they are available, compares the stored GCM registration with the
 * current version code, running GcmRegistrationTask when no ID is stored or the version changed.
 * onNewIntent repeats the label and controller setup for a reused instance, and after a rotation
 * the label is rebound and refreshed only while startup has not begun.
 */
package ca.qc.gouv.mtq.Quebec511.vue.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.worker.WorkerController;
import ca.qc.gouv.mtq.Quebec511.controller.worker.WorkerHost;
import ca.qc.gouv.mtq.Quebec511.domaine.notification.Notification;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.reseau.ServerEnvironment;
import ca.qc.gouv.mtq.Quebec511.vue.AbstractActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class Main extends AbstractActivity implements WorkerHost
{
   /**
    * Environment of the server
    */
   private static final ServerEnvironment environment = ServerEnvironment.PROD;

   GoogleCloudMessaging gcm;
   Context appContext;

   WorkerController startupManager;
   TextView loadingLabel;

   /**
    * Posts to a Handler made on the calling thread, so the text changes delay milliseconds later:
    * 0 after a configuration change, 1000 on creation or a new intent.
    */
   private void scheduleLoadingText(int delay)
   {
      new Handler().postDelayed(new LoadingTextUpdater(this), delay);
   }

   /**
    * A NameNotFoundException is rethrown unchecked, so the initial 0 is never returned.
    */
   static int getVersionCode(Context context)
   {
      int version = 0;
      try
      {
         PackageInfo packageInfo =
               context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         version = packageInfo.versionCode;
      }
      catch (PackageManager.NameNotFoundException e)
      {
         throw new RuntimeException("Could not get package name: " + e);
      }
      return version;
   }

   /**
    * Binds the loading message label to the relevant widget of the resources
    */
   private void bindLoadingLabel()
   {
      loadingLabel = (TextView) this.findViewById(R.id.lblChargementDonees);
   }

   private static void handleNotificationIntent(Intent intent)
   {
      Bundle extras = intent.getExtras();
      // Only intents carrying a Parcelable under the notification key set the application's
      // current notification; any other intent leaves it unchanged.
      if (extras != null && extras.containsKey("notification"))
      {
         Notification noti = (Notification) extras.getParcelable("notification");
         System.out.println("--- NOTIFICATION ID: "+noti.getId()+" + THEME: "+ noti.getTheme() +" ---");
         GlobalApplication.getInstance().setNotification(noti);
      }
   }

   @Override
   public final Activity getActivity()
   {
      return this;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig)
   {
      super.handleConfigurationChanged(newConfig, R.layout.activity_main);

      // handleConfigurationChanged is given the layout again, so the label is looked up anew and
      // its text set at once, but only while startupManager has not started.
      if (!this.startupManager.isStarted())
      {
         this.bindLoadingLabel();
         this.scheduleLoadingText(0);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.handleCreate(savedInstanceState, R.layout.activity_main);
      GlobalApplication.getInstance().setListener(this);
      this.startupManager = new WorkerController(this);
      this.bindLoadingLabel();
      this.scheduleLoadingText(1000);

      // Handle the notification data.
      if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)
      {
         handleNotificationIntent(this.getIntent());
      }

      appContext = getApplicationContext();
      boolean googlePlayAvail = false;
      // Check device for Play Services APK. If check succeeds, proceed with
      //  GCM registration.
      int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
      if (resultCode == ConnectionResult.SUCCESS) {
           googlePlayAvail = true;
      } else if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
           GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();

      } else {
          System.out.println("GooglePlayServices: This device is not supported.");
          finish();
      }

      if (googlePlayAvail) {
          gcm = GoogleCloudMessaging.getInstance(this);
          // Check for a missing registration or an app version change.
          String regid = GlobalApplication.getInstance().getRegistrationId();
          // An empty stored ID means no registration; a stored ID from another version code is
          // cleared so the next check registers again. Example: saved under version 5 while
          // running 6, regid becomes empty and the task runs.
          if (regid.equals("")) {
             System.out.println("Registration not found.");
          } else {
              int registeredVersion = GlobalApplication.getInstance().getRegisteredAppVersion();
              int currentVersion = getVersionCode(appContext);
              if (registeredVersion != currentVersion) {
                System.out.println("App version changed.");
                regid = "";
              }
          }
          if (regid.equals("")) {
             new GcmRegistrationTask(this).execute(null,null,null);
          }
      }

   }

   @Override
   public void onNewIntent(Intent newIntent)
   {
      super.handleNewIntent(newIntent);
      GlobalApplication.getInstance().setListener(this);
      // A new WorkerController replaces the previous one, so the following onResume starts the new
      // controller.
      this.startupManager = new WorkerController(this);
      this.bindLoadingLabel();
      this.scheduleLoadingText(1000);

      // Handle the notification data.
      if ((newIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)
      {
         handleNotificationIntent(newIntent);
      }
   }

   @Override
   public void onPause()
   {
      super.onPause();

      GlobalApplication.getInstance().onTerminate();
   }


   @Override
   public void onResume()
   {
      super.onResume();

      // onCreate or onNewIntent always assigns startupManager before the activity resumes.
      this.startupManager.start();
   }

}
