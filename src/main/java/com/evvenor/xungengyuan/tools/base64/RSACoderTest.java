/*
 * Runs RSACoder round trips and prints the results to standard error. setUp generates a key map
 * and prints both keys as strings. test encrypts a token with the public key and decrypts it with
 * the private key, and testSign runs the other direction. The encrypt and decrypt calls take no
 * key argument, so the keys they use come from RSACoder, not from the strings stored here.
 */
package com.evvenor.xungengyuan.tools.base64;

import com.evvenor.xungengyuan.tools.RSACoder;

import java.security.Key;
import java.util.Map;

public class RSACoderTest {
 
    private String publicKey=null;
    private String privateKey=null;
 
    public void setUp() throws Exception {
        Map<String, Key> keyMap=RSACoder.initKey();
         
        publicKey=RSACoder.getPublicKey(keyMap);
        privateKey=RSACoder.getPrivateKey(keyMap);
        System.err.println("公钥: \n\r" + publicKey);
        System.err.println("私钥： \n\r" + privateKey);
    }
 
    public void test(String token) throws Exception {
        System.err.println("公钥加密——私钥解密");
        byte[] encryptByte=RSACoder.encryptByPublicKey(token);
        byte[] decryptByte = RSACoder.decryptByPrivateKey(encryptByte);
        String decryptStr=new String(decryptByte);
        System.err.println("加密前: " + token + "\n\r" + "解密后: " + decryptStr);
        // The ciphertext bytes are decoded with the platform default charset, so the printed text
        // is usually unreadable.
        System.err.println("加密后: "+new String(encryptByte));
    }
     
    public void testSign(String token) throws Exception {
        System.err.println("私钥加密——公钥解密");
        // Passes the token's bytes in the default charset, while test passes the String itself.
        byte[] encodedData = RSACoder.encryptByPrivateKey(token.getBytes());
        //公钥解密
        byte[] decodedData = RSACoder.decryptByPublicKey(encodedData);
        String outputStr = new String(decodedData);
        System.err.println("加密前: " + token + "\n\r" + "解密后: " + outputStr);
         
        System.err.println("私钥签名——公钥验证签名");
    }
 
    public static void main(String[] args) throws Exception{
    }
}
