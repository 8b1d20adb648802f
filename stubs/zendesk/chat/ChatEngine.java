// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.chat;

import zendesk.messaging.Engine;

/** The chat engine the messaging screen talks to. */
public class ChatEngine implements Engine {
    private ChatEngine() {
    }

    public static Engine engine() {
        return new ChatEngine();
    }

    @Override
    public String getId() {
        return "chat";
    }
}
