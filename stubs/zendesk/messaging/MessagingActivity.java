// Stand-in for the Zendesk Chat / Messaging SDK (zendesk.chat, zendesk.messaging, com.zendesk.service);
// not Zendesk's code. Written from this app's calls: no chat service is reached, no agent is ever
// online, and results are posted to the main looper.
package zendesk.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import zendesk.chat.Chat;

/**
 * A plain conversation screen: the visitor's messages of the chat in progress, a text box and a
 * send button. No agent answers in this process.
 */
public class MessagingActivity extends Activity {
    static final String EXTRA_ENGINES = "zendesk.messaging.ENGINES";

    private TextView log;

    public static MessagingConfiguration.Builder builder() {
        return new MessagingConfiguration.Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Chat");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        log = new TextView(this);
        scroll.addView(log);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                Chat.INSTANCE.addVisitorMessage(text);
                input.setText("");
                showTranscript();
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        showTranscript();
    }

    private void showTranscript() {
        StringBuilder text = new StringBuilder();
        for (String line : Chat.INSTANCE.transcript()) {
            text.append(line).append('\n');
        }
        log.setText(text);
    }
}
