/*
 * The terms page is one of the login screen's pages. Its view is built once, in the constructor,
 * and its back button returns to page 1, the login page, with an empty argument.
 */
package com.pelvitec.two.zero.login;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;

/** The terms of service, with the way back to the login page. */
class AgreementPage implements ContentPage {

    private final View rootView;

    AgreementPage(final LoginRegisterActivity activity) {
        // Inflated with no parent, so the same view is what getView hands out each time.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_legacy_agreement_page, null);
        rootView.findViewById(R.id.agreement_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchPage(1, "");
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }
}
