package com.dramerex.android.entity.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope of every backend answer: the payload in data, and on failure an errorCode (e.g.
 * "10050001", login expired) with its errorMsg. A response without an errorCode is a success.
 */
public class Response<T> {

    private T data;
    private String errorCode;
    private String errorMsg;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isOk() {
        return errorCode == null || errorCode.isEmpty();
    }

    /** A successful response holding the data combined from several zipped responses. */
    public static <T> Response<T> createZipData(T content) {
        Response<T> response = new Response<>();
        response.data = content;
        return response;
    }

    /** The messages of the failed ones among zipped responses, one per line. */
    public static String createZipErrorMsg(Response<?>... responses) {
        List<String> messages = new ArrayList<>();
        for (Response<?> response : responses) {
            if (response != null && !response.isOk() && response.errorMsg != null && !messages.contains(response.errorMsg)) {
                messages.add(response.errorMsg);
            }
        }
        return String.join("\n", messages);
    }
}
