package com.welnetix.welnetix.Adapter.IntroAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.IntroModel.IntroData;
import com.welnetix.welnetix.R;

import java.util.List;

/**
 * One intro page per IntroData: its drawable and its step text. Pages are transparent, so the
 * background colour set on the pager shows through.
 */
public class IntroViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<IntroData> items;

    public IntroViewPagerAdapter(Context context, List<IntroData> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_intro_page, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.intro_page_item_img);
        PersianTextView stepTxt = (PersianTextView) view.findViewById(R.id.intro_page_item_txt);
        // getImageValue is used as a drawable resource id.
        img.setImageResource(items.get(position).getImageValue());
        stepTxt.setText(items.get(position).getStepTxt());
        // IntroFragment colours page 2 primary and the others yellow; the text takes the other colour.
        stepTxt.setTextColor(ContextCompat.getColor(context, position == 2 ? R.color.coloYellow : R.color.colorPrimary));
        // The added view is also the key returned to the pager, which isViewFromObject matches by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
