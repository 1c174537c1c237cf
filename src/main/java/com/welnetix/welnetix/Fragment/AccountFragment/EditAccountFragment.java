/*
 * Builds the account editing screen as two tabs, password change and profile editing, held in a
 * ViewPager that is linked to a TabLayout, and opens it on the profile tab.
 */
package com.welnetix.welnetix.Fragment.AccountFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Adapter.ProfileAdapter.AccountTabAdapter;
import com.welnetix.welnetix.Interface.ClickListenerInterface.DoubleStringClickListener;
import com.welnetix.welnetix.R;

public class EditAccountFragment extends Fragment {
    private DoubleStringClickListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_edit, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.edit_profile_tab);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.edit_profile_view_pager);

        // The pages are nested inside this fragment, so they are managed by the child fragment
        // manager.
        AccountTabAdapter tabAdapter = new AccountTabAdapter(getChildFragmentManager());

        // The order of the add calls sets the tab positions: password change is index 0 and
        // profile editing is index 1.
        tabAdapter.addFragment(new ChangePasswordFragment(), getString(R.string.change_password));
        tabAdapter.addFragment(new EditProfileFragment(), getString(R.string.edit_profile));

        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 selects the profile tab, and false shows it without the page scroll animation.
        viewPager.setCurrentItem(1, false);

        return view;
    }

    public void setListener(DoubleStringClickListener listener) {
        this.listener = listener;
    }
}
