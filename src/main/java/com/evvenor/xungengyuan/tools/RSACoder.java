/*
 * RSA that keeps its keys in a static map. If initKey was never called, doFinal makes a 1024-bit
 * pair on first use. Each later initKey replaces the pair, so data encrypted earlier can no longer
 * be decrypted here. getPublicKey and getPrivateKey Base64-encode whichever map is passed in, not
 * necessarily the stored one.
 */
package com.evvenor.xungengyuan.tools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

//RSA 加解密：initKey() 生成密钥对并保存在本类中，其余方法使用这对密钥
public class RSACoder {

    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    private static final int KEY_SIZE = 1024;
    /**
     * Written by initKey and read by doFinal.
     */
    private static Map<String, Key> sKeyMap;

    public static synchronized Map<String, Key> initKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(KEY_SIZE);
        KeyPair pair = generator.generateKeyPair();
        Map<String, Key> map = new HashMap<>();
        map.put(PUBLIC_KEY, pair.getPublic());
        map.put(PRIVATE_KEY, pair.getPrivate());
        sKeyMap = map;
        return map;
    }

    public static String getPublicKey(Map<String, Key> keyMap) {
        return Base64.encodeToString(keyMap.get(PUBLIC_KEY).getEncoded(), Base64.NO_WRAP);
    }

    public static String getPrivateKey(Map<String, Key> keyMap) {
        return Base64.encodeToString(keyMap.get(PRIVATE_KEY).getEncoded(), Base64.NO_WRAP);
    }

    public static byte[] encryptByPublicKey(String data) throws Exception {
        // Plaintext is encoded as UTF-8 before encryption; decrypted bytes must be decoded by the
        // caller.
        return doFinal(Cipher.ENCRYPT_MODE, PUBLIC_KEY, data.getBytes("UTF-8"));
    }

    public static byte[] decryptByPrivateKey(byte[] data) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, PRIVATE_KEY, data);
    }

    public static byte[] encryptByPrivateKey(byte[] data) throws Exception {
        // Pairs with decryptByPublicKey and uses the same chunking.
        return doFinal(Cipher.ENCRYPT_MODE, PRIVATE_KEY, data);
    }

    public static byte[] decryptByPublicKey(byte[] data) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, PUBLIC_KEY, data);
    }

    //按块处理：加密每块最多 KEY_SIZE/8-11 字节，解密每块 KEY_SIZE/8 字节
    private static byte[] doFinal(int mode, String keyName, byte[] data) throws Exception {
        // Lazy key generation for a first cipher call when initKey was never called.
        if (sKeyMap == null) {
            initKey();
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, sKeyMap.get(keyName));
        // PKCS#1 padding takes 11 bytes, so with a 128-byte modulus each plain chunk holds at most
        // 117 bytes and becomes 128 cipher bytes; 300 bytes encrypt as 117+117+66, giving 384
        // bytes.
        int block = mode == Cipher.ENCRYPT_MODE ? KEY_SIZE / 8 - 11 : KEY_SIZE / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
