/*
 * Subclasses collect fields and files with addValue and then call requestConnectStart. That adds
 * the connect_type field and starts a new thread, which writes all text parts, then all file
 * parts, then reads the whole reply and parses it as a JSON object. The outcome is posted to the
 * main looper, where didFinishResult or didFinishError runs, followed by requestConnectStop. The
 * maps are filled on the caller's thread and read on the worker thread, so they must not change
 * after the start. Helpers turn text into Base64 or AES ciphertext for use as field values.
 */
package com.quadelia.toolbox.HttpConnect;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.quadelia.toolbox.Ulit.Encrypt.AES.CBaseAESCrypt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;

// One multipart/form-data POST per instance, sent off the main thread; the reply comes back on the main thread.
public abstract class CHttpConnect {

    /**
     * Key that getAESEncrypted passes to CBaseAESCrypt.
     */
    private static final String AES_KEY = "QUADELIA_HTTP_CONNECT";
    private static final String KEY_CONNECT_TYPE = "connect_type";
    /**
     * Milliseconds: 15 s to connect, 30 s of silence allowed while reading.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * LinkedHashMap keeps insertion order, so parts go out in the order they were added; adding an
     * existing key again replaces the value but keeps its first place.
     */
    private final Map<String, String> m_pValueMap = new LinkedHashMap<>();
    private final Map<String, File> m_pFileMap = new LinkedHashMap<>();

    protected void addValue(String strKey, String strValue) {
        m_pValueMap.put(strKey, strValue);
    }

    // Callers pass null when there is no image.
    protected void addValue(String strKey, File pFile) {
        if (pFile != null) {
            m_pFileMap.put(strKey, pFile);
        }
    }

    protected void requestConnectStart() {
        // Added last, so connect_type comes after the caller's fields, unless that key was added
        // earlier; then it keeps the earlier place with the new value.
        addValue(KEY_CONNECT_TYPE, getConnectType());

        // The URL is read on the calling thread before the worker starts.
        final String strURL = getRequestURL();
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendRequest(strURL);
            }
        }).start();
    }

    protected void requestConnectStop() {
    }

    protected String getBaseEncrypted(String strText) {
        // NO_WRAP gives one line with no trailing newline; for example "ab" becomes "YWI=".
        return Base64.encodeToString(strText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    protected String getAESEncrypted(String strText) {
        try {
            return CBaseAESCrypt.getEncrypt(AES_KEY, strText);
        } catch (GeneralSecurityException e) {
            // An encryption failure is rethrown unchecked to the caller of getAESEncrypted.
            throw new IllegalStateException(e);
        }
    }

    private void sendRequest(String strURL) {
        JsonObject pReply = null;
        try {
            // Gson throws a RuntimeException for text that is not JSON, or JSON that is not an
            // object; the catch below handles it like an IOException and leaves the reply null.
            pReply = JsonParser.parseString(postMultipart(strURL)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
        }

        final JsonObject pResult = pReply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A connection error, an HTTP error status and a bad reply all end in FAILED.
                if (pResult == null) {
                    didFinishError(CHttpDefine.E_ERROR_TYPE.FAILED);
                } else {
                    didFinishResult(pResult);
                }
                // Runs after either callback.
                requestConnectStop();
            }
        });
    }

    // getInputStream throws for an HTTP error status.
    private String postMultipart(String strURL) throws IOException {
        // nanoTime makes the boundary differ between requests; the boundary must not occur inside
        // any part's content.
        String strBoundary = "----CHttpConnect" + System.nanoTime();

        HttpURLConnection pConnection = (HttpURLConnection) new URL(strURL).openConnection();
        try {
            pConnection.setConnectTimeout(CONNECT_TIMEOUT);
            pConnection.setReadTimeout(READ_TIMEOUT);
            pConnection.setRequestMethod("POST");
            // setDoOutput allows getOutputStream to be used for the body.
            pConnection.setDoOutput(true);
            pConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + strBoundary);

            OutputStream pOutput = pConnection.getOutputStream();
            for (Map.Entry<String, String> pEntry : m_pValueMap.entrySet()) {
                writeText(pOutput, "--" + strBoundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + pEntry.getKey() + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                        + pEntry.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> pEntry : m_pFileMap.entrySet()) {
                writeText(pOutput, "--" + strBoundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + pEntry.getKey() + "\"; filename=\"" + pEntry.getValue().getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n");
                // copy closes the file stream but leaves pOutput open for the next part.
                writeFile(pOutput, pEntry.getValue());
                writeText(pOutput, "\r\n");
            }
            // The trailing "--" after the boundary marks the end of the body.
            writeText(pOutput, "--" + strBoundary + "--\r\n");
            pOutput.close();

            // The body is complete here, so reading the reply can begin.
            return readText(pConnection.getInputStream());
        } finally {
            // The connection is released on success and on any exception.
            pConnection.disconnect();
        }
    }

    private static void writeText(OutputStream pOutput, String strText) throws IOException {
        pOutput.write(strText.getBytes(StandardCharsets.UTF_8));
    }

    private static void writeFile(OutputStream pOutput, File pFile) throws IOException {
        copy(new FileInputStream(pFile), pOutput);
    }

    private static String readText(InputStream pInput) throws IOException {
        ByteArrayOutputStream pBytes = new ByteArrayOutputStream();
        copy(pInput, pBytes);
        // The reply is decoded as UTF-8 whatever charset the server declares.
        return new String(pBytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream pInput, OutputStream pOutput) throws IOException {
        try {
            // Copies in 8 KB chunks; a 20000-byte file goes out as 8192, 8192 and 3616 bytes.
            byte[] pBuffer = new byte[8192];
            int nRead;
            while ((nRead = pInput.read(pBuffer)) != -1) {
                pOutput.write(pBuffer, 0, nRead);
            }
        } finally {
            // Only the input is closed; the output stays with the caller.
            pInput.close();
        }
    }

    protected abstract String getRequestURL();
    protected abstract String getFileURL();
    protected abstract void didFinishResult(JsonObject pJsonObject);
    protected abstract void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType);
    protected abstract String getConnectType();
}
