/*
 * Produces a Cipher for a fingerprint prompt. generateKey makes an AES key and records in the
 * instance which store holds it; cipherInit then loads that key and sets the static cipher up to
 * encrypt. Both calls must run on the same instance, in that order. A fresh instance has no
 * keyStore and falls back to the static in-memory key, which stays null until some generateKey
 * took that path.
 */
package com.nornerix.nordarel.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.content.ContextCompat;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The fingerprint key and cipher. The key lives in the AndroidKeyStore, bound to the user's
 * fingerprint; where that store is missing it is kept in memory for the running app.
 */
public class BiometricHelper {

    private static final String KEY_NAME = "mbank_fingerprint_key";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    /** The cipher that cipherInit prepared, for FingerprintManager.CryptoObject. */
    public static Cipher cipher;

    private static SecretKey memoryKey;

    private KeyStore keyStore;

    public BiometricHelper() {
    }

    /** True when the device has a fingerprint reader with a finger enrolled and the app may use it. */
    public static boolean isFingerPrintAvaliable(Context context) {
        // FingerprintManager exists only from API 23, so older devices report no fingerprint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // The permission check runs before the manager calls because those calls need
        // USE_FINGERPRINT and would otherwise throw SecurityException.
        return manager != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && manager.isHardwareDetected()
                && manager.hasEnrolledFingerprints();
    }

    /** Makes a new fingerprint key. */
    public void generateKey() {
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception noKeyStore) {
            keyStore = null;
            try {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256);
                memoryKey = keyGenerator.generateKey();
            } catch (Exception e) {
                // With no key at all, cipherInit returns false.
                memoryKey = null;
            }
        }
    }

    /** Prepares {@link #cipher} to encrypt with the key; false when there is no usable key. */
    public boolean cipherInit() {
        try {
            SecretKey key;
            if (keyStore != null) {
                keyStore.load(null);
                // Null when no key was ever generated under KEY_NAME, which gives false below.
                key = (SecretKey) keyStore.getKey(KEY_NAME, null);
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } else {
                key = memoryKey;
                // For AES, Java's PKCS5Padding pads exactly as PKCS7 does, so both branches
                // produce the same block format.
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            if (key == null) {
                return false;
            }
            // No IV is passed, so the provider picks a random one, readable through
            // cipher.getIV(). A keystore key invalidated by a newly enrolled fingerprint throws
            // here and yields false.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
