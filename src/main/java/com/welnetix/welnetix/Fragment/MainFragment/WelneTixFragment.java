/*
 * Shows the contact details held in MainActivity's static contactUsModel. Its buttons open the
 * rules, about and FAQ pages, the phone dialer and an e-mail composer. The three page buttons each
 * start StaticActivity with a different staticSlug extra. The call and report buttons build their
 * intents from the same contact model and check it for null first.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Activity.StaticActivity;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Model.OtherModel.ContactUsModel;
import com.welnetix.welnetix.R;

public class WelneTixFragment extends Fragment {

    private ContactUsModel contactUsModel;
    private PersianTextView addressTxt , mailTxt , versionTxt;
    private RelativeLayout callBtn , bugReportBtn;
    private PersianButton ruleBtn , aboutBtn , faqBtn;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bime_bazar , container , false);

        addressTxt = (PersianTextView) view.findViewById(R.id.bime_bazar_address_txt);
        mailTxt = (PersianTextView) view.findViewById(R.id.bime_bazar_email_txt);
        versionTxt = (PersianTextView) view.findViewById(R.id.bime_bazar_address_txt);
        callBtn = (RelativeLayout) view.findViewById(R.id.bime_bazar_call_btn);
        bugReportBtn = (RelativeLayout) view.findViewById(R.id.bime_bazar_bug_report_btn);
        ruleBtn = (PersianButton) view.findViewById(R.id.bime_bazar_rule_btn);
        aboutBtn = (PersianButton) view.findViewById(R.id.bime_bazar_about_btn);
        faqBtn = (PersianButton) view.findViewById(R.id.bime_bazar_faq_btn);

        // Read once when the view is built. If MainActivity has not loaded it yet, the texts keep
        // their layout defaults and the buttons below still work without contact data.
        contactUsModel = MainActivity.contactUsModel;

        if (contactUsModel != null){
            mailTxt.setText(contactUsModel.getEmail());
            addressTxt.setText(contactUsModel.getAddress());
        }

        // The page buttons differ only in the staticSlug value handed to StaticActivity.
        ruleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() , StaticActivity.class);
                intent.putExtra("staticSlug" , StaticActivity.staticSlug.rule);
                startActivity(intent);
            }
        });

        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() , StaticActivity.class);
                intent.putExtra("staticSlug" , StaticActivity.staticSlug.aboutUs);
                startActivity(intent);
            }
        });

        faqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity() , StaticActivity.class);
                intent.putExtra("staticSlug" , StaticActivity.staticSlug.faq);
                startActivity(intent);
            }
        });

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only fills in the dialer and the user still places the call, so no
                // call permission is needed.
                Intent intent= new Intent(Intent.ACTION_DIAL);

                // Without the contact model or its number the dialer opens empty.
                if (contactUsModel != null && contactUsModel.getPhoneNumber() != null){
                    intent.setData(Uri.parse("tel:" + contactUsModel.getPhoneNumber()));
                }

                getActivity().startActivity(intent);
            }
        });

        bugReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The crash-report value is the recipient address; ACTION_SEND takes it as
                // EXTRA_EMAIL. Without the contact model the e-mail app asks for one.
                if (contactUsModel != null)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{contactUsModel.getCrashReportUrl()});
                // The subject is the same fixed text for every report.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android App");
                // The chooser is filtered by the message/rfc822 type.
                emailIntent.setType("message/rfc822");
                startActivity(emailIntent);
            }
        });

        return view;
    }
}
