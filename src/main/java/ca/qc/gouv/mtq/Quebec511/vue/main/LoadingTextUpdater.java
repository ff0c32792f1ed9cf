/*
 * Runnable that Main posts through a Handler to switch its loading label to the data-loading
 * string after a delay.
 */
package ca.qc.gouv.mtq.Quebec511.vue.main;

import ca.qc.gouv.mtq.Quebec511.R;

final class LoadingTextUpdater implements Runnable
{
   final Main owner;

   LoadingTextUpdater(Main owner)
   {
      this.owner = owner;
   }

   @Override
   public final void run()
   {
      this.owner.loadingLabel.setText(R.string.main_ChargementDonnneesEnCours);
   }

}
