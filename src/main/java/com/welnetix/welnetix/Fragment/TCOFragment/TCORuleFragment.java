/*
 * Shows a rules screen with a confirm button and a close button, and reports the user's choice as
 * a boolean through the registered StatusClickListener: true for confirm, false for close. The
 * listener has to be set with setStatusClickListener before either button is tapped. The fragment
 * never removes itself, so closing it is left to whoever receives the status.
 */
package com.welnetix.welnetix.Fragment.TCOFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.R;

public class TCORuleFragment extends Fragment {

    private RecyclerView ruleRecycler;
    private PersianButton closeBtn, confirmationBtn;
    private StatusClickListener statusClickListener;

    public TCORuleFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tco_rule, container, false);

        ruleRecycler = (RecyclerView) view.findViewById(R.id.tco_rule_recycler);
        closeBtn = (PersianButton) view.findViewById(R.id.tco_rule_close_btn);
        confirmationBtn = (PersianButton) view.findViewById(R.id.tco_rule_confirm_rule_btn);


        confirmationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm reports true; the fragment stays in place until the receiver acts.
                statusClickListener.statusClickListener(true);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reports false; hiding or removing the fragment is the receiver's job.
                statusClickListener.statusClickListener(false);
            }
        });


        return view;
    }

    private void setDataToAdapter() {

    }

    public StatusClickListener getStatusClickListener() {
        return statusClickListener;
    }

    /**
     * Needed before any button press, since both click handlers invoke the listener directly.
     */
    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}
