/*
 * Choices for the traffic/conditions row; AUCUN shows neither graph.
 */
package ca.qc.gouv.mtq.Quebec511.vue.carte.affichage.menu;

enum Filter {
    TRAFFIC,
    CONDITIONS,
    AUCUN;
}
