/*
 * Shows a four-page intro pager that opens on its last page and moves toward page 0, with three
 * indicator dots, a next button and a skip button. Reaching page 0, by the next button or by
 * swiping, runs skipViewMethod, and so does pressing skip. skipViewMethod reports true to the
 * status listener and removes this fragment. onPageSelected keeps currentPage in step with the
 * pager, so next-button presses continue from wherever a swipe left off. Each selection recolours
 * the background and buttons and lights the dot for that page.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnetix.welnetix.Adapter.IntroAdapter.IntroViewPagerAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.IntroModel.IntroData;
import com.welnetix.welnetix.R;

import java.util.ArrayList;
import java.util.List;

public class IntroFragment extends Fragment {

    private ViewPager viewPager;
    private PersianButton nextBtn, skipBtn;
    private LinearLayout indicatorLayout;
    private ImageView[] indicatorDots;
    private LinearLayout actionLinear;
    private StatusClickListener statusClickListener;
    private boolean firstSwitch = false;
    private boolean secondSwitch = false;
    /**
     * Starts at 3 to match the pager's opening page; the next button decrements it.
     */
    private int currentPage = 3;
    /**
     * Set to 1 once page 1 has been shown. Until then, pages 2 and 3 leave the skip button's
     * padding as the layout set it.
     */
    private int lastPageShown = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.intro_viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.intro_indicator_linear_layout);
        nextBtn = (PersianButton) view.findViewById(R.id.intro_next_btn);
        skipBtn = (PersianButton) view.findViewById(R.id.intro_skip_btn);
        actionLinear = (LinearLayout) view.findViewById(R.id.intro_linear_view);

        setViewPager(setDataToList());

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 3, presses go to 2, then 1. A later press leaves currentPage at 0 and reaches
                // page 0, which triggers the skip. Below 0 the pager is not moved.
                currentPage--;
                if (currentPage >= 0) {
                    viewPager.setCurrentItem(currentPage);
                    if (currentPage == 0) {
                        nextBtn.setVisibility(View.GONE);
                    }
                }
            }
        });
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipViewMethod();
            }
        });

        return view;
    }

    private void skipViewMethod() {
        // Requires statusClickListener to be set; completion is reported before the fragment is
        // removed.
        statusClickListener.statusClickListener(true);
        // Removal goes through the activity's fragment manager, which is the one this fragment has
        // to belong to.
        getActivity().getSupportFragmentManager().
                beginTransaction().remove(IntroFragment.this).commit();
    }

    private List<IntroData> setDataToList() {
        List<IntroData> introData = new ArrayList<>();

        // Pages are listed from last to first, since the pager opens at index 3 and moves down.
        // Index 0 repeats the image and text of index 1 and acts as the exit page, whose selection
        // calls skipViewMethod.
        introData.add(new IntroData(R.drawable.ersal, getString(R.string.send_free), 4));
        introData.add(new IntroData(R.drawable.ersal, getString(R.string.send_free), 3));
        introData.add(new IntroData(R.drawable.twenty_four, getString(R.string.twenty_four), 2));
        introData.add(new IntroData(R.drawable.kharidonline, getString(R.string.buy_online), 1));
        return introData;
    }

    private void setViewPager(List<IntroData> introModelList) {
        IntroViewPagerAdapter viewPagerAdapter = new IntroViewPagerAdapter(getActivity(), introModelList);
        viewPager.setAdapter(viewPagerAdapter);
        // Opens on the final index without animation. The change listener is added afterwards, so
        // this first selection does not run onPageSelected and the initial look comes from the
        // layout.
        viewPager.setCurrentItem(3, false);
        // There is one dot fewer than pages because the exit page at index 0 has none: 4 pages
        // give 3 dots, and dot i stands for page i + 1.
        indicatorDots = new ImageView[introModelList.size() - 1];

        for (int i = 0; i < indicatorDots.length; i++) {
            indicatorDots[i] = new ImageView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            params.setMargins(8, 0, 8, 0);

            indicatorDots[i].setLayoutParams(params);
            indicatorDots[i].setImageResource(R.drawable.empty_indicator);
            indicatorDots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tapped dot only becomes fully opaque; it does not change the page.
                    view.setAlpha(1.0f);
                }
            });
            indicatorLayout.addView(indicatorDots[i]);
            indicatorLayout.bringToFront();
            // After the last dot is added, dot 2 is lit for the opening page 3; this indexing
            // needs at least three dots.
            if (i == indicatorDots.length - 1) {
                indicatorDots[2].setImageResource(R.drawable.indicator_primary_view);
            }
        }
        viewPager.addOnPageChangeListener (new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are cleared first, so exactly one is lit after the branch below, or
                // none when page 0 exits.
                for (ImageView indicatorDot : indicatorDots) {
                    indicatorDot.setImageResource(R.drawable.empty_indicator);
                }
                if (position == 0) {
                    skipViewMethod();
                } else if (position == 1) {
                    currentPage = 1;
                    // On page 1 the next button is hidden and skip is centred in a row with weight
                    // sum 1, leaving skip as the only button. Its padding is cleared and
                    // lastPageShown is recorded.
                    viewPager.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.coloYellow));
                    nextBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    skipBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    nextBtn.setVisibility(View.GONE);
                    skipBtn.setGravity(Gravity.CENTER);
                    actionLinear.setWeightSum(1);
                    indicatorDots[0].setImageResource(R.drawable.indicator_primary_view);
                    skipBtn.setPadding(0, 0, 0, 0);
                    lastPageShown = 1;

                } else if (position == 2) {
                    currentPage = 2;
                    // Page 2 switches to the primary background with yellow text and the yellow
                    // dot, and puts the next button back beside skip.
                    viewPager.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    nextBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.coloYellow));
                    skipBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.coloYellow));
                    indicatorDots[1].setImageResource(R.drawable.indicator_yellow_view);
                    nextBtn.setVisibility(View.VISIBLE);
                    skipBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    actionLinear.setWeightSum(2);
                    // Right padding of 16 is restored only after page 1 has cleared it; on a first
                    // arrival the layout's own padding stays.
                    if (lastPageShown != 0) {
                        skipBtn.setPadding(0, 0, 16, 0);
                    }
                } else if (position == 3) {
                    currentPage = 3;
                    // Page 3 uses the same colours as page 1 and lights dot 2.
                    viewPager.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.coloYellow));
                    nextBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    skipBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    nextBtn.setVisibility(View.VISIBLE);
                    skipBtn.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    indicatorDots[2].setImageResource(R.drawable.indicator_primary_view);
                    actionLinear.setWeightSum(2);
                    if (lastPageShown != 0) {
                        skipBtn.setPadding(0, 0, 16, 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public StatusClickListener getStatusClickListener() {
        return statusClickListener;
    }

    public void setStatusClickListener(StatusClickListener statusClickListener) {
        // Must be set before the fragment can exit, since skipViewMethod calls the listener
        // without a null check.
        this.statusClickListener = statusClickListener;
    }
}
