/*
 * Shows a list of provinces beside a paged list of institutions, filtered by the selected province
 * code. onCreateView builds both adapters and uiState, then loadData fills the province list and
 * asks for institution page 0. Picking a province restarts at page 0 through selectProvince, and
 * pulling up fetches the next page while canloadNext allows it. current_page, canloadNext and
 * selected_provincecode are shared by the pull-up listener and the network callbacks, which update
 * them when a response or failure arrives.
 */
package com.sysavan.atl.atland.fragment;

import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.activeandroid.util.Log;
import com.biao.pulltorefresh.OnRefreshListener;
import com.biao.pulltorefresh.PtrLayout;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InstitutionsFragment extends BaseFragment {

    @BindView(R.id.institution_list)
    ListView institutionListView;

    @BindView(R.id.province_list)
    ListView provinceListView;

    @BindView(R.id.ptr_layout)
    PtrLayout ptrLayout;

    InstitutionAdpter institutionAdpter;
    ProvinceAdpter provinceAdpter;
    UIState uiState;
    List<District> provinces;
    /**
     * Code sent with every institution request; it starts as the empty code of the first list
     * entry and changes only in selectProvince.
     */
    String selected_provincecode = "";
    /**
     * Last page whose request succeeded, or null before the first page-0 response arrives and
     * after page 0 fails.
     */
    private Integer current_page;
    /**
     * False while a pull-up request is in flight or after a short page; the footer listener only
     * asks for more when this is true.
     */
    private Boolean canloadNext = true;

    public InstitutionsFragment() {
        // Required empty public constructor
    }
    public static InstitutionsFragment newInstance() {
        InstitutionsFragment fragment = new InstitutionsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_institutions, container, false);
        ButterKnife.bind(this, view);
        // The first entry is added by hand with an empty code, and loadProvinces only appends, so
        // it stays at position 0 ahead of the loaded provinces.
        provinces = new ArrayList<>();
        District province = new District();
        province.setCode("");
        province.setName("所有");
        provinces.add(province);

        provinceAdpter = new ProvinceAdpter(provinces);
        provinceListView.setAdapter(provinceAdpter);

        institutionAdpter = new InstitutionAdpter(new ArrayList<Institution>());
        institutionListView.setAdapter(institutionAdpter);

        // Must exist before loadData runs, because loadInstitutions writes to uiState before
        // sending its request.
        uiState = new UIState();

        loadData();

        final View floaderView = inflater.inflate(R.layout.view_header, null, false);
        final CharSequence footerText = ((TextView)floaderView.findViewById(R.id.textView)).getText();
        ptrLayout.setFooterView(floaderView);
        ptrLayout.setOnPullUpRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (canloadNext) {
                    ((TextView)floaderView.findViewById(R.id.textView)).setText(footerText);
                    // Example: after page 0 has loaded, current_page is 0, so this asks for page
                    // 1; if it is still null, page 0 is asked for again.
                    current_page = current_page == null ? 0 : current_page + 1;
                    // Cleared before the request so that a second pull-up during it shows the
                    // no-more text instead of sending the same page again; the callbacks set it
                    // back.
                    canloadNext = false;
                    loadInstitutions(selected_provincecode, current_page);
                }
                else {
                    ((TextView) floaderView.findViewById(R.id.textView)).setText("没有更多数据了");
                }
                // Ends the pull-up indicator one second later whether or not the request has
                // answered.
                floaderView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrLayout.onRefreshComplete();
                    }
                }, 1000);
            }
        });

        return view;
    }

    /**
     * Provinces are loaded first, then page 0 for the current code; both need the adapters and
     * uiState built in onCreateView.
     */
    public void loadData() {
        loadProvinces();
        loadInstitutions(selected_provincecode, 0);
    }

    public class UIState extends BaseObservable {
        String select_provincecode = "";

        public String getSelect_provincecode() {
            return select_provincecode;
        }

        public void setSelect_provincecode(String select_provincecode) {
            this.select_provincecode = select_provincecode;
        }
    }

    /**
     * Restarts at page 0 for the new code; the old rows stay until the page-0 response clears
     * them, and current_page and canloadNext are left unchanged until then.
     */
    public void selectProvince(View view, District province) {
        selected_provincecode = province.getCode();
        loadInstitutions(selected_provincecode, 0);
    }


    /**
     * Each row is a data-binding layout whose binding is stored in the row view's tag, so a
     * recycled view is rebound without inflating again.
     */
    class InstitutionAdpter extends ArrayAdapter<Institution> {
        public InstitutionAdpter(List<Institution> institutions) {
            super(activity, R.layout.institution_listitem, institutions);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewDataBinding itembinding;
            // 数字为数据绑定生成的变量 id
            if(convertView == null){
                itembinding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.institution_listitem, parent, false);
                convertView = itembinding.getRoot();

                itembinding.setVariable(9,getItem(position));
                itembinding.setVariable(8,activity);
                convertView.setTag(itembinding);
            }
            else{
                // On reuse only the item variable is set again; the other variable keeps the value
                // set once at inflation.
                itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(9,getItem(position));

            }
            return convertView;
        }
    }

    class ProvinceAdpter extends ArrayAdapter<District> {
        public ProvinceAdpter(List<District> provinces) {
            super(getActivity(), R.layout.institution_province_listitem, provinces);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewDataBinding itembinding;
            // 数字为数据绑定生成的变量 id
            if(convertView == null){
                itembinding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.institution_province_listitem, parent, false);
                convertView = itembinding.getRoot();

                itembinding.setVariable(11,getItem(position));
                // Province rows also receive the fragment and uiState, so the notifyChange in
                // loadInstitutions can update rows already on screen.
                itembinding.setVariable(8,InstitutionsFragment.this);
                itembinding.setVariable(19,uiState);
                convertView.setTag(itembinding);
            }
            else{
                itembinding = (ViewDataBinding) convertView.getTag();
                itembinding.setVariable(11,getItem(position));

            }
            return convertView;
        }
    }

    public void loadProvinces() {
        // Reads the level-1 District rows from the local database, ordered by code.
        List<District> temp_provices = new Select().from(District.class).where("level = ?", 1).orderBy("code").execute();
        Log.e("--->size",String.valueOf(temp_provices.size()));
        // The cached rows are used only when exactly 34 are present; any other count, zero
        // included, fetches level 1 from the LBS service and appends that result instead.
        if (temp_provices.size()==34) {
            provinceAdpter.addAll(temp_provices);
            provinceAdpter.notifyDataSetChanged();
        }
        else {
            Services.LBSService service = Services.getRetrofit(application).create(Services.LBSService.class);
            service.getDistricts(String.valueOf(1)).enqueue(application.new Callback<List<District>>(){
                @Override
                public void onResponseSuccess(Call<List<District>> call, Response<List<District>> response) {
                    provinceAdpter.addAll(response.body());
                    provinceAdpter.notifyDataSetChanged();
                }
            });
        }
    }

    public void loadInstitutions(String province_code, final int page) {
        // Records the requested code in uiState and notifies bound rows before the response
        // arrives, so the selection shows at once.
        uiState.setSelect_provincecode(province_code);
        uiState.notifyChange();
        Services.InstitutionService service = Services.getRetrofit(application).create(Services.InstitutionService.class);

        service.getInstitutions(province_code, page).enqueue(application.new Callback<List<Institution>>() {
            @Override
            public void onResponseSuccess(Call<List<Institution>> call, Response<List<Institution>> response) {
                // On success current_page follows the page actually loaded; for example, a page-2
                // success sets it to 2.
                current_page = page;
                // Page 0 replaces the list rather than appending, which is how a province change
                // drops the rows of the previous province.
                if (page==0) {
                    institutionAdpter.clear();
                    if(response.body().size()==0) {
                        Toast.makeText(getContext(), "居然没有数据，不可能!", Toast.LENGTH_SHORT).show();
                    }
                }
                institutionAdpter.addAll(response.body());
                institutionAdpter.notifyDataSetChanged();
                // A page with fewer than 30 rows is treated as the last one; for example, 30 rows
                // keep paging open, while 12 rows stop it.
                if (response.body().size()<30)
                    canloadNext = false;
                else {
                    canloadNext = true;
                }

            }

            @Override
            public void onResponseFailure(Call<List<Institution>> call) {
                // A failed page is asked for again by the next pull-up.
                current_page = page == 0 ? null : page - 1;
                canloadNext = true;
            }
        });
    }
}
