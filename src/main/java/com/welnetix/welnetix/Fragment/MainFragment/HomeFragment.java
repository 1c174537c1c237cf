/*
 * Builds the home screen: a three-page insurance pager with its own horizontal tab strip, plus a
 * banner carousel filled from MainActivity.bannerModels. onCreateView looks up the views and wires
 * the pager through setDataForTabView. The tab adapter is created only at the end of
 * setDataForTabView, by setDataToTabAdapter, so the pager listener has to cope with a missing
 * adapter. Pager and tab strip keep each other in step through tabNumber and the adapter's
 * selected item. Status reports from the third-party page go to the listener given through
 * setHomeStatusListener, which must be set before that page reports.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.BannerAdapter.BannerAdapter;
import com.welnetix.welnetix.Adapter.MainAdapter.MainBottomTabAdapter;
import com.welnetix.welnetix.Adapter.MainAdapter.MainTabAdapter;
import com.welnetix.welnetix.CustomView.ShadowTransformer;
import com.welnetix.welnetix.Fragment.InsuranceFragment.BodyFragment;
import com.welnetix.welnetix.Fragment.InsuranceFragment.MainReminderFragment;
import com.welnetix.welnetix.Fragment.InsuranceFragment.ThirdPartyFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.BannerClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.TabClickListener;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.InitialBannerModel;
import com.welnetix.welnetix.Model.MainTabModel.MainTabModel;
import com.welnetix.welnetix.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Index of the page shown; written both by pager swipes and by tab taps.
     */
    private int tabNumber = 0;
    private ViewPager viewPager;
    private RecyclerView tabList;
    private MainTabAdapter mainTabAdapter;
    private ViewPager bannerViewPager;
    /**
     * Created with the fragment so its status listener can be attached before it is handed to the
     * pager adapter.
     */
    private ThirdPartyFragment thirdPartyFragment = new ThirdPartyFragment();
    private FirebaseAnalytics firebaseAnalytics;
    private List<CarMainRes> carMainResList;
    /**
     * Receives the forwarded third-party status; null until setHomeStatusListener is called.
     */
    private StatusClickListener homeStatusListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.home_view_pager);
        tabList = (RecyclerView) view.findViewById(R.id.home_tab_list_recycler);
        bannerViewPager = (ViewPager) view.findViewById(R.id.home_banner_view_pager);
        // Tab pager first, then banners. The banner click handler reads firebaseAnalytics, which
        // is assigned further down but before any click can arrive.
        setDataForTabView();
        setDataToBannerAdapter();
        // This listener does nothing; page tracking lives in the listener added by
        // setDataForTabView.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        return view;
    }

    /**
     * Fills the banner carousel from MainActivity.bannerModels, in list order; with no banner list
     * the carousel stays empty.
     */
    private void setDataToBannerAdapter() {
        List<InitialBannerModel>bannerList = new ArrayList<>();
        if(MainActivity.bannerModels!=null){
            bannerList = MainActivity.bannerModels;
        }

        BannerAdapter bannerAdapter = new BannerAdapter(new BannerClickListener() {
            @Override
            public void bannerListener(InitialBannerModel bannerModel) {
                Bundle params = new Bundle();
                params.putString("banner", "carBodyTabBtn");
                // Only banners whose type is "link" act on a click; any other type, "intent"
                // included, is ignored. getType() has to be non-null here.
                if (!bannerModel.getType().equals("intent") && bannerModel.getType().equals("link")) {
                    // The banner URL itself is used as the analytics event name, with a constant
                    // banner parameter.
                    firebaseAnalytics.logEvent(bannerModel.getUrl(), params);
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                    if (bannerModel.getUrl() != null) {
                        // MainActivity is started first and the URL viewer second, so the viewer
                        // ends on top and backing out of it returns to a MainActivity.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                        urlIntent.setData(Uri.parse(bannerModel.getUrl()));
                        startActivity(urlIntent);
                    }
                }

            }
        }, getContext());
        // Cards are added in banner-list order; an empty list gives an empty carousel.
        for (int i = 0; i < bannerList.size(); i++) {
            bannerAdapter.addCardItem(bannerList.get(i));
        }
        ShadowTransformer shadowTransformer = new ShadowTransformer(bannerViewPager, bannerAdapter);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.setPageTransformer(false, shadowTransformer);
        bannerViewPager.setOffscreenPageLimit(3);
        shadowTransformer.enableScaling(true);
        // Opens on the second card with animation. With a single card ViewPager stays on it, and
        // with none the call has no effect.
        bannerViewPager.setCurrentItem(1, true);

    }

    private void setDataForTabView() {
        // The child fragment manager ties the three pages' lifecycles to this fragment rather than
        // to the activity.
        final MainBottomTabAdapter mainBottomTabAdapter = new MainBottomTabAdapter(getChildFragmentManager());
        thirdPartyFragment.setStatusClickListener(new StatusClickListener() {
            @Override
            public void statusClickListener(boolean status) {
                // Needs homeStatusListener set beforehand; a report arriving first would reach a
                // null listener.
                homeStatusListener.statusClickListener(status);
            }
        });
        // Page order here (third party, body, reminder) must match the tab list from setTabList,
        // since tab positions are used directly as page indexes.
        mainBottomTabAdapter.addFragment(thirdPartyFragment, " ");
        mainBottomTabAdapter.addFragment(new BodyFragment(), " ");
        mainBottomTabAdapter.addFragment(new MainReminderFragment(), " ");
        mainBottomTabAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mainBottomTabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabNumber = position;
                // The adapter is created only at the end of setDataForTabView, so any selection
                // fired before that skips the tab update.
                if (mainTabAdapter != null) {
                    // Scrolls the strip so the chosen tab is visible, marks it selected and
                    // redraws every tab.
                    tabList.scrollToPosition(position);
                    mainTabAdapter.setSelectedItemNumber(position);
                    mainTabAdapter.setReLoadStatus(true);
                    mainTabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0, false);
        // The pager is mirrored with rotationY, and the tab strip uses a reversed layout, so page
        // 0 and tab 0 both sit at the right-hand end.
        viewPager.setRotationY(180);
        // A limit of 4 exceeds the three pages, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(4);
        setDataToTabAdapter(setTabList());
    }

    private void setDataToTabAdapter(List<MainTabModel> mainTabModelList) {
        tabList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout puts tab 0 at the right of the horizontal strip, matching the mirrored
        // pager.
        linearLayoutManager.setReverseLayout(true);
        tabList.setLayoutManager(linearLayoutManager);
        mainTabAdapter = new MainTabAdapter(mainTabModelList, getContext(), 0, new TabClickListener() {
            @Override
            public void tabClickListener(int tabNumberPosition) {
                tabNumber = tabNumberPosition;
                // When the page actually changes, the pager's onPageSelected also runs and updates
                // the selected tab. The reload here redraws the strip even when the page does not
                // change.
                viewPager.setCurrentItem(tabNumber, false);
                mainTabAdapter.setReLoadStatus(true);
                mainTabAdapter.notifyDataSetChanged();

            }
        });
        tabList.setAdapter(mainTabAdapter);
    }

    private List<MainTabModel> setTabList() {
        List<MainTabModel> mainTabModelList = new ArrayList<>();
        // The second argument is each tab's value as passed to MainTabModel (0, 1 and 6). The two
        // drawables are the normal and selected icons.
        mainTabModelList.add(new MainTabModel(getString(R.string.third_party), 0, R.drawable.third_party, R.drawable.third_party_selected));
        mainTabModelList.add(new MainTabModel(getString(R.string.body), 1, R.drawable.body, R.drawable.body_selected));
        mainTabModelList.add(new MainTabModel(getString(R.string.reminder), 6, R.drawable.alert, R.drawable.alert_selected));

        return mainTabModelList;
    }

    /**
     * Must be called before the third-party page can report a status.
     */
    public void setHomeStatusListener(StatusClickListener homeStatusListener) {
        this.homeStatusListener = homeStatusListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
