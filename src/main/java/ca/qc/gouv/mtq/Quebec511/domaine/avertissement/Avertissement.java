/*
 * Parcelable alert holding a title, message, detail, a list of string tags, an Integer level and a
 * map of extras. The level and the map are also exposed through MapDataSource as getPriorite and
 * getOrdres. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them, and CREATOR lets Android rebuild instances from a Parcel.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.avertissement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import ca.qc.gouv.mtq.Quebec511.domaine.util.MapDataSource;

public class Avertissement implements Parcelable, MapDataSource {
  /**
   * Android looks up this public static field by name when unparcelling, and without it the class
   * cannot be read back from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new AvertissementCreator();
  
  private ArrayList tags = new ArrayList();
  private HashMap extras = new HashMap(); 
  private String title;
  private String message;
  private String detail;
  private Integer level;
 
  @Override
  public final HashMap getOrdres() {
    return this.extras;
  }
  
  public final String getDetail() {
    return this.detail;
  }
   
  public final ArrayList getTags() {
    return this.tags;
  }

  public final void setMessage(String message2Set) {
    this.message = message2Set;
  }
  
  public final void setLevel(Integer level2Set) {
    this.level = level2Set;
  }
  
  public final void setExtras(HashMap extrasHashMap2Set) {
    this.extras = extrasHashMap2Set;
  }
  
  public final void setTags(ArrayList tags2Set) {
    this.tags = tags2Set;
  }
  
  public final String getTitle() {
    return this.title;
  }

  @Override
  public final Integer getPriorite() {
    return this.level;
  }
  
  public final void setDetail(String detail2Set) {
    this.detail = detail2Set;
  }
  
  public final String getMessage() {
    return this.message;
  }
  
  /**
   * Must read in the same order that writeToParcel writes, because reordering either side mixes up
   * the fields.
   */
  public Avertissement(Parcel in) {
    this.title = in.readString();
    this.message = in.readString();
    this.detail = in.readString();
    // readStringList fills the existing list, here the empty one from the field initializer, which
    // has already run.
    in.readStringList(this.tags);
    this.level = (Integer) in.readValue(Integer.class.getClassLoader());
    in.readMap(this.extras, Integer.class.getClassLoader());
  }
  
  /**
   * Stores the given list and map references as they are, so later changes by the caller show
   * through.
   */
  public Avertissement(String title, String message, String detail,
      ArrayList tagsArrayList, Integer alertLevelInteger, HashMap alertHashMap) {
    this.title = title;
    this.message = message;
    this.detail = detail;
    this.tags = tagsArrayList;
    this.level = alertLevelInteger;
    this.extras = alertHashMap;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(title);
    out.writeString(message);
    out.writeString(detail);
    out.writeStringList(tags);
    out.writeValue(level);
    out.writeMap(extras);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
