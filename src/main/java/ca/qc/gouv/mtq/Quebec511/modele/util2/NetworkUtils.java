/*
 * Reports whether a usable connection exists. Wi-Fi counts, and mobile data counts unless airplane
 * mode is on; any other type, or no active network, does not.
 */
package ca.qc.gouv.mtq.Quebec511.modele.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class NetworkUtils {
	
	public static boolean isNetworkAvailable(Context pContext) {
		boolean vNetworkAvailable = true;
		try {		
			ConnectivityManager vConnectivityManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			//On retrouve les informations sur les connections actuelles  
			NetworkInfo vNetworkInfo = vConnectivityManager.getActiveNetworkInfo();
			boolean vConnecter = vConnectivityManager.getActiveNetworkInfo() != null;
			
			if(vConnecter) {
				// Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE.
				if (vNetworkInfo.getType() != 1) {
					if(vNetworkInfo.getType() == 0) {
						boolean vAirplaneMode = Settings.System.getInt(pContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
						vNetworkAvailable = !vAirplaneMode;			
					} else {
						vNetworkAvailable = false;
					}
				}
			} else {
				vNetworkAvailable = false;
			}
		} catch (Exception e) {
			// An exception keeps the initial true, so a failure reports the network as available.
			e.printStackTrace();
		}		
		return vNetworkAvailable;
	}
}
