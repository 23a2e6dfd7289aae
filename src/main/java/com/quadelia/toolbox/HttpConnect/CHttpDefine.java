package com.quadelia.toolbox.HttpConnect;

public class CHttpDefine {

    public enum E_ENCRYPT_TYPE { NONE, BASE64, AES_CRYPT }

    /**
     * NETWORK: no connection or an I/O failure. TIMEOUT: connect or read timed out.
     * SERVER: an HTTP status other than 2xx. PARSE: the reply body is not a JSON object.
     */
    public enum E_ERROR_TYPE { NETWORK, TIMEOUT, SERVER, PARSE }
}
