package obvovan.robot;

import java.awt.Polygon;

/**
 * Obvovan Structure/carrosserie/extérieur/design du robot.
 */
public class Structure {
	/** Largeur de la caisse. */
	public final double largeurCaisse;
	/** Longueur de la caisse. */
	public final double longueurCaisse;
	/** Arrondi des coins de la caisse. */
	public final int arrondiCaisse;
	/** Polygone personnalise de la caisse si présent. */
	public final Polygon caissePersonnalisee;
	/** Présence d'un indicateur de direction. */
	public final boolean indicateurDirection;

	/**
	 * Constructeur de la structure, cas d'une caisse standard.
	 *
	 * @param largeurCaisse          Largeur de la caisse.
	 * @param longueurCaisse         Longueur de la caisse.
	 * @param arrondiCaisse          Arrondi des coins de la caisse.
	 * @param presenceIndicateurDirection  Présence d'un indicateur de direction.
	 */
	public Structure(final double largeurCaisse, final double longueurCaisse, final int arrondiCaisse, final boolean
			presenceIndicateurDirection) {
		this.largeurCaisse = largeurCaisse;
		this.longueurCaisse = longueurCaisse;
		this.arrondiCaisse = arrondiCaisse;
		this.indicateurDirection = presenceIndicateurDirection;
		// The field is never null: a standard body keeps an empty polygon with zero points.
		this.caissePersonnalisee = new Polygon();
	}

	/**
	 * Constructeur de la structure, cas d'une caisse personnalise.
	 *
	 * @param largeurCaisse          Largeur de la caisse.
	 * @param longueurCaisse         Longueur de la caisse.
	 * @param caissePersonnalisee     Points de la caisse personnalise.
	 * @param presenceIndicateurDirection  Présence d'un indicateur de direction.
	 */
	public Structure(final double largeurCaisse, final double longueurCaisse, final String caissePersonnalisee, final
	boolean presenceIndicateurDirection) {
		// Rounding is fixed at 0 here. The final polygon field is then filled in place.
		this(largeurCaisse, longueurCaisse, 0, presenceIndicateurDirection);

		final String[] donneesCaisse;

		// The split is on a single space, so doubled or leading spaces produce empty tokens that
		// parseInt rejects. Trailing spaces are dropped by split.
		donneesCaisse = caissePersonnalisee.split(" ");

		// Les coordonnées se suivent par paires x y.
		for (int i = 0; i < donneesCaisse.length; i += 2) {
			// An odd count of numbers makes donneesCaisse[i + 1] throw
			// ArrayIndexOutOfBoundsException. For example, "0 0 10 0 10 20" gives the points
			// (0,0), (10,0) and (10,20).
			this.caissePersonnalisee.addPoint(Integer.parseInt(donneesCaisse[i]), Integer.parseInt(donneesCaisse[i + 1]));
		}
	}
}
