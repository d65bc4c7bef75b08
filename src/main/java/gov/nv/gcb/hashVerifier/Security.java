/*
 * Encrypts and decrypts bytes with Blowfish under the single key in keyText, and pairs that with
 * zlib compression. doASCtoCIP deflates a plain file, encrypts it through doCipherBytes and writes
 * the result. doCIPtoASC and doClearFile undo both steps in reverse order, decrypting first and
 * inflating second. doCipherFile encrypts a stream without deflating it. Each method builds its
 * own Cipher, so no cipher state is shared between calls.
 */
package gov.nv.gcb.hashVerifier;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.DeflaterInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import java.util.zip.InflaterOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Security {
	/**
	 * Its UTF-8 bytes form the key in every method here; data encrypted under one value decrypts
	 * only under the same value.
	 */
	private static String keyText = "KEY_PLACEHOLDER";
	
	/**
	 * Reads the whole stream into memory, decrypts it, then inflates the result. The caller keeps
	 * ownership of in, which is not closed here.
	 */
	public static byte[] doClearFile(InputStream in) throws IOException,
		NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
		IllegalBlockSizeException, BadPaddingException {

		byte[] data = new byte[0];
		byte[] clearData = null;
		byte[] buffer = new byte[2460000];
		int cnt;
		int offset = 0;
		
		// Each chunk is appended by allocating a new array of offset+cnt bytes and copying the old
		// contents over. The loop ends once read reports end of stream.
		while ((cnt = in.read(buffer, 0, buffer.length)) > 0) {
			byte[] result = new byte[offset + cnt];
			System.arraycopy(data, 0, result, 0, data.length);
			for (int i = 0; i < cnt; i++) {
				result[offset + i] = buffer[i];
			}
			data = result;
			offset += cnt;
		}

		SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes("UTF-8"),
				"Blowfish");

		// The bare name "Blowfish" selects the provider's default mode and padding. The encrypting
		// methods use the same name, so both sides agree.
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		// Decryption must come before inflation, because the stored bytes were compressed first
		// and encrypted second.
		clearData = cipher.doFinal(data);

		// offset is reset so the second accumulation loop starts from zero.
		offset = 0;
		data = clearData;

		clearData = new byte[0];
		// The default Inflater expects zlib-wrapped data, matching the default Deflater behind
		// doASCtoCIP's DeflaterInputStream.
		InflaterInputStream input = new InflaterInputStream(
				new ByteArrayInputStream(data), new Inflater(), buffer.length);

		while ((cnt = input.read(buffer, 0, buffer.length)) > 0) {
			byte[] result = new byte[offset + cnt];
			System.arraycopy(clearData, 0, result, 0, clearData.length);
			for (int i = 0; i < cnt; i++) {
				result[offset + i] = buffer[i];
			}
			clearData = result;
			offset += cnt;
		}
		return clearData;
	}

	/**
	 * Encrypts the raw stream contents without deflating them. doClearFile can therefore read this
	 * output back only if the input was already zlib data.
	 */
	public static byte[] doCipherFile(InputStream in) throws IOException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {

		byte[] data = new byte[0];
		byte[] buffer = new byte[2460000];
		int cnt;
		int offset = 0;

		while ((cnt = in.read(buffer, 0, buffer.length)) > 0) {
			byte[] result = new byte[offset + cnt];
			System.arraycopy(data, 0, result, 0, data.length);
			for (int i = 0; i < cnt; i++) {
				result[offset + i] = buffer[i];
			}
			data = result;
			offset += cnt;
		}

		SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes("UTF-8"),
				"Blowfish");

		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(data);
	}
	
	public static void doASCtoCIP(String in, String out) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		
		InputStream input;
		OutputStream output;
		byte[] data = new byte[0];
		byte[] buffer = new byte[2460000];
		int cnt;
		int offset = 0;
		
		// DeflaterInputStream compresses as it reads, so data ends up holding the deflated file
		// before encryption.
		input = new DeflaterInputStream(new FileInputStream(in));
		
		while ((cnt = input.read(buffer, 0, buffer.length)) > 0) {
			byte[] result = new byte[offset + cnt];
			System.arraycopy(data, 0, result, 0, data.length);
			for (int i = 0; i < cnt; i++) {
				result[offset + i] = buffer[i];
			}
			data = result;
			offset += cnt;
		}
		input.close();
		
		data = doCipherBytes(data);
		
		output = new FileOutputStream(out);
		output.write(data);
		output.close();
	}
	
	
	public static void doCIPtoASC(String in, String out) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		
		InputStream input;
		OutputStream output;
		byte[] data = new byte[0];
		byte[] buffer = new byte[2460000];
		int cnt;
		int offset = 0;
		
		input = new FileInputStream(in);
		
		while ((cnt = input.read(buffer, 0, buffer.length)) > 0) {
			byte[] result = new byte[offset + cnt];
			System.arraycopy(data, 0, result, 0, data.length);
			for (int i = 0; i < cnt; i++) {
				result[offset + i] = buffer[i];
			}
			data = result;
			offset += cnt;
		}
		input.close();
		
		data = doClearBytes(data);
		
		// InflaterOutputStream decompresses while writing. Closing it finishes decompression and
		// releases the file, and the finally block does this even if write throws.
		output = new InflaterOutputStream(new FileOutputStream(out));
		try {
			output.write(data);
		} finally {
			output.close();
		}
	}
		
	/**
	 * Builds a fresh key and cipher on every call, so repeated calls share no state; doClearBytes
	 * is its inverse.
	 */
	public static byte[] doCipherBytes(byte[] data) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes("UTF-8"),
				"Blowfish");

		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(data);
	}

	/**
	 * doFinal may throw BadPaddingException or IllegalBlockSizeException when the input was not
	 * produced by doCipherBytes under the same key.
	 */
	public static byte[] doClearBytes(byte[] cipheredData) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(keyText.getBytes("UTF-8"),
				"Blowfish");

		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(cipheredData);
	}	
}
