package gov.nv.gcb.hashVerifier;

public class Chip {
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
	
	static final int CHIP_SIZE = 246;

	public Chip(byte[] parseData) {
		int pos = 0;
		for (int i = 0; i < labNumber.length; i++) {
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
	
	public Chip() {
	}

	public char[] getApprovedFlag() {
		char[] result = new char[approvedFlag.length];
		for (int i = 0; i < approvedFlag.length; i++) {
			result[i] = approvedFlag[i];
		}
		return result;
	}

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
	
	public char[] getManufacturer() { 
		String result;
		String hexCode = new String(manufacturerID);

		result = hexCode;
		
		if (hexCode.equals("01669"))
			result = new String("Bally Technologies");
		else if (hexCode.equals("01621"))
			result = new String("IGT");
		else if (hexCode.equals("04498"))
			result = new String("American Coin Enterprises Co.");	
		else if (hexCode.equals("04684"))
			result = new String("Aruze Gaming America, Inc.");	
		else if (hexCode.equals("04295"))
			result = new String("Cal-Omega");	
		else if (hexCode.equals("02139"))
			result = new String("Game Masters");	
		else if (hexCode.equals("03709"))
			result = new String("Interscience Gaming Companies");	
		else if (hexCode.equals("02847"))
			result = new String("J And T, Inc.");	
		else if (hexCode.equals("04546"))
			result = new String("Meyco Games, Inc.");	
		else if (hexCode.equals("02025"))
			result = new String("Mills Novelty Company");	
		else if (hexCode.equals("04143"))
			result = new String("P & M Coin");	
		else if (hexCode.equals("04661"))
			result = new String("Sigma Game, Inc.");	
		else if (hexCode.equals("01054"))
			result = new String("United Coin Machine Co.");	
		else if (hexCode.equals("04704"))
			result = new String("U.S. Takasago Distributing Company");	
		else if (hexCode.equals("04040"))
			result = new String("Videotronics");	
		else if (hexCode.equals("03499"))
			result = new String("Casino Electronics, Inc.");	
		else if (hexCode.equals("04341"))
			result = new String("Intermark Gaming, Inc.");	
		else if (hexCode.equals("04495"))
			result = new String("Status Game Corporation of Nevada");	
		else if (hexCode.equals("12043"))
			result = new String("Edt");
		else if (hexCode.equals("17883"))
			result = new String("Wms Gaming (Nevada) Inc.");	
		else if (hexCode.equals("16355"))
			result = new String("Vlc of Nevada, Inc.");	
		else if (hexCode.equals("16580"))
			result = new String("Aristocrat Technologies, Inc");	
		else if (hexCode.equals("17318"))
			result = new String("Casino Data Systems");	
		else if (hexCode.equals("17885"))
			result = new String("Innovative Gaming, Inc.");	
		else if (hexCode.equals("04870"))
			result = new String("Emi Nevada");	
		else if (hexCode.equals("17246"))
			result = new String("Anchor Coin");	
		else if (hexCode.equals("17881"))
			result = new String("Wms Gaming Inc.");	
		else if (hexCode.equals("23717"))
			result = new String("Konami Gaming, Inc.");	
		else if (hexCode.equals("21129"))
			result = new String("Atronic Americas, Llc");
		else if (hexCode.equals("03532"))
			result = new String("National Coin Machine Company");
		else if (hexCode.equals("00863"))
			result = new String("Nevada Novelty, Inc.");
		else if (hexCode.equals("08220"))
			result = new String("Capado Gaming Corporation");
		else if (hexCode.equals("11454"))
			result = new String("Bergmann, Usa, Inc.");
		else if (hexCode.equals("11923"))
			result = new String("Acres Gaming");
		else if (hexCode.equals("11854"))
			result = new String("Las Vegas Dissemination, Inc.");
		else if (hexCode.equals("23616"))
			result = new String("Venetian Casino Resort, Llc");
		else if (hexCode.equals("13956"))
			result = new String("Harrahs Operating Company, Inc.");
		else if (hexCode.equals("04282"))
			result = new String("Amstar Electronics Corporation");
		else if (hexCode.equals("04095"))
			result = new String("Casino Coin Company");
		else if (hexCode.equals("04410"))
			result = new String("A. A. Coin Company");
		else if (hexCode.equals("04906"))
			result = new String("Trans Atlantic Games of Nevada, Inc.");
		else if (hexCode.equals("04255"))
			result = new String("Kemo Corporation");
		else if (hexCode.equals("11845"))
			result = new String("Mikohn, Inc");
		else if (hexCode.equals("11847"))
			result = new String("Current Technology Corporation");
		else if (hexCode.equals("14139"))
			result = new String("Bally Systems Division");
		else if (hexCode.equals("27959"))
			result = new String("Card of the Day");
		else if (hexCode.equals("26399"))
			result = new String("Paltronics, Inc.");
		else if (hexCode.equals("20352"))
			result = new String("Silicon Gaming - Nevada");
		else if (hexCode.equals("19148"))
			result = new String("A.C. Coin - Nevada");
		else if (hexCode.equals(""))
			result = new String("");
		else {
			// Report unknown manufacturer codes on approved or denied chips
			if (approvedFlag[0] == 'A' || approvedFlag[0] == 'D') {
				System.out.println(hexCode + " : " + new String(labNumber));
			}
		}
		return result.toCharArray();
	}
}
