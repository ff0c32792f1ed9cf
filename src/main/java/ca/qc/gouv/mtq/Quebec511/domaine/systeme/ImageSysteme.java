package ca.qc.gouv.mtq.Quebec511.domaine.systeme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Objet possédant un code et une image pour identifier un état du système.
 * 
 */

public class ImageSysteme extends CodeSysteme implements Parcelable
{
  protected ImageSysteme()
  {
    super();
  }

  /**
   * The implicit CodeSysteme() call leaves code and label null. The overridden readFromParcel then
   * fills all three fields.
   */
  private ImageSysteme(final Parcel pParcel)
  {
    readFromParcel(pParcel);
  }

  /**
   * Constructeur utilisé par le créateur du parcel.
   */
  ImageSysteme(final Parcel pParcel, final byte pMarqueur)
  {
    // As in CodeSysteme, the marker is ignored; it lets ImageSystemeCreator reach the private
    // constructor.
    this(pParcel);
  }

  /**
   * Constructeur avec paramètres pour la création par programme plutôt que par
   * le parcel.
   * 
   * @param pCode L'identifiant du système.
   * @param pLabel Le label affiché à l'utilisateur.
   * @param pImageURL L'URL de l'image associée.
   */
  protected ImageSysteme(final String pCode, final String pLabel, final String pImageURL)
  {
    super(pCode, pLabel);
    
    imageUrl = pImageURL;
  }

  private String imageUrl;

  public final String getImageUrl()
  {
    return imageUrl;
  }

  public final void setImageUrl(final String pImageUrl)
  {
    imageUrl = pImageUrl;
  }

  @Override
  protected void readFromParcel(final Parcel pParcel)
  {
    // Image URL first, then code and label, mirroring writeToParcel. StationMeteoDirectionVents
    // depends on this same layout.
    imageUrl = pParcel.readString();

    super.readFromParcel(pParcel);
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel pParcel, final int pFlags)
  {
    pParcel.writeString(imageUrl);

    super.writeToParcel(pParcel, pFlags);
  }

  public static final Parcelable.Creator CREATOR = new ImageSystemeCreator();
}
