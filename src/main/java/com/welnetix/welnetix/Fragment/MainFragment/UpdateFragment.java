/*
 * Shows a prompt with one message and two buttons and reports the user's choice to a
 * StatusClickListener. The three texts come from an UpdateModel passed in the fragment's
 * arguments. The right button reports true and the left button reports false. The host must call
 * setStatusListener before either button can be tapped, because both click handlers call the
 * listener directly.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.InitialModel.UpdateModel;
import com.welnetix.welnetix.R;

public class UpdateFragment extends Fragment {

    private StatusClickListener statusListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update, container, false);

        PersianTextView mainTxt = (PersianTextView) view.findViewById(R.id.update_main_txt);
        PersianButton leftBtn = (PersianButton) view.findViewById(R.id.update_left_btn);
        PersianButton rightBtn = (PersianButton) view.findViewById(R.id.update_right_btn);

        // Arguments are optional. With no bundle, or no "updateModel" entry in it, the views keep
        // whatever texts the layout gives them.
        Bundle bundle = getArguments();
        if (null != bundle) {
            UpdateModel updateModel = (UpdateModel) bundle.getSerializable("updateModel");
            if (null != updateModel) {
                leftBtn.setText(updateModel.getLeftTxt());
                rightBtn.setText(updateModel.getRightTxt());
                mainTxt.setText(updateModel.getMainTxt());
            }
        }

        // A click does not remove this fragment. It only reports the choice, so dismissing the
        // prompt is left to whoever receives the status.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusListener.statusClickListener(true);
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusListener.statusClickListener(false);
            }
        });


        return view;
    }

    public void setStatusListener(StatusClickListener statusListener) {
        this.statusListener = statusListener;
    }

    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }
}
