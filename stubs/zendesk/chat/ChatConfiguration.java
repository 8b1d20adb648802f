// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.chat;

import zendesk.configurations.Configuration;

/** Chat screen options. */
public class ChatConfiguration implements Configuration {
    private final boolean agentAvailabilityEnabled;
    private final boolean preChatFormEnabled;

    private ChatConfiguration(Builder builder) {
        agentAvailabilityEnabled = builder.agentAvailabilityEnabled;
        preChatFormEnabled = builder.preChatFormEnabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean agentAvailabilityEnabled = true;
        private boolean preChatFormEnabled = true;

        public Builder withAgentAvailabilityEnabled(boolean enabled) {
            agentAvailabilityEnabled = enabled;
            return this;
        }

        public Builder withPreChatFormEnabled(boolean enabled) {
            preChatFormEnabled = enabled;
            return this;
        }

        public ChatConfiguration build() {
            return new ChatConfiguration(this);
        }
    }
}
