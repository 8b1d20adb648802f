// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;

public interface AccountProvider {
    void getAccount(ZendeskCallback<Account> callback);
}
