/*
 * Custom serialization hooks for subclasses. writeEncrypted writes the default fields, then a
 * random 32-byte ASCII key and a subclass-made signature as two UTF-8 strings. readEncrypted reads
 * them back in that same order and has checkPair verify them. Any failure on read becomes a
 * KeyPairException.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;

public abstract class CryptoPairSerializer {
	
	private static final int LICENSE_KEY_BYTE_LENGTH = 32;
	
	public final void readEncrypted(final ObjectInputStream objectInputStream)
	throws IOException, ClassNotFoundException {
		objectInputStream.defaultReadObject();
		final String licenseKey = (String) objectInputStream.readObject();
		final String signature = (String) objectInputStream.readObject();
		
		final byte[] licenseKeyBytes;
		final byte[] signatureBytes;
		try {
			licenseKeyBytes = licenseKey.getBytes("UTF-8");
			signatureBytes = signature.getBytes("UTF-8");
			// checkPair receives the signature bytes first and the key bytes second.
			checkPair(signatureBytes, licenseKeyBytes);
		}
		catch (Exception e) {
			// Every exception, including one from checkPair, is rewrapped with only its message
			// text.
			throw new KeyPairException(e.getMessage());
		}
	}
	
	public final void writeEncrypted(ObjectOutputStream objectOutputStream) throws IOException {
		objectOutputStream.defaultWriteObject();
		
		final SecureRandom r = new SecureRandom();
		final byte[] licenseKey = new byte[LICENSE_KEY_BYTE_LENGTH];
		r.nextBytes(licenseKey);
		
		// keep every byte in the ASCII range so it survives the UTF-8 round trip
		for (int i = 0; i < LICENSE_KEY_BYTE_LENGTH; i++) {
			// Example: the random byte 0xC3 becomes 0x43, so every value lands in 0 to 127 and
			// encodes as a single UTF-8 byte.
			licenseKey[i] = (byte) (licenseKey[i] & (byte) 0x7f);
		}
		
		final StringBuffer sb = new StringBuffer();
		// encryptKey reports failure by returning null and writing a reason into sb, which becomes
		// the exception message.
		final byte[] signature = encryptKey(licenseKey, sb);
		if (signature == null) {
			throw new KeyPairException(String.valueOf(sb));
		}
		else {
			objectOutputStream.writeObject(new String(licenseKey, "UTF-8"));
			objectOutputStream.writeObject(new String(signature, "UTF-8"));
		}
	}
	
	public abstract byte[] encryptKey(byte[] bytes, StringBuffer stringBuffer);
	
	public abstract void checkPair(byte[] bytes, byte[] bytes2) throws KeyPairException;
}
