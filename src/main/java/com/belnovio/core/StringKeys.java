/*
 * Fills the public string constants once, when the class loads. It cuts two string blocks into
 * chunks, transforms each character of every chunk with a repeating key, and collects the results
 * in order. It then copies them into the fields in a fixed, non-sequential order.
 */
package com.belnovio.core;

public class StringKeys {
    public static final String keyC;
    public static final String keyH;
    public static final String keyI;
    public static final String keyCLower;
    public static final String keyL;
    public static final String keyEUpper;
    public static final String keyO;
    public static final String keyF;
    public static final String keyX;
    public static final String keyG;
    public static final String keyDUpper;
    public static final String keyN;
    public static final String keyM;
    public static final String keyBUpper;
    public static final String keyP;
    public static final String keyU;
    public static final String keyFUpper;
    public static final String keyV;
    public static final String keyR;
    public static final String keyQ;
    public static final String keyDLower;
    public static final String keyK;
    public static final String keyS;
    public static final String keyW;
    public static final String keyJ;
    public static final String keyY;
    public static final String keyELower;
    public static final String keyZ;
    public static final String keyBLower;
    public static final String keyA;
    public static final String keyT;
    public static int callCount;

    static {
        // There is one slot for each of the 31 fields. index counts chunks across both blocks, so
        // fewer chunks leave some fields null and more chunks overflow the array.
        String[] strings = new String[31];
        int index = 0;

        // Two encoded blocks of chunks; each later chunk is prefixed by its length character
        String encoded = "";
        int encodedLength = "".length();
        // This is only the length of the first chunk in the first block. Every later chunk takes
        // its length from the numeric code of the character just before it.
        int chunkLength = 6;
        // Starting at -1 works because the loop increments position before each substring. The
        // first chunk covers 0 to 5, position then becomes 6 and that character gives the next
        // length, and the next chunk starts at 7.
        int position = -1;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] obfuscated = encoded.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < obfuscated.length; i++) {
                char current = obfuscated[i];
                int key;
                // The key repeats every seven characters and restarts with each chunk. For
                // example, i=0 uses 127, i=1 uses 126 and i=7 wraps back to 127. Because XOR
                // reverses itself, applying the same keys again gives back the input.
                switch (i % 7) {
                    case 1: {
                        key = 126;
                        break;
                    }
                    case 2: {
                        key = 61;
                        break;
                    }
                    case 3: {
                        key = 111;
                        break;
                    }
                    case 4: {
                        key = 92;
                        break;
                    }
                    case 5: {
                        key = 30;
                        break;
                    }
                    case 6: {
                        key = 16;
                        break;
                    }
                    default: {
                        key = 127;
                        break;
                    }
                }
                obfuscated[i] = (char) (current ^ key);
            }

            String deobfuscatedString = new String(obfuscated).intern();
            strings[index++] = deobfuscatedString;

            // Once the end of the block is reached, control moves on to switch blocks or finish.
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // lastBlock ensures that the second block is read only once and that the loop then
            // ends.
            if (lastBlock) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            // This is the second block's first chunk length. position goes back to -1 so the
            // skip-then-read steps above work the same way.
            chunkLength = 4;
            position = -1;
            lastBlock = true;
        }

        // Changing the blocks or any of these indices changes which text each field receives.
        keyK = strings[3];
        keyX = strings[26];
        keyI = strings[17];
        keyQ = strings[28];
        keyZ = strings[9];
        keyT = strings[18];
        keyG = strings[22];
        keyW = strings[0];
        keyJ = strings[19];
        keyY = strings[1];
        keyO = strings[8];
        keyF = strings[21];
        keyA = strings[15];
        keyP = strings[5];
        keyM = strings[10];
        keyN = strings[23];
        keyC = strings[30];
        keyS = strings[2];
        keyELower = strings[7];
        keyU = strings[14];
        keyEUpper = strings[13];
        keyCLower = strings[11];
        keyFUpper = strings[6];
        keyDUpper = strings[20];
        keyL = strings[4];
        keyH = strings[12];
        keyV = strings[29];
        keyBLower = strings[27];
        keyBUpper = strings[25];
        keyDLower = strings[24];
        keyR = strings[16];
    }
}
