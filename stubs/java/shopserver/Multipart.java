/*
 * Stand-in for the shop's API server: reads the parts of a multipart/form-data upload.
 */
package shopserver;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Finds one named part in a multipart/form-data body: the bytes between its header block and the
 * next boundary line.
 */
final class Multipart {

    static final class Part {
        final String contentType;
        final byte[] bytes;

        Part(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private Multipart() {
    }

    /** The part with that name, or null; a body that is not multipart/form-data is refused. */
    static Part part(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            throw new ApiError(ApiError.BAD_PARAM, "请以multipart/form-data上传");
        }
        String boundary = null;
        for (String parameter : contentType.split(";")) {
            parameter = parameter.trim();
            if (parameter.toLowerCase().startsWith("boundary=")) {
                boundary = parameter.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new ApiError(ApiError.BAD_PARAM, "缺少multipart边界");
        }
        try {
            byte[] delimiter = ("--" + boundary).getBytes("ISO-8859-1");
            byte[] headerEnd = "\r\n\r\n".getBytes("ISO-8859-1");
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersFrom = start + delimiter.length + 2;
                int headersTo = indexOf(body, headerEnd, headersFrom);
                if (headersTo < 0) {
                    return null;
                }
                int next = indexOf(body, ("\r\n--" + boundary).getBytes("ISO-8859-1"), headersTo + 4);
                if (next < 0) {
                    return null;
                }
                String headers = new String(body, headersFrom, headersTo - headersFrom, "UTF-8");
                if (headers.contains("name=\"" + name + "\"")) {
                    String type = null;
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    return new Part(type, Arrays.copyOfRange(body, headersTo + 4, next));
                }
                start = next + 2;
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
