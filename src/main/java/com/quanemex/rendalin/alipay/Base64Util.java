/*
 * Converts between byte arrays and Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet and '='
 * padding, with two lookup tables filled once in the static block. encode packs every three bytes
 * into four characters and pads a tail of one or two bytes. decode first strips spaces, tabs and
 * line breaks, then reverses the packing. On malformed input it returns null rather than throwing.
 */
package com.quanemex.rendalin.alipay;

/**
 * Base64 encoder and decoder using the standard alphabet and '=' padding.
 */
public final class Base64Util {
    private static char PAD = '=';

    /**
     * Indexed by character code below 128; entries left at -1 mark characters outside the
     * alphabet, including '='.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    /**
     * Maps a 6-bit value in 0..63 to its alphabet character.
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        int indx;
        for (indx = 0; indx < 128; indx++) {
            DECODE_TABLE[indx] = (byte) -1;
        }

        for (indx = 'Z'; indx >= 'A'; indx--) {
            DECODE_TABLE[indx] = (byte) (indx - 'A');
        }

        for (indx = 'z'; indx >= 'a'; indx--) {
            DECODE_TABLE[indx] = (byte) (indx - 'a' + 26);
        }

        for (indx = '9'; indx >= '0'; indx--) {
            DECODE_TABLE[indx] = (byte) (indx - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (indx = 0; indx <= 25; indx++) {
            ENCODE_TABLE[indx] = (char) ('A' + indx);
        }

        for (indx = 0; indx <= 25; indx++) {
            ENCODE_TABLE[26 + indx] = (char) ('a' + indx);
        }

        for (indx = 0; indx <= 9; indx++) {
            ENCODE_TABLE[52 + indx] = (char) ('0' + indx);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Moves the non-whitespace characters to the front of data in place and returns how many
     * remain; entries past that count are stale. Null gives 0.
     */
    private static int stripWhitespace(char[] data) {
        if (data != null) {
            int bytes = data.length;
            int newSize = 0;
            for (int i = 0; i < bytes; i++) {
                if (!isWhitespace(data[i]))
                    data[newSize++] = data[i];
            }
            return newSize;
        }
        return 0;
    }

    /**
     * Null input gives null, and an empty array gives an empty string.
     */
    public static String encode(byte[] data) {
        String b64encoded = null;
        if (data == null) {
            return b64encoded;
        }
        int bits = data.length * 8;
        if (bits == 0) {
            return "";
        }
        // rebits is 0, 8 or 16: the bits left over after whole 3-byte groups. For 4 bytes there
        // are 32 bits, one full group and rebits 8, so two 4-character groups make 8 characters in
        // total.
        int rebits = bits % 24;
        int fullbits = bits / 24;
        int resultSize = (rebits != 0 ? fullbits + 1 : fullbits) * 4;
        char[] out = new char[resultSize];
        int inpos = 0;
        int outpos = 0;
        for (int i = 0; i < fullbits; i++) {
            byte in0 = data[inpos++];
            byte in1 = data[inpos++];
            byte in2 = data[inpos++];
            // Bytes are signed, so >> copies the sign bit into the top bits; for negative inputs,
            // the XOR with 0xC0, 0xF0 or 0xFC clears those copies and keeps each shifted value in
            // 0..63. For in0 = 0xFF, -1 >> 2 is -1, and XOR with 0xC0 leaves 0x3F = 63.
            byte low4 = (byte) (in1 & 0x0F);
            byte loW2 = (byte) (in0 & 0x03);
            // high order bits
            byte shifted0 = ((in0 & 0xFFFFFF80) == 0) ? (byte) (in0 >> 2)
                    : (byte) ((in0 >> 2) ^ 0xC0);
            // high order bits with low order bits
            byte shifted1 = ((in1 & 0xFFFFFF80) == 0) ? (byte) (in1 >> 4)
                    : (byte) ((in1 >> 4) ^ 0xF0);
            byte shifted2 = ((in2 & 0xFFFFFF80) == 0) ? (byte) (in2 >> 6)
                    : (byte) ((in2 >> 6) ^ 0xFC);
            // For "Man" (0x4D 0x61 0x6E): 0x4D >> 2 = 19 gives 'T'; the low bits 01 of 0x4D placed
            // above 0x61 >> 4 = 6 give 22, 'W'; the low bits 0001 of 0x61 placed above 0x6E >> 6 =
            // 1 give 5, 'F'; 0x6E & 0x3F = 46 gives 'u'.
            out[outpos++] = ENCODE_TABLE[shifted0];
            out[outpos++] = ENCODE_TABLE[shifted1 | (loW2 << 4)];
            out[outpos++] = ENCODE_TABLE[shifted2 | (low4 << 2)];
            out[outpos++] = ENCODE_TABLE[in2 & 0x3F];
        }
        // One leftover byte yields two characters and two pads: "M" encodes as "TQ==", because its
        // low two bits 01 shifted left by 4 give 16, 'Q'.
        if (rebits == 8) {
            byte in0 = data[inpos];
            byte loW2 = (byte) (in0 & 0x03);
            // high order bits shifted two bits
            byte shifted0 = ((in0 & 0xFFFFFF80) == 0) ? (byte) (in0 >> 2)
                    : (byte) ((in0 >> 2) ^ 0xC0);
            out[outpos++] = ENCODE_TABLE[shifted0];
            out[outpos++] = ENCODE_TABLE[loW2 << 4];
            out[outpos++] = PAD;
            out[outpos++] = PAD;
        } else if (rebits == 16) {
            byte in0 = data[inpos];
            byte in1 = data[inpos + 1];
            byte low4 = (byte) (in1 & 0x0F);
            byte loW2 = (byte) (in0 & 0x03);
            // high order bits shifted two bits
            byte shifted0 = ((in0 & 0xFFFFFF80) == 0) ? (byte) (in0 >> 2)
                    : (byte) ((in0 >> 2) ^ 0xC0);
            // high order bits with low order bits
            byte shifted1 = ((in1 & 0xFFFFFF80) == 0) ? (byte) (in1 >> 4)
                    : (byte) ((in1 >> 4) ^ 0xF0);
            out[outpos++] = ENCODE_TABLE[shifted0];
            out[outpos++] = ENCODE_TABLE[shifted1 | (loW2 << 4)];
            out[outpos++] = ENCODE_TABLE[low4 << 2];
            out[outpos++] = PAD;
        }
        b64encoded = new String(out);
        return b64encoded;
    }

    private static boolean isWhitespace(char c) {
        return ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'));
    }

    /**
     * Returns null for null input, for a stripped length not divisible by four, or for a character
     * rejected by isValidChar, and returns an empty array when only whitespace remains.
     */
    public static byte[] decode(String b64encoded) {
        byte[] data = null;
        if (b64encoded != null) {
            char[] charData = b64encoded.toCharArray();
            // Stripping happens in the char array itself, so only the first len entries are read
            // afterwards.
            int len = stripWhitespace(charData);
            if (len % 4 != 0) {
                // should be divisible by four
                return data;
            }

            int tuples = len / 4;

            if (tuples == 0) {
                return new byte[0];
            }

            int inpos = 0;
            int outpos = 0;
            // Sized as if there were no padding; a padded last group copies the result into a
            // shorter array instead.
            int returnSize = tuples * 3;
            byte ret[] = new byte[returnSize];
            int lastTuple = tuples - 1;
            int i = 0;
            // Every group except the last must be four alphabet characters, so an '=' there
            // returns null.
            for (; i < lastTuple; i++) {
                char ch0 = charData[inpos++];
                boolean isValid = isValidChar(ch0);
                if (!isValid) {
                    return data;
                }

                char ch1 = charData[inpos++];
                isValid = isValidChar(ch1);
                if (!isValid) {
                    return data;
                }

                char ch2 = charData[inpos++];
                isValid = isValidChar(ch2);
                if (!isValid) {
                    return data;
                }

                char ch3 = charData[inpos++];
                isValid = isValidChar(ch3);
                if (!isValid) {
                    return data;
                }

                byte b0 = DECODE_TABLE[ch0];
                byte b1 = DECODE_TABLE[ch1];
                byte b2 = DECODE_TABLE[ch2];
                byte b3 = DECODE_TABLE[ch3];
                // Table values are in 0..63, so b1 >> 4 cannot bring in sign bits; the byte casts
                // drop any bits shifted past the low eight.
                ret[outpos++] = (byte) ((b0 << 2) | (b1 >> 4));
                ret[outpos++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
                ret[outpos++] = (byte) (b2 << 6 | b3);
            }

            // The first two characters of the last group must always be data; its last two decide
            // between no, one or two pads below.
            char ch0 = charData[inpos++];
            boolean isValid = isValidChar(ch0);
            if (!isValid) {
                return data;
            }

            char ch1 = charData[inpos++];
            isValid = isValidChar(ch1);
            if (!isValid) {
                return data;
            }
            byte b0 = DECODE_TABLE[ch0];
            byte b1 = DECODE_TABLE[ch1];

            ch0 = charData[inpos++];
            ch1 = charData[inpos++];

            if (isValidChar(ch0) && isValidChar(ch1)) {
                byte b2 = DECODE_TABLE[ch0];
                byte b3 = DECODE_TABLE[ch1];
                ret[outpos++] = (byte) ((b0 << 2) | (b1 >> 4));
                ret[outpos++] = (byte) (((b1 & 0xF) << 4) | ((b2 >> 2) & 0xF));
                ret[outpos++] = (byte) (b2 << 6 | b3);

            } else {
                // For "xx==", one byte comes out, and the four unused bits of b1 must be zero:
                // "TR==" returns null, while "TQ==" gives 0x4D.
                if (isPadding(ch0) && isPadding(ch1)) {
                    // two PAD e.g. 3c[Pad][Pad]
                    if ((b1 & 0xF) != 0) {
                        //  last 4 bits should be zero 
                        return data;
                    }

                    // outpos equals i * 3 here, the count of bytes from full groups, so the new
                    // byte lands right after them.
                    byte[] tmp = new byte[i * 3 + 1];
                    System.arraycopy(ret, 0, tmp, 0, i * 3);
                    tmp[outpos] = (byte) ((b0 << 2) | (b1 >> 4));
                    return tmp;
                }

                else if (!isPadding(ch0) && isPadding(ch1)) {
                    // one PAD e.g. 3cQ[Pad] 
                    byte b2 = DECODE_TABLE[ch0];
                    // For "xxx=", two bytes come out, and the low two bits of the third
                    // character's value must be zero.
                    if ((b2 & 3) != 0) {
                        //  last two bits should be zero 
                        return data;
                    }

                    byte[] tmp = new byte[i * 3 + 2];
                    System.arraycopy(ret, 0, tmp, 0, i * 3);
                    tmp[outpos++] = (byte) ((b0 << 2) | (b1 >> 4));
                    tmp[outpos] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                    return tmp;
                } else {
                    return data;
                }
            }
            return ret;
        }
        return data;
    }

    private static boolean isPadding(char octect) {
        return (octect == PAD);
    }

    /**
     * The < 128 check keeps the table index in range before the lookup.
     */
    private static boolean isValidChar(char octect) {
        return ((octect < 128) && (DECODE_TABLE[octect] != -1));
    }

}
