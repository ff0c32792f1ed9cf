/*
 * Broadcast receiver that wipes the app's data directory, found as the parent of the cache
 * directory, by deleting every entry except lib and shared_prefs, then marks the next launch as a
 * first activation through GlobalApplication.
 */
package ca.qc.gouv.mtq.Quebec511.vue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;

import java.io.File;

/**
 * Receiver will receive the intent for the deletion of the user data
 * It will delete all the folders of the Quebec511 app except the lib and the shared preferences
 * It will also set the first activation to true
 */
public class ClearDataUser extends BroadcastReceiver {

	private Context context = null;

	/**
	 * Deletes depth-first because a directory must be empty before it can be removed; the first
	 * child that fails stops the loop, the directory itself is kept and false is returned.
	 */
	private static boolean deleteRecursively(File file)
	{
		boolean deleted;
		deleted = true;

		if ( file.isDirectory() )
		{
			for ( String child : file.list() )
			{
				deleted = deleteRecursively(new File(file, child));
				if ( !deleted )
					break;
			}
		}
		if ( deleted )
			deleted &= file.delete();
		return deleted;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		File cacheFile;
		String parentPath;
		File parent;

		cacheFile = this.context.getCacheDir();
		parentPath = cacheFile.getParent();
		parent = new File(parentPath);

		if ( parent.exists() )
		{
			for( String content : parent.list() )
			{
				// prevent deleting the lib to keep the app executable
				if ( !content.equals("lib") && !content.equals("shared_prefs"))
					deleteRecursively(new File(parent, content));
			}
		}

		GlobalApplication.getInstance().setFirstActivation(true);

	}

}
