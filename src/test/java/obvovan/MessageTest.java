/*
 * Round-trips a debug message through its byte form and checks its size, its command, its first
 * and last parameters, and that it expects no reply. It also checks that 19 bytes are rejected.
 */
package obvovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import obvovan.communication.Message;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/** Format des messages : 20 octets, gros-boutiste. */
class MessageTest
{
	@Test
	void messageDeDebugFormateEtRelu() throws Exception
	{
		byte[] octets = Message.formateMessageDebug(-300).formateMessage();
		assertEquals(20, octets.length);
		Message message = new Message(octets);
		assertEquals(Programme.code("CMD_DEBUG"), message.commande);
		assertEquals(-300, message.parametres.donneParametre(0));
		assertEquals(0, message.parametres.donneParametre(3));
		assertEquals(false, message.attendUneReponse());
		// One byte short of the 20-byte format must raise IOException.
		assertThrows(IOException.class, () -> new Message(new byte[19]));
	}
}
