package com.welnetix.welnetix.Adapter.ProfileAdapter;

import android.support.v4.app.FragmentManager;

import com.welnetix.welnetix.Adapter.MainAdapter.MainBottomTabAdapter;

/**
 * Pager adapter for the account tabs; the added titles are the tab labels shown by TabLayout.
 */
public class AccountTabAdapter extends MainBottomTabAdapter {

    /**
     * Adds no behaviour; fragments and titles are handled by MainBottomTabAdapter.
     */
    public AccountTabAdapter(FragmentManager fm) {
        super(fm);
    }
}
