/*
 * Keeps the state of a motorised camera: the frame sizes and rates allowed by configuration, its h
 * and v direction kept within fixed bounds, and the CameraStreamer thread that sends video to one
 * client. fixeConfiguration validates a size and rate, ends any running stream and builds a new
 * streamer bound to a client. fixeStreaming(true) then starts that streamer, and
 * fixeStreaming(false) ends and discards it, so another configuration is needed before streaming
 * again. Accepted configuration, fps, direction and streaming changes are sent to the registered
 * CameraMotoriseeEcouteur listeners, and the streamer reports its frames back through
 * signalCameraMotoriseeStreamer.
 */
package obvovan.robot.equipement.camera;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.robot.equipement.AEquipement;
import obvovan.serveur.Client;

/**
 * Equipement CameraMotorisee.
 */
public class CameraMotorisee extends AEquipement
{

	/**
	 * One entry read by the constructor; type 1 gives the steps, 2 the minimums and 3 the maximums
	 * for width, height and fps, and other types are only stored in the array.
	 */
	public static class FrameConfiguration
	{
		public final int type;
		public final int largeur;
		public final int hauteur;
		public final int fps;

		public FrameConfiguration(int type, int largeur, int hauteur, int fps)
		{
			this.type = type;
			this.largeur = largeur;
			this.hauteur = hauteur;
			this.fps = fps;
		}
	}

	public final int nbFrameConfigurations;
	public final FrameConfiguration[] frameConfigurations;
	/**
	 * Inclusive bounds and steps taken from the entries of type 2, 3 and 1; a bound with no such
	 * entry stays 0.
	 */
	private final int largeurMin;
	private final int hauteurMin;
	private final int fpsMin;
	private final int largeurMax;
	private final int hauteurMax;
	private final int fpsMax;
	private final int largeurPas;
	private final int hauteurPas;
	private final int fpsPas;

	/**
	 * Last accepted size and rate, 0 until fixeConfiguration first succeeds.
	 */
	private int largeur;
	private int hauteur;
	private int fps;
	
	/**
	 * Inclusive direction bounds; the direction setters ignore values outside them.
	 */
	public final int hMin;
	public final int hMax;
	public final int vMin;
	public final int vMax;

	private int h;
	private int v;
	/**
	 * Built by the last accepted configuration; null before the first one and after streaming
	 * stops.
	 */
	private CameraStreamer cameraStreamer;
	/**
	 * Kept here so each new streamer starts with the latest values, and forwarded to the current
	 * streamer when changed, even with no streamer present.
	 */
	private int tInfoDelaiStreamer;
	private int idChoixProgrammeStreamer;
	private boolean streaming;

	public final Robot robot;

	/**
	 * Si la configuration est valide, elle est appliquée, le streaming en cours est arrêté et un nouveau streamer est créé pour le client.
	 *
	 * @return vrai si la configuration est valide, faux sinon
	 */
	public boolean fixeConfiguration(Client client, int largeur, int hauteur, int fps)
	{

		boolean resultat;

		// Each value must lie in its inclusive range and be a whole number of steps above the
		// minimum: with minimum 160, step 160 and maximum 640, width 480 passes since (480-160) %
		// 160 = 0, while 400 fails with a remainder of 80; the steps must be non-zero as they are
		// divisors.
		if((largeur >= largeurMin) && (largeur <= largeurMax) && (hauteur >= hauteurMin) && (hauteur <= hauteurMax) && (fps >= fpsMin) && (fps <= fpsMax) && ((largeur - largeurMin) % largeurPas == 0) && ((hauteur - hauteurMin) % hauteurPas == 0) && ((fps - fpsMin) % fpsPas == 0))
		{ // configuration valide

			this.largeur = largeur;
			this.hauteur = hauteur;
			this.fps = fps;

			// The running streamer is ended and dropped first; the new one is not started, so
			// streaming stays false until fixeStreaming(true) is called.
			if(streaming)
			{
				fixeStreaming(false);
			}

			// changement de configuration effective
			this.hauteur = hauteur;
			this.fps = fps;
			// The new streamer is bound to this client and takes the stored delay and program
			// choice.
			cameraStreamer = new CameraStreamer(this, client, largeur, hauteur, fps, tInfoDelaiStreamer, idChoixProgrammeStreamer);
			
			signalCameraMotoriseeConfiguration();

			resultat = true;
		}
		else
		{ // configuration non valide
			// Nothing is changed and no event is sent.
			resultat = false;
		}

		return resultat;
	}

	/**
	 * Change le fps tout en laissant la meme configuration de flux.
	 *
	 * @return vrai si le fps est valide, faux sinon
	 */
	public boolean fixeFps(int fps)
	{

		boolean resultat;

		// Only the fps range and step are checked; the frame size is kept, and a running streamer
		// restarts its timing statistics when the value really changes.
		if((fps >= fpsMin) && (fps <= fpsMax) && ((fps - fpsMin) % fpsPas == 0))
		{
			this.fps = fps;

			if(cameraStreamer != null)
				cameraStreamer.changeFps(fps);

			signalCameraMotoriseeFps();

			resultat = true;
		}
		else
		{
			resultat = false;
		}

		return resultat;
	}

	public int donneLargeur()
	{
		return largeur;
	}

	public int donneHauteur()
	{
		return hauteur;
	}

	public int donneFps()
	{
		return fps;
	}

	public void fixeDirectionH(int h)
	{

		// Out-of-range values are ignored and no event is sent.
		if((hMin <= h) && (h <= hMax))
		{
			this.h = h;
			signalCameraMotoriseeDirection();
		}
	}

	public void fixeDirectionV(int v)
	{

		if((vMin <= v) && (v <= vMax))
		{
			this.v = v;
			signalCameraMotoriseeDirection();
		}
	}

	public void fixeDirection(int h, int v)
	{

		// Both values are checked together: if either is out of range, neither changes.
		if((hMin <= h) && (h <= hMax) && (vMin <= v) && (v <= vMax))
		{
			this.h = h;
			this.v = v;
			signalCameraMotoriseeDirection();
		}
	}

	public void fixeDirectionOrigine()
	{

		// Midpoint by integer division, which truncates toward zero: bounds -90 and 90 give 0,
		// bounds 0 and 179 give 89.
		h = (hMin + hMax) / 2;
		v = (vMin + vMax) / 2;
		signalCameraMotoriseeDirection();
	}

	public int donneH()
	{
		return h;
	}

	public int donneV()
	{
		return v;
	}

	/**
	 * Returns the client of the current streamer even before it is started; null when no streamer
	 * exists.
	 */
	public Client donneClientStreaming()
	{

		if(cameraStreamer != null)
		{
			return cameraStreamer.client;
		}
		else
		{
			return null;
		}
	}

	public void changeInfoDelaiStreamer(int tInfoDelai)
	{
		tInfoDelaiStreamer = tInfoDelai;
		if(cameraStreamer != null)
			cameraStreamer.changeInfoDelai(tInfoDelai);
	}
	
	public void changeChoixProgrammeStreamer(int idChoixProgramme)
	{
		idChoixProgrammeStreamer = idChoixProgramme;
		if(cameraStreamer != null)
			cameraStreamer.changeChoixProgramme(idChoixProgramme);
	}
	
	/**
	 * Acts only when the state changes. A Thread can be started only once, so stopping ends the
	 * streamer and drops it.
	 */
	public void fixeStreaming(boolean streaming)
	{

		if(this.streaming != streaming)
		{ // changement d'etat

			this.streaming = streaming;

			if(cameraStreamer != null)
			{ // configuration du flux possible
				if(this.streaming)
				{ // marche
					cameraStreamer.start();
				}
				else
				{ //arret
					cameraStreamer.end();
					cameraStreamer = null;
				}
			}
			else
			{ // arret
				// Without a streamer a start request is refused: the flag returns to false and
				// listeners still receive an event saying false.
				this.streaming = false;
			}
			
			signalCameraMotoriseeStreaming();
		}
	}

	public boolean donneStreaming()
	{
		return this.streaming;
	}
	
	public CameraMotorisee(int id, Robot robot, int hMin, int hMax, int vMin, int vMax)
	{
		super(id);

		this.robot = robot;

		this.hMin = hMin;
		this.hMax = hMax;
		this.vMin = vMin;
		this.vMax = vMax;

		// The direction bounds must be assigned before this call, which reads them and already
		// notifies listeners.
		fixeDirectionOrigine();

		streaming = false;

		// Keys end with the camera id, and entry i reads its type, width, height and fps from keys
		// containing i. A non-numeric value makes parseInt throw, which stops construction.
		nbFrameConfigurations = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_NB_" + id).trim());
		frameConfigurations = new FrameConfiguration[nbFrameConfigurations];

		int largeurMinTmp = 0;
		int hauteurMinTmp = 0;
		int fpsMinTmp = 0;
		int largeurMaxTmp = 0;
		int hauteurMaxTmp = 0;
		int fpsMaxTmp = 0;
		int largeurPasTmp = 0;
		int hauteurPasTmp = 0;
		int fpsPasTmp = 0;

		for(int i = 0; i < nbFrameConfigurations; i++)
		{
			frameConfigurations[i] = new FrameConfiguration(Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_TYPE_" + id).trim()), Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_LARGEUR_" + id).trim()), Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_HAUTEUR_" + id).trim()), Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_FPS_" + id).trim()));

			// The type is read again to choose which bounds the entry sets; a later entry of the
			// same type overrides an earlier one.
			switch(Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_TYPE_" + id).trim()))
			{
				case 1:
					//pas
					largeurPasTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_LARGEUR_" + id).trim());
					hauteurPasTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_HAUTEUR_" + id).trim());
					fpsPasTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_FPS_" + id).trim());
					break;
				case 2:
					//min
					largeurMinTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_LARGEUR_" + id).trim());
					hauteurMinTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_HAUTEUR_" + id).trim());
					fpsMinTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_FPS_" + id).trim());
					break;
				case 3:
					//max
					largeurMaxTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_LARGEUR_" + id).trim());
					hauteurMaxTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_HAUTEUR_" + id).trim());
					fpsMaxTmp = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_FRAME_CONFIGS_" + i + "_FPS_" + id).trim());
					break;
			}
		}

		largeurPas = largeurPasTmp;
		hauteurPas = hauteurPasTmp;
		fpsPas = fpsPasTmp;

		largeurMin = largeurMinTmp;
		hauteurMin = hauteurMinTmp;
		fpsMin = fpsMinTmp;

		largeurMax = largeurMaxTmp;
		hauteurMax = hauteurMaxTmp;
		fpsMax = fpsMaxTmp;
		
		tInfoDelaiStreamer = Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_CHOIX_DELAI_RAFRAICHISSEMENT").trim());
		// Values under 10 are taken as seconds: 2 becomes 2000 ms, while 500 stays 500 ms.
		if(tInfoDelaiStreamer < 10)
		{// secondes > ms
			tInfoDelaiStreamer = tInfoDelaiStreamer * 1000;
		}
		idChoixProgrammeStreamer = Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_CHOIX_PROGRAMME_STREAMING").trim());
	}
	
	/**
	 * Signale à tous les écouteurs de cette caméra que sa direction a été changée. Cette méthode est appelée dans les méthodes <code>fixeDirection/H/V/Origine</code>.
	 */
	private void signalCameraMotoriseeDirection()
	{
		// Each listener is called synchronously on the caller's thread with its own new event.
		for(CameraMotoriseeEcouteur ecouteur : donneEcouteurs().getListeners(CameraMotoriseeEcouteur.class))
		{
			ecouteur.cameraMotoriseeDirectionChange(new CameraMotoriseeDirectionChangeEvenement(id, h, v));
		}
	}

	private void signalCameraMotoriseeConfiguration()
	{
		for(CameraMotoriseeEcouteur ecouteur : donneEcouteurs().getListeners(CameraMotoriseeEcouteur.class))
		{
			ecouteur.cameraMotoriseeConfigurationChange(new CameraMotoriseeConfigurationChangeEvenement(id, largeur, hauteur, fps));
		}
	}

	private void signalCameraMotoriseeFps()
	{
		for(CameraMotoriseeEcouteur ecouteur : donneEcouteurs().getListeners(CameraMotoriseeEcouteur.class))
		{
			ecouteur.cameraMotoriseeFpsChange(new CameraMotoriseeFpsChangeEvenement(id, fps));
		}
	}

	private void signalCameraMotoriseeStreaming()
	{
		for(CameraMotoriseeEcouteur ecouteur : donneEcouteurs().getListeners(CameraMotoriseeEcouteur.class))
		{
			ecouteur.cameraMotoriseeStreamingChange(new CameraMotoriseeStreamingChangeEvenement(id, streaming));
		}
	}

	/**
	 * Called by CameraStreamer from its own thread, so listeners receive these reports on that
	 * thread.
	 */
	void signalCameraMotoriseeStreamer(CameraMotoriseeStreamerInformations ev)
	{
		for(CameraMotoriseeEcouteur ecouteur : donneEcouteurs().getListeners(CameraMotoriseeEcouteur.class))
		{
			ecouteur.cameraMotoriseeStreamerInformation(ev);
		}
	}
}
