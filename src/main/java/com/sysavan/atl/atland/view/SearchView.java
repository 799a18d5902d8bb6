/*
 * Runs the college search screen as a full-screen popup with one shared instance. showPop inflates
 * the layout, finds its views and creates the popup, then initData wires the result list, the
 * search box and the cancel button, and fetches hot and history keywords that become tappable
 * chips. A search starts from the keyboard's search key, a chip tap or a pull on the result list;
 * all go through findSearchView, which swaps the keyword panel for the results. Clearing history
 * asks for confirmation and calls the server, and the popup and instance are dropped when the
 * opening activity is destroyed.
 */
package com.sysavan.atl.atland.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.adapter.ColleageSearchAdapter;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.CollegesSearchData;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.restful.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学校页面搜索弹窗
 */

public class SearchView implements SuperRecyclerView.LoadingListener {
    /**
     * Root of the popup's layout, inflated again on every showPop.
     */
    private View view;
    private ClearEditText et_search;
    private RelativeLayout rl_delete;
    /**
     * Keyword panel; it and the result list srv are shown one at a time.
     */
    private ScrollView sv_search;
    private View tv_cancel;
    private WarpLinearLayout wll_hot_search;
    private WarpLinearLayout wll_history_search;
    private PopupWindow popupWindow;
    private AtlandApplication application;
    /**
     * Built in initData, so findSearchView needs showPop to have run first.
     */
    private Services.CollegeService collegeService;
    private SuperRecyclerView srv;
    private ColleageSearchAdapter colleageSearchAdapter;
    /**
     * The activity from the latest showPop; it inflates the chips, shows the empty-input toast and
     * is matched against in the destroy callback.
     */
    private Activity activity;
    /**
     * Cleared when the owning activity is destroyed, so the next getInstance builds a new object.
     */
    private static SearchView searchView;
    /**
     * Set in showPop; showSoftKeyboard and the keyboard calls in initData rely on it.
     */
    private InputMethodManager imm;
    private Context context;

    /**
     * Returns the shared instance, creating it on first use or after the owning activity was
     * destroyed.
     */
    public static SearchView getInstance() {
        if (searchView == null) {
            searchView = new SearchView();
        }
        return searchView;
    }

    private SearchView() {

    }

    /**
     * Each call inflates a fresh layout and popup, so chips and results do not carry over from an
     * earlier opening.
     */
    public void showPop(final Activity activity, final Context context, final AtlandApplication application) {
        this.activity = activity;
        this.context = context;
        this.application = application;
        imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        view = layoutInflater.inflate(R.layout.activity_colleges_search, null);
        et_search = view.findViewById(R.id.et_search);
        sv_search = view.findViewById(R.id.sv_search);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        wll_hot_search = view.findViewById(R.id.wll_hot_search);
        wll_history_search = view.findViewById(R.id.wll_history_search);
        rl_delete = view.findViewById(R.id.rl_delete);
        srv = view.findViewById(R.id.srv);
        colleageSearchAdapter = new ColleageSearchAdapter(context, new ArrayList<>());
        // The popup must exist before initData, which makes it focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initData();
        popupWindow.setAnimationStyle(R.style.Animation);
        // Bottom gravity with no offset; with match-parent size the popup fills the screen.
        popupWindow.showAtLocation(new View(activity), Gravity.BOTTOM, 0, 0);
        // Each showPop registers its own callback, and each removes itself once its activity is
        // destroyed.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // Destruction of any other activity is ignored and leaves this callback
                // registered.
                if (a != activity) {
                    return;
                }
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                // If a later showPop moved the shared instance to another activity, only the
                // unregistering happens here.
                if (SearchView.this.activity == a) {
                    closePopUpWindow();
                    searchView = null;
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the context and application given to showPop.
                showDialog(context, application);
            }
        });

    }

    /**
     * Builds a confirm/cancel dialog; the confirm button is wired only with a non-null
     * application, which is needed to build the Retrofit service, so without one only cancel does
     * anything.
     */
    public void showDialog(Context context, final AtlandApplication application) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
        AlertDialog dialog = builder.create();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("确认清空历史？");
        if (application != null) {
            inflate.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent without any field set here.
                    TopicPost topicPost = new TopicPost();
                    Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                    // Retrofit calls onResponse for any HTTP reply, error statuses included, so
                    // the local history is cleared only on a successful status and "失败" shows
                    // otherwise.
                    communityService.ClearHistory(topicPost).enqueue(new Callback<TopicPost>() {

                        @Override
                        public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                            if (response.isSuccessful()) {
                                Toast.makeText(context, "清空成功", Toast.LENGTH_SHORT).show();
                                // Only the history chips go; the hot keywords stay.
                                wll_history_search.removeAllViews();
                            } else {
                                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                            }
                            // The dialog closes on success and on both failure paths.
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<TopicPost> call, Throwable t) {
                            Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });

                }
            });
        }
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setCanceledOnTouchOutside(false);//触摸屏幕是否撤销此对话框
        dialog.setView(inflate, 0, 0, 0, 0);//设置边距为0
        dialog.show();
    }

    /**
     * Does nothing if either argument is null; imm must already have been set by showPop.
     */
    public void showSoftKeyboard(EditText et_search, Context context) {
        if (context != null && et_search != null) {
            //显示软件盘的方法，参数1为当前聚焦的view
            imm.showSoftInput(et_search, 0);
        }
    }

    /**
     * Empty input shows a toast through BaseActivity, so the activity must be one or the cast
     * throws ClassCastException.
     */
    public void findSearchView() {
        String s = et_search.getText().toString();
        // Text from toString is never null, so only an empty box is refused; a box holding just
        // spaces, e.g. "  " (length 2), is still sent.
        if (s != null && s.length() > 0) {
            // requireNonNull throws NullPointerException here if showPop was given a null
            // application.
            collegeService.getSearchColleges(null, s).enqueue(Objects.requireNonNull(application).new Callback<List<College>>() {
                @Override
                public void onResponseSuccess(Call<List<College>> call, Response<List<College>> response) {
                    // Results replace the keyword panel; clearing the box brings the panel back
                    // (see initData).
                    srv.setVisibility(View.VISIBLE);
                    sv_search.setVisibility(View.GONE);
                    colleageSearchAdapter.refreshList(response.body());
                    // Stops the pull-to-refresh spinner, needed because onRefresh also lands here.
                    srv.completeRefresh();
                }

                @Override
                public void onResponseFailure(Call<List<College>> call) {
                    srv.completeRefresh();
                }
            });
        } else {
            ((BaseActivity) activity).showShortToast("输入不能为空");
            // Ends the spinner even when nothing was searched.
            srv.completeRefresh();
        }
    }

    /**
     * Runs once per showPop after the views and popup exist; the keyword request at the end fills
     * the freshly inflated panels.
     */
    private void initData() {
        collegeService = Services.getRetrofit(application).create(Services.CollegeService.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        srv.setLayoutManager(linearLayoutManager);
        srv.setRefreshEnabled(true);
        // Only pull-to-refresh is used, and it repeats the current search; onLoadMore is empty.
        srv.setLoadMoreEnabled(false);
        srv.setLoadingListener(this);
        srv.setAdapter(colleageSearchAdapter);
        et_search.setEditSizeListener(new ClearEditText.EditSizeListener() {
            @Override
            public void setRightVisible(boolean b) {
                // A false flag switches back to the keyword panel; true leaves whatever is
                // showing.
                if (!b) {
                    sv_search.setVisibility(View.VISIBLE);
                    srv.setVisibility(View.GONE);
                }
            }
        });
        // Without focus the popup's text box could not receive typing.
        popupWindow.setFocusable(true);
        et_search.requestFocus();
        et_search.requestFocus();
        // Hides any keyboard open in the activity; the keyboard comes up only when the box is
        // tapped.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        // Makes the keyboard offer a search key, handled by the action listener below.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(et_search, context);
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The box is in the pop-up's window, where the activity may have no focused view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    findSearchView();
                }
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopUpWindow();
            }
        });
        // All keywords fill wll_hot_search and user keywords fill wll_history_search; a null body
        // or a null list adds no chips.
        collegeService.getSearchData().enqueue(Objects.requireNonNull(application).new Callback<CollegesSearchData>() {
            @Override
            public void onResponseSuccess(Call<CollegesSearchData> call, Response<CollegesSearchData> response) {
                if (response.body() != null) {
                    final List<CollegesSearchData.AllKeywordsBean> all_keywords = response.body().getAll_keywords();
                    if (all_keywords != null)
                        for (int i = 0; i < all_keywords.size(); i++) {
                            final TextView textView = new TextView(activity, null, R.layout.text_view_wll);
                            textView.setText(all_keywords.get(i).getKeyword());
                            textView.setBackgroundResource(R.drawable.circle_13dp);
                            textView.setTextColor(activity.getResources().getColor(R.color.colorA7));
                            // setPadding takes pixels: 25 left and right, 7 top and bottom;
                            // setTextSize(13) is in scaled pixels.
                            textView.setPadding(25, 7, 25, 7);
                            textView.setTextSize(13);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a chip puts its text into the box and searches at
                                    // once.
                                    et_search.setText(textView.getText());
                                    findSearchView();
                                }
                            });
                            wll_hot_search.addView(textView);
                        }
                    /*
                    *
                    *
                    *历史搜索
                    *
                    *
                    * */
                    List<CollegesSearchData.UserKeywordsBean> user_keywords = response.body().getUser_keywords();
                    if (user_keywords != null)
                        for (int i = 0; i < user_keywords.size(); i++) {
                            final TextView textView = new TextView(activity, null, R.layout.text_view_wll);
                            textView.setText(user_keywords.get(i).getKeyword());
                            textView.setBackgroundResource(R.drawable.circle_13dp);
                            textView.setTextColor(activity.getResources().getColor(R.color.colorA7));
                            textView.setPadding(25, 7, 25, 7);
                            textView.setTextSize(13);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    et_search.setText(textView.getText());
                                    findSearchView();
                                }
                            });
                            wll_history_search.addView(textView);
                        }
                }
            }
        });
    }

    /**
     * Nothing happens if the popup was never built or is already closed; the activity destroy
     * callback uses this too.
     */
    public void closePopUpWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // A pull re-runs the search for whatever is in the box.
        findSearchView();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Bound to the looper of the thread that builds the instance; message 1 focuses the box and
     * opens the keyboard, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    et_search.setFocusable(true);
                    et_search.requestFocus();
                    showSoftKeyboard(et_search, activity);
                    break;
            }
        }
    };
}
