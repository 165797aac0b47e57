/*
 * Decrypts Base64 strings made of a 16-byte IV followed by AES-CBC ciphertext. The key string
 * comes from getK3y, which loads a class by name, and a caller passes that result to d as
 * cipherKey.
 */
package app.utils;

import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptorUtils {
    /** AES Mode */
    public final static String AES_MODE = "AES/CBC/PKCS5Padding";

    /**
     * 获取解密秘钥
     *
     * @return 解密秘钥
     * @throws NoSuchMethodException
     */
    public static String getK3y() throws NoSuchMethodException {
        try {
            // The class is looked up by name at call time. Any failure, including a missing class,
            // a missing method or a result that is not a String, is rethrown as
            // NoSuchMethodException.
            Class<?> clz = Class.forName("net.idik.lib.cipher.so.CipherClient");
            Method method = clz.getDeclaredMethod("skey");
            if (method == null) {
                throw new NoSuchMethodException("Method skey not found!!");
            }

            // skey is static, so invoke takes null as the receiver.
            return (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new NoSuchMethodException("Method skey not found!!");
        }
    }

    /**
     * 解密
     *
     * @param cipherKey 对称密钥
     * @param content   密文
     * @return 明文
     */
    public static String d(String cipherKey, String content) {
        try {
            // A 48-byte decoded input splits into a 16-byte IV and 32 bytes of ciphertext, which
            // is two AES blocks. Decoded input shorter than 16 bytes makes the second copyOfRange
            // throw, and the method returns null.
            final byte[] cipherParams = Base64.decode(content, Base64.NO_WRAP);
            final byte[] iv = Arrays.copyOfRange(cipherParams, 0, 16);
            final byte[] cipherText = Arrays.copyOfRange(cipherParams, 16, cipherParams.length);

            final Cipher cipher = Cipher.getInstance(AES_MODE);

            // AES needs the key's UTF-8 bytes to be 16, 24 or 32 long; any other length makes init
            // throw, and the method returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(cipherKey.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.DECRYPT_MODE,
                    secretKeySpec,
                    new IvParameterSpec(iv));

            // A wrong key or damaged data most often fails the PKCS5 padding check here, which
            // also ends in null.
            byte[] plainText = cipher.doFinal(cipherText);

            return new String(plainText, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Throws even when reached through reflection, so the class can only be used through its
     * static members.
     */
    private CryptorUtils() throws IllegalAccessException {
        throw new IllegalAccessException();
    }
}
