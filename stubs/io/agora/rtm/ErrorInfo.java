// Stand-in for the Agora RTM SDK (io.agora.rtm); not Agora's code. Written from this app's calls:
// clients, channels and messages live in this process, and every result and event is posted to the
// main looper.
package io.agora.rtm;

/** Error code and description handed to {@link ResultCallback#onFailure}. */
public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    public ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorDescription='" + errorDescription + "'}";
    }
}
