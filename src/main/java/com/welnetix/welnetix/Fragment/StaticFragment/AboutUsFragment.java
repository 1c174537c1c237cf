/*
 * Fetches the about-us text from the API when the view is created and shows it in a single text
 * view. The request starts inside onCreateView. Whatever the outcome, the StatusClickListener that
 * the host registers through the setter is called with false, so the host learns the load has
 * ended.
 */
package com.welnetix.welnetix.Fragment.StaticFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.OtherModel.AboutUsModel;
import com.welnetix.welnetix.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {

    private StatusClickListener statusClickListener;
    private PersianTextView aboutTxt;

    public AboutUsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        aboutTxt = (PersianTextView) view.findViewById(R.id.about_us_txt);
        getAboutUsData();
        return view;
    }

    /**
     * Sends the request asynchronously through the shared Retrofit service. Retrofit delivers both
     * callbacks on the main thread, so the text view can be updated directly.
     */
    private void getAboutUsData() {
        ApiService service = SingletonRequest.getInstance().apiService();
        Call<AboutUsModel> aboutUsModelCall = service.getAboutUs();
        aboutUsModelCall.enqueue(new Callback<AboutUsModel>() {
            @Override
            public void onResponse(Call<AboutUsModel> call, Response<AboutUsModel> response) {
                if (response.isSuccessful()){
                    aboutTxt.setText(response.body().getAboutUs());
                }
                // Runs after both a success and an error status, so the listener is told in every
                // case that the load ended, and it must already be set when the reply arrives.
                statusClickListener.statusClickListener(false);
            }

            @Override
            public void onFailure(Call<AboutUsModel> call, Throwable t) {
                statusClickListener.statusClickListener(false);
            }
        });
    }

    public StatusClickListener getStatusClickListener() {
        return statusClickListener;
    }

    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}
