package com.pelvitec.two.zero.yun.roam;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.util.UserUtil;

import me.yokeyword.fragmentation.SupportActivity;
import yunserver.Store;
import yunserver.YunServer;

/** A bare activity for the pages the app opens on its fragment stack (the tour pages and the other screen tests' pages). */
public class RoamHost extends SupportActivity {
    public static final int CONTAINER = 0x7f0a7106;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(CONTAINER);
        setContentView(frame);
    }

    /** A new account on the server, logged in on the app. */
    public static Store.Account signedIn(YunServer server) {
        Store.Account account = server.store.createAccount("pw");
        UserUtil.INSTANCE.saveUserGetResult(new LoginResult(), () -> null);
        UserUtil.INSTANCE.saveToken(server.store.issueToken(account), 0);
        return account;
    }
}
