// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendesk.service.ZendeskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat SDK entry. providers() is null until init. There is no agent in this process, so the
 * account reads OFFLINE; what the visitor types in the messaging screen is kept here until the chat
 * ends or the cache is cleared.
 */
public enum Chat {
    INSTANCE;

    private Context context;
    private String accountKey;
    private String applicationId;
    private Providers providers;
    private final List<String> transcript = new ArrayList<>();
    private Handler main;

    public void init(Context context, String accountKey, String applicationId) {
        this.context = context.getApplicationContext();
        this.accountKey = accountKey;
        this.applicationId = applicationId;
        this.main = new Handler(Looper.getMainLooper());
        this.providers = new LocalProviders();
    }

    public Providers providers() {
        return providers;
    }

    /** Forgets the visitor: the chat in progress ends. */
    public void resetIdentity() {
        synchronized (transcript) {
            transcript.clear();
        }
    }

    public void clearCache() {
        synchronized (transcript) {
            transcript.clear();
        }
    }

    /** The visitor's messages of the chat in progress (used by the messaging screen). */
    public List<String> transcript() {
        synchronized (transcript) {
            return Collections.unmodifiableList(new ArrayList<>(transcript));
        }
    }

    /** Adds a visitor message to the chat in progress (used by the messaging screen). */
    public void addVisitorMessage(String text) {
        synchronized (transcript) {
            transcript.add(text);
        }
    }

    private final class LocalProviders implements Providers, AccountProvider, ChatProvider {
        @Override
        public AccountProvider accountProvider() {
            return this;
        }

        @Override
        public ChatProvider chatProvider() {
            return this;
        }

        @Override
        public void getAccount(final ZendeskCallback<Account> callback) {
            final Account account = new Account(AccountStatus.OFFLINE);
            if (callback != null) {
                main.post(() -> callback.onSuccess(account));
            }
        }

        @Override
        public void endChat(final ZendeskCallback<Void> callback) {
            synchronized (transcript) {
                transcript.clear();
            }
            if (callback != null) {
                main.post(() -> callback.onSuccess(null));
            }
        }
    }
}
