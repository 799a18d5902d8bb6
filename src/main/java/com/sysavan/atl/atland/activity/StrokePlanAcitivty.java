/*
 * Lists the user's schedule entries fetched page by page from the social service, with pull to
 * refresh, load more, tap to edit, a footer view to add an entry, and a delete button on each row.
 * onCreate wires the views and adapter and then calls initData. initData fetches the current page
 * and either replaces or appends the adapter data, depending on page. Deleting asks for
 * confirmation and calls the server; only after a successful response does it remove the matching
 * device calendar event and the list row. The calendar provider URIs are set in onCreate, so they
 * must be set before deleteCalendarEvent runs.
 */
package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.MultiItemTypeAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.adapters.wrapper.HeaderAndFooterWrapper;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.ScheduleBean;
import com.sysavan.atl.atland.restful.Services;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StrokePlanAcitivty extends BaseActivity {
    private List<ScheduleBean> mList;
    /**
     * Current page for getStroke, starting at 1. Refresh resets it to 1, load more advances it,
     * and a failed or empty load more steps it back.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private CommonAdapter<ScheduleBean> mAdapter;
    private SpringView springView;
    /**
     * Wraps mAdapter so foot_view appears after the last row. Changes are notified on this wrapper
     * because it is the adapter the RecyclerView holds.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private View foot_view;
    private Services.SocialService socialService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_plan);
        recyclerView = findViewById(R.id.recyclerview);
        springView = findViewById(R.id.springview);
        foot_view = View.inflate(this, R.layout.item_prompt_foot_view, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Picks the calendar provider authority by API level: level 8 and above uses
        // com.android.calendar, and older levels use calendar. deleteCalendarEvent builds its URI
        // from calanderEventURL.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 8) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";

        } else {

            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";

        }
        mAdapter = new CommonAdapter<ScheduleBean>(this, R.layout.item_stroke) {
            @Override
            protected void convert(ViewHolder holder, final ScheduleBean promptBean, final int position) {
                TextView tv_time = holder.getView(R.id.item_storke_tv_time);
                TextView tv_count = holder.getView(R.id.item_storke_tv_count);
                TextView tv_school = holder.getView(R.id.tv_school);
                TextView tv_specia = holder.getView(R.id.tv_specia);

                RelativeLayout ll_school = holder.getView(R.id.item_storke_tv_school);
                RelativeLayout ll_specia = holder.getView(R.id.item_specia);
                ImageView item_img_delete = holder.getView(R.id.item_img_delete);
                // exam_date is a string of seconds, so it is multiplied by 1000 to get
                // milliseconds; for example "10" becomes 10000 ms. A value that is not a number
                // makes Long.parseLong throw NumberFormatException.
                tv_time.setText(getDateToString(Long.parseLong(promptBean.getExam_date()) * 1000));
                tv_count.setText(promptBean.getContent());
                // The school and specialty rows are hidden when their field is null, and their
                // texts are set only when the value is present.
                ll_school.setVisibility(promptBean.getCollege_name() != null ? View.VISIBLE : View.GONE);
                ll_specia.setVisibility(promptBean.getSpeciality() != null ? View.VISIBLE : View.GONE);
                if (promptBean.getCollege_name() != null) {
                    tv_school.setText(promptBean.getCollege_name());
                }
                if (promptBean.getSpeciality() != null) {
                    tv_specia.setText(promptBean.getSpeciality());
                }
                item_img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the position captured at bind time, which showDeleteDialog later
                        // uses to remove the row from the adapter data.
                        showDeleteDialog(promptBean.getId(), position, promptBean.getCalendar_id());
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the editor with the bean, which must be Parcelable for the cast to
                // succeed, and passes its calendar id as a separate extra.
                startActivity(new Intent(StrokePlanAcitivty.this, EditStorkeActivity.class).putExtra("bean", (Parcelable) mAdapter.getDatas().get(position)).putExtra("calendar_id", mAdapter.getDatas().get(position).getCalendar_id()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        headerAndFooterWrapper.addFootView(foot_view);
        recyclerView.setAdapter(headerAndFooterWrapper);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                page = page + 1;
                initData();
            }
        });
        foot_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 makes onActivityResult reload page 1 when the add screen returns.
                startActivityForResult(new Intent(StrokePlanAcitivty.this, AddStrokeActivity.class), 0);
            }
        });
        initData();
    }

    private void initData() {
        // For page 1 the body replaces the adapter data and the list scrolls to the top. For a
        // later page a non-null body is appended, while a null body undoes the increment so the
        // next load more asks for the same page. For example, if loading page 3 returns no body,
        // page goes back to 2.
        socialService.getStroke(page).enqueue(new Callback<List<ScheduleBean>>() {
            @Override
            public void onResponse(Call<List<ScheduleBean>> call, Response<List<ScheduleBean>> response) {
                mList = response.body();
                if (page == 1) {
                    mAdapter.setNewDatas(response.body());
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    if (response.body() != null) {
                        mAdapter.append(response.body());
                    } else {
                        page = page - 1;
                    }
                }
                // Notifies the wrapper rather than mAdapter so the footer position stays in step.
                // onFinishFreshAndLoad ends the header or footer animation on both success and
                // failure.
                headerAndFooterWrapper.notifyDataSetChanged();
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onFailure(Call<List<ScheduleBean>> call, Throwable t) {
                // A failed load more is rolled back, and page is never lowered below 1.
                if (page > 1) {
                    page = page - 1;
                }
                springView.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 for request code 0 whatever the result code, so the list is
        // refreshed even when the add screen is backed out of.
        if (requestCode == 0) {
            page = 1;
            initData();
        }
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss in the device's default time zone,
     * creating a new formatter on each call.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Shows a confirmation dialog for one entry. Confirming deletes it on the server by id, and
     * cancel only dismisses the dialog. event_id is the device calendar event id stored with the
     * entry.
     */
    public void showDeleteDialog(final int id, final int position, final String event_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.transparentDialog);
        final AlertDialog dialog = builder.create();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_delete2, null);
        contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                socialService.deleteStoerk(id).enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        // The calendar event is removed only after the server call returns a
                        // successful response.
                        if (!response.isSuccessful()) {
                            showShortToast("删除失败");
                            dialog.dismiss();
                            return;
                        }
                        // Removes the device calendar event, then drops the row at position from
                        // the adapter data and refreshes through the wrapper.
                        deleteCalendarEvent(StrokePlanAcitivty.this, event_id);
                        showShortToast("删除成功");
                        mAdapter.getDatas().remove(position);
                        headerAndFooterWrapper.notifyDataSetChanged();
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        showShortToast("删除失败");
                        dialog.dismiss();
                    }
                });
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Touching outside the dialog does not dismiss it, so the dialog closes only through the
        // confirm or cancel buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(contentView, 0, 0, 0, 0);
        dialog.show();
    }

    private String calanderURL;
    private String calanderEventURL;
    private String calanderRemiderURL;

    /**
     * 删除一个日历事件数据
     */
    public void deleteCalendarEvent(Context context, String event_id) {
        // Null or empty ids are skipped. Otherwise the id is appended to the events URI and that
        // single event is deleted through this activity's content resolver; an id that is not a
        // number throws NumberFormatException.
        if (event_id != null && !event_id.equals("")) {
            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), Long.parseLong(event_id));
            getContentResolver().delete(deleteUri, null, null);
        }
    }
}
