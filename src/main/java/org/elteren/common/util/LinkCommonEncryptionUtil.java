/*
 * Encrypts and decrypts strings with AES and carries the ciphertext as Base64 text. Both
 * directions build the key the same way from the system property, or from the built-in default
 * when it is unset. A value encrypted under one key setting can only be decrypted under the same
 * setting.
 */
package org.elteren.common.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.elteren.common.exception.LinkException;

/**
 * 暗号化処理を行う共通クラス
 */
public class LinkCommonEncryptionUtil {

    /**
     * <ol>
     * <li>暗号化のための秘密鍵キー<code>SECRAT_KEY</code>（システムプロパティ<code>SECRAT_KEY_SETTING</code>が優先）</li>
     * <li>暗号化のアルゴリズム<code>ALGO</code></li>
     * </ol>
     */
    public static final String SECRAT_KEY_SETTING = "link.common.encryption.key";

    /**
     * Used only when the system property is unset.
     */
    private static final String SECRAT_KEY = "CHANGE_ME_KEY_16";

    /**
     * The same transformation string is used in both directions, so encrypt and decrypt agree on
     * the provider's defaults for AES.
     */
    private static final String ALGO = "AES";

    /**
     * 暗号化メソッド
     * <ol>
     * <li>AESの暗号化アルゴリズムを適用して暗号化を行う</li>
     * </ol>
     * 
     * @param text 暗号化する対象の文字列
     * @return 暗号化された文字列
     * @throws LinkException
     */
    public static String encrypt(String text) throws LinkException {

        try {
            // The key is rebuilt on each call, so a change to the system property takes effect on
            // the next call.
            Key key = getGeneratedKey();
            Cipher cipher = Cipher.getInstance(ALGO);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The platform default charset encodes the text, and decrypt decodes with the same
            // default, so both sides must run with the same default. A null text throws
            // NullPointerException, which is not wrapped.
            byte[] encryptedText = cipher.doFinal(text.getBytes());

            /**
             * デフォルトでBase64でエンコードしています
             */
            return org.apache.commons.codec.binary.Base64
                    .encodeBase64String(encryptedText);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException e) {
            // Checked cryptographic failures, such as a key that is not 16, 24 or 32 bytes,
            // surface as LinkException.
            throw new LinkException(e);
        }

    }

    /**
     * 復号化メソッド
     * <ol>
     * <li>AESの暗号化アルゴリズムを適用して復号化を行う</li>
     * </ol>
     * 
     * @param encrptedBase64String 暗号化された文字列
     * @return 復号化された文字列
     * @throws LinkException
     */
    public static String decrypt(String encrptedBase64String)
            throws LinkException {

        try {
            Key key = getGeneratedKey();
            Cipher cipher = Cipher.getInstance(ALGO);
            cipher.init(Cipher.DECRYPT_MODE, key);

            /**
             * デフォルトでBase64でデコードします．暗号化時のバイト配列を復元します．
             */
            byte[] decodedEncryptedText = org.apache.commons.codec.binary.Base64
                    .decodeBase64(encrptedBase64String);

            // Input that was not produced by encrypt with the same key usually fails here with a
            // padding or block-size error, which is then wrapped.
            byte[] decryptedValue = cipher.doFinal(decodedEncryptedText);

            return new String(decryptedValue);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException e) {
            throw new LinkException(e);
        }
    }

    /**
     * Generated key.
     * 
     * @return the Key
     */
    private static Key getGeneratedKey() {
        // The property's bytes, in the default charset, are used directly as key material, so
        // their length must be a valid AES key size.
        return new SecretKeySpec(System.getProperty(SECRAT_KEY_SETTING, SECRAT_KEY).getBytes(), ALGO);
    }
}
