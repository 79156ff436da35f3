/*
 * Encrypts UTF-8 text with SM4 under a hex-encoded key and returns hex ciphertext; decryption
 * reverses both steps. Each call builds a new Cipher through the shared helper, so calls share no
 * cipher state.
 */
package io.gitee.yxsnake.framework.core.utils.sm;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * 描述: 国密 sm4 加解密工具 (ECB/PKCS5Padding, 密钥与密文为十六进制)
 *
 */
public class Sm4Utils {
    /**
     * One Bouncy Castle provider instance is passed directly to Cipher.getInstance, so it never
     * has to be registered globally.
     */
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public static String encrypt(String key, String text) throws Exception {
        return Hex.toHexString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Hex.decode(cipherText)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", PROVIDER);
        // A key that is not hex, or that does not decode to SM4's 16 bytes, fails here.
        cipher.init(mode, new SecretKeySpec(Hex.decode(key), "SM4"));
        return cipher;
    }
}
