/*
 * Hosts two tabs, orders and payments, in a ViewPager linked to a TabLayout, and opens on the
 * payments tab.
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
import com.welnetix.welnetix.R;

public class OrderFragment extends Fragment {
    private TabLayout tabLayout;
    /**
     * Created once with this fragment, whereas the payments page is built anew on every
     * onCreateView.
     */
    private OrderViewPagerFragment orderViewPagerFragment = new OrderViewPagerFragment();


    public OrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_order, container, false);
        tabLayout = view.findViewById(R.id.order_tab);
        ViewPager viewPager = view.findViewById(R.id.order_view_pager);
        // The child fragment manager nests both pages inside this fragment rather than its
        // activity.
        AccountTabAdapter tabAdapter = new AccountTabAdapter(getChildFragmentManager());
        tabAdapter.addFragment(orderViewPagerFragment, getString(R.string.orders));
        tabAdapter.addFragment(new PaymentFragment(), getString(R.string.pays));
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 is the second page added, PaymentFragment; false switches to it without the
        // scroll animation.
        viewPager.setCurrentItem(1, false);
        return view;
    }

}
