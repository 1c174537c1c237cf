/*
 * Shows one account screen inside this activity's container, picked by the "accountKey" string
 * extra from the launching intent. onCreate reads that key once and commits a replace transaction
 * with a new fragment of the matching kind. The fragments do their own work; this activity only
 * picks one and gives a back button that closes the screen. If the key matches none of the five
 * known values, no fragment is added and the container stays empty.
 */
package com.welnetix.welnetix.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.welnetix.welnetix.Fragment.AccountFragment.EditAccountFragment;
import com.welnetix.welnetix.Fragment.AccountFragment.InComeFragment;
import com.welnetix.welnetix.Fragment.AccountFragment.OrderFragment;
import com.welnetix.welnetix.Fragment.AccountFragment.ReferralFragment;
import com.welnetix.welnetix.Fragment.AccountFragment.ReminderFragment;
import com.welnetix.welnetix.R;

public class AccountActivity extends AppCompatActivity {

    private ImageButton backBtn ;
    /**
     * Set only from the intent extras; it is not saved or restored outside the intent.
     */
    private String accountKind ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        backBtn = (ImageButton)findViewById(R.id.account_appbar_back_btn);

        // With no extras at all, no fragment is shown, but the back button below is still wired
        // up.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null){

            // The caller must supply a non-null "accountKey" string, because the equals checks
            // below are called on this value.
            accountKind = bundle.getString("accountKey");

            FragmentManager fm = getSupportFragmentManager() ;

            FragmentTransaction ft = fm.beginTransaction();

            // Each branch replaces whatever occupies account_fragment_view with a fresh instance
            // and commits at once, so only one account fragment is ever attached there.
            if (accountKind.equals("EDIT_PROFILE")){

                EditAccountFragment editFragment = new EditAccountFragment();
                ft.replace(R.id.account_fragment_view , editFragment).commit();

            }
            else if (accountKind.equals("MY_ORDER")){

                OrderFragment orderFragment = new OrderFragment();
                ft.replace(R.id.account_fragment_view , orderFragment).commit();

            }
            else if (accountKind.equals("REMINDER")){

                ReminderFragment reminderFragment = new ReminderFragment();
                ft.replace(R.id.account_fragment_view , reminderFragment).commit();

            }
            else if (accountKind.equals("REFERRAL")){

                ReferralFragment referralFragment = new ReferralFragment();
                ft.replace(R.id.account_fragment_view , referralFragment).commit();

            }
            else if (accountKind.equals("INCOME")){

                InComeFragment incomeFragment = new InComeFragment();
                ft.replace(R.id.account_fragment_view , incomeFragment).commit();
                
            }

        }


        // finish() closes this activity and returns to whichever screen launched it.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }


}
