/*
 * Lets the user pick a car in three steps on one screen: a type from a horizontal header list, a
 * brand from a three-column grid, then a model from a vertical list. Each choice is written into
 * the shared CarTotalModel taken from the arguments. The final model tap hands that object to the
 * listener the host set, and then the fragment removes itself. The brand search box filters only
 * the brands of the currently selected type, so selectedCarMainRes and carBrandAdapter must both
 * be set before any text is typed.
 */
package com.welnetix.welnetix.Fragment.MainFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.welnetix.welnetix.Activity.MainActivity;
import com.welnetix.welnetix.Adapter.CarAdapter.CarBrandAdapter;
import com.welnetix.welnetix.Adapter.CarAdapter.CarHeaderAdapter;
import com.welnetix.welnetix.Adapter.CarAdapter.CarModelAdapter;
import com.welnetix.welnetix.CustomView.PersianButton;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarBrandListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarHeaderListener;
import com.welnetix.welnetix.Interface.ClickListenerInterface.CarListener.CarModelListener;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarBrandRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarMainRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarModelRes;
import com.welnetix.welnetix.Model.InitialModel.CarModel.CarTotalModel;
import com.welnetix.welnetix.R;

import java.util.ArrayList;
import java.util.List;

public class CarFragment extends Fragment {


    private RecyclerView headerRecycler , brandRecycler , carModelRecycler;
    /**
     * Type whose brands the search filters. It is set from the arguments when a type matches the
     * stored car type, and again on every header tap.
     */
    private CarMainRes selectedCarMainRes;
    private CarBrandAdapter carBrandAdapter;
    private List<CarBrandRes> carBrandList;
    private CarBrandRes carBrandRes;
    private CarHeaderAdapter carHeaderAdapter;
    private CarTotalModel carTotalModel;
    private SearchView searchView;
    private CarModelAdapter carModelAdapter;
    private RelativeLayout searchLayout;
    private CarModelListener carModelListener;
    private List<CarMainRes> carMainResList = new ArrayList<>();

    /**
     * True while the brand grid is the active step. At creation it decides whether the search bar
     * starts shown or hidden.
     */
    private boolean carBrandStatus = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car , container , false);

        searchView = (SearchView) view.findViewById(R.id.car_fragment_header_search);
        headerRecycler = (RecyclerView) view.findViewById(R.id.car_fragment_header_recycler);
        brandRecycler = (RecyclerView) view.findViewById(R.id.car_fragment_car_brand_recycler);
        carModelRecycler = (RecyclerView) view.findViewById(R.id.car_fragment_car_model_recycler);
        searchLayout = (RelativeLayout) view.findViewById(R.id.car_fragment_header_search_view);
        PersianButton closeBtn = (PersianButton) view.findViewById(R.id.car_fragment_close_btn);

        // The arguments are expected to carry the model, the status flag and the type list;
        // without them no list is filled.
        Bundle bundle = getArguments();
        if (bundle != null) {
            carTotalModel = (CarTotalModel) bundle.getSerializable("carTotalModel");
            carBrandStatus = bundle.getBoolean("carBrandSelectStatus");
            carMainResList = (List<CarMainRes>) bundle.getSerializable("carMainList");
            // The type whose name equals the model's car type fills the brand grid. If several
            // types match, the last one wins because the loop does not stop early.
            if (carMainResList.size() > 0){
                setDataToHeaderAdapter(carMainResList);
                for (int i = 0 ; i <carMainResList.size();i++){
                    if (carMainResList.get(i).getType().equals(carTotalModel.getCarType())){
                        setDataToBrandAdapter(carMainResList.get(i).getBrands());
                        selectedCarMainRes = carMainResList.get(i);
                    }
                }
            }
            if (carBrandStatus){
                searchLayout.setVisibility(View.VISIBLE);
            }else {
                searchLayout.setVisibility(View.GONE);
            }
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match on the brand name, e.g. typing "BM" keeps a
                // brand named "bmw". An empty query keeps every brand, because every string
                // contains the empty string.
                List<CarBrandRes> searchCarBrandList = new ArrayList<>();

                for (int i = 0; i < selectedCarMainRes.getBrands().size(); i++) {
                    if (selectedCarMainRes.getBrands().get(i).getName().toLowerCase().contains(newText.toLowerCase())) {
                        searchCarBrandList.add(selectedCarMainRes.getBrands().get(i));
                    }
                }
                // Only the adapter's items change. selectedCarMainRes keeps the full brand list,
                // so deleting characters widens the result again.
                carBrandAdapter.setItems(searchCarBrandList);
                carBrandAdapter.notifyDataSetChanged();
                return false;
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });

        return view;
    }

    /**
     * Builds a fresh header adapter on each call. The adapter receives the current car type, so
     * rebuilding after a tap lets it show the new selection.
     */
    private void setDataToHeaderAdapter(final List<CarMainRes> mainCarItems) {
        headerRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Reverse layout puts the first type at the far end of the row rather than at its start.
        linearLayoutManager.setReverseLayout(true);
        headerRecycler.setLayoutManager(linearLayoutManager);
        carHeaderAdapter = new CarHeaderAdapter(getContext(), mainCarItems, new CarHeaderListener() {
            @Override
            public void carHeaderListener(CarMainRes carMainRes, String carType) {
                hideKeyboard(getActivity());
                // The car type is stored before the header is rebuilt below, so the new adapter is
                // handed the tapped type.
                carTotalModel.setCarType(carType);
                brandRecycler.setVisibility(View.VISIBLE);
                carModelRecycler.setVisibility(View.GONE);
                setDataToBrandAdapter(carMainRes.getBrands());
                carTotalModel.setCarTypeName(carMainRes.getTypeFa());
                selectedCarMainRes = carMainRes;
                setDataToHeaderAdapter(mainCarItems);
                carBrandStatus = true;
                // Back at the brand step, so the search bar opens again.
                MainActivity.expand(searchLayout);
            }
        } , carTotalModel.getCarType());
        headerRecycler.setAdapter(carHeaderAdapter);
        carHeaderAdapter.setItems(mainCarItems);
        carHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the brands in a grid of three columns, so seven brands take three rows of 3, 3 and 1.
     * The adapter is given the stored English brand name for the current selection.
     */
    private void setDataToBrandAdapter(final List<CarBrandRes> carBrandList) {
        brandRecycler.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        brandRecycler.setLayoutManager(gridLayoutManager);

        carBrandAdapter = new CarBrandAdapter(getContext(), carBrandList, new CarBrandListener() {
            @Override
            public void carBrandListener(CarBrandRes carBrandRes, String carBrandString) {
                hideKeyboard(getActivity());
                carTotalModel.setBrandEn(carBrandRes.getNameEn());
                carTotalModel.setBrandName(carBrandRes.getName());
                carTotalModel.setCarLogo(carBrandRes.getLogo());

                // Rebuilt after the brand fields are stored, so the grid is handed the newly
                // picked brand's English name. The list passed in here is reused, and it may be a
                // filtered one if the user searched.
                setDataToBrandAdapter(carBrandList);

                brandRecycler.setVisibility(View.GONE);
                setDataToModelList(carBrandRes.getModels());
                carModelRecycler.setVisibility(View.VISIBLE);
                // Leaving the brand step, so the search bar folds away.
                carBrandStatus = false;

                MainActivity.collapse(searchLayout);
            }
        } , carTotalModel.getBrandEn());

        brandRecycler.setAdapter(carBrandAdapter);

    }


    /**
     * The adapter receives the shared CarTotalModel. It reports a model tap with a CarTotalModel
     * and a brand.
     */
    private void setDataToModelList(List<CarModelRes> carModelResList) {
        carModelRecycler.setHasFixedSize(true);
        carModelRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        carModelAdapter = new CarModelAdapter(getContext(), carModelResList , carTotalModel, new CarModelListener() {
            @Override
            public void carModelListener(CarTotalModel carTotalModel, CarBrandRes carBrandRes) {
                hideKeyboard(getActivity());
                // Forwards the tap to the host's listener, which must be set through
                // setCarModelListener before any model is tapped; the fragment is then removed.
                carModelListener.carModelListener(carTotalModel , carBrandRes);
                closeFragment();
            }
        });
        carModelRecycler.setAdapter(carModelAdapter);
    }


    public CarModelListener getCarModelListener() {
        return carModelListener;
    }

    public void setCarModelListener(CarModelListener carModelListener) {
        this.carModelListener = carModelListener;
    }

    /**
     * commit() schedules the removal rather than running it at once, and it needs the fragment to
     * still be attached to an activity.
     */
    private void closeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Hides the soft keyboard of the given activity through the window token of its content view.
     * Nothing happens if that view is absent.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if(view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
