/*
 * Binds PanoPage's annotated fields and click handler to views inside a given root view, and
 * undoes this in unbind. The constructor looks up three views by id with a type check and puts a
 * debouncing listener on the folder layout that calls clickFileFolder. It keeps that layout so
 * unbind can remove the listener.
 */
package com.pelvitec.two.zero.yun.view.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class PanoPage_ViewBinding implements Unbinder
{
    private PanoPage target;
    private View fileFolderLayout;

    @UiThread
    public PanoPage_ViewBinding(PanoPage target, View source)
    {
        this.target = target;

        // A missing id or a view of the wrong type throws an exception that includes the quoted
        // description.
        target.fileFolderText = Utils.findRequiredViewAsType(source, R.id.file_folder_text, "field 'fileFolderText'", TextView.class);
        target.panoContentLayout = Utils.findRequiredViewAsType(source, R.id.pano_content_layout, "field 'panoContentLayout'", RelativeLayout.class);
        target.noPanoLayout = Utils.findRequiredViewAsType(source, R.id.no_pano_layout, "field 'noPanoLayout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.file_folder_layout, "method 'clickFileFolder'");
        fileFolderLayout = view;
        // The debouncing listener ignores rapid repeated taps, so only one album screen starts.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.clickFileFolder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PanoPage target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw.
        this.target = null;

        target.fileFolderText = null;
        target.panoContentLayout = null;
        target.noPanoLayout = null;

        // Removing the listener drops the view's reference to the page.
        fileFolderLayout.setOnClickListener(null);
        fileFolderLayout = null;
    }
}
