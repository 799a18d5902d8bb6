/*
 * College search screen that switches between two views: a scroll view of hot and history keyword
 * chips, and a result list. initData fetches the keywords and adds one tappable TextView per
 * keyword to each wrapping layout; tapping a chip copies its text into the search box. The
 * keyboard's search action and pull-to-refresh both run findSearchView. It queries by the box text
 * and, on success, hides the chips and shows the results. When the box reports its right icon
 * hidden, the chips come back. Swipe-back is disabled for this screen.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.ColleageSearchAdapter;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.CollegesSearchData;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.view.ClearEditText;
import com.sysavan.atl.atland.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CollegesSearchActivity extends BaseActivity implements SuperRecyclerView.LoadingListener {
    private Services.CollegeService collegeService;
    private ClearEditText et_search;
    private ScrollView sv_search;
    private WarpLinearLayout wll_hot_search, wll_history_search;
    /**
     * Set in initView; showSoftKeyboard and the search action both depend on it.
     */
    private InputMethodManager imm;
    private View view;
    private SuperRecyclerView srv;
    private ColleageSearchAdapter colleageSearchAdapter;
    private View tv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleges_search);
        setSwipeBackEnable(false);
        initView();
        initData();
    }

    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        sv_search = (ScrollView) findViewById(R.id.sv_search);
        tv_cancel = findViewById(R.id.tv_cancel);
        wll_hot_search = (WarpLinearLayout) findViewById(R.id.wll_hot_search);
        wll_history_search = (WarpLinearLayout) findViewById(R.id.wll_history_search);
        srv = (SuperRecyclerView) findViewById(R.id.srv);
        colleageSearchAdapter = new ColleageSearchAdapter(this, new ArrayList<College>());
        collegeService = Services.getRetrofit(application).create(Services.CollegeService.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        srv.setLayoutManager(linearLayoutManager);
        srv.setRefreshEnabled(true);
        srv.setLoadMoreEnabled(false);
        srv.setLoadingListener(this);
        srv.setAdapter(colleageSearchAdapter);
        // Only the hidden case is handled: going back to the chips happens here, while the result
        // list appears only after a successful search.
        et_search.setEditSizeListener(new ClearEditText.EditSizeListener() {
            @Override
            public void setRightVisible(boolean visible) {
                if (!visible) {
                    sv_search.setVisibility(View.VISIBLE);
                    srv.setVisibility(View.GONE);
                }
            }
        });
        // The box takes focus but the keyboard stays hidden on open; it appears when the user taps
        // the box, through showSoftKeyboard.
        et_search.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Makes the keyboard show a search key, whose action id the listener below checks.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(et_search, CollegesSearchActivity.this);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard using the focused view's window token before starting the
                    // query.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    findSearchView();
                }
                // Returning false leaves the event to the default editor handling as well.
                return false;
            }
        });
    }

    /**
     * 打开输入法键盘
     */
    public void showSoftKeyboard(EditText mEditText, Context mContext) {
        // Only asks the input manager to show the keyboard when both arguments are present; flag 0
        // is a plain show request.
        if (mEditText != null && mContext != null) {
            imm.showSoftInput(mEditText, 0);
        }
    }

    public void findSearchView() {
        String key = et_search.getText().toString();
        // Empty text shows a toast and still ends the refresh spinner, so a pull-to-refresh with
        // an empty box does not leave it spinning.
        if (key != null && key.length() > 0) {
            collegeService.getSearchColleges(null, key).enqueue(application.new Callback<List<College>>() {
                @Override
                public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                    // A successful reply switches from chips to results and hands the body to the
                    // adapter as is.
                    srv.setVisibility(View.VISIBLE);
                    sv_search.setVisibility(View.GONE);
                    colleageSearchAdapter.refreshList(response.body());
                    srv.completeRefresh();
                }

                @Override
                public void onResponseFailure(Call<List<College>> call) {
                    // Failure only stops the spinner; the visible view does not change.
                    srv.completeRefresh();
                }
            });
        } else {
            showShortToast("输入不能为空");
            srv.completeRefresh();
        }
    }

    /**
     * 获取默认搜索热词和历史搜索数据
     */
    private void initData() {
        collegeService.getSearchData().enqueue(application.new Callback<CollegesSearchData>() {
            @Override
            public void onResponseSuccess(Call<CollegesSearchData> call, Response<CollegesSearchData> response) {
                if (response.body() != null) {
                    List<CollegesSearchData.AllKeywordsBean> all_keywords = response.body().getAll_keywords();
                    if (all_keywords != null) {
                        for (int i = 0; i < all_keywords.size(); i++) {
                            // Each hot chip gets a rounded background, 25 by 7 pixel padding and
                            // 13 sp text.
                            TextView textView = new TextView(CollegesSearchActivity.this, null, R.layout.text_view_wll);
                            textView.setText(all_keywords.get(i).getKeyword());
                            textView.setBackgroundResource(R.drawable.circle_13dp);
                            textView.setTextColor(CollegesSearchActivity.this.getResources().getColor(R.color.colorA7));
                            textView.setPadding(25, 7, 25, 7);
                            textView.setTextSize(13);
                            // Tapping a hot chip fills the box and opens the keyboard but does not
                            // search; the user still presses the search key.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    et_search.setText(textView.getText());
                                    showSoftKeyboard(et_search, CollegesSearchActivity.this);
                                }
                            });
                            // Chips are only appended, and initData runs once from onCreate, so
                            // each keyword appears once.
                            wll_hot_search.addView(textView);
                        }
                    }
                    List<CollegesSearchData.UserKeywordsBean> user_keywords = response.body().getUser_keywords();
                    if (user_keywords != null) {
                        for (int i = 0; i < user_keywords.size(); i++) {
                            // History chips are built with the same style as hot chips.
                            TextView textView = new TextView(CollegesSearchActivity.this, null, R.layout.text_view_wll);
                            textView.setText(user_keywords.get(i).getKeyword());
                            textView.setBackgroundResource(R.drawable.circle_13dp);
                            textView.setTextColor(CollegesSearchActivity.this.getResources().getColor(R.color.colorA7));
                            textView.setPadding(25, 7, 25, 7);
                            textView.setTextSize(13);
                            // Unlike hot chips, a history chip only fills the box and does not
                            // open the keyboard.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    et_search.setText(textView.getText());
                                }
                            });
                            wll_history_search.addView(textView);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the search with the current box text.
        findSearchView();
    }

    @Override
    public void onLoadMore() {

    }
}
