/*
 * Encrypts and decrypts with AES in CBC mode with PKCS7 padding. The byte-array overloads take a
 * key and IV from the caller. The String overloads build the key from a password and always use
 * zeroIv. They also convert between UTF-8 text and NO_WRAP Base64, so decrypt(password,
 * encrypt(password, text)) returns text.
 */
package com.microblink.core;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESCrypt {

    /**
     * Sixteen bytes, one AES block, which is the IV length CBC needs; both String overloads use
     * it, so their output only decrypts with this same IV.
     */
    public static final byte[] zeroIv = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * The password's UTF-8 bytes are the key itself, so their length picks the AES size: a
     * 16-character ASCII password gives AES-128, and any length other than 16, 24 or 32 bytes
     * makes Cipher.init throw InvalidKeyException.
     */
    public static SecretKeySpec createKey(String passwordKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return new SecretKeySpec(passwordKey.getBytes("UTF-8"), "AES");
    }

    @NonNull
    public static byte[] encrypt(@NonNull final SecretKeySpec key, @NonNull final byte[] iv, @NonNull final byte[] plaintext) throws GeneralSecurityException {
        final Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        // PKCS7 rounds the output up to the next multiple of 16 bytes and adds a full block when
        // the input is already aligned: 5 bytes become 16, and 16 become 32.
        return encryptCipher.doFinal(plaintext);
    }

    @NonNull
    public static byte[] decrypt(@NonNull final SecretKeySpec key, @NonNull final byte[] iv, @NonNull final byte[] encrypted) throws GeneralSecurityException {
        final Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return decryptCipher.doFinal(encrypted);
    }

    @NonNull
    public static String encrypt(@NonNull String passwordKey, @NonNull String plaintext) throws GeneralSecurityException {
        try {
            byte[] encrypted = encrypt(createKey(passwordKey), zeroIv, plaintext.getBytes("UTF-8"));
            // encode to base64
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }

    @NonNull
    public static String decrypt(@NonNull final String passwordKey, @NonNull final String ciphertext) throws GeneralSecurityException {
        try {
            // decode from base64
            byte[] encrypted = Base64.decode(ciphertext, Base64.NO_WRAP);
            byte[] data = decrypt(createKey(passwordKey), zeroIv, encrypted);
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
