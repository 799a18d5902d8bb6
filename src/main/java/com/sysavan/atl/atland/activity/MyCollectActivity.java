/*
 * Shows how many items the user has collected in six categories and opens the matching list screen
 * when a row is tapped. initView looks up the views and the auth service, and initData fetches the
 * counts and fills the labels. onResume repeats the fetch, so the numbers refresh whenever the
 * screen comes back to the foreground.
 */
package com.sysavan.atl.atland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.CollectMy;
import com.sysavan.atl.atland.restful.Services;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_num_recite;
    TextView tv_num_news;
    TextView tv_num_topic;
    TextView tv_num_issue;
    TextView tv_num_institution;
    TextView tv_num_college;
    View ll_recite;
    View ll_news;
    View ll_topic;
    View ll_issue;
    View ll_institution;
    View ll_college;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        // initView must run before initData because it assigns authService, which initData calls.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again after any list screen opened from here is
        // closed, so the counts are fetched again each time.
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我的收藏");
        authService = application.getService(Services.AuthService.class);
        tv_num_recite = (TextView) findViewById(R.id.tv_num_recite);
        tv_num_news = (TextView) findViewById(R.id.tv_num_news);
        tv_num_topic = (TextView) findViewById(R.id.tv_num_topic);
        tv_num_issue = (TextView) findViewById(R.id.tv_num_issue);
        tv_num_institution = (TextView) findViewById(R.id.tv_num_institution);
        tv_num_college = (TextView) findViewById(R.id.tv_num_college);
        ll_recite = findViewById(R.id.ll_recite);
        ll_news = findViewById(R.id.ll_news);
        ll_topic = findViewById(R.id.ll_topic);
        ll_issue = findViewById(R.id.ll_issue);
        ll_institution = findViewById(R.id.ll_institution);
        ll_college = findViewById(R.id.ll_college);
        // All six rows share this activity as their listener; onClick tells them apart by id.
        ll_news.setOnClickListener(this);
        ll_issue.setOnClickListener(this);
        ll_topic.setOnClickListener(this);
        ll_recite.setOnClickListener(this);
        ll_institution.setOnClickListener(this);
        ll_college.setOnClickListener(this);

    }

    /**
     * Set in initView and null before it runs.
     */
    private Services.AuthService authService;

    private void initData() {
        Call<CollectMy> myCollectCall = authService.getMyCollect();
        // Labels are written only from a non-null body, otherwise they keep their previous text.
        // No failure method is overridden here, so failures get only the application Callback's
        // own handling.
        myCollectCall.enqueue(application.new Callback<CollectMy>() {
            @Override
            public void onResponseSuccess(Call<CollectMy> call, Response<CollectMy> response) {
                CollectMy collectMy = response.body();
                if (collectMy != null) {
                    tv_num_recite.setText(collectMy.getRecite() + "");
                    tv_num_topic.setText(collectMy.getTopic() + "");
                    tv_num_issue.setText(collectMy.getIssue() + "");
                    tv_num_institution.setText(collectMy.getInstitution() + "");
                    tv_num_news.setText(collectMy.getNews() + "");
                    tv_num_college.setText(collectMy.getCollege() + "");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row id maps to one list activity: ll_issue opens the hot-topic list and ll_recite
        // the TaiCi list.
        switch (v.getId()) {
            case R.id.ll_news:
                toCollectNews();
                break;
            case R.id.ll_recite:
                toTaici();
                break;
            case R.id.ll_topic:
                toTopic();
                break;
            case R.id.ll_issue:
                toHotTopic();
                break;
            case R.id.ll_college:
                to_colleges();
                break;
            case R.id.ll_institution:
                toInstitutionCollect();
                break;
        }
    }

    private void to_colleges() {
        Intent intent = new Intent(this, CollegesCollectActivity.class);
        startActivity(intent);
    }

    private void toHotTopic() {
        Intent intent = new Intent(this, MyCollectHotTopicActivity.class);
        startActivity(intent);
    }

    private void toTopic() {
        Intent intent = new Intent(this, MyCollectTopicActivity.class);
        startActivity(intent);
    }


    private void toTaici() {
        Intent intent = new Intent(this, MyCollectTaiCiActivity.class);
        startActivity(intent);
    }

    private void toInstitutionCollect() {
        Intent intent = new Intent(this, MyCollectInstitutionActivity.class);
        startActivity(intent);
    }


    private void toCollectNews() {
        Intent intent = new Intent(this, MyCollectNewsActivity.class);
        startActivity(intent);
    }

}
