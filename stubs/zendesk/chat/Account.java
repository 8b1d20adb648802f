// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.chat;

/** The chat account: online while an agent is available. */
public class Account {
    private final AccountStatus status;

    Account(AccountStatus status) {
        this.status = status;
    }

    public AccountStatus getStatus() {
        return status;
    }
}
