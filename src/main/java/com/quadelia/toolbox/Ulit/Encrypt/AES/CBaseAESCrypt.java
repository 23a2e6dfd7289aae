/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * Base64 without line breaks.
 */
package com.quadelia.toolbox.Ulit.Encrypt.AES;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CBaseAESCrypt
{
    // The key is the SHA-256 of the password; the IV is zero.
    public static String getEncrypt(String strPassword, String strMessage) throws GeneralSecurityException
    {
        // SHA-256 always yields 32 bytes, so a password of any length gives an AES-256 key.
        byte[] pKey = MessageDigest.getInstance("SHA-256").digest(strPassword.getBytes(StandardCharsets.UTF_8));

        Cipher pCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        pCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pKey, "AES"), new IvParameterSpec(new byte[16]));

        // Padding rounds up to the next 16-byte block. A 5-byte message gives 16 bytes, which is
        // 24 Base64 characters; a 16-byte message gives 32 bytes.
        byte[] pResult = pCipher.doFinal(strMessage.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(pResult, Base64.NO_WRAP);
    }
}
