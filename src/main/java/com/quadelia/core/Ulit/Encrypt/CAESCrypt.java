/*
 * Encrypts a message through CBaseAESCrypt with a key fixed in this class. On a
 * GeneralSecurityException it prints the stack trace and returns an empty string.
 */
package com.quadelia.core.Ulit.Encrypt;

import com.quadelia.toolbox.Ulit.Encrypt.AES.CBaseAESCrypt;

import java.security.GeneralSecurityException;

public final class CAESCrypt
{
    private static final String AES_KEY = "QUADELIA_CORE_AES";

    public static String getEncrypt(String strMessage)
    {
        try
        {
            return CBaseAESCrypt.getEncrypt(AES_KEY, strMessage);
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
            return "";
        }
    }
}
