/*
 * Loads FAQ groups from the API and shows them in two lists: a horizontal row of group headers and
 * a vertical list of the selected group's questions. The field selected holds the current group's
 * type; it starts as the first group's type and changes when a header is tapped, after which both
 * the header and content adapters are rebuilt. Once the reply or a failure comes back, the
 * StatusClickListener set by the host is called with false, and a network failure also shows a
 * short toast.
 */
package com.welnetix.welnetix.Fragment.StaticFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welnetix.welnetix.Adapter.StaticAdapter.FAQContentAdapter;
import com.welnetix.welnetix.Adapter.StaticAdapter.FAQHeaderAdapter;
import com.welnetix.welnetix.ApiServices.ApiService;
import com.welnetix.welnetix.Connection.SingletonRequest;
import com.welnetix.welnetix.Interface.ClickListenerInterface.FAQMainClickListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.StatusClickListener;
import com.welnetix.welnetix.Model.OtherModel.FAQItemsRes;
import com.welnetix.welnetix.Model.OtherModel.FAQMainRes;
import com.welnetix.welnetix.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQFragment extends Fragment {

    private RecyclerView faqHeaderRecycler;
    private RecyclerView faqContentRecycler;
    private StatusClickListener statusClickListener;
    private FAQContentAdapter faqContentAdapter;
    /**
     * Type of the group whose questions are shown; setFAQToHeaderAdapter reads it when it builds
     * the header adapter.
     */
    private String selected;

    public FAQFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        faqHeaderRecycler = (RecyclerView) view.findViewById(R.id.faq_header_recycler);
        faqContentRecycler = (RecyclerView) view.findViewById(R.id.faq_content_recycler);
        getFAQData();
        return view;
    }

    private void getFAQData() {
        ApiService service = SingletonRequest.getInstance().apiService();
        Call<List<FAQMainRes>> faqMainList = service.getFAQ();
        faqMainList.enqueue(new Callback<List<FAQMainRes>>() {
            @Override
            public void onResponse(Call<List<FAQMainRes>> call, Response<List<FAQMainRes>> response) {
                if (response.isSuccessful()) {
                    // The first group in the reply becomes the initial selection, and it has to be
                    // set before the header adapter is built because that adapter receives its
                    // value.
                    selected = response.body().get(0).getType();
                    setFAQToHeaderAdapter(response.body());
                    setFAQToContent(response.body().get(0).getFaqs());
                }
                statusClickListener.statusClickListener(false);
            }

            @Override
            public void onFailure(Call<List<FAQMainRes>> call, Throwable t) {
                Toast.makeText(getContext(), getString(R.string.network_connection_failed), Toast.LENGTH_SHORT).show();
                statusClickListener.statusClickListener(false);
            }
        });
    }

    /**
     * Builds a new header adapter on every call rather than updating the old one, handing it the
     * full list and the current selected type.
     */
    private void setFAQToHeaderAdapter(final List<FAQMainRes> faqList) {
        faqHeaderRecycler.setHasFixedSize(true);
        faqHeaderRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        FAQHeaderAdapter faqHeaderAdapter = new FAQHeaderAdapter(getContext(), faqList, new FAQMainClickListener() {
            @Override
            public void faqMainListener(FAQMainRes faqMainRes) {
                // Tapping a header stores its type, rebuilds the header row so it receives the new
                // selection, and swaps in that group's questions.
                selected = faqMainRes.getType();
                setFAQToHeaderAdapter(faqList);
                setFAQToContent(faqMainRes.getFaqs());
                // faqContentAdapter was just replaced by setFAQToContent, so this notifies the new
                // adapter.
                faqContentAdapter.notifyDataSetChanged();
            }
        }, selected);
        faqHeaderRecycler.setAdapter(faqHeaderAdapter);
    }

    /**
     * Replaces the content adapter with a fresh one for the given question list; the field keeps
     * it so the header click handler can refer to it.
     */
    private void setFAQToContent(List<FAQItemsRes> list) {
        faqContentRecycler.setHasFixedSize(true);
        faqContentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        faqContentAdapter = new FAQContentAdapter(getContext(), list);
        faqContentRecycler.setAdapter(faqContentAdapter);
    }

    public void setStatusClickListener(StatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
    }
}
