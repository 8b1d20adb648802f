// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.configurations.Configuration;

/** What MessagingActivity.builder() builds: the engines, and show() opens the screen. */
public class MessagingConfiguration {

    public static class Builder {
        private final List<Engine> engines = new ArrayList<>();

        Builder() {
        }

        public Builder withEngines(Engine... engines) {
            this.engines.clear();
            this.engines.addAll(Arrays.asList(engines));
            return this;
        }

        public void show(Context context, Configuration... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class);
            ArrayList<String> ids = new ArrayList<>();
            for (Engine engine : engines) {
                ids.add(engine.getId());
            }
            intent.putStringArrayListExtra(MessagingActivity.EXTRA_ENGINES, ids);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
