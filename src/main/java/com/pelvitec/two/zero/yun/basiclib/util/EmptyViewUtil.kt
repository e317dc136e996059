/*
 * Maps common page states (no data, load error, network error, search results and contacts) onto
 * EmptyView.show or showDarkBg, each with a fixed icon and strings read from the view's own
 * context. The callback variants are inline with crossinline lambdas because the caller's callback
 * runs inside the lambda handed to EmptyView, where a non-local return is not allowed. The two
 * plain functions at the end take the view as a parameter and forward to the extension versions.
 */
package com.pelvitec.two.zero.yun.basiclib.util

import android.view.View
import com.pelvitec.two.zero.yun.basiclib.R
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView

fun EmptyView.showNoData(
    titleText: String = context.getString(R.string.empty_view_no_data_text),
    showIconImage: Boolean = true
) {
    // When showIconImage is false, View.NO_ID is passed in place of a drawable id. null is passed
    // as the third argument, with no trailing callback.
    show(
        if (showIconImage) R.mipmap.ic_empty
        else View.NO_ID, titleText, null
    )
}

inline fun EmptyView.showError(
    crossinline onReLoadListener: () -> Unit
) {
    show(
        R.mipmap.ic_loading_failure,
        context.getString(R.string.empty_view_error_text),
        context.getString(R.string.empty_view_retry_text)
    ) {
        onReLoadListener.invoke()
    }
}

inline fun EmptyView.showDarkBgError(
    crossinline onReLoadListener: () -> Unit
) {
    // Works like showError, but calls showDarkBg and uses the dark variant of the failure icon.
    showDarkBg(
        R.mipmap.ic_loading_failure_dark,
        context.getString(R.string.empty_view_error_text),
        context.getString(R.string.empty_view_retry_text)
    ) {
        onReLoadListener.invoke()
    }
}

inline fun EmptyView.showNetWorkError(
    crossinline onReLoadListener: () -> Unit
) {
    show(
        R.mipmap.ic_network_error,
        context.getString(R.string.empty_view_net_work_error_text),
        context.getString(R.string.empty_view_retry_text)
    ) {
        onReLoadListener.invoke()
    }
}

inline fun EmptyView.showDarkBgNetWorkError(
    crossinline onReLoadListener: () -> Unit
) {
    showDarkBg(
        R.mipmap.ic_network_error_dark,
        context.getString(R.string.empty_view_net_work_error_text),
        context.getString(R.string.empty_view_retry_text)
    ) {
        onReLoadListener.invoke()
    }
}

fun EmptyView.showSearch() {
    show(
        R.mipmap.ic_empty_search,
        context.getString(R.string.empty_view_product_search_text),
        context.getString(R.string.empty_view_product_search_detail_text)
    )
}

fun EmptyView.showSearchNoData() {
    show(
        R.mipmap.ic_empty_search,
        context.getString(R.string.empty_view_product_search_no_data_text),
        context.getString(R.string.empty_view_product_search_no_data_detail_text)
    )
}

fun EmptyView.showManagementSearchNoData() {
    // Uses its own title but the same detail string as the product search view.
    show(
        R.mipmap.ic_empty_search,
        context.getString(R.string.empty_view_management_search_no_data_text),
        context.getString(R.string.empty_view_product_search_no_data_detail_text)
    )
}

inline fun EmptyView.showContactsNoData(
    crossinline onInviteFriendsListener: () -> Unit
) {
    show(
        R.mipmap.ic_empty_search,
        context.getString(R.string.empty_view_contacts_no_data_text),
        context.getString(R.string.empty_view_contacts_no_data_detail_text),
        context.getString(R.string.empty_view_contacts_no_data_button_text)
    ) { onInviteFriendsListener.invoke() }
}

/**
 * The same error views for callers that pass the EmptyView as an argument.
 */
@JvmName("showErrorIn")
inline fun showError(emptyView: EmptyView, crossinline onReLoadListener: () -> Unit) {
    // @JvmName is needed because this function and the extension showError would both compile to a
    // static method taking an EmptyView and a callback in the same file class, which clashes on
    // the JVM.
    emptyView.showError { onReLoadListener.invoke() }
}

@JvmName("showNetWorkErrorIn")
inline fun showNetWorkError(emptyView: EmptyView, crossinline onReLoadListener: () -> Unit) {
    // Renamed for the same JVM signature clash with the extension showNetWorkError.
    emptyView.showNetWorkError { onReLoadListener.invoke() }
}
