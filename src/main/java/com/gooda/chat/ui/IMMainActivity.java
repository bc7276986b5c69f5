package com.gooda.chat.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat main screen: the logged-in user's conversations with their unread counts.
 */
public class IMMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("No conversations yet");
        list.setEmptyView(empty);
        List<String> rows = new ArrayList<String>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            rows.add(conversation.conversationId() + " (" + conversation.getUnreadMsgCount() + ")");
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
        addContentView(empty, list.getLayoutParams());
    }
}
