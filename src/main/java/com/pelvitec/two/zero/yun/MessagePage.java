package com.pelvitec.two.zero.yun;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvitec.two.zero.message.discuss.MessageDiscussActivity;
import com.pelvitec.two.zero.message.like.MessageLikeActivity;
import com.pelvitec.two.zero.message.system.MessageSystemActivity;
import com.pelvitec.two.zero.message.talk.MessageTalkActivity;
import com.tools.AccountUtils;

/**
 * The third tab: the member's message boxes (comments, discussions, likes, system messages), each
 * opening its list, and the count of unread messages the socket reported.
 */
public class MessagePage implements ContentPage {

    private final MainActivity activity;
    private final View rootView;
    private final TextView unreadText;

    public MessagePage(MainActivity activity) {
        this.activity = activity;
        // Inflated without a parent, because the host adds the view to its content layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_message_page, null);
        unreadText = (TextView) rootView.findViewById(R.id.message_unread_text);
        open(R.id.message_talk_button, MessageTalkActivity.class);
        open(R.id.message_discuss_button, MessageDiscussActivity.class);
        open(R.id.message_like_button, MessageLikeActivity.class);
        open(R.id.message_system_button, MessageSystemActivity.class);
    }

    private void open(int buttonId, final Class<? extends Activity> screen) {
        ((Button) rootView.findViewById(buttonId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at each tap, so a login after the page was built is honoured.
                if (!AccountUtils.isLogin(activity)) {
                    AccountUtils.toLogin(activity);
                    return;
                }
                activity.startActivity(new Intent(activity, screen));
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void update(String args) {
        refresh();
    }

    @Override
    public void refresh() {
        // Shows only the message count, not the total.
        unreadText.setText(activity.getString(R.string.legacy_unread_messages, activity.unreadMessage));
    }
}
