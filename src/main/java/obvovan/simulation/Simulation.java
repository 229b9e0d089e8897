package obvovan.simulation;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import javax.swing.event.EventListenerList;

/**
 * Permet de simuler le déplacement du robot dans l'espace.
 */
public class Simulation extends Thread {
	
	/** est-ce que la simulation est active ? */
	private volatile boolean estActive;
	/** temporisation du thread (in millisecondes). */
	private final long temporisation;

	/** temps de référence. */
	private long tempsReference;

	/** instance du robot. */
	private final Robot robot;

	/** position X du robot (coordonnées relatives). */
	private double positionX;
	/** position Y du robot (coordonnées relatives). */
	private double positionY;
	/** vitesse du robot (cm/s). */
	private double vitesse;
	/** angle du robot (relatif à son point d'annulation, dans le sens trigonométrique, radians). */
	private double angle;

	public double donneAngle() {
		return angle;
	}

	/** ensemble des listeners de la simulation. */
	private final EventListenerList ecouteurs = new EventListenerList();
	
	/**
	 * Retourne vrai si la simulation est active, faux sinon.
	 * 
	 * @return Vrai si la simulation est active, faux sinon.
	 */
	public boolean estActive() {
		return this.estActive;
	}
	
	/**
	 * Active/désactive la simulation.
	 * 
	 * @param active Permet de savoir si la simulation est active ou non.
	 */
	public void active(boolean active) {
		// Only a real change updates the flag and fires the state event. Repeating the current
		// value does nothing.
		if (this.estActive != active) {
			this.estActive = active;
			// si l'on active la simulation, on réveille le thread pour qu'il s'exécute
			if (this.estActive) {
				// The reference time is reset under the monitor so the first step after a pause
				// does not count the paused time. The notify wakes the loop blocked in wait().
				synchronized(this) {
					this.tempsReference = System.currentTimeMillis();
					this.notify();
				}
			}
			// on signale l'état de la simulation
			this.signalEtatSimulation();
		}
	}

	/**
	 * Constructeur.
	 * 
	 * @param robot L'instance du robot.
	 */
	public Simulation(final Robot robot) {
		super();
		
		// initialisation du thread
		
		this.robot = robot;
		
		// This runs before temporisation is assigned. The listener list is already built by its
		// initializer but still empty, so no event reaches anyone yet.
		this.initialise();

		// chargement de la temporisation de la simulation
		this.temporisation = Long.parseLong(Obvovan.CONFIGURATION.getString("SIMULATION_ROBOT_TEMPORISATION"));
	}

	/**
	 * Initialise la simulation.
	 */
	public void initialise() {
		// Resets the pose, the wheel powers and the encoders, and deactivates. It neither wakes
		// nor stops the thread.
		this.positionX = 0.0;
		this.positionY = 0.0;
		this.vitesse = 0.0;
		this.angle = 0.0;
		this.robot.roueGauche.fixePuissance(0);
		this.robot.roueGauche.fixeCodeur(0.0);
		this.robot.roueDroite.fixePuissance(0);
		this.robot.roueDroite.fixeCodeur(0.0);
		// The flag is set directly, bypassing active(), so the state event is fired explicitly
		// below.
		this.estActive = false;
		// on signale l'état de la simulation au reste du serveur
		this.signalSimulation();
		this.signalEtatSimulation();
		this.signalInitialisationSimulation();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		this.tempsReference = System.currentTimeMillis();
		while (true) {
			if (this.estActive) {
				long tActuel = System.currentTimeMillis();
				// tDelta is measured, not assumed. It covers the computation time as well as the
				// sleep, so motion follows wall-clock time.
				long tDelta = tActuel - this.tempsReference;
				this.tempsReference = tActuel;
				
				double exPositionX = this.positionX;
				double exPositionY = this.positionY;
				double exVitesse   = this.vitesse;
				// The snapshot lets the position event fire only on change. With both wheels at
				// zero power, no event is sent.
				double exAngle     = this.angle;
				
				// cinematique
				this.calculerCinematique(tDelta);
				// update
				if ((this.positionX != exPositionX) || (this.positionY != exPositionY) || (this.vitesse != exVitesse) || (this.angle != exAngle)) {
					// on signal la nouvelle simulation au serveur
					this.signalSimulation();
				}
				
				// codeurs
				this.calculerCodeurs(tDelta);
				
				// temporisation
				try {
					// An interruption is only logged. The loop continues and the thread never
					// stops on its own.
					sleep(this.temporisation);
				} catch (InterruptedException ex) {
					System.err.print("Problème de temporisation du thread de simulation du robot : ");
					System.err.println(ex.getMessage());
				}
			} else {
				// endort le thread s'il n'y a pas de simulation
				try {
					synchronized(this) {
						// ne pas attendre si la simulation vient d'être activée (son réveil serait perdu)
						while (!this.estActive) {
							// An interruption is logged and the outer loop resumes. It waits again
							// if the simulation is still inactive.
							this.wait();
						}
					}
				} catch (InterruptedException ex) {
					System.err.print("Problème d'interruption du thread de simulation");
					System.err.println(ex.getMessage());
				}
			}
		}
	}
	
	/**
	 * Calcule la cinématique du robot en tenant compte de l'angle et de la position absolue (en cm).
	 * La temporisation entre chaque itération est indiquée en temps.
	 * 
	 * @param tDelta Le temps écoulé depuis la dernière itération (en ms).
	 */
	private void calculerCinematique(long tDelta) {
		// constantes pour les conversions
		final double temps   = 1000.0;
		// mG = vG * tDelta / 100000. For example, vG = 2000 with tDelta = 50 gives 1.0.
		final double rapport = 100.0;
		
		// calcul de la distance parcourue en m/s
		double vG = (2.0 * Math.PI * this.robot.roueGauche.vitesseMax * this.robot.roueGauche.rayon * this.robot.roueGauche.donnePuissance());
		double vD = (2.0 * Math.PI * this.robot.roueDroite.vitesseMax * this.robot.roueDroite.rayon * this.robot.roueDroite.donnePuissance());
		// calcul de la distance pondérée (ms => s)
		double mG = (vG * tDelta / (temps * rapport));
		double mD = (vD * tDelta / (temps * rapport));
		// calcul de l'angle pondéré
		double beta = (mG - mD) / this.robot.distanceRoues;
		// calcul du déplacement
		double dx;
		double dy;
		// beta is zero when both wheels travel the same distance. The straight case avoids the
		// division by zero in rayon.
		if (beta != 0) {
			// Motion along an arc of radius rayon: dx is the lateral offset and dy the forward
			// one, in the robot frame.
			double rayon = (mG + mD) / (2.0 * beta);
			dx = (rayon * (1.0 - Math.cos(beta)));
			dy = (rayon * Math.sin(beta));
		} else {
			dx = 0.0;
			dy = mG;
		}
		
		// assignation et/ou maj
		this.positionX += (dx * Math.cos(-this.angle) - dy * Math.sin(-this.angle));
		this.positionY += (dy * Math.cos(-this.angle) + dx * Math.sin(-this.angle));
		// vitesse is the mean of the two wheel speeds divided by rapport.
		this.vitesse   = ((vG + vD) / 2.0) / rapport;
		this.angle     += beta;

		// arrondis de l'angle par rapport à 2pi
		if (Math.abs(this.angle) > Math.PI) {
			// Wraps the angle into [-π, π]. For example, 3.3 becomes -(2π - 3.3) ≈ -2.98. A single
			// wrap suffices while |angle| stays below 3π.
			this.angle = -Math.signum(this.angle) * (2.0 * Math.PI - Math.abs(this.angle));
		}
	}
	
	/**
	 * Calcule les codeurs.
	 * 
	 * @param tDelta Le temps écoulé depuis la dernière itération (en ms).
	 */
	private void calculerCodeurs(long tDelta) {
		// constantes pour les conversions
		final double temps   = 1000.0;
		final double rapport = 100.0;

		// calcul du déplacement en tr/s
		double vG = this.robot.roueGauche.vitesseMax * this.robot.roueGauche.donnePuissance();
		double vD = this.robot.roueDroite.vitesseMax * this.robot.roueDroite.donnePuissance();
		// calcul du déplacement des codeurs (ms => s)
		double cG = this.robot.roueGauche.donneCodeur() + (this.robot.roueGauche.codeurTour * vG * tDelta / (temps * rapport));
		double cD = this.robot.roueDroite.donneCodeur() + (this.robot.roueDroite.codeurTour * vD * tDelta / (temps * rapport));
		// gestion de dépassement si l'on sort des plages maximum
		if (cG > this.robot.roueGauche.codeurMax) {
			// The overflow past codeurMax re-enters from codeurMin. For example, with min 0 and
			// max 1000, a value of 1030 becomes 30. Only one wrap is done per step.
			cG = this.robot.roueGauche.codeurMin + (cG - this.robot.roueGauche.codeurMax);
		} else if (cG < this.robot.roueGauche.codeurMin) {
			cG = this.robot.roueGauche.codeurMax + (cG - this.robot.roueGauche.codeurMin);
		}
		if (cD > this.robot.roueDroite.codeurMax) {
			cD = this.robot.roueDroite.codeurMin + (cD - this.robot.roueDroite.codeurMax);
		} else if (cD < this.robot.roueDroite.codeurMin) {
			cD = this.robot.roueDroite.codeurMax + (cD - this.robot.roueDroite.codeurMin);
		}
		// assignation et/ou maj
		this.robot.roueGauche.fixeCodeur(cG);
		this.robot.roueDroite.fixeCodeur(cD);
	}
	
	/**
	 * Ajoute un écouteur d'évenement spécifique à la simulation.
	 * 
	 * @param ecouteur Le listener permettant de signaler un changement de la simulation.
	 */
	public void ajouteEcouteur(SimulationEcouteur ecouteur) {
		// EventListenerList is keyed by class. getListeners returns an array, so listeners may be
		// added or removed during a dispatch.
		this.ecouteurs.add(SimulationEcouteur.class, ecouteur);
	}
	
	/**
	 * Enlève un écouteur d'évenement spécifique à la simulation.
	 * 
	 * @param ecouteur Le listener permettant de signaler un changement de la simulation.
	 */
	public void enleveEcouteur(SimulationEcouteur ecouteur) {
		this.ecouteurs.remove(SimulationEcouteur.class, ecouteur);
	}
	
	/**
	 * Signale un changement d'état de la simulation.
	 */
	private void signalEtatSimulation() {
		for (SimulationEcouteur ecouteur : this.ecouteurs.getListeners(SimulationEcouteur.class)) {
			// Each listener receives its own event holding the flag at signal time.
			ecouteur.simulationChangeEtat(new SimulationEtatEvenement(this.estActive));
		}
	}
	
	/**
	 * Signale un changement de position, de vitesse ou d'angle de la simulation.
	 */
	private void signalSimulation() {
		for (SimulationEcouteur ecouteur : this.ecouteurs.getListeners(SimulationEcouteur.class)) {
			ecouteur.simulationChange(new SimulationEvenement(this.positionX, this.positionY, this.vitesse, this.angle));
		}
	}
	
	/**
	 * Signale une initialisation de la simulation.
	 */
	private void signalInitialisationSimulation() {
		for (SimulationEcouteur ecouteur : this.ecouteurs.getListeners(SimulationEcouteur.class)) {
			ecouteur.simulationInitialisation();
		}
	}
	
}
