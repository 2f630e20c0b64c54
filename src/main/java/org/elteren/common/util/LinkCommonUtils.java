package org.elteren.common.util;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.elteren.common.exception.LinkException;

/*
 * This logic will encrypt and decrypt the data based on AES algorithm. The
 * encrypted bytes are exchanged as Base64 text.
 */
public class LinkCommonUtils {
    /**
     * The system property that holds the key (16 bytes); SECRAT_KEY when it is not set.
     */
    public static final String SECRAT_KEY_SETTING = "link.common.utils.key";
    private static final String SECRAT_KEY = "CHANGE_ME_16BYTE";
    private static final String ALGO = "AES";

    /**
     * This method will encrypt the data using AES algorithm
     * 
     * @param text
     * @return
     */
    public static String encrypt(String text) throws LinkException {
        try {

            Key key = getGeneratedKey();

            Cipher cipher = Cipher.getInstance(ALGO);
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] encryptedText = cipher.doFinal(text.getBytes());

            // Encode the data encrypted as above to Base64 and send it back
            return Base64.encodeBase64String(encryptedText);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException e) {
            throw new LinkException(e);
        }
    }

    /**
     * This method will decrypt the data using AES algorithm
     * 
     * @param encrptedBase64String
     * @return
     */
    public static String decrypt(String encrptedBase64String) throws LinkException {

        try {
            Key key = getGeneratedKey();

            Cipher cipher = Cipher.getInstance(ALGO);
            cipher.init(Cipher.DECRYPT_MODE, key);

            // Given Base64 encoded string, decode that and then decrypt the AES
            // data from bytes
            byte[] decodedEncryptedText = Base64.decodeBase64(encrptedBase64String);

            byte[] decryptedValue = cipher.doFinal(decodedEncryptedText);

            return new String(decryptedValue);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException e) {
            throw new LinkException(e);
        }
    }

    /**
     * Will generate a key based on the SECRAT_KEY_SETTING property, or SECRAT_KEY
     * 
     * @return
     */
    private static Key getGeneratedKey() {
        return new SecretKeySpec(System.getProperty(SECRAT_KEY_SETTING, SECRAT_KEY).getBytes(), ALGO);
    }

    /**
     * Executes an HTTP GET of the url, with basic credentials when a user name is given.
     * 
     * @param url
     * @param user
     * @param password
     * @return the response; its body is left open for the caller to read
     */
    public static HttpResponse executeHttpCommand(String url, String user, String password) throws IOException {
        HttpClientBuilder builder = HttpClientBuilder.create();
        if (StringUtils.isNotBlank(user)) {
            CredentialsProvider provider = new BasicCredentialsProvider();
            provider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, password));
            builder.setDefaultCredentialsProvider(provider);
        }
        return builder.build().execute(new HttpGet(url));
    }
}
