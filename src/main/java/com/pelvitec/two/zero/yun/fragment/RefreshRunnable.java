package com.pelvitec.two.zero.yun.fragment;

/** A delayed reload of the list (posted on the fragment's handler). */
class RefreshRunnable implements Runnable {

    private final MyIndexFragment fragment;

    RefreshRunnable(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // It may run after the fragment is detached; it then does nothing.
        if (fragment.isAdded()) {
            fragment.dataList.clear();
            fragment.loadData();
        }
    }
}
