/*
 * A base pair of code and label that subclasses such as ImageSysteme extend; it writes the code
 * and then the label to a parcel and reads them back in that order.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.systeme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Classe de base pour tous les codes systèmes.
 * 
 */
public class CodeSysteme implements Parcelable
{
  protected CodeSysteme()
  {
  }

  protected CodeSysteme(final String pCode, final String pLabel)
  {
    code = pCode;
    label = pLabel;
  }

  private CodeSysteme(final Parcel pParcel)
  {
    readFromParcel(pParcel);
  }

  /**
   * Constructeur utilisé par le créateur du parcel.
   */
  CodeSysteme(final Parcel pParcel, final byte pMarqueur)
  {
    // The byte argument is ignored; it only gives CodeSystemeCreator a package-visible signature
    // distinct from the private Parcel constructor.
    this(pParcel);
  }

  private String code;
  private String label;

  protected void readFromParcel(final Parcel pParcel)
  {
    code = pParcel.readString();
    label = pParcel.readString();
  }

  /**
   * The code has no setter: it is fixed by a constructor or by readFromParcel, while the label can
   * be replaced.
   */
  public final String getCode()
  {
    return code;
  }

  public final String getLabel()
  {
    return label;
  }

  public final void setLabel(final String pLabelAffichage)
  {
    label = pLabelAffichage;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel pParcel, final int pFlags)
  {
    pParcel.writeString(code);
    pParcel.writeString(label);
  }
  
  public static final Parcelable.Creator CREATOR = new CodeSystemeCreator();
}
