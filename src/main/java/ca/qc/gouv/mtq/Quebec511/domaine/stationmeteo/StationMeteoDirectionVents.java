package ca.qc.gouv.mtq.Quebec511.domaine.stationmeteo;

import android.os.Parcel;
import android.os.Parcelable;

import ca.qc.gouv.mtq.Quebec511.domaine.systeme.ImageSysteme;

/**
 * Représente une direction des vents pour une station de mesure des conditions
 * météo.
 * 
 */
public class StationMeteoDirectionVents extends ImageSysteme implements Parcelable
{
  /**
   * Constructeur avec paramètre utilisé principalement lors de la création de
   * l'objet par le parcel.
   * 
   * @param pParcel
   *          Le parcel source de création.
   */
  public StationMeteoDirectionVents(final Parcel pParcel)
  {
    // This calls the ImageSysteme reading directly: image URL first, then code and label. That is
    // the order used by the inherited writeToParcel.
    super.readFromParcel(pParcel);
  }

  /**
   * Constructeur avec paramètres pour la création par programme plutôt que par
   * le parcel.
   * 
   * @param pCode Le code du système.
   * @param pLabel Le label affiché à l'utilisateur.
   * @param pImageURL L'URL de l'image associée.
   */
  public StationMeteoDirectionVents(final String pCode, final String pLabel, final String pImageURL)
  {
    super(pCode, pLabel, pImageURL);
  }

  /**
   * Lis les données de l'objet dans le parcel.
   * 
   * @param pParcel Le parcel contenant les données de l'objet.
   */
  @Override
  protected final void readFromParcel(final Parcel pParcel)
  {
    // This only delegates, but being final, no subclass can change the order in which fields are
    // read.
    super.readFromParcel(pParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * This hides ImageSysteme.CREATOR, so readParcelable rebuilds this class rather than a plain
   * ImageSysteme.
   */
  public static final Parcelable.Creator CREATOR = new StationMeteoDirectionVentsCreator();
}
