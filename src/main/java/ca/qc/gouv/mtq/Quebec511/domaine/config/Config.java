/*
 * Holds configuration values from the server: service, download, report and notification URLs,
 * camera and image paths, two int settings, a timestamp and three more strings. Setters let the
 * caller fill it field by field, and it crosses Android component boundaries as a Parcelable
 * rebuilt through CREATOR and the package constructor.
 */
package ca.qc.gouv.mtq.Quebec511.domaine.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Configuration envoyée par le serveur (lignes de type CONFIG, puis le texte de la dernière ligne).
 * 
 */
public class Config implements Parcelable
{
	private String	serviceUrl;
	private String	downloadUrl;
	private String	reportUrl;
	private String	notificationServerUrl;
	private String	cameraPath;
	private String	imagesPath;
	private int		hs;
	private int		nombreZonesDegel;
	private String	timestamp;
	private String	dataVersion;
	private String	formFactor;
	private String	geometriesInfo;

	/**
	 * Android finds the Parcelable.Creator through this exact field name, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator	CREATOR	= new ConfigCreator();

	/**
	 * Leaves every String null and both ints 0 until the setters run.
	 */
	public Config()
	{
	}

	/**
	 * Reads six strings, two ints, then four strings, matching writeToParcel field for field;
	 * swapping timestamp and dataVersion on one side only would load each with the other's text.
	 */
	Config(Parcel in)
	{
		serviceUrl = in.readString();
		downloadUrl = in.readString();
		reportUrl = in.readString();
		notificationServerUrl = in.readString();
		cameraPath = in.readString();
		imagesPath = in.readString();
		hs = in.readInt();
		nombreZonesDegel = in.readInt();
		timestamp = in.readString();
		dataVersion = in.readString();
		formFactor = in.readString();
		geometriesInfo = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Any field added to the class must be written here and read in the parcel constructor at the
	 * same position, or parcelled copies lose or misplace it.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(serviceUrl);
		out.writeString(downloadUrl);
		out.writeString(reportUrl);
		out.writeString(notificationServerUrl);
		out.writeString(cameraPath);
		out.writeString(imagesPath);
		out.writeInt(hs);
		out.writeInt(nombreZonesDegel);
		out.writeString(timestamp);
		out.writeString(dataVersion);
		out.writeString(formFactor);
		out.writeString(geometriesInfo);
	}

	public final void setServiceUrl(String serviceUrl)
	{
		this.serviceUrl = serviceUrl;
	}

	public final String getServiceUrl()
	{
		return serviceUrl;
	}

	public final void setDownloadUrl(String downloadUrl)
	{
		this.downloadUrl = downloadUrl;
	}

	public final String getDownloadUrl()
	{
		return downloadUrl;
	}

	public final void setReportUrl(String reportUrl)
	{
		this.reportUrl = reportUrl;
	}

	public final String getReportUrl()
	{
		return reportUrl;
	}

	public final void setNotificationServerUrl(String notificationServerUrl)
	{
		this.notificationServerUrl = notificationServerUrl;
	}

	public final String getNotificationServerUrl()
	{
		return notificationServerUrl;
	}

	public final void setCameraPath(String cameraPath)
	{
		this.cameraPath = cameraPath;
	}

	public final String getCameraPath()
	{
		return cameraPath;
	}

	public final void setImagesPath(String imagesPath)
	{
		this.imagesPath = imagesPath;
	}

	public final String getImagesPath()
	{
		return imagesPath;
	}

	public final void setHS(int hs)
	{
		this.hs = hs;
	}

	public final void setNombreZonesDegel(int nombreZonesDegel)
	{
		this.nombreZonesDegel = nombreZonesDegel;
	}

	public final int getNombreZonesDegel()
	{
		return nombreZonesDegel;
	}

	public final void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public final String getTimestamp()
	{
		return timestamp;
	}

	public final String getDataVersion()
	{
		return dataVersion;
	}

	public final String getFormFactor()
	{
		return formFactor;
	}

	public final String getGeometriesInfo()
	{
		return geometriesInfo;
	}
}
