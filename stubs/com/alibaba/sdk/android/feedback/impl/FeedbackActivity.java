// Stand-in for the feedback screen of Alibaba's feedback SDK (what FeedbackAPI.openFeedbackActivity opens): a plain
// screen built in code with this device's feedbacks and the host's replies, a text field and a Send button that sends
// the text through FeedbackAPI.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {

    private TextView thread;
    private EditText text;
    private Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText("Feedback");
        title.setTextSize(20);
        thread = new TextView(this);
        text = new EditText(this);
        text.setHint("Tell us what you think");
        send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(text.getText().toString().trim());
            }
        });
        page.addView(title);
        page.addView(thread);
        page.addView(text);
        page.addView(send);
        setContentView(page);
        FeedbackAPI.opened();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray items = new JSONObject(FeedbackAPI.thread()).getJSONArray("data");
                    FeedbackAPI.onMain(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                show((item.optBoolean("reply") ? "Reply: " : "Me: ") + item.optString("content"));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void show(String line) {
        thread.append(thread.length() == 0 ? line : "\n" + line);
    }

    private void send(final String content) {
        if (content.isEmpty()) {
            Toast.makeText(this, "Write your feedback first", Toast.LENGTH_SHORT).show();
            return;
        }
        send.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent;
                try {
                    FeedbackAPI.send(content);
                    sent = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    sent = false;
                }
                final boolean done = sent;
                FeedbackAPI.onMain(new Runnable() {
                    @Override
                    public void run() {
                        send.setEnabled(true);
                        if (done) {
                            show("Me: " + content);
                            text.setText("");
                        }
                        Toast.makeText(FeedbackActivity.this, done ? "Thanks for your feedback" : "Sending failed, try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedbackAPI.closed();
    }
}
