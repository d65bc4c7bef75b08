/*
 * Splits a decoded byte array into 246-byte Chip records, kept in input order, and answers lookups
 * over them. Lookups either compare exact strings or apply Java regular expressions to whole
 * fields.
 */
package gov.nv.gcb.hashVerifier;

import java.util.ArrayList;
import java.util.List;

public class ChipList {
	private List<Chip> chipList = new ArrayList<Chip>();
	
	/**
	 * Input of 500 bytes yields two chips; a trailing partial record is dropped. Reusing chipData
	 * is harmless because Chip copies the bytes into its own arrays.
	 */
	public ChipList(byte[] clearData) {
		byte[] chipData = new byte[Chip.CHIP_SIZE];
		for (int i = 0; i + Chip.CHIP_SIZE <= clearData.length;  i +=  Chip.CHIP_SIZE) {
			System.arraycopy(clearData, i, chipData, 0, Chip.CHIP_SIZE);
			Chip newChip = new Chip(chipData);
			chipList.add(newChip);
		}
	}
	
	/**
	 * Exact comparison, so arguments must include any padding to 10 and 2 characters. Returns the
	 * first match or null.
	 */
	public Chip locateLabNumber(String findLabNumber, String findSequenceNumber) {
		for (Chip aChip : chipList) {
			if (new String(aChip.getLabNumber()).equals(findLabNumber) && new String(aChip.getSequenceNumber()).equals(findSequenceNumber))
				return aChip;
		}
		return null;
	}
	
	public Chip locateHash(String findHash) {
		for (Chip aChip : chipList) {
			// matches treats findHash as a regular expression that must cover all 40 characters; a
			// malformed pattern throws PatternSyntaxException.
			if (new String(aChip.getUnseededSecureHash()).matches(findHash)) 
				return aChip;
		}
		return null;
	}	
	
	public List<Chip> locateHashList(String findHash) {
		List<Chip> result = new ArrayList<Chip>();
		for (Chip aChip : chipList) {
			if (new String(aChip.getUnseededSecureHash()).matches(findHash)) 
				result.add(aChip);
		}
		return result;		
	}
	
	public List<Chip> locateSearch(String labNumberStr,
			String labelStr, 
			String hashStr, 
			String manufacturerStr) { 
		List<Chip> result = new ArrayList<Chip>();
		for (Chip aChip  : chipList) {
			// All four patterns must match whole fields; pass ".*" to ignore one.
			if (new String(aChip.getLabNumber()).matches(labNumberStr)
				&& new String(aChip.getLabel()).matches(labelStr) 
				&& new String(aChip.getUnseededSecureHash()).matches(hashStr)
				&& new String(aChip.getManufacturer()).matches(manufacturerStr)) {
				result.add(aChip);
			}
		}
		return 	result;	
	}
}
