/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the 20-byte digest as 40 lowercase hex
 * characters; the private constructor leaves only the static method to call.
 */
package ar.com.fendemex;

import java.security.MessageDigest;

/**
 * Codificacion SHA-1 en hexadecimal, usada para las claves y la semilla de los mensajes.
 */
public final class SHA {

    private static final String HEX = "0123456789abcdef";

    private SHA() {
    }

    public static String getEncoded(String text) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(data, 0, data.length);
        byte[] digest = new byte[20];
        md.digest(digest, 0, digest.length);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // High nibble first; the mask drops the sign bits that the shift keeps for negative
            // bytes, so byte 0xA3 gives a then 3.
            buf.append(HEX.charAt((digest[i] >> 4) & 0x0f));
            buf.append(HEX.charAt(digest[i] & 0x0f));
        }
        return buf.toString();
    }
}
