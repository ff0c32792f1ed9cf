/*
 * Holds, for each server environment, the three base URLs the app uses: the mobile service, the
 * update download folder and the geometry service. Each set is fixed in the enum constant.
 */
package ca.qc.gouv.mtq.Quebec511.modele.reseau;

/**
 * URL a utiliser pour la mise a jour des infos et des notification.
 * 
 */
public enum ServerEnvironment {
	UNIT(
			"https://www.quebec511.unit.transports.gouv.qc.ca/A/ServiceMobile.ashx?",
			"https://www.quebec511.unit.transports.gouv.qc.ca/Mobile/Maj/",
			"https://www.quebec511.unit.transports.gouv.qc.ca/ServiceGeometrie.ashx?"
	),
	ACCP(
			"https://www.quebec511.accp.transports.gouv.qc.ca/A/ServiceMobile.ashx?",
			"https://www.quebec511.accp.transports.gouv.qc.ca/Mobile/Maj/",
			"https://www.quebec511.accp.transports.gouv.qc.ca/ServiceGeometrie.ashx?"
	),
	PROD(
			"https://www.quebec511.info/a/ServiceMobile.ashx?",
			"https://www.quebec511.info/Mobile/Maj/",
			"https://www.quebec511.info/ServiceGeometrie.ashx?"
	);
	
	//////////////////////////////////////////////////////////
	
	private final String updateUrl;
	private final String serviceUrl;
	private final String geometryUrl;
	
	//////////////////////////////////////////////////////////
	
	private ServerEnvironment(String serviceUrl, String updateUrl, String geometryUrl) {
		this.serviceUrl = serviceUrl;
		this.updateUrl = updateUrl;
		this.geometryUrl = geometryUrl;
	}
	
	//////////////////////////////////////////////////////////
}
