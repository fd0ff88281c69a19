/*
 * Maps local failure conditions and HTTP status codes to a numeric code and a user-facing message
 * read from string resources. The negative codes are local: -1 is unknown, -2 is invalid JSON and
 * -3 is no network; the others match HTTP statuses. DataLoader looks codes up with valueOf(int)
 * and copies the code and message onto the api before it notifies the listener.
 */
package com.ixvibex.lib.http;

import com.ixvibex.lib.R;
import com.ixvibex.lib.upload.ResourceUtils;

public enum HttpErrorCode {
    /**
     * Each message is fetched from resources once, when the enum constants are first created.
     */
    UNKNOWN(-1, ResourceUtils.getString(R.string.http_status_code_unknown)),
    INVALID_JSON(-2,ResourceUtils.getString(R.string.server_error_code_json_error)),
    HTTP_STATUS_CODE_NO_NETWORK(-3,ResourceUtils.getString(R.string.http_status_code_no_network)),
    HTTP_STATUS_CODE_0(0,ResourceUtils.getString(R.string.http_status_code_0)),
    HTTP_STATUS_CODE_404(404,ResourceUtils.getString(R.string.http_status_code_404)),
    /**
     * 408 has no text of its own; it passes 408 as an argument to the unknown-status string.
     */
    HTTP_STATUS_CODE_408(408,ResourceUtils.getString(R.string.http_status_code_unknown,408)),
    HTTP_STATUS_CODE_503(503,ResourceUtils.getString(R.string.http_status_code_503)),
    HTTP_STATUS_CODE_500(500,ResourceUtils.getString(R.string.http_status_code_500));

    private HttpErrorCode(int code,String message){
        this.code = code;
        this.message = message;
    }
    private int code;
    private String message;

    /**
     * Searches the constants in order by code. With no match, the shared UNKNOWN constant gets its
     * message rewritten to include the code, so UNKNOWN.getMessage afterwards reflects the last
     * unmatched code, for example 502. A lookup of -1 matches UNKNOWN directly and leaves its
     * message unchanged.
     */
    public static HttpErrorCode valueOf(int code){
        for(HttpErrorCode errorCode : values()){
            if(code == errorCode.getCode()){
                return errorCode;
            }
        }
        UNKNOWN.setMessage(ResourceUtils.getString(R.string.http_status_code_unknown,code));
        return UNKNOWN;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "HttpRequestErrorCode{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
