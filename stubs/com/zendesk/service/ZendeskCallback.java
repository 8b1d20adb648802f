// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package com.zendesk.service;

/** Result of an asynchronous Zendesk call. */
public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
