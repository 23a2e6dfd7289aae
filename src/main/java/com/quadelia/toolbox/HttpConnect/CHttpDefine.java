package com.quadelia.toolbox.HttpConnect;

public class CHttpDefine {

    public enum E_ENCRYPT_TYPE { NONE, BASE64, AES_CRYPT }

    // The request failed or its reply is not a JSON object.
    public enum E_ERROR_TYPE { FAILED }
}
