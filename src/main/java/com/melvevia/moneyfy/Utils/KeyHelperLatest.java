/*
 * Offers two families of string encryption built on javax.crypto and Android Base64. encrypt and
 * decrypt derive a key from a password and a fresh random salt, encrypt under a random IV, and
 * pack salt, IV and ciphertext as Base64 joined by DELIMITER; decrypt splits them back into three
 * fields. Encrypt and the encryptVal/decryptVal pairs instead turn the secret's UTF-8 bytes
 * straight into a 16-byte AES key, with no salt or derivation. The algorithm names, delimiter and
 * output format all come from NativeUtil when the class loads.
 */
package com.melvevia.moneyfy.Utils;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyHelperLatest {
    /**
     * Read once from NativeUtil at class load; every path except Encrypt depends on these values.
     */
    private static final String KEY_ALGORITHM = new NativeUtil().stringKeyAlgo();
    private static final String CIPHER_ALGORITHM = new NativeUtil().stringCipherAlgo();
    /**
     * PBE parameters for deriveKey: a 256-bit key from 1000 iterations over a 32-byte salt.
     */
    private static final int KEY_LENGTH = 256;
    private static final int ITERATION_COUNT = 1000;
    private static final int PKCS5_SALT_LENGTH = 32;
    private static final String DELIMITER = new NativeUtil().stringDelimeter();
    /**
     * Shared by generateSalt and generateIv.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Each call makes a new salt and IV, so encrypting the same text twice gives different output;
     * decrypt reads both back from the string.
     */
    public static String encrypt(String password, String plainText) {
        byte[] salt = generateSalt();
        SecretKey key = deriveKey(password, salt);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The IV length follows whatever block size the configured cipher reports.
            byte[] iv = generateIv(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
            String string = new NativeUtil().stringFormat();

            // The NativeUtil format string receives salt, delimiter, IV, delimiter and ciphertext
            // in that order, which is the three-part layout decrypt expects.
            return (salt != null) ? String.format(string, toBase64(salt), DELIMITER, toBase64(iv), DELIMITER,
                    toBase64(cipherText)) : String.format(string.substring(0, 6), toBase64(iv),
                    DELIMITER, toBase64(cipherText));

        } catch (GeneralSecurityException e) {
            // Checked crypto and encoding failures are rethrown unchecked, so callers see a
            // RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Uses AES/CBC/PKCS5Padding directly rather than CIPHER_ALGORITHM. The key and IV come only
     * from the secret and do not vary between calls, so equal inputs give equal NO_WRAP Base64
     * output.
     */
    public static String Encrypt(String strToEncrypt, String secret) throws Exception
    {

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            byte[] iv = new byte[16];

            int requiredLength = 16;
            byte[] keyBytes = new byte[requiredLength];
            byte[] secretBytes = secret.getBytes("UTF-8");
            int length = secretBytes.length;

            // the key is the secret, truncated or zero-padded to the required length
            System.arraycopy(secretBytes, 0, keyBytes, 0, Math.min(length, requiredLength));
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new javax.crypto.spec.IvParameterSpec(iv));

            byte[] b0 = strToEncrypt.getBytes("UTF-8");
            byte[] b1 = cipher.doFinal(b0);

            return Base64.encodeToString(b1, Base64.NO_WRAP);
        } catch (Exception e) {
            throw  e;
        }
    }

    public static String decrypt(String password, String ciphertext) {
        // String.split treats DELIMITER as a regular expression. Anything other than exactly three
        // parts is rejected before any crypto runs.
        String[] fields = ciphertext.split(DELIMITER);
        if (fields.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        byte[] salt = fromBase64(fields[0]);
        byte[] iv = fromBase64(fields[1]);
        byte[] cipherBytes = fromBase64(fields[2]);
        // Re-deriving with the stored salt and the same password reproduces the key that encrypt
        // used.
        SecretKey key = deriveKey(password, salt);
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] plaintext = cipher.doFinal(cipherBytes);
            return new String(plaintext, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] generateSalt() {

        byte[] b = new byte[PKCS5_SALT_LENGTH];
        random.nextBytes(b);
        return b;
    }

    private static byte[] generateIv(int length) {
        byte[] b = new byte[length];
        random.nextBytes(b);
        return b;
    }

    /**
     * Builds a PBEKeySpec from the password's chars, the salt, 1000 iterations and 256 bits, then
     * rewraps the raw derived bytes as an AES key so the cipher accepts them.
     */
    private static SecretKey deriveKey(String password, byte[] salt) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
            KeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_LENGTH);
            byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    private static String toBase64(byte[] bytes) {
        // NO_WRAP keeps each part on one line, so the delimited string has no embedded line
        // breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Static pair of decryptVal(String, String). The 16 bytes from getKeyBytes serve as both the
     * AES key and the IV, and the result is NO_WRAP Base64.
     */
    public static String encryptVal(String plainText, String plainKey)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        byte[] plainTextbytes = plainText.getBytes("UTF-8");

        byte[] keyBytes = getKeyBytes(plainKey);
        return Base64.encodeToString(encryptVal(plainTextbytes, keyBytes, keyBytes),
                Base64.NO_WRAP);

    }

    /**
     * An instance method, unlike encryptVal, so callers need a KeyHelperLatest object. Decoding
     * with Base64.DEFAULT also accepts the NO_WRAP text that encryptVal produces.
     */
    public String decryptVal(String plainText, String encryptionKey)
            throws KeyException, GeneralSecurityException, GeneralSecurityException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, IOException {

        byte[] cipheredBytes = Base64.decode(plainText, Base64.DEFAULT);
        byte[] keyBytes = getKeyBytes(encryptionKey);


        return new String(decryptVal(cipheredBytes, keyBytes, keyBytes), "UTF-8");
    }

    /**
     * Decrypt data with CIPHER_ALGORITHM using an AES key.
     *
     * @param data Data to decrypt.
     * @param key Encryption key.
     * @param iv The initialization vector.
     * @return Decrypted data.
     */

    public byte[] decryptVal(byte[] data, byte[] key, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

        // The key length selects the AES variant; getKeyBytes always supplies 16 bytes.
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec,
                new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * Encrypt data with CIPHER_ALGORITHM using an AES key.
     *
     * @param data Data to encrypt.
     * @param key Encrytion key.
     * @param iv The initialization vector.
     * @return Encrypted data.
     */

    public static byte[] encryptVal(byte[] data, byte[] key, byte[] iv)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        // The IV passed in must match the cipher's block size, or init throws
        // InvalidAlgorithmParameterException.
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec,
                new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }


    /**
     * Copies at most 16 UTF-8 bytes of the key and zero-fills the rest. For example, "abc" gives 3
     * key bytes followed by 13 zeros, and a longer key is cut at 16 bytes, even if that splits a
     * multi-byte character.
     */
    private static byte[] getKeyBytes(String plainKey)
            throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = plainKey.getBytes("UTF-8");
        System.arraycopy(parameterKeyBytes, 0, keyBytes, 0,
                Math.min(parameterKeyBytes.length, keyBytes.length));

        return keyBytes;
    }

}
