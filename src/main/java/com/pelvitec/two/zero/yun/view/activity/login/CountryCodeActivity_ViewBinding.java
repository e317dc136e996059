/*
 * Connects CountryCodeActivity to its layout for ButterKnife: ButterKnife.bind(activity) builds
 * this binder, which fills the activity's annotated view fields and wires each listener to the
 * matching annotated method. The constructor finds each view by id, checks its type, stores it in
 * the target field and remembers the listener views. unbind reverses this by clearing the fields
 * and removing the listeners, and it may run only once.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class CountryCodeActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks this to reject a second call.
     */
    private CountryCodeActivity target;

    /**
     * These views are kept so unbind can remove the listeners set on them, including the return
     * view, which has no field in the activity.
     */
    private View returnView;
    private View countryCodeListView;
    private View indexListView;

    @UiThread
    public CountryCodeActivity_ViewBinding(CountryCodeActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CountryCodeActivity_ViewBinding(final CountryCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the quoted description
        // goes into the error message. findRequiredViewAsType and castView also check the view's
        // class.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.country_code_list, "field 'countryCodeList' and method 'clickCountryCodeItem'");
        target.countryCodeList = Utils.castView(view, R.id.country_code_list, "field 'countryCodeList'", ListView.class);
        countryCodeListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the clicked position is passed on; the activity uses it as an index into
                // countries.
                target.clickCountryCodeItem(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.index_list, "field 'indexList' and method 'clickIndexItem'");
        target.indexList = Utils.castView(view, R.id.index_list, "field 'indexList'", ListView.class);
        indexListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.clickIndexItem(position);
            }
        });
        // Only a click listener is set here; no field in the activity holds this view.
        view = Utils.findRequiredView(source, R.id.return_layout, "method 'clickReturn'");
        returnView = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so quick
        // repeated taps call clickReturn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReturn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryCodeActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the binder's references into the activity's views.
        target.contentLayout = null;
        target.countryCodeList = null;
        target.indexList = null;

        ((AdapterView<?>) countryCodeListView).setOnItemClickListener(null);
        countryCodeListView = null;
        ((AdapterView<?>) indexListView).setOnItemClickListener(null);
        indexListView = null;
        returnView.setOnClickListener(null);
        returnView = null;
    }
}
