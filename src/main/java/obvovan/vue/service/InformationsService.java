package obvovan.vue.service;

import obvovan.Obvovan;
import obvovan.serveur.ServiceClientArriveeEvenement;
import obvovan.serveur.ServiceClientDepartEvenement;
import obvovan.serveur.ServiceEcouteur;
import obvovan.serveur.ServiceMessageEnvoiEvenement;
import obvovan.serveur.ServiceMessageReceptionEvenement;
import obvovan.serveur.ServiceOuvertureEvenement;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**EN<br>
 * French - English support traduction<br>
 * <li>SERVICE - SERVICE</li>
 *
 * The INFORMATIONS SERVICE is the panel that displays the network connections of the application.<br>
 * It lists the number of connected customers while displaying, in parallel, the rate of messages sent or received.<br>
 * Everything is mapped in a table and communication orders are extracted from the Protocol file.
 */
public class InformationsService extends JPanel implements ServiceEcouteur {
	private static final long									serialVersionUID	= -6070545262909542381L;

	/**EN Text of presentation of the Server SOCKET of the system.*/
	private JLabel												labelServeur;
	/**EN Server SOCKET System Address Field.*/
	private JTextField											texteServeur;
	/**EN Maximum number of clients allowed on the service.*/
	private final int											nbClientsMax;
	/**EN Number of clients currently logged in to the service.*/
	private int													nbClientsActuels;
	/**EN Text table of customer reference names.*/
	private final JLabel[]										labelClient;
	/**EN Table of SOCKET customer addresses.*/
	private final JTextField[]									texteClient;
	/**EN Identifier table of the customers connected to the service; further information in the SERVER documentation.*/
	private final String[]										idClient;
	/**EN Text indicating the column of received messages.*/
	private JLabel												labelReception;
	/**EN Text indicating the column of the sent messages.*/
	private JLabel												labelEnvoi;
	/**EN Main table of network propagations allowed by the system.*/
	private final Hashtable<Short, JLabel>						labelMessage;
	/**EN Table indicating the number of messages received.*/
	private final Hashtable<Short, AtomicInteger>				qttMessageReception;
	/**EN Table of fields for the number of messages received.*/
	private final Hashtable<Short, JTextField>					texteMessageReception;
	/**EN Table indicating the number of messages sent.*/
	private final Hashtable<Short, AtomicInteger>				qttMessageEnvoi;
	/**EN Table of fields for the number of messages sent.*/
	private final Hashtable<Short, JTextField>					texteMessageEnvoi;

	/**EN Default constructor.
	 * The fields are configured and their references are initialized.*/
	public InformationsService() {
		nbClientsActuels = 0;
		// The number of client slots is fixed here from the configuration. A non-numeric value
		// throws NumberFormatException and the panel is not built.
		nbClientsMax = Integer.parseInt(Obvovan.CONFIGURATION.getString("CLIENT_QUANTITE").trim());
		labelClient = new JLabel[nbClientsMax];
		texteClient = new JTextField[nbClientsMax];
		idClient = new String[nbClientsMax];
		int nbCommandesServeur = Integer.parseInt(Obvovan.PROTOCOLE.getString("NB_COMMANDES_SERVEUR").trim());
		// The protocol count only sets the initial capacity. The tables grow when joined camera
		// ids add more entries than this.
		labelMessage = new Hashtable<Short, JLabel>(nbCommandesServeur);
		qttMessageReception = new Hashtable<Short, AtomicInteger>(nbCommandesServeur);
		texteMessageReception = new Hashtable<Short, JTextField>(nbCommandesServeur);
		qttMessageEnvoi = new Hashtable<Short, AtomicInteger>(nbCommandesServeur);
		texteMessageEnvoi = new Hashtable<Short, JTextField>(nbCommandesServeur);

		setLayout(new GridBagLayout());
		construireInformations();
	}

	/**EN This method build all the references related to the network service.*/
	private void construireInformations() {
		GridBagConstraints contrainte = new GridBagConstraints();
		contrainte.insets = new Insets(2, 2, 2, 2);
		// Every component is pinned to the top-left of its cell, so short labels don't centre in
		// wider columns.
		contrainte.anchor = GridBagConstraints.FIRST_LINE_START;

		int position = 0;
		construireInformationsServeur(contrainte, position++);
		construireInformationsClient(contrainte, position);

		// Skip the rows used by the client slots, filled from position 1 to nbClientsMax, so the
		// message block starts just below them.
		position += nbClientsMax;// Décalage des clients.
		construireInformationsMessages(contrainte, position++);
	}

	/**EN This method builds the interface content related to the service description and allows VI management.*/
	private void construireInformationsServeur(final GridBagConstraints contrainte, final int position) {
		labelServeur = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_SERVEUR").trim());
		contrainte.gridx = 0;
		contrainte.gridy = position;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(labelServeur, contrainte);

		texteServeur = new JTextField("", Integer.parseInt(Obvovan.VUES.getString(
				"INFO_SERVICE_LARGEUR_TEXTE_SERVEUR").trim()));
		// The fields only display values; they can't be edited and never take focus.
		texteServeur.setEditable(false);
		texteServeur.setFocusable(false);
		contrainte.gridx = 1;
		contrainte.gridy = position;
		contrainte.gridheight = 1;
		// The address field spans both counter columns so its right edge lines up with the sending
		// column.
		contrainte.gridwidth = 2;
		add(texteServeur, contrainte);
	}

	/**EN This method authorizes the number of clients available on the service so that the VI displays the easy-to-use information of their connections.*/
	private void construireInformationsClient(final GridBagConstraints contrainte, final int position) {
		for (int i = 0; i < nbClientsMax; i++) {
			// A label key INFO_SERVICE_LABEL_CLIENT_i is needed for every slot from 0 to
			// nbClientsMax - 1.
			construireInformationClient(contrainte,
					position,
					i,
					Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_CLIENT_" + i).trim());
		}
	}

	/**EN This method builds and initializes the items related to a new client.*/
	private void construireInformationClient(final GridBagConstraints contrainte,
											 final int position,
											 final int nb,
											 final String label) {
		labelClient[nb] = new JLabel(label);
		contrainte.gridx = 0;
		contrainte.gridy = position + nb;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(labelClient[nb], contrainte);

		texteClient[nb] = new JTextField("", Integer.parseInt(Obvovan.VUES.getString(
				"INFO_SERVICE_LARGEUR_TEXTE_CLIENT").trim()));
		texteClient[nb].setEditable(false);
		texteClient[nb].setFocusable(false);
		contrainte.gridx = 1;
		contrainte.gridy = position + nb;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 2;
		add(texteClient[nb], contrainte);

		// A null id marks the slot as free for minIndiceClientLibre.
		idClient[nb] = null;
	}

	/**EN This method initializes the different network propagation items according to the protocol.*/
	private void construireInformationsMessages(final GridBagConstraints contrainte, final int position) {
		labelReception = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_MESSAGE_RECEPTION").trim());
		contrainte.gridx = 1;
		contrainte.gridy = position;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(labelReception, contrainte);

		labelEnvoi = new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_MESSAGE_ENVOI").trim());
		contrainte.gridx = 2;
		contrainte.gridy = position;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(labelEnvoi, contrainte);

		// nbEquipement counts the message rows built. The total is 6 fixed rows, plus one per
		// bumper, proximity sensor, RGB LED and battery, plus two per luminosity sensor and three
		// per camera.
		int nbEquipement = 0;

		construireLigneInformationMessage(contrainte, position + nbEquipement++,
				Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG").trim()));
		construireLigneInformationMessage(contrainte, position + nbEquipement++,
				Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD").trim()));
		construireLigneInformationMessage(contrainte, position + nbEquipement++,
				Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R").trim()));
		construireLigneInformationMessage(contrainte, position + nbEquipement++,
				Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG").trim()));
		construireLigneInformationMessage(contrainte, position + nbEquipement++,
				Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD").trim()));
		construireLigneInformationMessage(contrainte, position + nbEquipement++,
				Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R").trim()));

		int i;
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + i).trim()));
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + i).trim()));
			construireLigneInformationMessage(contrainte,
					position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + i).trim()));
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim()); i++) {
			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PROXIMITE_" + i).trim()));
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim()); i++) {
			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LED_RGB_" + i).trim()));
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim()); i++) {
			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BATTERIE_NIVEAU_" + i).trim()));
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()));
			// Five further camera commands are counted on the frame configuration row of the same
			// camera index.
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_NB_" + i).trim()));
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_" + i).trim()));
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_RESULT_" + i).trim()));
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_FPS_" + i).trim()));
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_FPS_RESULT_" + i).trim()));

			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_START_" + i).trim()));
			// Stop and image commands are counted on the stream start row.
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_START_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_STOP_" + i).trim()));
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_START_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_IMG_" + i).trim()));

			construireLigneInformationMessage(contrainte, position + nbEquipement++,
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_" + i).trim()));
			// Horizontal and vertical moves are counted on the move row.
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_H_" + i).trim()));
			joindreLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_" + i).trim()),
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_V_" + i).trim()));
		}

		// Until a client arrives, every counter shows "-" rather than a number.
		initialisationInformationsMessages("-");
	}

	/**EN Initialize a double column line: the first for the number of messages received, the second for the number of messages sent.*/
	private void construireLigneInformationMessage(final GridBagConstraints contrainte,
												   final int position,
												   final short idProtocole) {
		labelMessage.put(
				idProtocole,
				new JLabel(Obvovan.MESSAGES.getString("INFO_SERVICE_LABEL_MESSAGE_" + idProtocole).trim()));
		contrainte.gridx = 0;
		// Message rows start one below position because the reception and sending headers occupy
		// row position itself. With three client slots, the server is on row 0, the clients on
		// rows 1 to 3, the headers on row 4 and the first message row on row 5.
		contrainte.gridy = position + 1;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(labelMessage.get(idProtocole), contrainte);

		texteMessageReception.put(
				idProtocole,
				new JTextField("", Integer.parseInt(Obvovan.VUES.getString(
						"INFO_SERVICE_LARGEUR_TEXTE_MESSAGE_RECEPTION").trim())));
		texteMessageReception.get(idProtocole).setEditable(false);
		texteMessageReception.get(idProtocole).setFocusable(false);
		contrainte.gridx = 1;
		contrainte.gridy = position + 1;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(texteMessageReception.get(idProtocole), contrainte);

		texteMessageEnvoi.put(
				idProtocole,
				new JTextField("", Integer.parseInt(Obvovan.VUES.getString(
						"INFO_SERVICE_LARGEUR_TEXTE_MESSAGE_ENVOI").trim())));
		texteMessageEnvoi.get(idProtocole).setEditable(false);
		texteMessageEnvoi.get(idProtocole).setFocusable(false);
		contrainte.gridx = 2;
		contrainte.gridy = position + 1;
		contrainte.gridheight = 1;
		contrainte.gridwidth = 1;
		add(texteMessageEnvoi.get(idProtocole), contrainte);

		qttMessageEnvoi.put(idProtocole, new AtomicInteger());
		qttMessageReception.put(idProtocole, new AtomicInteger());
	}

	/**EN Because some data can be grouped (such as camera service), it is necessary to reuse the interface information.*/
	private void joindreLigneInformationMessage(final short idProtocolePresent, final short idProtocole) {
		// This makes the second command id share the existing row's text fields and counter
		// objects, so both ids add to the same displayed count. idProtocolePresent must already
		// have been built by construireLigneInformationMessage. Otherwise get returns null and
		// Hashtable.put rejects a null value with a NullPointerException. The joined id gets no
		// entry in labelMessage.
		texteMessageReception.put(idProtocole, texteMessageReception.get(idProtocolePresent));
		texteMessageEnvoi.put(idProtocole, texteMessageEnvoi.get(idProtocolePresent));
		qttMessageEnvoi.put(idProtocole, qttMessageEnvoi.get(idProtocolePresent));
		qttMessageReception.put(idProtocole, qttMessageReception.get(idProtocolePresent));
	}

	/**EN A method used when the SOCKET SERVER is opened, updating its valid address on the network.*/
	@Override
	public void serviceOuverture(final ServiceOuvertureEvenement ev) {
		// The field shows the local address the server socket is bound to.
		texteServeur.setText(ev.socket.getLocalSocketAddress().toString());
	}

	/**EN A method used when the SOCKET SERVER is closed, clearing the list of participating clients.*/
	@Override
	public void serviceFermeture() {
		// Closing frees every slot and zeroes every counter whether or not departure events were
		// received for each client.
		texteServeur.setText("");

		for (int i = 0; i < nbClientsMax; i++) {
			texteClient[i].setText("");
			idClient[i] = null;
		}
		nbClientsActuels = 0;
		initialisationInformationsMessages("-");
	}

	/**EN This method returns the lowest available index of a new client for registration on the mapping.*/
	private Integer minIndiceClientLibre() {
		// Scanning from 0 returns the lowest free slot, so freed slots are reused before higher
		// ones. It returns null when all slots are taken.
		for (int i = 0; i < nbClientsMax; i++) {
			if (idClient[i] == null) {
				return i;
			}
		}
		return null;
	}

	/**EN This method returns the table index of the identifier of the requesting customer.*/
	private Integer donneIndiceClient(final String id) {
		for (int i = 0; i < nbClientsMax; i++) {
			// Calling equals on the requested id skips free (null) slots, but id itself must not
			// be null.
			if (id.equals(idClient[i])) {
				return i;
			}
		}
		return null;
	}

	/**EN This method initializes the information of a customer requesting to join the service.*/
	@Override
	public void serviceArriveeClient(final ServiceClientArriveeEvenement ev) {
		String idClient = ev.client.id;
		Integer indiceClient = minIndiceClientLibre();
		// When every slot is taken, the client is ignored: it is neither counted nor shown.
		if (null != indiceClient) {
			// The switch from "-" to "0" happens only on the first arrival, before the count is
			// incremented, so counts start from zero for each new group of clients.
			if (nbClientsActuels == 0) {
				initialisationInformationsMessages("0");
			}
			nbClientsActuels++;
			this.idClient[indiceClient] = idClient;
			texteClient[indiceClient].setText(ev.client.donneAdresse());
		}
	}

	/**EN This method releases the necessary data for a customer in order to correctly display the next connections; however, an overall memory of all the number of messages is kept.*/
	@Override
	public void serviceDepartClient(final ServiceClientDepartEvenement ev) {
		// A client that got no slot on arrival is not found here, so nbClientsActuels is not
		// decremented for it. Only the lowest slot holding this id is freed.
		Integer indiceClient = donneIndiceClient(ev.client.id);
		if (null != indiceClient) {
			nbClientsActuels--;
			// Counters are kept while at least one client remains. When the last one leaves, every
			// count is zeroed and shown as "-".
			if (nbClientsActuels == 0) {
				initialisationInformationsMessages("-");
			}
			idClient[indiceClient] = null;
			texteClient[indiceClient].setText("");
		}
	}

	/**EN This method modifies the content of the exchange text on the reception.*/
	@Override
	public void serviceReceptionMessage(final ServiceMessageReceptionEvenement ev) {
		short commande = ev.message.commande;
		// Commands without a row built from the protocol list have no field and are silently not
		// counted. Joined ids land on their primary row.
		if (texteMessageReception.get(commande) != null) {
			texteMessageReception.get(commande).setText(
					String.valueOf(qttMessageReception.get(commande).incrementAndGet()));
		}
	}

	/**EN This method modifies the content of an exchange text during the sending.*/
	@Override
	public void serviceEnvoiMessage(final ServiceMessageEnvoiEvenement ev) {
		short commande = ev.message.commande;
		if (texteMessageEnvoi.get(commande) != null) {
			texteMessageEnvoi.get(commande).setText(String.valueOf(qttMessageEnvoi.get(commande).incrementAndGet()));
		}
	}

	/**EN This method reinitializes the counting memory of all messages sent and received by the service.*/
	private void initialisationInformationsMessages(final String messageInitial) {
		initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG").trim()),
				messageInitial);
		initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD").trim()),
				messageInitial);
		initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R").trim()),
				messageInitial);
		initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG").trim()),
				messageInitial);
		initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD").trim()),
				messageInitial);
		initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R").trim()),
				messageInitial);

		int i;
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
			initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + i).trim()),
					messageInitial);
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
			initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + i).trim()),
					messageInitial);
			initialisationLigneInformationMessage(
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + i).trim()),
					messageInitial);
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim()); i++) {
			initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PROXIMITE_" + i).trim()),
					messageInitial);
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim()); i++) {
			initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LED_RGB_" + i).trim()),
					messageInitial);
		}
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim()); i++) {
			initialisationLigneInformationMessage(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BATTERIE_NIVEAU_" + i).trim()),
					messageInitial);
		}
		// Only the three primary camera ids are listed. The joined ids share their counters and
		// fields, so they are reset with them. This list must match the rows built in
		// construireInformationsMessages.
		for (i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
			initialisationLigneInformationMessage(
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
					messageInitial);
			initialisationLigneInformationMessage(
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_START_" + i).trim()),
					messageInitial);
			initialisationLigneInformationMessage(
					Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_" + i).trim()),
					messageInitial);
		}
	}

	/**EN Clear a line of service counters and display the intended text.*/
	private void initialisationLigneInformationMessage(final short commande, final String messageInitial) {
		// Resetting the primary id also resets every id joined to it, because they share the same
		// AtomicInteger and fields. Any id passed here must have been built, or get returns null
		// and this throws.
		qttMessageEnvoi.get(commande).set(0);
		qttMessageReception.get(commande).set(0);
		texteMessageEnvoi.get(commande).setText(messageInitial);
		texteMessageReception.get(commande).setText(messageInitial);
	}
}
