/*
 * Holds an array of Item2 slots whose length depends on the type passed to the constructor. Both
 * the type codes and the lengths are read from numberPool. The static block decodes the pool text
 * first and unpacks it second, because initNumberPool reads numberPoolText.
 */
package unnamed;

public final class ItemBank {
	private static int[] numberPool;

	private static int opaqueValue;
        
	private static String numberPoolText;

	public Item2[] items;

	static {
	
	    initStrings();
        
            initNumberPool();
  }
	
	/**
	 * The four checks are separate ifs, so a type matching several codes gets the size of the last
	 * match. A type matching none leaves items null. The array is created with every slot null.
	 */
	public ItemBank(int type) {
		
		if (type == 0) {
			items = new Item2[numberPool[0]];
		}
		
		if (type == numberPool[1]) {
			items = new Item2[numberPool[2]];
		}
                
                if(type == numberPool[3])
                {
                    items = new Item2[numberPool[4]];
                }
                
		if (type == numberPool[5]) {
			items = new Item2[numberPool[3]];
		}
		
	}
           
    private static void initNumberPool() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        
        String a = numberPoolText;
        int b = a.length() / 4;
        numberPool = new int[b];
        for (int c = 0; c < b; c++) {
            numberPool[c] = a.charAt(c * 4) << 24 | a.charAt(c * 4 + 1) << 16 | a.charAt(c * 4 + 2) << 8 | a.charAt(c * 4 + 3);
        }
    }

    private static void initStrings() {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        
        numberPoolText = decode(new byte[]{});
    }

    private static String decode(byte[] choiceStrings) {
        if (opaqueValue != opaqueValue) opaqueValue = opaqueValue;
        

        int length = choiceStrings.length;
        int len = length - 2;
        byte[] bytes = new byte[len];
        byte[] key = new byte[]{};
        for (int i = 0; i < len; ++i) {
            bytes[i] = (byte)((((choiceStrings[i] & 0xFF) ^ (i * 13 & 0xFF) ^ (key[i * 7 + 3 & 15] & 0xFF)) - (key[i & 15] & 0xFF)) & 0xFF);
        }
        int n = 0;
        for (int i = 0; i < len; ++i) {
            // Rolling 16-bit checksum over the decoded bytes. Bytes 1,2 give n = 1, then 31*1+2 =
            // 33, so the last two input bytes must read 0,33 as a big-endian value, otherwise an
            // empty string is returned.
            n = 31 * n + (bytes[i] & 0xFF) & 65535;
        }
        if (n != ((choiceStrings[len] & 0xFF) << 8 | choiceStrings[len + 1] & 0xFF)) {
            return "";
        }
        try {
            return new String(bytes, 0, len, "UTF-8");
        }
        catch (Exception exception) {
            return "";
        }
    }

}
