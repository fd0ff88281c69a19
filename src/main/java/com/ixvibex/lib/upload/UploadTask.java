/*
 * Runs a file upload as an AsyncTask: onPreExecute reports the start, doInBackground streams a
 * hand-built multipart body while publishing percentages, and onPostExecute maps its result to
 * success or failure. The background step signals every failure by returning null, so onSuccess
 * never receives null.
 */
package com.ixvibex.lib.upload;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * Uploads one file as the multipart/form-data part "file" in a single POST to url, with the
 * session headers the API expects. The listener is called on the main thread: onStart, then
 * onUploading with the percent sent, then onSuccess with the response text for HTTP 200 or
 * onFailed for anything else.
 */
public class UploadTask extends AsyncTask<Void, Integer, String> {

    public interface UploadListener {
        void onStart();

        void onUploading(int percent);

        void onSuccess(String result);

        void onFailed();
    }

    /**
     * Multipart bodies separate lines with CRLF, so every header line and boundary uses it.
     */
    private static final String LINE_END = "\r\n";
    private static final int BUFFER_SIZE = 8192;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final String userId;
    private final String token;
    private final String passportId;
    private final String deviceId;
    private final String filePath;
    private final String url;
    private final UploadListener listener;

    public UploadTask(String userId, String token, String passportId, String deviceId, String filePath,
                      String url, UploadListener listener) {
        this.userId = userId;
        this.token = token;
        this.passportId = passportId;
        this.deviceId = deviceId;
        this.filePath = filePath;
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Returns the response text, or null when the upload failed.
     */
    @Override
    protected String doInBackground(Void... params) {
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }
        String boundary = "----UploadBoundary" + System.currentTimeMillis();
        byte[] head = ("--" + boundary + LINE_END
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
                + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(UTF_8);
        byte[] tail = (LINE_END + "--" + boundary + "--" + LINE_END).getBytes(UTF_8);
        // Fixed-length streaming needs the exact body size; head and tail are counted as UTF-8
        // bytes, not characters, so a non-ASCII file name still counts right. For example, a
        // 150-byte head, a 1000-byte file and a 40-byte tail give 1190.
        long total = head.length + file.length() + tail.length;

        HttpURLConnection connection = null;
        InputStream fileIn = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            // Streams the body as it is written instead of buffering it all, so the bytes written
            // below must add up to total exactly.
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("Token", valueOf(token));
            connection.setRequestProperty("User-Id", valueOf(userId));
            connection.setRequestProperty("Passport-Id", valueOf(passportId));
            connection.setRequestProperty("Device-Id", valueOf(deviceId));
            connection.setRequestProperty("client", "Android");

            OutputStream out = connection.getOutputStream();
            out.write(head);
            // Progress counts the head as already sent, so percentages cover the whole body: with
            // total 1000 and a 100-byte head, a first 400-byte chunk gives 500 * 100 / 1000 = 50.
            long sent = head.length;
            int lastPercent = -1;
            fileIn = new FileInputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = fileIn.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                sent += count;
                int percent = (int) (sent * 100 / total);
                // Only a changed percentage is published, and sent only grows, so the loop
                // publishes at most 101 updates whatever the file size.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(percent);
                }
            }
            out.write(tail);
            out.flush();
            out.close();
            // The tail is written after the loop, so the loop can end below 100, and for an empty
            // file it publishes nothing; this check makes the last update 100.
            if (lastPercent != 100) {
                publishProgress(100);
            }

            // Only HTTP 200 counts as success; any other status, including other 2xx codes,
            // returns null and so reaches onFailed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return readText(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, closing the file and releasing the connection after success, a
            // bad status or an error.
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onUploading(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(result);
        } else {
            listener.onFailed();
        }
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private static String readText(InputStream in) throws IOException {
        // Reads the whole response into memory and decodes it as UTF-8, closing the stream even
        // when a read fails.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
