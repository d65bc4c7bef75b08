/*
 * Checks ChipList lookups against the shipped chip list, which the constructor deciphers from
 * resource/CHIPS.CIP with Security.doClearFile once per test instance. Tests query it by lab
 * number with suffix, by a hash pattern, and by hash-pattern lists, or build a list straight from
 * the plain CHIPS.ASC bytes.
 */
package gov.nv.gcb.hashVerifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ChipListTest {

	private final ChipList chips;

	public ChipListTest() throws Exception {
		chips = new ChipList(Security.doClearFile(new FileInputStream("resource/CHIPS.CIP")));
	}

	@Test
	public void locatesChipsByLabNumberAndHash() {
		assertEquals("REEL EMPIRE 3.1", new String(chips.locateLabNumber("S2005-0123", "02").getLabel()).trim());
		assertNull(chips.locateLabNumber("S2005-0123", "03"));
		assertEquals("S2005-0123", new String(chips.locateHash("DA39A3EE.*").getLabNumber()));
		assertNull(chips.locateHash("FFFF.*"));
		// Forty spaces as the pattern matches the single chip whose hash field is blank.
		assertEquals(1, chips.locateHashList(" {40}").size());
		assertEquals(7, chips.locateHashList(".*").size());
	}

	@Test
	public void bytesAfterTheLastWholeRecordAreSkipped() throws Exception {
		byte[] plain = Files.readAllBytes(new File("resource/CHIPS.ASC").toPath());
		// One extra byte past the last whole record must not add an eighth chip.
		assertEquals(7, new ChipList(Arrays.copyOf(plain, plain.length + 1)).locateHashList(".*").size());
	}

	@Test
	public void manufacturerNameComesFromItsCodeOrIsTheCode() {
		assertEquals("IGT", new String(chips.locateLabNumber("S1999-0789", "01").getManufacturer()));
		assertEquals("99999", new String(chips.locateLabNumber("S2007-0042", "01").getManufacturer()));
	}
}
