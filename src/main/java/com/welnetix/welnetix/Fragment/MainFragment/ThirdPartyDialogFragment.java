/*
 * Shows a full-screen selection list that its caller fills in through the setters before adding
 * the fragment. Its header reads the given sentence plus a fixed prompt. Choosing a row sends the
 * row's slug, title and position back through the callback with a true flag. Tapping the
 * background or the close button sends nulls, 0 and false instead. Each of the three paths removes
 * the fragment afterwards, as does having no items at all.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welnetix.welnetix.Adapter.MainAdapter.ThirdCarAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.CustomView.PersianTextView;
import com.welnetix.welnetix.Interface.ClickListenerInterface.MainClickListener;
import com.welnetix.welnetix.Model.StringModel;
import com.welnetix.welnetix.R;

import java.util.List;

public class ThirdPartyDialogFragment extends Fragment {

    /**
     * Must be set before any click, since every click path calls it without a null check.
     */
    private MainClickListener callBackListener;
    private List<StringModel> items;
    private RecyclerView recyclerView;
    private String sentenceString;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_party_dialog, container, false);

        PersianTextView sentenceTxt = (PersianTextView) view.findViewById(R.id.tpd_header_sentence_txt);
        recyclerView = (RecyclerView) view.findViewById(R.id.tpd_list_recycler_view);
        FrameLayout mainLayout = (FrameLayout) view.findViewById(R.id.tpd_main_view);
        PersianButton closeBtn = (PersianButton) view.findViewById(R.id.tpd_close_btn);

        // With no sentence set, the header keeps the layout's own text.
        if (sentenceString != null)
            sentenceTxt.setText(sentenceString + " " + getString(R.string.selection_sentence_txt));

        // Without items there is nothing to choose, so the fragment removes itself as soon as its
        // view is created.
        if (items != null)
            setDataToAdapter(items);
        else
            closeFragment();

        // The whole backdrop counts as a cancel and reports the same values as the close button.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackListener.mainClickListener(null, null, 0, false);
                closeFragment();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackListener.mainClickListener(null, null, 0, false);
                closeFragment();
            }
        });

        return view;
    }

    /**
     * Removes this fragment directly through the host activity's support manager rather than
     * popping the back stack.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    private void setDataToAdapter(List<StringModel> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        // The adapter's own dialog flag is ignored. A row pick is always reported upward with
        // true, which lets the caller tell a pick apart from a cancel.
        ThirdCarAdapter thirdCarAdapter = new ThirdCarAdapter(items, getContext(), new MainClickListener() {
            @Override
            public void mainClickListener(String slugString, String titleString, int listPosition, boolean dialogBackgroundStatus) {
                callBackListener.mainClickListener(slugString, titleString, listPosition, true);
                closeFragment();
            }
        });

        recyclerView.setAdapter(thirdCarAdapter);
    }

    public MainClickListener getCallBackListener() {
        return callBackListener;
    }

    /**
     * The setters are meant to be called before the fragment is added, because onCreateView reads
     * these fields only once.
     */
    public void setCallBackListener(MainClickListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public List<StringModel> getItems() {
        return items;
    }

    public void setItems(List<StringModel> items) {
        this.items = items;
    }

    public String getSentenceString() {
        return sentenceString;
    }

    public void setSentenceString(String sentenceString) {
        this.sentenceString = sentenceString;
    }
}
