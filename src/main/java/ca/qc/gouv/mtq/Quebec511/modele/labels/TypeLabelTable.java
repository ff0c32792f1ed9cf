/*
 * Maps one-character type codes to label names. Keys are case-sensitive, so 'r' is ROUTE but 'R'
 * is REGION. Keys are autoboxed Character objects, so a lookup must use a Character, not a String
 * such as "r".
 */
package ca.qc.gouv.mtq.Quebec511.modele.labels;

import java.util.Hashtable;

final class TypeLabelTable extends Hashtable {

	/**
	 * All 29 codes are distinct, so no put replaces an earlier one.
	 */
	TypeLabelTable() {
		this.put('C',"CODESYSTEME");
		this.put('r',"ROUTE");
		this.put('R',"REGION");
		this.put('S',"SEGMENT");
		this.put('T',"TRAVERSIER");
		this.put('A',"AVERTISSEMENT");
		this.put('t',"CHANTIER");
		this.put('f',"CHANTIER_FICHIER");
		this.put('F',"POSTE_FRONTALIER");
		this.put('c',"CAMERA");
		this.put('P',"PHOTO_RADAR");
		this.put('H',"HALTE");
		this.put('M',"STATION_METEO");
		this.put('p',"CONFIG");
		this.put('L',"DESCRIPTION_SEGMENT");
		this.put('D',"ZONE_DEGEL");
		this.put('v',"VILLAGE");
		this.put('l',"LIMITE");
		this.put('m',"MESSAGE");
		this.put('s',"STATIONNEMENT");
		this.put('G',"GARE");
		this.put('B',"PONT");
		this.put('w',"TRAVAUX_MUNICIPAUX");
		this.put('U',"TRANSPORT_ALTERNATIF");
		this.put('O',"ORGANISME_TRANSPORT");
		this.put('e',"POINT_PEAGE");
		this.put('E',"EVENEMENT");
		this.put('I',"PUBLICITE");
		this.put('b',"ROUTE_BLANCHE");
	}

}
