/*
 * Edits the content text of a schedule item passed in as the Parcelable "bean" extra. It shows the
 * college and speciality, a reminder label and the exam date and time, both derived from the
 * item's fields. Save sends the new content with editStoerk. Only on a successful reply does it
 * also write that content as the title of the system calendar event whose row id came in the
 * "calendar_id" extra, and then it finishes.
 */
package com.sysavan.atl.atland.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.ScheduleBean;
import com.sysavan.atl.atland.model.StrokeBean;
import com.sysavan.atl.atland.restful.Services;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class EditStorkeActivity extends BaseActivity {
    private EditText ed_text;
    private TextView tv_save;
    private Services.SocialService socialService;
    private ScheduleBean scheduleBean;
    private TextView tv_school;
    private TextView tv_prompt;
    private TextView tv_date;
    private TextView tv_time;

    private String[] times;
    private String[] time;
    /**
     * Row id of the matching system calendar event; when it is null or empty, upData changes
     * nothing.
     */
    private String event_id;

    private String calanderURL ;
    private String calanderEventURL ;
    private String calanderRemiderURL ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_stroke);

//        取出数据
        scheduleBean = getIntent().getParcelableExtra("bean");
        event_id = getIntent().getStringExtra("calendar_id");
        tv_school = findViewById(R.id.tv_school);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_save = findViewById(R.id.tv_save);
        ed_text = findViewById(R.id.ed_text);
        tv_prompt = findViewById(R.id.tv_prompt);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditStorkeActivity.this.finish();
            }
        });
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        // The school line is filled only when both the college name and the speciality are
        // present.
        if (scheduleBean.getCollege_name()!=null &&scheduleBean.getSpeciality()!=null){
            tv_school.setText(scheduleBean.getCollege_name()+" "+scheduleBean.getSpeciality());
        }

        // Build.VERSION.SDK is parsed as an integer; API level 8 and later use the
        // com.android.calendar provider authority, and earlier levels use calendar.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 8) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";

        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
        }

        // remind_date is a string of seconds that the String overload of getTime turns into a
        // reminder label.
        tv_prompt.setText(getTime(scheduleBean.getRemind_date()));
        // exam_date is in seconds and is multiplied by 1000 for Date's milliseconds; the
        // yyyy-MM-dd result is split on "-" into year, month and day.
        times = getTime(Long.parseLong(scheduleBean.getExam_date()) * 1000).split("-");
        tv_date.setText(times[0]+"年"+times[1]+"月"+times[2]+"日");
        // The HH:mm:ss result is split on ":", so "08:30:00" becomes ["08","30","00"], and only
        // the hour and minute are shown.
        time = getTime2(Long.parseLong(scheduleBean.getExam_date()) * 1000).split(":");
        tv_time.setText(time[0]+": "+time[1]);
        ed_text.setText(scheduleBean.getContent());
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = ed_text.getText().toString();
                edit(content);
            }
        });
    }

    /**
     * 修改
     * @param content
     */
    private void edit(final String content) {
        // Only the admission-plan id and the new content go in the body; the schedule id is passed
        // separately as the first argument.
        StrokeBean bean = new StrokeBean();
        bean.setAdmissionplan_id(scheduleBean.getAdmissionplan_id());
        bean.setContent(content);
        Log.i("TAG", "实体对象:"+scheduleBean.toString());
        socialService.editStoerk(scheduleBean.getId(),bean).enqueue(new retrofit2.Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {

                // onResponse runs for any HTTP reply, including error statuses. The calendar title
                // changes only when the reply is successful.
                if (!response.isSuccessful()) {
                    Toast.makeText(EditStorkeActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The edited content becomes the calendar event's title.
                upData(content,event_id);
                Toast.makeText(EditStorkeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                EditStorkeActivity.this.finish();
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                Toast.makeText(EditStorkeActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A new formatter is built on each call and uses the default locale and time zone.
     */
    private String getTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private String getTime2(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }
    /**
     * Exact string match on seconds, so "300" is five minutes early and "86400" is one day early;
     * any unlisted value falls to the no-reminder label.
     */
    private String getTime(String text) {
        if (text.equals("0")){
            return "准时提醒";
        }else if (text.equals("300")){
            return "提前5分钟";
        }else if (text.equals("900")){
            return "提前15分钟";
        }else if (text.equals("1800")){
            return "提前30分钟";
        }else if (text.equals("3600")){
            return "提前1小时";
        }else if (text.equals("7200")){
            return "提前2小时";
        }else if (text.equals("86400")){
            return "提前1天";
        }else if (text.equals("172800")){
            return "提前2天";
        }else if (text.equals("259200")){
            return "提前3天";
        }else {
            return "不提醒";

        }


    }

    // 更新系统日历
    public void upData (String title,String id) {
        // Skips the calendar update when no event id came with the intent.
        if (id!=null&&!id.equals("")){

            ContentValues values = new ContentValues();
            values.put("title", title);
            // The id is parsed with Long.parseLong, which throws NumberFormatException on
            // non-numeric text, and then appended to the events URI so the update targets that
            // single row.
            Uri uri = ContentUris.withAppendedId(Uri.parse(calanderEventURL), Long.parseLong(id));
            getContentResolver().update(uri, values, null, null);

        }

    }
}
