/*
 * Shows one institution's detail page. onCreate reads the institution id and favorite flag from
 * the launching intent, binds the views and empty adapters, sets up the horizontal teacher
 * carousel, then fetches the institution through Retrofit. The asynchronous response fills the
 * title, logo, brief, teacher carousel and pager, course rows, album and student thumbnails,
 * teacher benefits and posts, and it stores the name, phone, counselor and photo lists in fields.
 * Click handlers read those fields later to dial, chat, enroll, toggle the favorite, or open the
 * photo, post, benefit, teacher and description screens.
 */
package com.sysavan.atl.atland.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.RecAdapter;
import com.sysavan.atl.atland.adapter.TeacherWealAdapter;
import com.sysavan.atl.atland.adapter.TieZiAdapter;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.DisplayUtils;
import com.sysavan.atl.atland.utils.FixLinearSnapHelper;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.HeadViewPager;
import com.sysavan.atl.atland.view.MyImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for most header and section views, dispatching by view id in onClick;
 * a few footers and the back area have their own anonymous listeners instead.
 */
public class Institution2Activity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private CircleImageView mLogoView;
    private TextView mSchoolInfoView;
    private HeadViewPager mHeadViewPager;
    private int mHeight;
    private int mWidth;
    /**
     * Pages built from the trainers in the response, one per trainer in list order, so a pager
     * index maps back to the same position in teacherList.
     */
    private List<MyImageView> myImageViews = new ArrayList<>();
    /**
     * Trainers from the last response; also read by the pager click callback to turn a page index
     * into a teacher id.
     */
    private List<Institution.Teacher> teacherList;
    private LinearLayout ll_source_list;
    private TextView tv_address;
    private View v_phone;
    private View v_conversatiion;
    private View v_apply;
    //判断学校是否添加为收藏
    private boolean favorited;

    /**
     * phoneStr and phone both receive the telephone from the response; startCall dials the value
     * in phone.
     */
    private String phoneStr = null;
    /**
     * Counselor chat id; it stays null when the response has no counselor, and startConveration
     * then does nothing.
     */
    private String userHash = null;
    private LinearLayout ll_photos, ll_photos_stu;
    /**
     * Full-size album file paths in album order, handed to the description screen as its picture
     * list.
     */
    private List<String> photoList;
    private String nickName = "";
    private String name = "";
    CharSequence school = "校园环境";
    /**
     * Parallel lists filled from the same course list, so index i in each refers to the same
     * course; they are passed whole to the course detail and enroll screens.
     */
    List<String> nameList = new ArrayList<>();
    List<Integer> idList = new ArrayList<>();
    List<String> priceList = new ArrayList<>();
    private ImageView iv_btn_right;
    //评价墙
    private View ll_tiezi;
    private View ll_tea;

    private RecyclerView mRecyclerview;
    /**
     * Width handed to RecAdapter when the carousel adapter is created in the response callback;
     * initTeacher computes it before the request is sent.
     */
    private int mRecyclerviewWidth;
    private RecAdapter mRecAdapter;
    private SharedPreferences sharedPreferences;
    private ImageView iv_1, iv_2, iv_3;
    private LinearLayout ll_school_intro;
    private SuperRecyclerView rv_tie;
    private SuperRecyclerView rv_tea;
    /**
     * Posts from the last response; stays null until the response has a non-empty post list, which
     * is the guard toTieZi checks.
     */
    private List<Institution.InstitutionThreadsBean> institutionThreadsBeanList;
    private List<Institution.InstitutionThreadsBean> institutionThreadsBeanArrayList;
    private TieZiAdapter tieZiAdapter;
    private TeacherWealAdapter teacherWealAdapter;
    private ImageView iv_picture_stu_1, iv_picture_stu_2, iv_picture_stu_3;
    private Services.InstitutionService institutionService;
    private int institutionId;
    private LinearLayout ll_teacher;
    /**
     * Student pictures from the response; the page shows at most three, but showStuPhotos passes
     * the whole list.
     */
    private List<Institution.Picture> picList;
    private int id;
    /**
     * phone is used for dialing, and intro holds the raw brief that is sent unmodified to the
     * description page.
     */
    private String phone, intro;
    private LinearLayout ll_teacher_power;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleage2);
        // Without an "Id" extra the id is -1, and that value is still sent in the info request and
        // the favorite toggle.
        institutionId = this.getIntent().getIntExtra("Id", -1);
        // Sets the initial favorite icon in initView; after that, changeCollect sets the icon from
        // the server reply.
        favorited = this.getIntent().getBooleanExtra("favorited", false);
        sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);

        // Order matters: initView creates the views and the post and benefit adapters, and
        // initTeacher computes mRecyclerviewWidth, and both are used when the response from
        // initData's request arrives.
        initView();
        initTeacher();
        initData();
    }

    private void initTeacher() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(manager);
        //这里重新计算一下recyclerview的宽度,然后下面会用到。（这里简单获取屏幕的宽度）
        ViewGroup.LayoutParams layoutParams = mRecyclerview.getLayoutParams();
        // For MATCH_PARENT the layout width is a negative constant, not a pixel size, so the
        // screen width is used in its place.
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mRecyclerviewWidth = DisplayUtils.getScreenWidth(this);
        } else {
            mRecyclerviewWidth = layoutParams.width;
        }
        //设置item的滑动
        FixLinearSnapHelper helper = new FixLinearSnapHelper();
        helper.attachToRecyclerView(mRecyclerview);
        //mRecyclerview缩放设置
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = mRecyclerview.getChildCount();
                Log.e("ccc", childCount + "");

                int[] location = new int[2];
                for (int i = 0; i < childCount; i++) {
                    View v = mRecyclerview.getChildAt(i);
                    v.getLocationOnScreen(location);

                    // Recomputed for every child although it does not depend on the child.
                    int recyclerViewCenterX = mRecyclerview.getLeft() + mRecyclerview.getWidth() / 2;
                    int itemCenterX = location[0] + v.getWidth() / 2;
                    float scale = 0.65f;
                    int offX = Math.abs(itemCenterX - recyclerViewCenterX);
                    // The scale drops linearly with the offset and reaches the 0.65 floor once the
                    // offset equals the item width; for example, with a width of 300 and an offset
                    // of 150, percent = 150 * 0.35 / 300 = 0.175, which gives a scale of 0.825.
                    float percent = offX * (1 - scale) / v.getWidth();
                    float interpretateScale = 1 - percent;
                    // An offset of 600 on a 300-wide item gives 1 - 0.7 = 0.3, which is clamped up
                    // to 0.65, so far items never shrink below that size.
                    if (interpretateScale < scale) {
                        interpretateScale = scale;
                    }
                    v.setScaleX(interpretateScale);
                    v.setScaleY(interpretateScale);
                }

            }
        });
    }

    private void initData() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Screen size in pixels; mWidth is passed to the head pager when it builds its pages.
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();

        // Stored in a field because refreshData and changeCollect both send requests through this
        // service.
        institutionService = Services.getRetrofit(application).create(Services.InstitutionService.class);
        refreshData();
    }

    /**
     * Maps characters one by one: 12288 becomes 32 (space), and each value from 65281 to 65374 is
     * shifted down by 65248 into 33 to 126, so 65281 becomes 33 ('!'). Every other character is
     * kept as it is.
     */
    public String toDBC(String Input) {
        char[] c = Input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private void refreshData() {
        // The request is asynchronous; the click listeners at the end of this method are attached
        // at once, so a click before the reply sees the field defaults.
        institutionService.institutionInfo(institutionId).enqueue(new retrofit2.Callback<Institution>() {
            @Override
            public void onResponse(Call<Institution> call, Response<Institution> response) {
                Institution info = response.body();
                // An empty body leaves the page as initView built it, with no error shown.
                if (info == null) {
                    return;
                }
                id = info.getId();
                if (info.getName() != null) {
                    tv_title.setText(info.getName());

                    name = info.getName();
                }


                SysUtils.loadImage(mLogoView, info.getLogo());
                // The brief is shortened with Utils.extractWord and converted with toDBC for
                // display, while intro keeps the raw brief for the full description page.
                mSchoolInfoView.setText(toDBC(Utils.extractWord(info.getBrief())));
                intro = info.getBrief();
                teacherList = info.getTrainers();
                phone = info.getTelephone();
                // The teacher section appears only with at least one trainer; otherwise it is
                // hidden, and the pager is still built below from an empty page list.
                if (teacherList != null && teacherList.size() > 0) {
                    ll_teacher_power.setVisibility(View.VISIBLE);
                    for (int i = 0; i < teacherList.size(); i++) {
                        // Each page carries its trainer id, and its avatar only when one exists.
                        MyImageView v = new MyImageView(Institution2Activity.this, teacherList.get(i).getId());
                        if (teacherList.get(i).getAvatar() != null) {
                            // The query suffix asks the image host for a 200 by 200 filled
                            // thumbnail instead of the full file.
                            v.setImage(teacherList.get(i).getAvatar() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        }
                        v.setInfo(teacherList.get(i).getReal_name(), teacherList.get(i).getBrief());
                        myImageViews.add(v);
                    }

                    // The carousel adapter is created only here, so the RecyclerView has no
                    // adapter until a response with trainers arrives.
                    mRecAdapter = new RecAdapter(Institution2Activity.this, mRecyclerviewWidth, mRecyclerview, teacherList, application);
                    mRecyclerview.setAdapter(mRecAdapter);

                } else {
                    ll_teacher_power.setVisibility(View.GONE);
                }

                java.util.List<Institution.Course> professionsBeanList = info.getCourses();
                if (professionsBeanList != null) {
                    // Cleared before refilling so the parallel lists hold only the courses of this
                    // response; a null course list leaves them as they were.
                    nameList.clear();
                    idList.clear();
                    priceList.clear();

                    for (int i = 0; i < professionsBeanList.size(); i++) {
                        nameList.add(professionsBeanList.get(i).getName());
                        idList.add(professionsBeanList.get(i).getId());
                        priceList.add(professionsBeanList.get(i).getPrice());
                    }

                }
                // Built even when the trainer list is empty; a click reports the page index, which
                // toTeacherInfo resolves through teacherList.
                mHeadViewPager.creatView(Institution2Activity.this, myImageViews, mWidth);

                mHeadViewPager.setOnClickResult(new HeadViewPager.OnClickResult() {
                    @Override
                    public void onClickResult(int index) {
                        toTeacherInfo(teacherList.get(index).getId());

                    }
                });
                // Recreated on every response, so it holds exactly the albums of the latest reply.
                photoList = new ArrayList<>();


                if (info.getAlbums() != null && info.getAlbums().size() > 0) {
                    ll_photos.setVisibility(View.VISIBLE);
                    for (int i = 0; i < info.getAlbums().size(); i++) {
                        // Only the first three albums get thumbnails; every album, however many
                        // there are, is still added to photoList.
                        if (i == 0) {
                            SysUtils.loadImage2(iv_1, info.getAlbums().get(0).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            // The first album is also loaded full size into the header background
                            // image.
                            SysUtils.loadImage(info.getAlbums().get(0).getFile(), iv_back, Institution2Activity.this);
                        } else if (i == 1) {
                            SysUtils.loadImage2(iv_2, info.getAlbums().get(1).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        } else if (i == 2) {
                            SysUtils.loadImage2(iv_3, info.getAlbums().get(2).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        }

                        // Stores the raw file path without the resize suffix used for the
                        // thumbnails.
                        photoList.add(info.getAlbums().get(i).getFile());
                    }
                } else {
                    ll_photos.setVisibility(View.GONE);
                }


                if (info.getTeacher_boons() != null && info.getTeacher_boons().size() > 0) {
                    ll_teacher.setVisibility(View.VISIBLE);
                    // The adapter was created empty in initView, and this swaps in the benefits of
                    // the response.
                    teacherWealAdapter.refreshList(info.getTeacher_boons());
                } else {
                    ll_teacher.setVisibility(View.GONE);
                }

                // Each course adds a 1-pixel divider and then a clickable row to ll_source_list;
                // rows are appended, not replaced.
                if (info.getCourses() != null) {
                    for (int i = 0; i < info.getCourses().size(); i++) {
                        final int index = i;
                        // The divider spans the width with a 12dp left inset, converted to pixels.
                        View line = new View(Institution2Activity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        params.setMargins(UIUtils.getInstance().dip2px(Institution2Activity.this, 12), 0, 0, 0);
                        line.setLayoutParams(params);
                        line.setBackgroundColor(getResources().getColor(R.color.rc_divider_line));

                        ll_source_list.addView(line);
                        final TextView textView = new TextView(Institution2Activity.this);
                        if (info.getCourses().get(i).getName() != null && info.getCourses().get(i).getPrice() != null) {
                            textView.setText(info.getCourses().get(i).getName() + "    " + info.getCourses().get(i).getPrice());
                        }
                        // The tag carries the course id that the click handler reads back.
                        textView.setTag(info.getCourses().get(i).getId());
                        textView.setPadding(50, 25, 32, 25);
                        textView.setTextColor(Color.parseColor("#777777"));
                        textView.setTextSize(15);
                        ll_source_list.addView(textView);

                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Institution2Activity.this, ClassDetailsActivity.class);
                                // The whole parallel course lists go to the detail screen, along
                                // with this row's brief, display text and id; index is captured
                                // per row so the brief matches the clicked course.
                                intent.putStringArrayListExtra("nick_name", (ArrayList<String>) nameList);
                                intent.putIntegerArrayListExtra("Id", (ArrayList<Integer>) idList);
                                intent.putExtra("avatar", info.getCourses().get(index).getBrief());
                                intent.putStringArrayListExtra("priceList", (ArrayList<String>) priceList);
                                intent.putExtra("courceName", textView.getText());
                                // The course id comes from the row's tag, which is set for every
                                // course row.
                                intent.putExtra("courceId", ((Integer) textView.getTag()).intValue());

                                startActivity(intent);
                            }
                        });
                    }
                }

                // Same value as phone; only phone is read by startCall.
                phoneStr = info.getTelephone();
                tv_address.setText(info.getAddress());
                // The counselor fields are read only when getCounselor() is present.
                if (info.getCounselor() != null) {
                    userHash = info.getCounselor().getUser_hash();
                    nickName = info.getCounselor().getNick_name();
                }

                if (info.getStudent_graceful() != null && info.getStudent_graceful().size() > 0) {
                    ll_photos_stu.setVisibility(View.VISIBLE);
                    picList = info.getStudent_graceful();
                    int len;
                    // len caps the number of loaded thumbnails at the three ImageViews on the
                    // page; for example, 5 pictures give len 3, and 2 pictures fill only the first
                    // two views.
                    if (picList.size() > 3) {
                        len = 3;
                    } else {
                        len = picList.size();
                    }
                    for (int i = 0; i < len; i++) {
                        if (i == 0) {
                            SysUtils.loadImage(picList.get(0).getFile(), iv_picture_stu_1, Institution2Activity.this);
                        } else if (i == 1) {
                            SysUtils.loadImage(picList.get(1).getFile(), iv_picture_stu_2, Institution2Activity.this);
                        } else if (i == 2) {
                            SysUtils.loadImage(picList.get(2).getFile(), iv_picture_stu_3, Institution2Activity.this);
                        }
                    }

                } else {
                    ll_photos_stu.setVisibility(View.GONE);
                }

                if (info.getInstitution_threads() != null && info.getInstitution_threads().size() > 0) {
                    ll_tiezi.setVisibility(View.VISIBLE);
                    institutionThreadsBeanList = info.getInstitution_threads();
                    // The same list is kept in institutionThreadsBeanList, which also enables the
                    // post screen through toTieZi.
                    tieZiAdapter.refreshList(institutionThreadsBeanList);
                } else {
                    ll_tiezi.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Institution> call, Throwable t) {
            }
        });

        // Attached on the main thread right after the request is sent, before any reply is
        // handled.
        v_phone.setOnClickListener(this);
        v_conversatiion.setOnClickListener(this);
        v_apply.setOnClickListener(this);
    }

    private void toTeacherInfo(int id) {
        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
        // Goes through the app's Callback wrapper, and only onResponseSuccess is handled; the
        // teacher screen opens after the lookup succeeds.
        communityService.getTeacherInfo(id).enqueue(Objects.requireNonNull(application).new Callback<Institution.Teacher>() {
            @Override
            public void onResponseSuccess(Call<Institution.Teacher> call, Response<Institution.Teacher> response) {
                Intent intent = new Intent(Institution2Activity.this, TeacherInfoActivity.class);
                // Sends the id passed into this method, not the field id or any value from the
                // response.
                intent.putExtra("Id", id);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        iv_picture_stu_1 = (ImageView) findViewById(R.id.iv_picture_stu_1);
        iv_picture_stu_2 = (ImageView) findViewById(R.id.iv_picture_stu_2);
        iv_picture_stu_3 = (ImageView) findViewById(R.id.iv_picture_stu_3);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_btn_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);
        iv_btn_right.setOnClickListener(this);

        ll_teacher_power = (LinearLayout) findViewById(R.id.ll_teacher_power);
        ll_teacher = (LinearLayout) findViewById(R.id.ll_teacher);

        // Sets the starting icon from the launch flag; changeCollect later switches between the
        // same two drawables.
        if (favorited) {
            iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
        } else {
            iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
        }

        iv_1 = (ImageView) findViewById(R.id.iv_picture_1);
        iv_2 = (ImageView) findViewById(R.id.iv_picture_2);
        iv_3 = (ImageView) findViewById(R.id.iv_picture_3);

        tv_address = (TextView) findViewById(R.id.tv_address);

        mLogoView = (CircleImageView) findViewById(R.id.logo);
        mSchoolInfoView = (TextView) findViewById(R.id.college_discription);
        // The description view is truncated at its end when it overflows; the full text is opened
        // from intoInstitutionParticulars.
        mSchoolInfoView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        ll_school_intro = (LinearLayout) findViewById(R.id.ll_school_intro);
        mHeadViewPager = (HeadViewPager) findViewById(R.id.hvp);

        ll_source_list = (LinearLayout) findViewById(R.id.ll_source_list);
        tv_title = (TextView) findViewById(R.id.title);

        v_phone = findViewById(R.id.v_phone);
        v_conversatiion = findViewById(R.id.v_conversation);
        v_apply = findViewById(R.id.v_apply);
        ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        ll_photos_stu = (LinearLayout) findViewById(R.id.ll_photos_stu);

        ll_photos.setOnClickListener(this);
        ll_photos_stu.setOnClickListener(this);
        mSchoolInfoView.setOnClickListener(this);
        ll_school_intro.setOnClickListener(this);

        //评价墙
        ll_tiezi = findViewById(R.id.ll_tiezi);
        ll_tea = findViewById(R.id.ll_tea);

        rv_tie = (SuperRecyclerView) findViewById(R.id.rv_tiezi);
        rv_tea = (SuperRecyclerView) findViewById(R.id.rv_tea);

        ll_tiezi.setOnClickListener(this);
        ll_tea.setOnClickListener(this);

        // Vertical scrolling is turned off so the list lays out inside the page's own scrolling
        // container.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            //重写不可滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(false);
        rv_tie.setLayoutManager(layoutManager);
        rv_tie.setLoadMoreEnabled(false);
        rv_tie.setRefreshEnabled(false);
        institutionThreadsBeanArrayList = new ArrayList<>();
        tieZiAdapter = new TieZiAdapter(this, institutionThreadsBeanArrayList);
        // The footer opens the same post screen as a tap on the section header.
        View tieFootView = LayoutInflater.from(Institution2Activity.this).inflate(R.layout.foot_view_tie, null);
        tieFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTieZi();
            }
        });
        // The footer is added before the first refresh, so it stays below the posts each time the
        // list is replaced.
        tieZiAdapter.addFooterView(tieFootView);
        rv_tie.setAdapter(tieZiAdapter);

//老师福利
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        rv_tea.setLayoutManager(gridLayoutManager);
        rv_tea.setLoadMoreEnabled(false);
        rv_tea.setRefreshEnabled(false);
        // Starts empty; the response fills it through refreshList.
        List<Institution.TeacherBoonsBean> teachers = new ArrayList<>();
        teacherWealAdapter = new TeacherWealAdapter(this, teachers);
        rv_tea.setAdapter(teacherWealAdapter);

        View teaFootView = LayoutInflater.from(Institution2Activity.this).inflate(R.layout.foot_view_tea, null);
        teaFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toTea();
            }
        });
        teacherWealAdapter.addFooterView(teaFootView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; the field id is shadowed here.
        int id = v.getId();
        switch (id) {
            case R.id.v_phone:
                startCall();
                break;
            case R.id.v_conversation:
                startConveration();
                break;
            case R.id.v_apply:
                // Enrollment needs the is_auth flag from the "Account" preferences; without it the
                // user is sent to the real-name approval screen.
                if (sharedPreferences.getBoolean("is_auth", false)) {
                    startApply();

                } else {
                    Intent intent = new Intent(this, RealNameApproveActivity.class);
                    startActivity(intent);
                }

                break;
            // Taps on the intro row and on the description text both open the full description.
            case R.id.ll_school_intro:
            case R.id.college_discription:
                intoInstitutionParticulars();
                break;
            case R.id.ll_photos:
                showPhotos();
                break;
            case R.id.ll_photos_stu:
                showStuPhotos();
                break;
            case R.id.ll_tiezi:
                toTieZi();
                break;
            case R.id.ll_tea:
                toTea();
                break;
            case R.id.iv_btn_right:
                changeCollect();
                break;
            default:
                break;
        }

    }

    private void changeCollect() {
        Institution institution = new Institution();
        institution.setId(institutionId);
        // Sends only the institution id; the server decides the new state, and the icon follows
        // the isFavorited value in the reply.
        institutionService.toggleFavorite(institution).enqueue(Objects.requireNonNull(application).new Callback<Collect>() {
            @Override
            public void onResponseSuccess(Call<Collect> call, Response<Collect> response) {
                // true maps to nav_icon_collect_n and false to list_icon_collect_p, the same
                // mapping initView uses for the launch flag.
                if (response.body().isFavorited()) {
                    iv_btn_right.setImageResource(R.drawable.nav_icon_collect_n);
                } else {
                    iv_btn_right.setImageResource(R.drawable.list_icon_collect_p);
                }
            }
        });
    }

    private void toTieZi() {
        // Does nothing until a response with posts has set the list.
        if (institutionThreadsBeanList != null) {
            Intent intent = new Intent(this, InstitutionTieZiActivity.class);
            // The list is passed as a Serializable extra together with the institution id.
            intent.putExtra("List", (Serializable) institutionThreadsBeanList);
            intent.putExtra("Id", institutionId);
            startActivity(intent);
        }

    }

    private void toTea() {
        Intent intent = new Intent(this, TeacherWealActivity.class);
        intent.putExtra("Id", institutionId);
        startActivity(intent);
    }

    private void intoInstitutionParticulars() {
        Intent intent = new Intent(this, WebView2Activity.class);
        // The title and picture list are optional extras, but the screen opens only when intro is
        // set, so nothing happens before a reply with a brief arrives.
        if (name != null) {
            intent.putExtra("Title", name);
        }
        if (photoList != null) {
            intent.putStringArrayListExtra("PicList", (ArrayList<String>) photoList);
        }

        if (intro != null) {
            intent.putExtra("WebContent", intro);
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }

    private void showPhotos() {
        Intent intent = new Intent(this, PhotosActivity.class);
        intent.putExtra("Id", institutionId);
        // Sends the institution id and the fixed label in school; the album photos are not passed
        // here.
        intent.putExtra("nick_name", school);
        startActivity(intent);
    }

    private void showStuPhotos() {
        if (picList != null) {
            Intent intent = new Intent(this, PhotosActivity.class);
            // Sends the whole student picture list, not just the three shown, with type 2 and a
            // fixed label.
            intent.putExtra("PicList", (Serializable) picList);
            intent.putExtra("type", 2);
            intent.putExtra("nick_name", "学员风采");
            startActivity(intent);
        }
    }

    //启动拨号界面
    private void startCall() {
        //启动拨号界面，并传递号码

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The dial screen needs no permission; the user places the call from there.
        startActivity(intent);


    }

    private void startConveration() {


        // Opens a private chat only when the chat SDK instance exists and a counselor id arrived;
        // the institution name is stored on the application before the chat starts.
        if (RongIM.getInstance() != null && userHash != null) {
            application.setConName(name);

            RongIM.getInstance().startPrivateChat(this, userHash, name);
        }
    }

    /**
     * Passes the three parallel course lists as filled by the last response; they are empty lists
     * if no courses were received.
     */
    private void startApply() {
        Intent intent = new Intent(this, EnrollClassActivity.class);
        intent.putStringArrayListExtra("nick_name", (ArrayList<String>) nameList);
        intent.putIntegerArrayListExtra("Id", (ArrayList<Integer>) idList);
        intent.putStringArrayListExtra("priceList", (ArrayList<String>) priceList);
        startActivity(intent);
    }
}
