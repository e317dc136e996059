/*
 * Connects EditUserNameActivity to its layout. The constructor looks up each view by id inside a
 * root view and stores it in the activity's fields. It also attaches click listeners and text
 * watchers that forward to the activity's handler methods. The listener views and watchers are
 * kept in fields so unbind can detach exactly what was attached and drop every reference. A
 * binding can be unbound once; after that the target is null and a second call throws.
 */
package com.pelvitec.two.zero.yun.view.activity.edit;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class EditUserNameActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that is already unbound.
     */
    private EditUserNameActivity target;

    /**
     * Each of these view and watcher fields is kept only so unbind can remove the listener or
     * watcher from the same view it was added to.
     */
    private View preserveTextView;
    private View nicknameEditView;
    private TextWatcher nicknameWatcher;
    private View oldPasswordEditView;
    private TextWatcher oldPasswordWatcher;
    private View newPasswordEditView;
    private TextWatcher newPasswordWatcher;
    private View newPasswordAgainEditView;
    private TextWatcher newPasswordAgainWatcher;
    private View contentLayoutView;
    private View returnImageView;

    @UiThread
    public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
        // Given only the activity, the search root is the window's decor view, so the content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserNameActivity_ViewBinding(final EditUserNameActivity target, View source) {
        this.target = target;

        // The description string goes into the error ButterKnife raises when the id is missing
        // from the layout, so a required view never comes back as null.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        View view;
        // One lookup serves both the field and the click method: the view is found once, cast to
        // TextView and then given the listener.
        view = Utils.findRequiredView(source, R.id.preserve_text, "field 'preserveText' and method 'clickPreserve'");
        target.preserveText = Utils.castView(view, R.id.preserve_text, "field 'preserveText'", TextView.class);
        preserveTextView = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so
        // clickPreserve is not entered twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPreserve(view);
            }
        });
        target.nicknameLayout = Utils.findRequiredViewAsType(source, R.id.nickname_layout, "field 'nicknameLayout'", RelativeLayout.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.nickname_edit, "field 'nicknameEdit' and method 'nicknameChanged'");
        target.nicknameEdit = Utils.castView(view, R.id.nickname_edit, "field 'nicknameEdit'", EditText.class);
        nicknameEditView = view;
        // Only onTextChanged forwards, and it passes the whole current text; the position
        // arguments and the other two callbacks are unused. The watchers for the three password
        // fields below have the same shape.
        nicknameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.nicknameChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(nicknameWatcher);
        view = Utils.findRequiredView(source, R.id.old_password_edit, "field 'oldPasswordEdit' and method 'oldPasswordChanged'");
        target.oldPasswordEdit = Utils.castView(view, R.id.old_password_edit, "field 'oldPasswordEdit'", EditText.class);
        oldPasswordEditView = view;
        oldPasswordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.oldPasswordChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(oldPasswordWatcher);
        view = Utils.findRequiredView(source, R.id.new_password_edit, "field 'newPasswordEdit' and method 'newPasswordChanged'");
        target.newPasswordEdit = Utils.castView(view, R.id.new_password_edit, "field 'newPasswordEdit'", EditText.class);
        newPasswordEditView = view;
        newPasswordWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.newPasswordChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(newPasswordWatcher);
        view = Utils.findRequiredView(source, R.id.new_password_again_edit, "field 'newPasswordAgainEdit' and method 'newPasswordAgainChanged'");
        target.newPasswordAgainEdit = Utils.castView(view, R.id.new_password_again_edit, "field 'newPasswordAgainEdit'", EditText.class);
        newPasswordAgainEditView = view;
        newPasswordAgainWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.newPasswordAgainChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(newPasswordAgainWatcher);
        // content_layout and return_image are bound only for their clicks; the activity has no
        // fields for them.
        view = Utils.findRequiredView(source, R.id.content_layout, "method 'clickBg'");
        contentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBg(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_image, "method 'clickReturn'");
        returnImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReturn(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a
        // repeated call fails at the check and never touches released views.
        EditUserNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields keeps it from holding on to the views after unbinding.
        target.titleText = null;
        target.preserveText = null;
        target.nicknameLayout = null;
        target.passwordLayout = null;
        target.nicknameEdit = null;
        target.oldPasswordEdit = null;
        target.newPasswordEdit = null;
        target.newPasswordAgainEdit = null;

        preserveTextView.setOnClickListener(null);
        preserveTextView = null;

        ((TextView) nicknameEditView).removeTextChangedListener(nicknameWatcher);
        // Removal needs this same watcher instance, so the reference is dropped only after
        // removeTextChangedListener has run.
        nicknameWatcher = null;
        nicknameEditView = null;

        ((TextView) oldPasswordEditView).removeTextChangedListener(oldPasswordWatcher);
        oldPasswordWatcher = null;
        oldPasswordEditView = null;

        ((TextView) newPasswordEditView).removeTextChangedListener(newPasswordWatcher);
        newPasswordWatcher = null;
        newPasswordEditView = null;

        ((TextView) newPasswordAgainEditView).removeTextChangedListener(newPasswordAgainWatcher);
        newPasswordAgainWatcher = null;
        newPasswordAgainEditView = null;

        // Clearing the click listeners drops the anonymous objects that capture target.
        contentLayoutView.setOnClickListener(null);
        contentLayoutView = null;
        returnImageView.setOnClickListener(null);
        returnImageView = null;
    }
}
