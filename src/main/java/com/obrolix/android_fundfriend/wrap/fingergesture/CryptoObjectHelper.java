/*
 * Builds the CryptoObject that fingerprint authentication starts with: a Cipher set to encrypt
 * with an AES/CBC/PKCS7 key kept in the AndroidKeyStore under one fixed alias. buildCryptoObject
 * calls createCipher, which gets the key through getKey, and getKey calls createKey only when the
 * alias has no key entry yet. The KeyStore loaded in the constructor is the state all these calls
 * share. When the key has been permanently invalidated, createCipher deletes the entry and tries
 * once more, so the second try generates a fresh key.
 */
package com.obrolix.android_fundfriend.wrap.fingergesture;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 指纹认证用的 CryptoObject：AndroidKeyStore 中的 AES 密钥（需用户认证）+ Cipher。
 * The key is made on first use; when new fingerprints invalidate it, it is deleted and made
 * again once. Needs API 23; the constructor throws if the key store cannot be loaded.
 */
@TargetApi(23)
public class CryptoObjectHelper {

    private static final String KEY_NAME = "fundfriend_finger_key";
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    /**
     * Gives "AES/CBC/PKCS7Padding". It must name the block mode and padding that createKey allows,
     * because an AndroidKeyStore key can be used only with the modes and paddings given when it
     * was generated.
     */
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private final KeyStore keyStore;

    public CryptoObjectHelper() throws Exception {
        keyStore = KeyStore.getInstance(KEYSTORE_NAME);
        // KeyStore methods throw KeyStoreException until load has run. The device key store reads
        // no stream, so null is passed.
        keyStore.load(null);
    }

    public FingerprintManagerCompat.CryptoObject buildCryptoObject() throws Exception {
        return new FingerprintManagerCompat.CryptoObject(createCipher(true));
    }

    /**
     * retry is true only on the first call. Trace: the first init throws
     * KeyPermanentlyInvalidatedException, the entry is deleted, and createCipher(false) runs.
     * getKey then finds no entry and generates a key. If that init is invalidated as well, the
     * entry is deleted again and the wrapping Exception is thrown. Any other exception passes
     * through unchanged.
     */
    private Cipher createCipher(boolean retry) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
        } catch (KeyPermanentlyInvalidatedException e) {
            //指纹有变动，密钥失效：删掉重建
            keyStore.deleteEntry(KEY_NAME);
            if (retry) {
                return createCipher(false);
            }
            throw new Exception("Could not create the cipher for fingerprint authentication.", e);
        }
        return cipher;
    }

    private Key getKey() throws Exception {
        if (!keyStore.isKeyEntry(KEY_NAME)) {
            createKey();
        }
        // AndroidKeyStore entries have no password, so null is passed.
        return keyStore.getKey(KEY_NAME, null);
    }

    private void createKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
        // Purposes, block mode and padding must match TRANSFORMATION. Because authentication is
        // required and no validity time is set, the key can be used only through a CryptoObject
        // after a fingerprint match. Enrolling a new fingerprint invalidates the key, which leads
        // to the catch in createCipher.
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        keyGenerator.generateKey();
    }
}
