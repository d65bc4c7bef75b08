/*
 * Checks Security's conversions between the plain chip list and its cipher form. A file round trip
 * through doASCtoCIP and doCIPtoASC must return the same bytes and leave neither file open.
 * Byte-level ciphering must clear back and agree with file ciphering, and clearing a plain file
 * must throw GeneralSecurityException.
 */
package gov.nv.gcb.hashVerifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecurityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void plainListConvertsToCipherAndBack() throws Exception {
		byte[] plain = Files.readAllBytes(new File("resource/CHIPS.ASC").toPath());
		File asc = folder.newFile("list.asc");
		File cip = new File(folder.getRoot(), "list.cip");
		File back = new File(folder.getRoot(), "back.asc");
		Files.write(asc.toPath(), plain);

		Security.doASCtoCIP(asc.getPath(), cip.getPath());
		// The written cipher file is fed through doClearFile into ChipList, the same path the app
		// uses for CHIPS.CIP, so the conversion output has to load as a chip list.
		ChipList chips = new ChipList(Security.doClearFile(new ByteArrayInputStream(Files.readAllBytes(cip.toPath()))));
		assertNotNull(chips.locateLabNumber("S1999-0789", "01"));

		Security.doCIPtoASC(cip.getPath(), back.getPath());
		assertArrayEquals(plain, Files.readAllBytes(back.toPath()));
		// An input or output stream left unclosed by either conversion shows up as an open
		// descriptor and fails here.
		assertFalse(isOpen(asc));
		assertFalse(isOpen(cip));
	}

	private static boolean isOpen(File file) throws IOException {
		// Each entry under /proc/self/fd links to a file this process has open, and canonical
		// paths resolve the links so they can be compared with the test files.
		for (File fd : new File("/proc/self/fd").listFiles())
			if (fd.getCanonicalFile().equals(file.getCanonicalFile())) return true;
		return false;
	}

	@Test
	public void cipherBytesClearBackAndMatchTheCipheredFile() throws Exception {
		byte[] data = "S2005-012301A17883".getBytes("US-ASCII");
		byte[] ciphered = Security.doCipherBytes(data);
		assertFalse(Arrays.equals(data, ciphered));
		// The output is a whole number of eight-byte blocks, so the 18-byte input comes back
		// padded.
		assertEquals(0, ciphered.length % 8);
		assertArrayEquals(data, Security.doClearBytes(ciphered));
		// Ciphering the same input as a stream gives identical bytes, so doCipherFile and
		// doCipherBytes agree and neither varies between calls.
		assertArrayEquals(ciphered, Security.doCipherFile(new ByteArrayInputStream(data)));
	}

	@Test(expected = GeneralSecurityException.class)
	public void clearFileRefusesBytesThatAreNotItsCipherText() throws Exception {
		Security.doClearFile(new FileInputStream("resource/CHIPS.ASC"));
	}
}
