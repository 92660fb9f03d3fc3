/*
 * Signs a UTF-8 string with an RSA private key and returns the signature as text. The key string
 * goes through Base64Codec into PKCS#8 bytes, an RSA KeyFactory builds the key, the flag picks
 * SHA-256 or SHA-1, and the signature bytes go back through Base64Codec.
 */
package com.rensarix.login.utils;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static String sign(String content, String privateKey, boolean hash) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey prikey = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance(signatureAlgorithm(hash));
            signature.initSign(prikey);
            signature.update(content.getBytes("UTF-8"));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        } catch (Exception e) {
            // Any failure, such as malformed key bytes, is printed and null is returned, so
            // callers must check for null.
            e.printStackTrace();
        }
        return null;
    }

    private static String signatureAlgorithm(boolean hash) {
        if (hash) {
            return "SHA256WithRSA";
        }else {
            return "SHA1WithRSA";
        }
    }

    private static final String KEY_ALGORITHM = "RSA";
}
