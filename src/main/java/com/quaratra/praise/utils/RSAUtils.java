package com.quaratra.praise.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the app's public key; only the backend holds the private key.
 */
public class RSAUtils {
    /** The app's 2048-bit RSA public key, X.509 (SubjectPublicKeyInfo) in Base64. */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsGgvMXojtT7tcIpOw85vqV6782WHI6/DYrWJoBT3KlC95zQ96D7NtbXYn2GOJhUr8oIcXPmewXr329kjxspPfM0U3Qp/HGW8QR06RMtB+eMGr4lGuoCdb3SfhBeS9rSTpKv2XecilxrujU+XUQ6fdBLdv7OtJPA99K1hWxCPCSK8wdDI8SNH3CEmnHeeekGrZgE8mB2+CC3pBSrcUCwcGsU9/OIEu6d4NqABIwRq38YFky5i1wMhn3zj4W1EvMAzL2V/fZbO3I+RvYJXEHYGHfssBIMwGysEqSWSu4V4UVCa+pbNnw2uXXR19Q2TGzhqxv4shmA+xx2B/ausM49miwIDAQAB";

    /** Encrypts the UTF-8 bytes of text; returns Base64 without line breaks. */
    public static String encryptByPublicKey(String text) throws Exception {
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
