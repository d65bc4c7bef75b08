/*
 * Holds one fixed-width record of eleven character fields, filled either by slicing a byte array
 * in declaration order or one field at a time through the setters. Every field is a char array
 * whose length is set at construction and never changes. Getters hand out copies and setters copy
 * into the existing arrays, so no caller ever shares an array with the object. getManufacturer
 * turns the five-character manufacturer code into a display name from a fixed table. It falls back
 * to the raw code and logs unknown codes for records whose approval flag is 'A' or 'D'.
 */
package gov.nv.gcb.hashVerifier;

public class Chip {
	/**
	 * The widths below, taken in declaration order, are the layout the byte constructor reads:
	 * 10+2+1+5+40+10+6+40+10+40+80 = 244 characters. labNumber sits at offsets 0 to 9,
	 * manufacturerID at 13 to 17, unseededSecureHash at 74 to 113 and techNote at 164 to 243.
	 */
	private char[] labNumber = new char[10];
	private	char[] sequenceNumber = new char[2];
	private	char[] approvedFlag = new char[1];	
	private	char[] manufacturerID = new char[5];
	private	char[] label = new char[40];
	private	char[] epromType = new char[10];
	private	char[] longCheckSum = new char[6];
	private	char[] unseededSecureHash = new char[40];
	private	char[] hashSeed = new char[10];
	private	char[] seededSecureHash = new char[40];
	private	char[] techNote = new char[80];
	
	/**
	 * Record stride ChipList uses when slicing input. It is two bytes more than the 244 bytes the
	 * constructor consumes, so the last two bytes of each 246-byte record are never read into any
	 * field.
	 */
	static final int CHIP_SIZE = 246;

	/**
	 * Parses one record by moving a single cursor, pos, through parseData and filling each field
	 * in declaration order. Reordering these loops or changing a field width shifts every later
	 * field. parseData must hold at least 244 bytes or an ArrayIndexOutOfBoundsException is
	 * thrown; extra bytes are ignored.
	 */
	public Chip(byte[] parseData) {
		int pos = 0;
		for (int i = 0; i < labNumber.length; i++) {
			// Each byte is widened to char through its signed value. Bytes 0x00 to 0x7F map to the
			// same character, while a byte such as 0xE9 (-23) becomes the char 0xFFE9.
			labNumber[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < sequenceNumber.length; i++) {
			sequenceNumber[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < approvedFlag.length; i++) {
			approvedFlag[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < manufacturerID.length; i++) {
			manufacturerID[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < label.length; i++) {
			label[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < epromType.length; i++ ) {
			epromType[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < longCheckSum.length; i++) {
			longCheckSum[i] = (char)parseData[pos++]; 
		}
		for (int i = 0; i < unseededSecureHash.length; i++) {
			unseededSecureHash[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < hashSeed.length; i++) {
			hashSeed[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < seededSecureHash.length; i++) {
			seededSecureHash[i] = (char)parseData[pos++];
		}
		for (int i = 0; i < techNote.length; i++) {
			techNote[i] = (char)parseData[pos++];
		}
	}
	
	/**
	 * Leaves every field filled with char 0 until the setters are called. getManufacturer on such
	 * an object returns those five zero characters unchanged and prints nothing, since
	 * approvedFlag[0] is neither 'A' nor 'D'.
	 */
	public Chip() {
	}

	/**
	 * Returns a fresh copy, so changing the returned array never alters this record; every getter
	 * below follows the same pattern.
	 */
	public char[] getApprovedFlag() {
		char[] result = new char[approvedFlag.length];
		for (int i = 0; i < approvedFlag.length; i++) {
			result[i] = approvedFlag[i];
		}
		return result;
	}

	/**
	 * Copies exactly as many characters as the field holds from the start of the argument and
	 * ignores any extra. An argument shorter than the field throws ArrayIndexOutOfBoundsException.
	 * For the wider fields, the leading positions are already overwritten by then. Every setter
	 * here follows this rule with its own field width.
	 */
	public void setApprovedFlag(char[] approvedFlag) {
		for (int i = 0; i < this.approvedFlag.length; i++) {
			this.approvedFlag[i] = approvedFlag[i];
		}
	}
	
	public char[] getEpromType() {
		char[] result = new char[epromType.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = epromType[i];
		}
		return result;
	}

	public void setEpromType(char[] epromType) {
		for (int i = 0; i < this.epromType.length; i++) {
			this.epromType[i] = epromType[i];
		}
	}

	public char[] getHashSeed() {
		char[] result = new char[hashSeed.length];
		for (int i = 0; i < hashSeed.length; i++) {
			result[i] = hashSeed[i];
		}
		return result;
	}

	public void setHashSeed(char[] hashSeed) {
		for (int i = 0; i < this.hashSeed.length; i++) {
			this.hashSeed[i] = hashSeed[i];
		}
	}

	public char[] getLabel() {
		char[] result = new char[label.length];
		for (int i = 0; i < label.length; i ++) {
			result[i] = label[i];
		}
		return result;
	}

	public void setLabel(char[] label) {
		for (int i = 0; i < this.label.length; i++) {
			this.label[i] = label[i];
		}
	}

	public char[] getLabNumber() {
		char[] result = new char[labNumber.length];
		for (int i = 0; i < labNumber.length; i++) {
			result[i] = labNumber[i];
		}
		return result;
	}

	public void setLabNumber(char[] labNumber) {
		for (int i = 0; i < this.labNumber.length; i++) {
			this.labNumber[i] = labNumber[i];
		}
	}
	
	/**
	 * Byte overload for lab numbers taken straight from raw data. It needs at least 10 bytes and
	 * casts each one to char with the same sign extension as the parsing constructor.
	 */
	public void setLabNumber(byte[] labNumber) {
		for (int i = 0; i < this.labNumber.length; i++) {
			this.labNumber[i] = (char) labNumber[i];
		}
	}

	public char[] getLongCheckSum() {
		char[] result = new char[longCheckSum.length];
		for (int i = 0; i < longCheckSum.length; i++) {
			result[i] = longCheckSum[i];
		}
		return result;
	}

	public void setLongCheckSum(char[] longCheckSum) {
		for (int i = 0; i < this.longCheckSum.length; i++) {
			this.longCheckSum[i] = longCheckSum[i];
		}
	
	}

	public char[] getManufacturerID() {
		char[] result = new char[manufacturerID.length];
		for (int i = 0; i < manufacturerID.length; i++) {
			result[i] = manufacturerID[i];
		}
		return result;
	}

	public void setManufacturerID(char[] manufacturerID) {
		for (int i = 0; i < this.manufacturerID.length; i++) {
			this.manufacturerID[i] = manufacturerID[i];
		}
	}

	public char[] getSeededSecureHash() {
		char[] result = new char[seededSecureHash.length];
		for (int i = 0; i < seededSecureHash.length; i++) {
			result[i] = seededSecureHash[i];
		}
		return result;
	}

	public void setSeededSecureHash(char[] seededSecureHash) {
		for (int i = 0; i < this.seededSecureHash.length; i++) {
			this.seededSecureHash[i] = seededSecureHash[i];
		}
	}

	public char[] getSequenceNumber() {
		char[] result = new char[sequenceNumber.length];
		for (int i = 0; i < sequenceNumber.length; i++) {
			result[i] = sequenceNumber[i];
		}
		return result;
	}

	public void setSequenceNumber(char[] sequenceNumber) {
		for (int i = 0; i < this.sequenceNumber.length; i++) {
			this.sequenceNumber[i] = sequenceNumber[i];
		}
	}

	public char[] getTechNote() {
		char[] result = new char[techNote.length];
		for (int i = 0; i < techNote.length; i++) {
			result[i] = techNote[i];
		}
		return result;
	}

	public void setTechNote(char[] techNote) {
		for (int i = 0; i < this.techNote.length; i++) {
			this.techNote[i] = techNote[i];
		}
	}

	/**
	 * Within this class, this 40-character field is the only hash that ChipList searches match
	 * against. The seeded hash and hashSeed are only stored and returned.
	 */
	public char[] getUnseededSecureHash() {
		char[] result = new char[unseededSecureHash.length];
		for (int i = 0; i < unseededSecureHash.length; i++) {
			result[i] = unseededSecureHash[i];
		}
		return result;
	}

	public void setUnseededSecureHash(char[] unseededSecureHash) {
		for (int i = 0; i < this.unseededSecureHash.length; i++) {
			this.unseededSecureHash[i] = unseededSecureHash[i];
		}
	}
	
	/**
	 * Builds the lookup key from all five characters of manufacturerID, so the record's code must
	 * match a table entry character for character. For example, "01621" hits a branch while "
	 * 1621" or "1621 " falls through to the unknown case.
	 */
	public char[] getManufacturer() { 
		String result;
		String manufacturerCode = new String(manufacturerID);

		// Defaults to the raw code, so an unknown code is returned unchanged rather than as an
		// empty result.
		result = manufacturerCode;
		
		// Exact string comparisons against a fixed table of five-digit codes; the first equal code
		// wins and no later branch is checked.
		if (manufacturerCode.equals("01669"))
			result = "Bally Technologies";
		else if (manufacturerCode.equals("01621"))
			result = "IGT";
		else if (manufacturerCode.equals("04498"))
			result = "American Coin Enterprises Co.";	
		else if (manufacturerCode.equals("04684"))
			result = "Aruze Gaming America, Inc.";	
		else if (manufacturerCode.equals("04295"))
			result = "Cal-Omega";	
		else if (manufacturerCode.equals("02139"))
			result = "Game Masters";	
		else if (manufacturerCode.equals("03709"))
			result = "Interscience Gaming Companies";	
		else if (manufacturerCode.equals("02847"))
			result = "J And T, Inc.";	
		else if (manufacturerCode.equals("04546"))
			result = "Meyco Games, Inc.";	
		else if (manufacturerCode.equals("02025"))
			result = "Mills Novelty Company";	
		else if (manufacturerCode.equals("04143"))
			result = "P & M Coin";	
		else if (manufacturerCode.equals("04661"))
			result = "Sigma Game, Inc.";	
		else if (manufacturerCode.equals("01054"))
			result = "United Coin Machine Co.";	
		else if (manufacturerCode.equals("04704"))
			result = "U.S. Takasago Distributing Company";	
		else if (manufacturerCode.equals("04040"))
			result = "Videotronics";	
		else if (manufacturerCode.equals("03499"))
			result = "Casino Electronics, Inc.";	
		else if (manufacturerCode.equals("04341"))
			result = "Intermark Gaming, Inc.";	
		else if (manufacturerCode.equals("04495"))
			result = "Status Game Corporation of Nevada";	
		else if (manufacturerCode.equals("12043"))
			result = "Edt";
		else if (manufacturerCode.equals("17883"))
			result = "Wms Gaming (Nevada) Inc.";	
		else if (manufacturerCode.equals("16355"))
			result = "Vlc of Nevada, Inc.";	
		else if (manufacturerCode.equals("16580"))
			result = "Aristocrat Technologies, Inc";	
		else if (manufacturerCode.equals("17318"))
			result = "Casino Data Systems";	
		else if (manufacturerCode.equals("17885"))
			result = "Innovative Gaming, Inc.";	
		else if (manufacturerCode.equals("04870"))
			result = "Emi Nevada";	
		else if (manufacturerCode.equals("17246"))
			result = "Anchor Coin";	
		else if (manufacturerCode.equals("17881"))
			result = "Wms Gaming Inc.";	
		else if (manufacturerCode.equals("23717"))
			result = "Konami Gaming, Inc.";	
		else if (manufacturerCode.equals("21129"))
			result = "Atronic Americas, Llc";
		else if (manufacturerCode.equals("03532"))
			result = "National Coin Machine Company";
		else if (manufacturerCode.equals("00863"))
			result = "Nevada Novelty, Inc.";
		else if (manufacturerCode.equals("08220"))
			result = "Capado Gaming Corporation";
		else if (manufacturerCode.equals("11454"))
			result = "Bergmann, Usa, Inc.";
		else if (manufacturerCode.equals("11923"))
			result = "Acres Gaming";
		else if (manufacturerCode.equals("11854"))
			result = "Las Vegas Dissemination, Inc.";
		else if (manufacturerCode.equals("23616"))
			result = "Venetian Casino Resort, Llc";
		else if (manufacturerCode.equals("13956"))
			result = "Harrahs Operating Company, Inc.";
		else if (manufacturerCode.equals("04282"))
			result = "Amstar Electronics Corporation";
		else if (manufacturerCode.equals("04095"))
			result = "Casino Coin Company";
		else if (manufacturerCode.equals("04410"))
			result = "A. A. Coin Company";
		else if (manufacturerCode.equals("04906"))
			result = "Trans Atlantic Games of Nevada, Inc.";
		else if (manufacturerCode.equals("04255"))
			result = "Kemo Corporation";
		else if (manufacturerCode.equals("11845"))
			result = "Mikohn, Inc";
		else if (manufacturerCode.equals("11847"))
			result = "Current Technology Corporation";
		else if (manufacturerCode.equals("14139"))
			result = "Bally Systems Division";
		else if (manufacturerCode.equals("27959"))
			result = "Card of the Day";
		else if (manufacturerCode.equals("26399"))
			result = "Paltronics, Inc.";
		else if (manufacturerCode.equals("20352"))
			result = "Silicon Gaming - Nevada";
		else if (manufacturerCode.equals("19148"))
			result = "A.C. Coin - Nevada";
		else if (manufacturerCode.equals(""))
			result = "";
		else {
			// Report unknown manufacturer codes on approved or denied chips
			if (approvedFlag[0] == 'A' || approvedFlag[0] == 'D') {
				// Prints the code and lab number to standard output as a side effect of a getter.
				// A search that reaches the manufacturer test for such a record therefore prints
				// one line each time.
				System.out.println(manufacturerCode + " : " + new String(labNumber));
			}
		}
		// Returns a new char array whose length is that of the chosen name, not the five-character
		// code width.
		return result.toCharArray();
	}
}
