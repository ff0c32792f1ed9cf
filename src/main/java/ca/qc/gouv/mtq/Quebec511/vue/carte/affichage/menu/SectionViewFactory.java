/*
 * Inflates the rows of the display menu and keeps them stacked in a RelativeLayout. Both create
 * methods share sectionCount, giving each row the id sectionCount + 100 and a BELOW rule to the
 * row made just before, so rows must be created in display order by one factory. Layer rows get a
 * checkbox bound to FilterCheckListener, except the CONDITION row, which gets three filter buttons
 * bound to FilterButtonListener. Those buttons call back into applyFilter, which relies on the
 * previousId recorded when that row was built. Initial states come from SettingsAccess, defaulting
 * to each layer's isVisible.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import ca.qc.gouv.mtq.Quebec511.R;
import ca.qc.gouv.mtq.Quebec511.controller.partial.settings.SettingsAccess;
import ca.qc.gouv.mtq.Quebec511.modele.GlobalApplication;
import ca.qc.gouv.mtq.Quebec511.modele.display.layer.LayerType;

public final class SectionViewFactory {

    private final Context context;
    private final SettingsAccess filterPrefs;
    private final DisplayMetrics metrics;
    /**
     * Counter shared by both create methods; starting at 1 means the first row gets id 101 and no
     * BELOW rule.
     */
    private int sectionCount = 1;
    /**
     * Id of the row above the CONDITION row, or 0 when it is first; applyFilter reuses it so
     * replacing the layout params keeps the row in place.
     */
    private int previousId;



    public SectionViewFactory(final Activity ownerActivity, final SettingsAccess filterPrefs) {
        this.context = ownerActivity.getBaseContext();
        this.filterPrefs = filterPrefs;
        // Filled from the default display so that density can turn dp values into pixels later.
        this.metrics = new DisplayMetrics();

        Display display = ownerActivity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
    }

    private void bindButton(final Button button, final Filter filterId) {
        // FilterButtonListener switches on this tag, so it must be a Filter.
        button.setTag(filterId);
        button.setOnClickListener(new FilterButtonListener(this));
    }

    /**
     * Resets the row to show icon and title with both graphs hidden. AUCUN then hides icon and
     * title, while CONDITIONS or TRAFFIC show the matching graph, icon and text. Finally the row's
     * layout params are replaced by MATCH_PARENT ones with BELOW previousId, so previousId must
     * already be set; a value of 0 gives no anchor.
     */
    void applyFilter(final RelativeLayout section, final Filter currentFilter) {

        LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        ImageView icon = (ImageView) section.findViewById(R.id.imgMenuAffichageSousSection);
        TextView title = (TextView) section.findViewById(R.id.txtMenuAffichageSousSection);

        icon.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);

        final RelativeLayout graphiqueTrafic = (RelativeLayout) section.findViewById(R.id.rlGraphiqueTrafic);
        final RelativeLayout graphiqueCondition = (RelativeLayout) section.findViewById(R.id.rlGraphiqueCondition);

        graphiqueTrafic.setVisibility(View.GONE);
        graphiqueCondition.setVisibility(View.GONE);

        switch (currentFilter) {
            case AUCUN:
                icon.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                break;
            case CONDITIONS:
                graphiqueCondition.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.drawable.wh1_condition);
                title.setText(context.getString(R.string.MenuAffichage_ConditionRoute));
                break;
            case TRAFFIC:
                graphiqueTrafic.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.drawable.wh1_trafic);
                title.setText(context.getString(R.string.MenuAffichage_CirculationRoutiere));
                break;
        }

        params.addRule(RelativeLayout.BELOW, previousId);

        section.setLayoutParams(params);
    }

    public final View createSectionView(final LayerType layerType) {
        View result = null;
        String name = layerType.getKey();
        int imageId = layerType.getIconId();
        int titleId = layerType.getTitleId();
        float scale = metrics.density;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every layer first gets the plain row layout; CONDITION then swaps in its own layout
        // holding the three filter buttons and both graphs.
        result = inflater.inflate(R.layout.menu_affichage_soussec, null);

        if (layerType == LayerType.CONDITION) {
            result = inflater.inflate(R.layout.menu_affichage_condition, null);
        }

        // CHANTIER_MAJEUR and CHANTIER_MINEUR rows hide view xxxa; only CHANTIER_MAJEUR also shows
        // the section title.
        if (layerType == LayerType.CHANTIER_MAJEUR) {
            result.findViewById(R.id.xxxa).setVisibility(View.GONE);
            TextView sectionTitle = (TextView)result.findViewById(R.id.txtMenuAffichageSousSectionTitre);
            sectionTitle.setVisibility(View.VISIBLE);
        }
        if (layerType == LayerType.CHANTIER_MINEUR) {
            result.findViewById(R.id.xxxa).setVisibility(View.GONE);
        }

        if (layerType == LayerType.CHANTIER_MAJEUR
                || layerType == LayerType.CHANTIER_MINEUR
                || layerType == LayerType.TRAVAIL_MINICIPALE) {
            RelativeLayout imageLayout = (RelativeLayout) result.findViewById(R.id.rlMenuAffichageImg);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            // Converts dp to px with rounding: at density 1.5, 17 * 1.5 + 0.5 = 26 px of margin,
            // and 40 * 1.5 + 0.5 = 60.5, giving a 60 px width.
            params2.leftMargin = (int)(17 * scale + 0.5f);
            params2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params2.width = (int)(40 * scale + 0.5f);
            imageLayout.setLayoutParams(params2);
        }


        LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (layerType == LayerType.EVENEMENT || layerType == LayerType.ROUTE_BLANCHE) {

            RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) result.
                    findViewById(R.id.rlNomNotice_MenuAffichageSousSection).getLayoutParams();
            // A subject of 0 clears the CENTER_IN_PARENT rule on the name block before the notice
            // is made visible.
            params2.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            result.findViewById(R.id.rlNotice_MenuAffichageSousSection).setVisibility(View.VISIBLE);
            // ROUTE_BLANCHE gets its own notice text; EVENEMENT gets
            // MenuAffichage_Avertissement_Notice.
            String infoTxt = layerType == LayerType.ROUTE_BLANCHE ?
                    context.getResources().getString(R.string.MenuAffichage_RouteBlanche_Notice)
                    : context.getResources().getString(R.string.MenuAffichage_Avertissement_Notice);
            TextView txtNotice = (TextView) result.findViewById(R.id.txtNotice_MenuAffichageSousSection);
            txtNotice.setText(infoTxt);

        }
        // Each row gets the id sectionCount + 100 and is placed below the row created before it
        RelativeLayout section = (RelativeLayout) result.findViewById(R.id.rlMenuAffichageSousSection);
        section.setId(sectionCount + 100);

        // belowId records the anchor used (0 for the first row) so the CONDITION branch can store
        // it in previousId.
        int belowId = 0;
        if (sectionCount > 1) {
            params.addRule(RelativeLayout.BELOW, sectionCount + 100 - 1);
            belowId = sectionCount + 100 - 1;
        }

        sectionCount ++;
        section.setLayoutParams(params);

        ImageView icon = (ImageView) result.findViewById(R.id.imgMenuAffichageSousSection);
        icon.setBackgroundResource(imageId);

        TextView text = (TextView) result.findViewById(R.id.txtMenuAffichageSousSection);
        text.setText(context.getString(titleId));
        if ( layerType == LayerType.CONDITION) {
            previousId = belowId;

            Button bt = (Button)result.findViewById(R.id.bt_mnu_trafic);
            // Language "fr" picks the French button drawables; any other language picks the _en
            // ones.
            if(GlobalApplication.getInstance().getLanguage().contentEquals("fr"))
                bt.setBackgroundResource(R.drawable.selector_mnu_trafic);
            else
                bt.setBackgroundResource(R.drawable.selector_mnu_trafic_en);
            // Each filter button is preselected from its stored setting. If both settings are
            // true, both buttons are selected and the later CONDITIONS call decides what the row
            // shows.
            boolean c = SettingsAccess.getSetting(LayerType.CIRCULATION.getKey(), LayerType.CIRCULATION.isVisible());
            if ( c ) {
                bt.setSelected(true);
                applyFilter(section, Filter.TRAFFIC);
            }
            bindButton(bt, Filter.TRAFFIC);

            bt = (Button)result.findViewById(R.id.bt_mnu_conditions);
            if(GlobalApplication.getInstance().getLanguage().contentEquals("fr"))
                bt.setBackgroundResource(R.drawable.selector_mnu_conditions);
            else
                bt.setBackgroundResource(R.drawable.selector_mnu_conditions_en);
            c = SettingsAccess.getSetting(LayerType.CONDITION.getKey(), LayerType.CONDITION.isVisible());
            if (c)  {
                bt.setSelected(true);
                applyFilter(section, Filter.CONDITIONS);
            }
            bindButton(bt, Filter.CONDITIONS);

            bt = (Button)result.findViewById(R.id.bt_mnu_aucun);
            if(GlobalApplication.getInstance().getLanguage().contentEquals("fr"))
                bt.setBackgroundResource(R.drawable.selector_mnu_aucun);
            else
                bt.setBackgroundResource(R.drawable.selector_mnu_aucun_en);

            // AUCUN is preselected only when neither setting is true.
            c = SettingsAccess.getSetting(LayerType.CIRCULATION.getKey(), LayerType.CIRCULATION.isVisible());
            boolean c2 = SettingsAccess.getSetting(LayerType.CONDITION.getKey(), LayerType.CONDITION.isVisible());
            if (!c && !c2) {
                bt.setSelected(true);
                applyFilter(section, Filter.AUCUN);
            }

            bindButton(bt, Filter.AUCUN);

        } else {
        	CheckBox check = (CheckBox) result.findViewById(R.id.chkMenuAffichageSousSection);
        	// sectionCount was already incremented, so the row with id 102 gets checkbox id 1003,
        	// which keeps checkbox ids apart from row ids.
        	check.setId(sectionCount + 1000);
            // The tag lets FilterCheckListener find which setting to write.
            check.setChecked(SettingsAccess.getSetting(name, layerType.isVisible()));
            check.setTag(layerType);
            check.setOnClickListener(new FilterCheckListener(this));

            // TRAVERSIER and POINT_PEAGE boxes show their stored state but cannot be toggled.
            if (layerType == LayerType.TRAVERSIER ) check.setEnabled(false);
            if (layerType == LayerType.POINT_PEAGE ) check.setEnabled(false);

        }
        // The row found by id is returned, carrying the id and layout params set above.
        return section;
    }

    /**
     * Inflates a subtitle row with the given text, 25 dp high (38 px at density 1.5), and numbers
     * and stacks it like a layer row, so subtitles and layers share one id sequence. Unlike
     * createSectionView, it returns the inflated root.
     */
    public final View createSubtitleView(final String section) {
        View result = null;
        float scale = metrics.density;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        result = inflater.inflate(R.layout.menu_affichage_soustitre, null);

        RelativeLayout subsection = (RelativeLayout) result.findViewById(R.id.rlMenuAffichageSousTitre);

        LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.height = (int)(25 * scale + 0.5f);
        subsection.setId(sectionCount + 100);

        if (sectionCount > 1) {
            params.addRule(RelativeLayout.BELOW, sectionCount + 100 - 1);
        }

        sectionCount ++;
        subsection.setLayoutParams(params);

        TextView text = (TextView) result.findViewById(R.id.txtMenuAffichageSousSection);
        text.setText(section);

        return result;
    }
}
