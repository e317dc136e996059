package com.pelvitec.two.zero.yun;

import android.view.View;

/**
 * A page of the first app version's screens that an activity shows in its content layout
 * (MainActivity's tabs, LoginRegisterActivity's steps, MyFocusActivity's list).
 */
public interface ContentPage {

    /** The page's root view, added to the host's content layout. */
    View getView();

    /** Hands the page data pushed to it (for the message page: the unread counts as JSON). */
    default void update(String args) {
    }

    /** Reloads what the page shows when it is selected again. */
    default void refresh() {
    }

    /** The argument the host passes when it switches to this page (a phone number, for instance). */
    default void setArgument(String argument) {
    }
}
