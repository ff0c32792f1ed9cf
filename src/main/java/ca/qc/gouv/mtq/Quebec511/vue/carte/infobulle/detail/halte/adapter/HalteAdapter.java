package ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.detail.halte.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ca.qc.gouv.mtq.Quebec511.domaine.commun.LienURL;
import ca.qc.gouv.mtq.Quebec511.domaine.halte.HalteService;
import ca.qc.gouv.mtq.Quebec511.vue.carte.infobulle.overlay.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter de GridView pour afficher les images correspondant a des HalteService.
 */
public final class HalteAdapter extends BaseAdapter {
	/**
	 * Raw list; getView casts every element to HalteService.
	 */
	private final ArrayList halteServices;
    private final Context context;
    private final LienURL url;
    
    /**
     * Constructeur de la classe.
     * 
     * @param context Contexte des objets de la classe.
     * @param halteServices Les HalteService dont les images doivent etre affichees.
     * @param url Lien de base des images.
     */
    public HalteAdapter(Context context, ArrayList halteServices, LienURL url) {
    	this.halteServices = halteServices;
    	this.context = context;
    	this.url = url;
    }
	
    @Override
	public final int getCount() {
		return halteServices.size();
	}

    @Override
	public final Object getItem(int position) {
		return halteServices.get(position);
	}

    @Override
	public final long getItemId(int position) {
		// Every item reports id 0, so ids do not tell services apart.
		return 0;
	}

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
    	ImageView imageView = null;
    	
        // A recycled view is cast back to ImageView; it must be one this adapter created.
        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
        	imageView = (ImageView) convertView;
        }
        // A new loader is made for each cell with the base link from the constructor;
        // getImageUrl() is the image path.
        ImageLoader imgLoader = new ImageLoader(context, this.url);
        imgLoader.displayImage(imageView, ((HalteService) halteServices.get(position)).getImageUrl());

        return imageView;
	}
}
