/*
 * Five zoom tiers, each holding a key, a rank that rises with the tier (1, 9, 10, 12, 13) and its
 * digit as a code string.
 */
package ca.qc.gouv.mtq.Quebec511.modele.display.layer;

public enum ZoomLevel {
	
	NIVEAU_0("NIVEAU_0", 1, "0"),
	NIVEAU_1("NIVEAU_1", 9, "1"),
	NIVEAU_2("NIVEAU_2", 10, "2"),
	NIVEAU_3("NIVEAU_3", 12, "3"),
	NIVEAU_4("NIVEAU_4", 13, "4");
	
	private final String key;
	private final int rank;
	private final String code;
	
	private ZoomLevel(String key, int rank, String code) {
		this.key = key;
		this.rank = rank;
		this.code = code;
	}
	
	public final int getRank() {
		return rank;
	}	
}
