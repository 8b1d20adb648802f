// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package com.zendesk.service;

/** An ErrorResponse carrying only a reason. */
public class ErrorResponseAdapter implements ErrorResponse {
    private final String reason;

    public ErrorResponseAdapter(String reason) {
        this.reason = reason;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "ErrorResponse{reason='" + reason + "'}";
    }
}
