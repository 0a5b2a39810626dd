/*
 * Both encrypt and decrypt derive the key anew on each call from CLIENT_ID. Stored values
 * therefore stay readable across restarts only while that id stays the same.
 */
package com.nornerix.nordarel.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the app keeps on the device (the mPIN for fingerprint use) with AES; each
 * value carries its own random IV in front of the cipher text.
 */
public class AESHelper {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private static SecretKeySpec key() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(("nordarel:" + Constant.CLIENT_ID).getBytes(StandardCharsets.UTF_8));
        // A SHA-256 digest is 32 bytes, so this is an AES-256 key.
        return new SecretKeySpec(digest, "AES");
    }

    public static String encrypt(String plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        // Example: a four-character PIN is 4 UTF-8 bytes, padded to one 16-byte block. With the IV
        // that makes 32 bytes, which NO_WRAP encodes as 44 Base64 characters on a single line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) throws Exception {
        byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 bytes are taken as the IV, and input shorter than that makes
        // IvParameterSpec throw. A wrong key or altered text usually fails in doFinal on the
        // padding.
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
