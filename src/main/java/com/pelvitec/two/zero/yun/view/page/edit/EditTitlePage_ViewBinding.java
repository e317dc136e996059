/*
 * Connects an EditTitlePage to its layout. The constructor finds each required view by id, stores
 * it in the page's package-visible fields, and attaches listeners that forward clicks and text
 * changes to the page's handler methods. Each view that gets a listener, and each TextWatcher, is
 * kept in a field so unbind can detach exactly those instances. unbind clears everything and
 * throws if it is called a second time.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class EditTitlePage_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the "already cleared" marker.
     */
    private EditTitlePage target;

    private View contentLayoutView;
    private View returnImageView;
    private View preserveTextView;
    private View titleEditView;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher titleTextWatcher;
    private View remarkEditView;
    private TextWatcher remarkTextWatcher;

    @UiThread
    public EditTitlePage_ViewBinding(final EditTitlePage target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type. The quoted text names the
        // field in that error.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // preserve_text is both a field and a click target, so it is found once and then cast, and
        // the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.preserve_text, "field 'preserveText' and method 'clickPreserve'");
        target.preserveText = Utils.castView(view, R.id.preserve_text, "field 'preserveText'", TextView.class);
        preserveTextView = view;
        // ButterKnife's debouncing listener drops a click that comes in before the previous one
        // has been handled, which prevents double saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPreserve(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_edit_Text, "field 'titleEdit' and method 'titleChanged'");
        target.titleEdit = Utils.castView(view, R.id.title_edit_Text, "field 'titleEdit'", EditText.class);
        titleEditView = view;
        // Only onTextChanged forwards to the page. It fires for programmatic setText calls as well
        // as for typing.
        titleTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.titleChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(titleTextWatcher);
        view = Utils.findRequiredView(source, R.id.remark_edit_Text, "field 'remarkEdit' and method 'remarkChanged'");
        target.remarkEdit = Utils.castView(view, R.id.remark_edit_Text, "field 'remarkEdit'", EditText.class);
        remarkEditView = view;
        // remarkChanged takes no arguments; it reads the title field itself to decide the save
        // color.
        remarkTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.remarkChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(remarkTextWatcher);
        // Bound as a field only, with no listener, so it needs no cleanup in unbind.
        target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remark_layout, "field 'remarkLayout'", RelativeLayout.class);
        // content_layout and return_image are click-only bindings, so no page field is assigned
        // for them.
        view = Utils.findRequiredView(source, R.id.content_layout, "method 'clickBg'");
        contentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBg(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_image, "method 'clickReturn'");
        returnImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReturn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTitlePage target = this.target;
        // A second unbind fails fast instead of calling methods on views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the page's view fields are null, so the page's handlers must not run again.
        target.titleText = null;
        target.preserveText = null;
        target.titleEdit = null;
        target.remarkEdit = null;
        target.remarkLayout = null;

        preserveTextView.setOnClickListener(null);
        preserveTextView = null;
        ((TextView) titleEditView).removeTextChangedListener(titleTextWatcher);
        titleTextWatcher = null;
        titleEditView = null;
        ((TextView) remarkEditView).removeTextChangedListener(remarkTextWatcher);
        remarkTextWatcher = null;
        remarkEditView = null;
        contentLayoutView.setOnClickListener(null);
        contentLayoutView = null;
        returnImageView.setOnClickListener(null);
        returnImageView = null;
    }
}
