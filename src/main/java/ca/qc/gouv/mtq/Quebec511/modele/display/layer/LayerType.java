/*
 * Catalogue of the map layers the display can show. Each layer binds a key, a group label, a map
 * icon, a smaller icon, the ZoomLevel it is tied to, a menu title resource and a visible flag. The
 * key always repeats the constant's own name, while the label groups related layers: LIMITE,
 * CHANTIER and EVENEMENT are each shared by several constants. A drawable id of -1 marks a layer
 * with no such icon, so code that loads icons from these ids has to test for -1 first.
 */
package ca.qc.gouv.mtq.Quebec511.modele.display.layer;

import ca.qc.gouv.mtq.Quebec511.R;

public enum LayerType {

	// @formatter:off
	CAMERA("CAMERA", "CAMERA", R.drawable.h_camera, R.drawable.h1_camera, ZoomLevel.NIVEAU_4, R.string.MenuAffichage_Camera, true),
	/**
	 * PHOTO_RADAR, like STELLITE and CONDITION below, has a map icon but -1 for the small icon.
	 */
	PHOTO_RADAR("PHOTO_RADAR", "PHOTO_RADAR", R.drawable.s_fixe_carte, -1, ZoomLevel.NIVEAU_3, R.string.MenuAffichage_PhotoRadar, true),
	POSTE_FRONTALIER("POSTE_FRONTALIER", "POSTE_FRONTALIER", R.drawable.h_poste, R.drawable.h1_poste, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_PosteFrontalier, true),
	STATION_METEO("STATION_METEO", "STATION_METEO", R.drawable.h_meteo, R.drawable.h1_meteo, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_StationMeteo, true),
	VILLAGE("VILLAGE", "VILLAGE", R.drawable.h_relais, R.drawable.h1_relais, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_VillageRelais, true),
	TRAVERSIER("TRAVERSIER", "TRAVERSIER", R.drawable.h_traverse, R.drawable.h1_traverse, ZoomLevel.NIVEAU_1, R.string.MenuAffichage_Traversier, true),
	STELLITE("STELLITE", "STELLITE", R.drawable.wh1_satellite, -1, ZoomLevel.NIVEAU_1, R.string.MenuAffichage_Satellite, false),
	CONDITION("CONDITION", "CONDITION", R.drawable.wh1_condition, -1, ZoomLevel.NIVEAU_1, R.string.MenuAffichage_ConditionRoute, true),
	/**
	 * CIRCULATION has no icon of either size and reuses the CONDITION menu title.
	 */
	CIRCULATION("CIRCULATION", "CIRCULATION", -1, -1, ZoomLevel.NIVEAU_1, R.string.MenuAffichage_ConditionRoute, false),
	/**
	 * The same municipal-works drawable serves as both the map icon and the small icon.
	 */
	TRAVAIL_MINICIPALE("TRAVAIL_MINICIPALE", "TRAVAIL_MINICIPALE", R.drawable.h_chantier_municipal, R.drawable.h_chantier_municipal, ZoomLevel.NIVEAU_3, R.string.MenuAffichage_EntraveMunicipale, false),
	STATIONNEMENT("STATIONNEMENT", "STATIONNEMENT", R.drawable.h_stationnement, R.drawable.h1_stationnement, ZoomLevel.NIVEAU_3, R.string.MenuAffichage_Stationnement, false),
	PONT("PONT", "PONT", R.drawable.h_pont, R.drawable.h1_pont, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_Pont, false),
	POINT_PEAGE("POINT_PEAGE", "POINT_PEAGE", R.drawable.h_point_peage, R.drawable.h1_point_peage, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_PointPeage, true),
	GARE("GARE", "GARE", R.drawable.h_gare, R.drawable.h1_gare, ZoomLevel.NIVEAU_3, R.string.MenuAffichage_Gare, false),
	HALTE("HALTE", "HALTE", R.drawable.h_halte, R.drawable.h1_halte, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_Halte, true),
	/**
	 * From here on, the four LIMITE layers and the CHANTIER and EVENEMENT groups differ by key but
	 * share a label within each group. A look-up by label therefore cannot tell them apart; only
	 * the key does.
	 */
	LIMITE_POIDS("LIMITE_POIDS", "LIMITE", R.drawable.s_lim_limitation_carte, R.drawable.s_lim_limitation, ZoomLevel.NIVEAU_4, R.string.MenuAffichage_LimiteCharge, false),
	LIMITE_POIDS_CHARGES_LEGALES("LIMITE_POIDS_CHARGES_LEGALES", "LIMITE", R.drawable.s_lim_surcharge_carte, R.drawable.s_lim_surcharge, ZoomLevel.NIVEAU_4, R.string.MenuAffichage_LimiteSurCharge, false),
	CHANTIER_MINEUR("CHANTIER_MINEUR", "CHANTIER", R.drawable.h_entrave_jaune, R.drawable.h1_entrave_jaune, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_ChantierMineur, true),
	CHANTIER_MAJEUR("CHANTIER_MAJEUR", "CHANTIER", R.drawable.h_entrave_rouge, R.drawable.h1_entrave_rouge, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_ChantierMajeur, true),
	LIMITE_INTERDICATION("LIMITE_INTERDICATION", "LIMITE", R.drawable.s_lim_interdit_carte, R.drawable.s_lim_interdit, ZoomLevel.NIVEAU_0, R.string.MenuAffichage_Interdiction, true),
	LIMITE_PONT_BARRE("LIMITE_PONT_BARRE", "LIMITE", R.drawable.s_lim_pont_carte, R.drawable.s_lim_pont, ZoomLevel.NIVEAU_2, R.string.MenuAffichage_PontBarre, true),
	/**
	 * The three EVENEMENT layers share a menu title and ZoomLevel.NIVEAU_0. EVENEMENT_INTERDICTION
	 * reuses the LIMITE_INTERDICATION drawables, and EVENEMENT_FERMETURE reuses the EVENEMENT
	 * ones.
	 */
	EVENEMENT("EVENEMENT", "EVENEMENT", R.drawable.h_avertissement, R.drawable.h1_avertissement, ZoomLevel.NIVEAU_0, R.string.MenuAffichage_Evenement, true),
	EVENEMENT_INTERDICTION("EVENEMENT_INTERDICTION", "EVENEMENT", R.drawable.s_lim_interdit_carte, R.drawable.s_lim_interdit, ZoomLevel.NIVEAU_0, R.string.MenuAffichage_Evenement, true),
	EVENEMENT_FERMETURE("EVENEMENT_FERMETURE", "EVENEMENT", R.drawable.h_avertissement, R.drawable.h1_avertissement, ZoomLevel.NIVEAU_0, R.string.MenuAffichage_Evenement, true),
	ROUTE_BLANCHE("ROUTE_BLANCHE", "ROUTE_BLANCHE", R.drawable.h_route_blanche, R.drawable.h1_route_blanche, ZoomLevel.NIVEAU_1, R.string.MenuAffichage_RouteBlanche, false);
	// @formatter:on

	private final String key;
	private final String label;
	private final int iconId;
	/**
	 * Resource id of the smaller icon, or -1 where a layer has none.
	 */
	private final int iconSmallId;
	/**
	 * Zoom tier tied to the layer. Compare tiers through ZoomLevel.getRank, which rises from
	 * NIVEAU_0 to NIVEAU_4.
	 */
	private final ZoomLevel level;
	private final int titleId;
	/**
	 * Per-layer flag read through isVisible; for example, CAMERA is true and STELLITE is false.
	 */
	private final boolean visible;

	private LayerType(String key, String label, int iconId, int iconSmallId, ZoomLevel level, int titleId, boolean visible) {
		this.key = key;
		this.label = label;
		this.iconId = iconId;
		this.iconSmallId = iconSmallId;
		this.level = level;
		this.titleId = titleId;
		this.visible = visible;
	}

	public final String getKey() {
		return key;
	}

	public final int getIconId() {
		return iconId;
	}

	public final ZoomLevel getLevel() {
		return level;
	}

	public final int getTitleId() {
		return titleId;
	}

	public final boolean isVisible() {
		return visible;
	}
}
