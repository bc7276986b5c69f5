/*
 * Builds its layout in code: a tappable scan row and below it a list of the chat client's
 * conversations. Tapping scan only posts a MessageEvent on the default EventBus, and opening the
 * scanner is left to whichever subscriber receives it. The rows are read once in onCreate and are
 * not refreshed while the screen stays open.
 */
package com.gooda.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gooda.chat.db.MessageEvent;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat main screen: a scan action (the main screen opens the scanner) and the logged-in
 * user's conversations with their unread counts.
 */
public class IMMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView scan = new TextView(this);
        scan.setText("扫一扫");
        scan.setTextSize(18);
        scan.setPadding(30, 30, 30, 30);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(true));
            }
        });
        screen.addView(scan);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("暂无会话");
        empty.setPadding(30, 30, 30, 30);
        // The empty view shows only while the adapter has no rows, and it must also be in the
        // layout, which the addView below ensures.
        list.setEmptyView(empty);
        List<String> rows = new ArrayList<String>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Each row reads as the conversation id followed by its unread count in brackets, e.g.
            // "u1 (3)".
            rows.add(conversation.conversationId() + " (" + conversation.getUnreadMsgCount() + ")");
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        screen.addView(empty);
        screen.addView(list);
        setContentView(screen);
    }
}
