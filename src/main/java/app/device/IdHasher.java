/*
 * Turns strings into short 16-character lowercase ids. The key has its hyphens removed and is
 * trimmed, then hashed with MD5 or SHA-256. The hash bytes are packed six bits per character into
 * a 62-symbol alphabet and the result is cut to 16 characters. uniqueId adds a process-wide
 * registry in the static ISSUED_IDS map and keeps re-hashing until it produces an id not yet
 * handed out.
 */
package app.device;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class IdHasher {

    /**
     * Maps each final key, including any appended nanoTime suffix, to the id issued for it. The
     * values are what uniqueId checks for collisions.
     */
    public static HashMap<String, String> ISSUED_IDS = new HashMap<>();
    public static final char[] BASE62_DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    /**
     * Emits six bits per character, most significant first. The six-bit values 62 and 63 wrap to
     * '0' and '1', so different inputs can give the same string.
     */
    public static String encodeBase62(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int bitBuffer = 0;
        int bitsStored = 0;

        for (byte b : data) {
            // Only the low bitsStored bits are still pending. Older bits shift upward and are
            // discarded by the 0x3F mask when characters are extracted.
            bitBuffer = (bitBuffer << 8) | (b & 0xFF);
            bitsStored += 8;

            while (bitsStored >= 6) {
                bitsStored -= 6;
                int index = (bitBuffer >> bitsStored) & 0x3F;
                sb.append(BASE62_DIGITS[index >= 62 ? index % 62 : index]);
            }
        }

        if (bitsStored > 0) {
            // Leftover bits are padded with zeros on the right. A 16-byte MD5 hash (128 bits)
            // gives 21 full characters plus 2 leftover bits, 22 characters in all. A 32-byte
            // SHA-256 hash (256 bits) gives 42 plus 4 leftover bits, 43 in all.
            int index = (bitBuffer << (6 - bitsStored)) & 0x3F;
            sb.append(BASE62_DIGITS[index >= 62 ? index % 62 : index]);
        }

        return sb.toString();
    }

    public static String uniqueId(String key) throws NoSuchAlgorithmException {

        String result = sha256Short(key);

        // On a collision, the current nanoTime is appended to the key and the hash is taken again
        // until the result is unseen. The extended key is what gets stored.
        while (ISSUED_IDS.containsValue(result)) {
            key += System.nanoTime();
            result = sha256Short(key);
        }
        //唯一性校验
        ISSUED_IDS.put(key, result);
        return result;
    }

    public static String md5Short(String key) {
        // A null or empty key returns the fixed placeholder text. If MD5 is unavailable, the
        // cleaned key itself is returned.
        if (TextUtils.isEmpty(key)){
            return "unkown";
        }
        key =key.replace("-","").trim();
        String result = key;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            byte[] hash = algorithm.digest(key.getBytes());

            String base62 = encodeBase62(hash);
            // Takes the first 16 of the 22 characters and lowercases them, which merges upper- and
            // lower-case symbols.
            result = base62.substring(0, 16).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    public static String sha256Short(String key) {
        // Same steps as md5Short, but the SHA-256 encoding is 43 characters long before being cut
        // to 16.
        if (TextUtils.isEmpty(key)){
            return "unkown";
        }
        key =key.replace("-","").trim();
        String result = key;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-256");
            byte[] hash = algorithm.digest(key.getBytes());

            String base62 = encodeBase62(hash);
            result = base62.substring(0, 16).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }
}
