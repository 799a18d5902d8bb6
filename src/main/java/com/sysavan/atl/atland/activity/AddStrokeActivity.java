package com.sysavan.atl.atland.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.StrokeBean;
import com.sysavan.atl.atland.restful.Services;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Adds a schedule entry: its text, the exam's college and speciality (picked through
 * SchoolActivity and SpecialActivity), the exam's date and time, and how long before it to remind.
 * The entry also goes into the system calendar (with that reminder) when the phone has a calendar;
 * the event's id is sent as calendar_id, so the list and edit screens can delete or rename it.
 * Closes with RESULT_OK once the server has stored the entry; StrokePlanAcitivty then reloads.
 */
public class AddStrokeActivity extends BaseActivity {
    /**
     * The reminder choices, with the labels EditStorkeActivity shows for them; the values are the
     * seconds before the exam sent as remind_date.
     */
    private static final String[] REMIND_LABELS = {"准时提醒", "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时",
            "提前2小时", "提前1天", "提前2天", "提前3天"};
    private static final String[] REMIND_VALUES = {"0", "300", "900", "1800", "3600", "7200", "86400", "172800", "259200"};

    private EditText ed_text;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_prompt;
    private TextView tv_school;
    private String college_name;
    private String speciality;
    private Services.SocialService socialService;
    /**
     * The exam's date and time; it starts at the current minute.
     */
    private final Calendar examDate = Calendar.getInstance();
    /**
     * Index into REMIND_LABELS / REMIND_VALUES.
     */
    private int remind = 0;

    private String calanderURL;
    private String calanderEventURL;
    private String calanderRemiderURL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_stroke);
        ed_text = findViewById(R.id.ed_text);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_prompt = findViewById(R.id.tv_prompt);
        tv_school = findViewById(R.id.tv_school);
        tv_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 1: a college row picks one of its specialities and comes back here
                startActivityForResult(new Intent(AddStrokeActivity.this, SchoolActivity.class).putExtra("type", 1), 0);
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        // The same calendar provider authorities as StrokePlanAcitivty and EditStorkeActivity use.
        if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 8) {
            calanderURL = "content://com.android.calendar/calendars";
            calanderEventURL = "content://com.android.calendar/events";
            calanderRemiderURL = "content://com.android.calendar/reminders";
        } else {
            calanderURL = "content://calendar/calendars";
            calanderEventURL = "content://calendar/events";
            calanderRemiderURL = "content://calendar/reminders";
        }

        examDate.set(Calendar.SECOND, 0);
        examDate.set(Calendar.MILLISECOND, 0);
        showDate();
        tv_prompt.setText(REMIND_LABELS[remind]);
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AddStrokeActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        examDate.set(year, month, dayOfMonth);
                        showDate();
                    }
                }, examDate.get(Calendar.YEAR), examDate.get(Calendar.MONTH), examDate.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AddStrokeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        examDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        examDate.set(Calendar.MINUTE, minute);
                        showDate();
                    }
                }, examDate.get(Calendar.HOUR_OF_DAY), examDate.get(Calendar.MINUTE), true).show();
            }
        });
        tv_prompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(AddStrokeActivity.this)
                        .setItems(REMIND_LABELS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                remind = which;
                                tv_prompt.setText(REMIND_LABELS[remind]);
                            }
                        }).show();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(ed_text.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            college_name = data.getStringExtra("school");
            speciality = data.getStringExtra("special");
            tv_school.setText(college_name + " " + speciality);
        }
    }

    private void showDate() {
        tv_date.setText(new SimpleDateFormat("yyyy年MM月dd日").format(examDate.getTime()));
        tv_time.setText(new SimpleDateFormat("HH:mm").format(examDate.getTime()));
    }

    /**
     * 添加. exam_date is sent in epoch seconds, as the list and edit screens read it.
     */
    private void add(final String content) {
        if (content.length() == 0) {
            showShortToast("行程内容不能为空");
            return;
        }
        StrokeBean bean = new StrokeBean();
        bean.setContent(content);
        bean.setCollege_name(college_name);
        bean.setSpeciality(speciality);
        bean.setExam_date(String.valueOf(examDate.getTimeInMillis() / 1000));
        bean.setRemind_date(REMIND_VALUES[remind]);
        final String event_id = addCalendarEvent(content, examDate.getTimeInMillis(), Integer.parseInt(REMIND_VALUES[remind]) / 60);
        bean.setCalendar_id(event_id);
        socialService.addStroke(bean).enqueue(application.new Callback<ResultBean>() {
            @Override
            public void onResponseSuccess(Call<ResultBean> call, Response<ResultBean> response) {
                showShortToast("添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onResponseFailure(Call<ResultBean> call) {
                super.onResponseFailure(call);
                // The entry was not stored, so its calendar event goes too.
                if (event_id != null) {
                    getContentResolver().delete(ContentUris.withAppendedId(Uri.parse(calanderEventURL), Long.parseLong(event_id)), null, null);
                }
            }
        });
    }

    /**
     * Puts an event with a reminder minutes before it into the first calendar of the phone and
     * returns the event's id, or null when the phone has no calendar.
     */
    private String addCalendarEvent(String title, long start, int minutes) {
        Cursor cursor = getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String calendarId = null;
        if (cursor.moveToFirst()) {
            calendarId = cursor.getString(cursor.getColumnIndex("_id"));
        }
        cursor.close();
        if (calendarId == null) {
            return null;
        }
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("calendar_id", calendarId);
        event.put("dtstart", start);
        event.put("dtend", start);
        event.put("hasAlarm", 1);
        event.put("eventTimezone", TimeZone.getDefault().getID());
        Uri eventUri = getContentResolver().insert(Uri.parse(calanderEventURL), event);
        if (eventUri == null) {
            return null;
        }
        long eventId = ContentUris.parseId(eventUri);
        ContentValues reminder = new ContentValues();
        reminder.put("event_id", eventId);
        reminder.put("minutes", minutes);
        reminder.put("method", 1);
        getContentResolver().insert(Uri.parse(calanderRemiderURL), reminder);
        return String.valueOf(eventId);
    }
}
