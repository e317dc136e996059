package com.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.login.LoginRegisterActivity;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;

/**
 * The login of the first app version's screens; it is the app's one account
 * ({@link AccountManager}).
 */
public class AccountUtils {

    /** The ports of the message socket (one is chosen at random). */
    public static final String[] SOCKETIP = {"8001", "8002"};

    /** The logged-in member's id, "" when logged out (the login is the application's, not the context's). */
    public static String getMemberId(Context context) {
        return AccountManager.getInstance().getUserId();
    }

    public static String getUserId(Context context) {
        return AccountManager.getInstance().getUserId();
    }

    public static boolean isLogin(Context context) {
        return AccountManager.getInstance().isLoggedIn();
    }

    public static boolean isLoggedIn(Context context) {
        return AccountManager.getInstance().isLoggedIn();
    }

    public static String getToken(Context context) {
        return AccountManager.getInstance().getToken();
    }

    /** The value of the App-Authorization header. */
    public static String getAuthToken(Context context) {
        return AccountManager.getInstance().getToken();
    }

    /** Opens the first version's login screen. */
    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A request was refused with this status: a lost login (401) is forgotten and login opens. */
    public static void handleStatus(int statusCode, Context context) {
        AccountManager.getInstance().handleStatusCode(statusCode, context);
    }

    /**
     * A JSON value sent as a string ("[{\"id\":1}]") as the JSON it holds: the quotes around it and
     * the escapes before its quotes and slashes go.
     */
    public static String formatJson(String json) {
        String text = json.trim();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        return text.replace("\\\"", "\"").replace("\\/", "/");
    }

    /**
     * Keeps the logged-in member (the "property" of the server's member) as the local user row
     * that the first version's screens read.
     */
    public static void saveUserInfo(Context context, JsonObjectWrapper property) {
        int id = property.getInt("id");
        UserInfoHelper helper = UserInfoHelper.getInstance(context);
        helper.deleteUserInfoList(id);
        String mobile = property.optString("mobile", "");
        String email = property.optString("email", "");
        helper.addToUserInfoTable(new UserInfo(null, String.valueOf(id), String.valueOf(id),
                property.optString("nickname", ""), property.optString("remark", ""), property.optString("avatar", ""),
                email, email, mobile, "", "", mobile, "", 0, null, "", 0, 0, "",
                property.optString("wxUnionid", ""), property.optString("city", property.optString("cityId", ""))));
    }
}
