package com.pelvitec.two.zero.yun.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.greendao.DatabaseManager;
import com.greendao.UserEntity;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.PersistentCookieStore;
import com.pelvitec.two.zero.yun.basiclib.base.BaseApplication;

import java.net.HttpURLConnection;
import java.util.regex.Pattern;

/**
 * The 1.x account: login state (token, user id and the member's JSON) kept in the preferences
 * "account", the member's row in the local user table, the shared cookie store, and the rules for
 * phone numbers and e-mail addresses.
 *
 * <p>The screens ask for the state without a context: the application is the app's
 * {@link BaseApplication}, or the context of the last call that passed one.
 */
public class AccountManager {

    private static final String PREFS = "account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_INFO = "user_info";

    /** The 1.x login screen (view.activity.login.LoginActivity). */
    private static final String LOGIN_ACTIVITY = "com.pelvitec.two.zero.yun.view.activity.login.LoginActivity";

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Eleven digits: the first is 1 and the second 3 to 9. A country code, spaces or dashes make
     * it fail.
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Digits only, 5 to 15 of them; a "+" or a space fails.
     */
    private static final Pattern PHONE = Pattern.compile("^\\d{5,15}$");

    private static final AccountManager instance = new AccountManager();
    private Context appContext;

    public static AccountManager getInstance() {
        return instance;
    }

    private AccountManager() {
    }

    /**
     * Keeps only the application context, so the singleton never holds an activity.
     */
    private void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Falls back to BaseApplication when no call has passed a context yet.
     */
    private SharedPreferences prefs() {
        if (appContext == null) {
            try {
                appContext = BaseApplication.getInstance();
            } catch (RuntimeException e) {
                return null;    // the app's application has not started (no state to read yet)
            }
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String read(String key) {
        SharedPreferences prefs = prefs();
        // No preferences and a missing key both read as "", so callers test isEmpty() and never
        // null.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public boolean isLoggedIn() {
        // Only the token counts; the user id and the member info are not checked.
        return !read(KEY_TOKEN).isEmpty();
    }

    public String getToken() {
        return read(KEY_TOKEN);
    }

    public String getUserId() {
        return read(KEY_USER_ID);
    }

    /** The logged-in member as the server sent it (JSON), or "" when logged out. */
    public String getUserInfo() {
        return read(KEY_USER_INFO);
    }

    /**
     * Stores a successful login or sign-up answer:
     * {"success":1,"data":{"token":..,"member":{"property":{"id":..,"nickname":..,"mobile":..,..}}}}.
     */
    public void saveLoginInfo(Context context, JsonObjectWrapper response) {
        remember(context);
        JsonObjectWrapper data = response.getJsonObject("data");
        JsonObjectWrapper member = data.getJsonObject("member");
        // apply() writes to disk in the background, but the new values can be read from these
        // preferences at once.
        prefs().edit()
                .putString(KEY_TOKEN, data.getString("token"))
                .putString(KEY_USER_ID, member.getJsonObject("property").getString("id"))
                .putString(KEY_USER_INFO, member.toString())
                .apply();
        // Later requests of the session carry the token.
        ApiClient.client.addHeader("App-Authorization", data.getString("token"));
        JsonObjectWrapper property = member.getJsonObject("property");
        // The member's numeric id is the row key; isPhoneBound parses the user_id text back to
        // look the row up.
        DatabaseManager.getInstance(context).saveUser(new UserEntity(property.getInt("id"),
                property.getString("nickname"), property.getString("mobile"), property.getString("email"),
                property.getString("avatar"), property.getString("qq"), property.getString("remark")));
        // The first version's screens read the member from their own user table.
        com.tools.AccountUtils.saveUserInfo(context, property);
    }

    /** Forgets the login; the local user row stays. */
    public void logout(Context context) {
        remember(context);
        if (prefs() != null) {
            // Clears token, user id and member info together, so isLoggedIn() is false at once.
            prefs().edit().clear().apply();
        }
        // Later requests on the shared client go without the token until the next login sets it
        // again.
        ApiClient.client.removeHeader("App-Authorization");
    }

    public PersistentCookieStore getCookieStore(Context context) {
        remember(context);
        // Each call builds a new PersistentCookieStore over the cookies the earlier stores
        // persisted.
        return new PersistentCookieStore(appContext);
    }

    public boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public boolean isChinaPhoneNumber(String text) {
        return text != null && CHINA_PHONE.matcher(text).matches();
    }

    public boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** Whether the logged-in member has a phone bound. */
    public boolean isPhoneBound(Context context) {
        remember(context);
        String userId = getUserId();
        // Logged out means no phone, without a database lookup.
        if (userId.isEmpty()) {
            return false;
        }
        UserEntity user = DatabaseManager.getInstance(context).getUser(Integer.parseInt(userId));
        return user != null && user.getPhone() != null && !user.getPhone().isEmpty();
    }

    public void startLogin(Context context) {
        remember(context);
        // Named by class string, so this class needs no compile-time reference to the login
        // screen.
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A request was refused: 401 means the login is gone, so it is forgotten and login opens. */
    public void handleStatusCode(int statusCode, Context context) {
        // Only 401 acts; other refusals such as 403 are left to the caller.
        if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Logout runs first, so the login screen opens with no token stored and no header set.
            logout(context);
            startLogin(context);
        }
    }
}
