/*
 * Shows one teacher's avatar, brief and album pictures, looked up by the int extra "Id". initView
 * binds the views, reads the id and creates the service, so it must run before initData, which
 * fills the views from the response. Tapping the avatar or any album thumbnail opens ImagePopView
 * with images taken from civUrl or listData, anchored on the root view.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.view.ImagePopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 教师详情
 */

public class TeacherInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root view inflated in onCreate and kept as the anchor for ImagePopView.
     */
    private View view;
    private ImageView civ;
    private TextView college_discription;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private int id;
    private String civUrl;
    private Services.CommunityService communityService;
    /**
     * Holds every album picture from the response, not only the three shown inline, and is used to
     * build the gallery.
     */
    private List<Institution.Picture> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_teacher_info, null);
        setContentView(view);
        initView();
        initData();
    }

    private void initView() {
        listData = new ArrayList<>();
        // -1 means no id was passed, and in that case initData makes no request.
        id = getIntent().getIntExtra("Id", -1);
        ((TextView) findViewById(R.id.title)).setText("师资介绍");
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        civ = (ImageView) findViewById(R.id.civ);
        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ImagePopwInfoBean> list = new ArrayList<>();
                // civUrl stays null until the response arrives, so tapping the avatar before then
                // does nothing.
                if (civUrl != null) {
                    ImagePopwInfoBean infoBean = new ImagePopwInfoBean(civUrl, "", "", 0, 0);
                    list.add(infoBean);
                    ImagePopView.showImagePopw(TeacherInfoActivity.this, view, list, 0);
                }
            }
        });
        college_discription = (TextView) findViewById(R.id.college_discription);
        iv1 = (ImageView) findViewById(R.id.iv_picture_1);
        iv2 = (ImageView) findViewById(R.id.iv_picture_2);
        iv3 = (ImageView) findViewById(R.id.iv_picture_3);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
    }

    private void initData() {
        if (id != -1) {
            communityService.getTeacherInfo(id).enqueue(Objects.requireNonNull(application).new Callback<Institution.Teacher>() {
                @Override
                public void onResponseSuccess(Call<Institution.Teacher> call, Response<Institution.Teacher> response) {
                    Institution.Teacher teacher = response.body();

                    SysUtils.loadImage(teacher.getAvatar(), civ, TeacherInfoActivity.this);
                    civUrl = teacher.getAvatar();
                    // The leading spaces on the brief act as a paragraph indent.
                    college_discription.setText("  " + teacher.getBrief());
                    if (teacher.getAlbums() != null) {
                        List<Institution.Picture> pictures = teacher.getAlbums();
                        listData.addAll(pictures);
                        // Only indices 0 to 2 fill iv1 to iv3. Any further pictures are kept in
                        // listData for the gallery but are not shown inline.
                        for (int i = 0; i < pictures.size(); i++) {
                            if (i == 0) {
                                SysUtils.loadImage(pictures.get(i).getFile(), iv1, TeacherInfoActivity.this);
                            }
                            if (i == 1) {
                                SysUtils.loadImage(pictures.get(i).getFile(), iv2, TeacherInfoActivity.this);
                            }
                            if (i == 2) {
                                SysUtils.loadImage(pictures.get(i).getFile(), iv3, TeacherInfoActivity.this);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_picture_1:
            case R.id.iv_picture_2:
            case R.id.iv_picture_3:
                // All three thumbnails open the same gallery of every album picture, starting at
                // index 0 whichever thumbnail was tapped. Nothing happens until pictures have
                // loaded.
                if (listData.size() > 0) {
                    List<ImagePopwInfoBean> list = new ArrayList<>();
                    for (int i = 0; i < listData.size(); i++) {
                        ImagePopwInfoBean infoBean = new ImagePopwInfoBean(listData.get(i).getFile(), "", "", 0, 0);
                        list.add(infoBean);
                    }
                    ImagePopView.showImagePopw(TeacherInfoActivity.this, view, list, 0);
                }
                break;
        }
    }
}
