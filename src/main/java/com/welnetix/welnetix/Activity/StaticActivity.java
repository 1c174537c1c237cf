/*
 * Shows one static content page (about us, rules, FAQ or an order's detail) in a fragment
 * container, chosen by a staticSlug enum passed in the intent extras. A full-screen loading
 * overlay starts visible. The about, rule and FAQ fragments each receive a StatusClickListener and
 * call back with false when they are done, which hides the overlay. The order detail page hides
 * the overlay at once and is given the order's "uId" as an argument. When extras are present but
 * carry no slug, the activity closes itself.
 */
package com.welnetix.welnetix.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Fragment.StaticFragment.AboutUsFragment;
import com.welnetix.welnetix.Fragment.StaticFragment.FAQFragment;
import com.welnetix.welnetix.Fragment.StaticFragment.OrderDetailFragment;
import com.welnetix.welnetix.Fragment.StaticFragment.RuleFragment;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.R;
import com.wang.avi.AVLoadingIndicatorView;

public class StaticActivity extends AppCompatActivity {
    /**
     * This wheel and the overlay below stay visible until hideLoading runs.
     */
    private AVLoadingIndicatorView loadingWheel ;
    private RelativeLayout loadingView ;
    private ImageButton backImg ;
    /**
     * Typed as a plain Enum so any enum extra can be cast; only staticSlug constants match the
     * branches below.
     */
    private Enum slug ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static);

        loadingWheel = (AVLoadingIndicatorView)findViewById(R.id.static_loading_progress);
        loadingView = (RelativeLayout)findViewById(R.id.static_loading_view);
        backImg = (ImageButton)findViewById(R.id.static_appbar_back_btn);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){

            // The "staticSlug" extra must be an enum, or this cast throws ClassCastException. Enum
            // equals compares identity, which still works after the extra is serialized because
            // Java enum deserialization resolves to the same constant.
            slug = (Enum) bundle.get("staticSlug");

            if (slug != null){
                FragmentManager fm = getSupportFragmentManager() ;
                FragmentTransaction ft = fm.beginTransaction();

                // Only a false status hides the overlay; a true status leaves it showing.
                if (slug.equals(staticSlug.aboutUs)){

                    AboutUsFragment aboutUsFragment = new AboutUsFragment();
                    aboutUsFragment.setStatusClickListener(new StatusClickListener() {
                        @Override
                        public void statusClickListener(boolean status) {

                            if (!status){

                                hideLoading();
                            }

                        }
                    });

                    ft.replace(R.id.static_fragment_view , aboutUsFragment).commit();
                }
                else if (slug.equals(staticSlug.rule)){

                    RuleFragment ruleFragment = new RuleFragment();
                    ruleFragment.setStatusListener(new StatusClickListener() {
                        @Override
                        public void statusClickListener(boolean status) {

                            if (!status){
                                hideLoading();
                            }
                        }
                    });

                    ft.replace(R.id.static_fragment_view , ruleFragment).commit();
                }
                else if (slug.equals(staticSlug.faq)){

                    FAQFragment faqFragment = new FAQFragment();
                    faqFragment.setStatusClickListener(new StatusClickListener() {
                        @Override
                        public void statusClickListener(boolean status) {

                            if (!status){
                                hideLoading();
                            }

                        }
                    });
                    ft.replace(R.id.static_fragment_view , faqFragment).commit();
                }
                else if (slug.equals(staticSlug.orderDetail)){

                    // No status listener is attached here, so the overlay is hidden before the
                    // fragment loads.
                    hideLoading();
                    // The order id is copied into a new argument bundle under the same "uId" key,
                    // which OrderDetailFragment is expected to read. It may be null if the caller
                    // left it out.
                    String uId = bundle.getString("uId");
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("uId" , uId);
                    OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
                    orderDetailFragment.setArguments(orderBundle);

                    ft.replace(R.id.static_fragment_view , orderDetailFragment).commit();
                }

            }
            else {
                // Extras were given but no slug was found, so there is nothing to show and the
                // activity closes. With no extras at all, the activity stays open with only the
                // loading overlay.
                finish();
            }

        }

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the default back handling, which finishes this activity because nothing was
                // added to the back stack.
                onBackPressed();

            }
        });

    }

    /**
     * Animates the wheel out and removes the overlay from layout with GONE, so the fragment below
     * can take touches.
     */
    private void hideLoading(){

        loadingWheel.smoothToHide();
        loadingView.setVisibility(View.GONE);

    }

    /**
     * The allowed values for the "staticSlug" extra, one for each page this activity can show.
     */
    public enum staticSlug {
        aboutUs , rule , faq , orderDetail
    }
}
