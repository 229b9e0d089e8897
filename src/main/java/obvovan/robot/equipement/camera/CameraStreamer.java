/*
 * Runs as a thread that draws each frame with the chosen program into one reused image, converts
 * it from RGB to YUV420J, encodes it as H.264 with jcodec and sends it to its client. Between
 * frames it sleeps to hold the target fps. Other threads steer it through changeFps,
 * changeInfoDelai, changeChoixProgramme and end. A state changed only under the object's lock lets
 * the loop park while no program is chosen and be woken by a new choice or by end. It periodically
 * reports effective fps, overrun and the image to the camera's listeners.
 */
package obvovan.robot.equipement.camera;

import obvovan.Obvovan;
import obvovan.robot.equipement.camera.programme.ICameraProgramme;
import obvovan.robot.equipement.camera.programme.ProgrammeAxesDirections;
import obvovan.robot.equipement.camera.programme.ProgrammeBalle;
import obvovan.robot.equipement.camera.programme.ProgrammeMire;
import obvovan.serveur.Client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.AWTUtil;
import org.jcodec.scale.RgbToYuv420j;

public class CameraStreamer extends Thread {

	private final H264Encoder encodeur;

	private RgbToYuv420j rgb2yuv;
	private int fps;
	/**
	 * Set by changeFps or changeInfoDelai, and cleared by the loop once it has restarted its
	 * statistics.
	 */
	private boolean fpsChange;
	private final CameraMotorisee camera;
	private final short cmdProtocole;
	public final Client client;
	private final BufferedImage image;

	public void changeFps(int fps){
		if(this.fps != fps){
			this.fps = fps;
			this.fpsChange = true;
		}
	}

        private static enum State { INIT, STREAM, WAIT, END }
        /**
         * INIT until run begins, STREAM while producing, WAIT while parked without a program, END
         * after end(); volatile so the loop test sees changes made by other threads.
         */
        private volatile State state = State.INIT;
	private int tInfoDelai;
	private boolean tInfoDelaiChange;

	public void changeInfoDelai(int tInfoDelai){
		if(this.tInfoDelai != tInfoDelai){
			this.tInfoDelai = tInfoDelai;
			this.tInfoDelaiChange = true;
		}
	}
	
	private final int nbProgrammes = 5;
	/**
	 * Index 0 stays null and means no program; the loop draws only for choices 1 to 4.
	 */
	private final ICameraProgramme[] programme = new ICameraProgramme[nbProgrammes];
	private int idChoixProgramme;
	
	/**
	 * A parked loop is woken and set back to STREAM under the lock; a running loop takes the new
	 * index on its next pass, and an equal value changes nothing.
	 */
	public void changeChoixProgramme(int idChoixProgramme){
		if(this.idChoixProgramme != idChoixProgramme){
			this.idChoixProgramme = idChoixProgramme;
			synchronized (this) {
				if(this.state == State.WAIT) {
					this.notify();
					this.state = State.STREAM;
				}
			}
		}
	}
	
	public CameraStreamer(CameraMotorisee camera, Client client, int largeur, int hauteur, int fps, int tInfoDelai, int idChoixProgramme) {
		this.camera = camera;
		this.client = client;

		cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_IMG_" + camera.id).trim());

		encodeur = H264Encoder.createH264Encoder();
                // Sets the encoder's key-frame interval to 12 frames.
                encodeur.setKeyInterval(12);

		rgb2yuv = new RgbToYuv420j();

		this.fps = fps;
		fpsChange = false;
		this.tInfoDelai = tInfoDelai;
		tInfoDelaiChange = false;
		this.idChoixProgramme = idChoixProgramme;

		System.out.println("<> ["+ largeur + "x" + hauteur + "] " + fps + " fps client (id : "+ client.id + ")");

		// Drawn into on every frame and passed by reference to listeners, so its content is
		// replaced by the next frame.
		image = new BufferedImage(largeur,hauteur,BufferedImage.TYPE_INT_RGB); // 24 bits

		programme[0] = null;
		programme[1] = new ProgrammeAxesDirections(camera, largeur, hauteur);
		programme[2] = new ProgrammeBalle();
		programme[3] = new ProgrammeMire(ProgrammeMire.Format.F_4_3, largeur, hauteur);
		programme[4] = new ProgrammeMire(ProgrammeMire.Format.F_16_9, largeur, hauteur);
	}

	public void end(){
		
		// Sets END under the lock and wakes a parked loop; a loop busy encoding or sleeping sees
		// END only after its current pass.
		synchronized(this) {
			if(this.state == State.WAIT) {
				this.notify();
			}
			this.state = State.END;
		}
	}

	@Override
	public void run() {
            int nbEncodedFrames = 0;
            long tDebut = 0; // ms
            long tLocal = 0; // ms
            long tPause = 0; // ms
            long tTotal = 0; // ms
            long tPerdu = 0; // ms
            int fpsEffectif = 0;
            long tCalculFpsEffectif = 0; // ms
            int tCalculFpsEffectifStep = 1000; // ms
	    long tInfo = 0; // ms
	    
            // Allocated once per run; the buffer holds width*height*3 bytes, 921600 for 640x480.
            Picture picture = Picture.create(image.getWidth(), image.getHeight(), ColorSpace.YUV420J);
            ByteBuffer byteBuffer = ByteBuffer.allocate(image.getWidth() * image.getHeight() * 3);

            // Moves INIT to STREAM only; if end() already set END, the loop is skipped and only
            // the closing report is sent.
            synchronized(this) {
                // end() a pu être appelé avant le démarrage du thread
                if(this.state == State.INIT) {
                    this.state = State.STREAM;
                }
            }
        	
        	System.out.println("Ouverture streaming client (id : "+ client.id + ")");
            
            while(this.state == State.STREAM) {

                tDebut = System.currentTimeMillis();

			// Copied once so the range check, the drawing and the later wait test all use the same
			// choice.
			int choixProgramme = idChoixProgramme;
			if(choixProgramme > 0 && choixProgramme < nbProgrammes) {
				
				// image
				programme[choixProgramme].dessineImage(image);
				
				try {
	                                            
                    // The RGB image is converted into the reused YUV picture and encoded into the
                    // cleared buffer. The encoded bytes up to the buffer limit are then copied
                    // into an array for sending. A send failure ends the stream.
                    byteBuffer.clear();
                    rgb2yuv.transform(AWTUtil.fromBufferedImageRGB(image), picture);
                    VideoEncoder.EncodedFrame encodedFrame = encodeur.encodeFrame(picture, byteBuffer);
                    byte[] h264Frame = new byte[encodedFrame.getData().limit()];
                    encodedFrame.getData().get(h264Frame, 0, encodedFrame.getData().limit()); 
	                    
                    client.envoieFrameVideo(this.cmdProtocole, encodedFrame.getData().limit(), h264Frame);
				}
				catch(IOException e) {
		            	end();
		            	break;
				}
				
                tLocal = System.currentTimeMillis() - tDebut;
                
                // After an fps or delay change the counters restart from this frame, so the
                // averages cover only the new settings.
                if(fpsChange || tInfoDelaiChange){
                    tTotal = tLocal;
                    nbEncodedFrames = 0;
                    tCalculFpsEffectif = 0;
	    	    tInfo = 0;
                    tPerdu = 0;

                    fpsChange = false;
                    tInfoDelaiChange = false;
                }

                nbEncodedFrames++;

                // Target period minus work time, in whole ms: at 30 fps with 10 ms of work,
                // 1000/30 = 33 gives a 23 ms sleep.
                tPause = (1000/fps) - tLocal;

                if(tPause > 0){
                    try {
                        Thread.sleep(tPause, 0);
                        tTotal += tPause;
                    } catch(InterruptedException e){
		            	end();
		            	break;
                    }
                }
                else{
                    // An overrun adds a negative value, so tPerdu, sent as tempsRetard, is zero or
                    // negative.
                    tPerdu += tPause;
                }

                tTotal += tLocal;

                // Thresholds advance by 1000 ms. The average uses long integer division, so 30
                // frames in 1001 ms give 30000/1001 = 29.
                if(tTotal >= tCalculFpsEffectif){ // environ 1 fois par seconde
                    tCalculFpsEffectif += tCalculFpsEffectifStep;
                    fpsEffectif = (int)Math.ceil(1000L * nbEncodedFrames / tTotal); // environ la moyenne de fps
                }

                // Reports once per tInfoDelai ms of counted time, the first time right after the
                // first frame.
                if(tTotal >= tInfo){
                    tInfo += tInfoDelai;
			       camera.signalCameraMotoriseeStreamer(new CameraMotoriseeStreamerInformations(camera.id, fpsEffectif, tPerdu, image));
                }
			}
			else {
				
                // No valid program: the counters reset, listeners get an empty report, then the
                // thread parks.
                nbEncodedFrames = 0;
                tDebut = 0; // ms
                tLocal = 0; // ms
                tPause = 0; // ms
                tTotal = 0; // ms
                tPerdu = 0; // ms
                fpsEffectif = 0;
                tCalculFpsEffectif = 0; // ms
                tInfo = 0; // ms
		       camera.signalCameraMotoriseeStreamer(new CameraMotoriseeStreamerInformations(camera.id, 0, 0, null));

				try {
					// After waking, the state is STREAM (set by changeChoixProgramme) or END, and
					// the loop tests the new choice again; an invalid choice parks it again.
					synchronized(this) {
						// ni arrêt ni nouveau choix de programme depuis le test : attendre
						if(this.state == State.STREAM && idChoixProgramme == choixProgramme) {
							this.state = State.WAIT;
							this.wait();
						}
					}
				}
				catch (InterruptedException e){
	            	end();
				}
			}
            }
			// Final report with zero fps and a null image, sent once the loop has exited.
			camera.signalCameraMotoriseeStreamer(new CameraMotoriseeStreamerInformations(camera.id, 0, 0, null));
        	System.out.println("Fermeture streaming client (id : "+ client.id + ")");
	}
	
}
