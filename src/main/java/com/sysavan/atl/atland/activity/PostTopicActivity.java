/*
 * Lets the user compose a post from text, up to nine images and topic tags, then submit it. Each
 * chosen image path becomes a Picture shown in a grid and uploaded at once. Temporary credentials
 * are fetched first, then the file goes straight to object storage, and its URL is registered to
 * get a server id. Only pictures still in pictureList are then copied into picturesPost, the list
 * sent by postThread. A full-screen popup pages through topics and searches them locally, and
 * creating a topic reaches onDataEvent through EventBus, which inserts it into the mention editor.
 */
package com.sysavan.atl.atland.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bobomee.android.mentions.edit.MentionEditText;
import com.example.yh.myemojitextproject.fragment.EmotionMainFragment;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.HuaTiListAdapter;
import com.sysavan.atl.atland.model.HuaTi;
import com.sysavan.atl.atland.model.OssCredentials;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.eventbus.EventHuaTiString;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ConstantUtils;
import com.sysavan.atl.atland.utils.StringUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ReboundScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnClickListener so the emotion fragment's buttons route to onClick below.
 */
public class PostTopicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to the image selector and matched again in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 0;
    /**
     * Local paths currently chosen, passed back to the selector as its origin so earlier choices
     * stay checked; kept in step with pictureList by onActivityResult and removePic.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Pictures shown in the grid in selection order. A finished upload is kept for posting only if
     * its picture is still in this list.
     */
    ArrayList<Picture> pictureList = new ArrayList<>();
    /**
     * Column count of the image grid, also read by SpacesItemDecoration to give the first row a
     * top gap.
     */
    int mspan_count = 3;
    @BindView(R.id.contentEditText)
    MentionEditText contentEditText;
    @BindView(R.id.et_topic)
    EditText et_topic;
    private ImageView btn_left;
    private EditText et_search;
    private TextView new_string;
    private View view_line;
    private InputMethodManager imm;
    /**
     * Topics the adapter currently holds, searched by the popup. It stays null until the first
     * page arrives, which the search loop allows for.
     */
    private List<HuaTi> huaTis;
    /**
     * First page of topics, restored into the list when the search box is submitted empty.
     */
    private List<HuaTi> old_huaTis;
    private HuaTiListAdapter huaTiListAdapter;
    private PopupWindow popupWindow;
    private TextView title;
    private Services.MediasService mediasService;

    @BindView(R.id.rv)
    ReboundScrollView reboundScrollView;
    private EmotionMainFragment emotionMainFragment;
    // 绑定主视图
    private FrameLayout fl_emotionview_main;
    /**
     * True once the current search found at least one exact match; reset to false after every
     * search so the next one starts clean.
     */
    private boolean isNew = false;
    /**
     * Matches of the current search, cleared at the start of each search.
     */
    private List<HuaTi> new_huaTis = new ArrayList<>();
    /**
     * Read from the launching intent: 1 and 2 show the keyboard at start, 3 opens the topic popup
     * on first layout; it also picks the title.
     */
    private int type = 0;
    /**
     * The global layout listener fires on every layout pass, so this flag limits the automatic
     * popup to the first one.
     */
    private boolean isFisrstShow = true;
    //editText最大允许输入的字数
    int mMaxLenth = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_thread);
        ButterKnife.bind(this);
        initListentener();

        // Shared by uploadPic and putOssFile, for fetching upload credentials and registering
        // uploaded URLs.
        mediasService = Services.getRetrofit(application).create(Services.MediasService.class);
        type = getIntent().getIntExtra("type", 0);
        title = (TextView) findViewById(R.id.title);

        // The adapter reads the outer pictureList field on every call, so replacing the list below
        // is still seen by it.
        GridLayoutManager layoutManager = new GridLayoutManager(this, mspan_count);
        mRecyclerView.setLayoutManager(layoutManager);
        pictureAdapter = new PictureAdapter();
        mRecyclerView.setAdapter(pictureAdapter);
        // Two-pixel gap around each tile; see SpacesItemDecoration.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pictureList = new ArrayList<Picture>();
        picturesPost = new ArrayList<Picture>();
        pictureAdapter.notifyDataSetChanged();

        btn_left = (ImageView) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        fl_emotionview_main = (FrameLayout) findViewById(R.id.fl_emotionview_main);
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();


        initDatas();

        // Builds the topic popup and starts loading the first page, so topics may already be
        // loaded when the popup is first shown. Later calls build a fresh popup and reload page 0.
        showHuaTiPop();

        // Types 1 and 2 start with the keyboard on the content editor; type 3 opens the topic
        // picker instead.
        if (type == 1 || type == 2) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.showSoftInput(contentEditText, 0);
        }


        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count of 1 means one character was inserted, not a paste or a deletion, and
                // start is then that character's index.
                if (count == 1 && !TextUtils.isEmpty(s)) {

                    // 当前输入的字符
                    char mentionChar = s.toString().charAt(start);

                    // 当前光标的位置
                    int selectionStart = contentEditText.getSelectionStart();

                    // A typed '#' opens the topic picker and is removed, so topics enter only
                    // through the picker. The deletion assumes the caret sits just after the new
                    // character: typing '#' after "ab" gives start 2 and caret 3, so index 2 is
                    // removed.
                    if(mentionChar == '#'){
                        showHuaTiPop();
                        popupWindow.showAtLocation(new View(PostTopicActivity.this), Gravity.BOTTOM, 0, 0);
                        contentEditText.getText().delete(selectionStart - 1, selectionStart);
                    }

                    // A typed '@' is removed the same way.
                    if(mentionChar == '@'){
                        contentEditText.getText().delete(selectionStart - 1, selectionStart);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置topic
        et_topic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // On Done, the topic is wrapped in '#' unless it already starts with one: "food"
                // becomes "#food#", while "#food" is kept as typed. The tag is put in front of the
                // content after Utils.deleteText, and the result of Utils.getTopicText replaces
                // the content with the caret at its end.
                switch (actionId){
                    case EditorInfo.IME_ACTION_DONE:
                        String str = et_topic.getText().toString();

                        String addStr = "";
                        if(!str.startsWith("#")){
                            addStr = "#" + str + "#";
                        }else{
                            addStr = str;
                        }

                        //获取当前编辑框的文字；
                        if(str != null && str.length() > 0){
                            et_topic.setText(addStr);
                            String textEdit =  contentEditText.getText().toString();
                            CharSequence newTextEdit  = Utils.deleteText(PostTopicActivity.this,textEdit);
                            CharSequence s = Utils.getTopicText(PostTopicActivity.this,addStr  +newTextEdit);
                            contentEditText.setText(s);
                            contentEditText.setFocusable(true);
                            contentEditText.setSelection(s.length());
                            contentEditText.setFocusableInTouchMode(true);
                            contentEditText.requestFocus();
                        }

                        break;

                }
                // Returning false lets the default Done handling run as well.
                return false;
            }
        });


        // Showing a PopupWindow needs the activity window to be laid out, which is why the
        // automatic popup for type 3 waits for a layout pass.
        btn_left.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (type == 3 && popupWindow!=null && !popupWindow.isShowing() && isFisrstShow) {
                    popupWindow.showAtLocation(new View(PostTopicActivity.this), Gravity.BOTTOM, 0, 0);
                    isFisrstShow = false;
                }

            }
        });


        // The title follows type: post a thread, ask a question, or post a topic. Any other value
        // keeps the layout's text.
        switch (type) {
            case 1:
                title.setText("发布帖子");
                break;
            case 2:
                title.setText("提问");
                break;
            case 3:
                title.setText("发布话题");
                break;
        }
    }




    private void initListentener() {
    }


    private void initDatas() {


    }

    /**
     * Builds the emoji panel with its own edit field and buttons hidden, binds it to the content
     * editor and the scroll view, and sends its clicks to onClick. It is placed in
     * fl_emotionview_main on the back stack.
     */
    public void initEmotionMainFragment() {
        // 构建传递参数
        Bundle bundle = new Bundle();
        bundle.putBoolean("bind_to_edittext", false);
        // 隐藏控件
        bundle.putBoolean("hide bar's editText and btn", true);
        // 替换fragment
        // 创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(contentEditText);
        emotionMainFragment.bindToHeightView(reboundScrollView);

        emotionMainFragment.setOnClickListener(this);

        // 把修改为后的fragment添加到对应的容器id（这里为fl_emotionview_main）
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void pleaseAccessibility(final View view) {

        // The request is made when either permission is denied. Only with both granted does the
        // selector open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions at once, even if only one is missing. The selector is not
            // opened from this path.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    0);
            return;
        } else {
            to_selectMultiPic(view);
        }
    }

    /**
     * Both branches allow at most nine images, the same cap the grid adapter uses, and pass paths
     * as the existing selection. Only API 24 and above hide the camera option.
     */
    public void to_selectMultiPic(View view) {
        Log.e("----->!!!", ":::");
        if (Build.VERSION.SDK_INT >= 24) {
            MultiImageSelector.create(this)
                    .showCamera(false) // show camera or not
                    .count(9) // max select image size
                    .multi() // multi mode
                    .origin(paths) // original select data set
                    .start(this, REQUEST_IMAGE);
        } else {
            MultiImageSelector.create(this)
                    .showCamera(true) // show camera or not
                    .count(9) // max select image size
                    .multi() // multi mode
                    .origin(paths) // original select data set
                    .start(this, REQUEST_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--->", ":::");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The result is the whole new selection, not just what was added.
                ArrayList<String> new_paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // An image chosen earlier and deselected in the selector is removed as a tap on its
                // delete button would remove it.
                for (Picture picture : new ArrayList<>(pictureList)) {
                    if (!new_paths.contains(picture.getLocalPath())) {
                        removePic(null, picture);
                    }
                }

                // Only paths not seen before get a Picture and an upload; kept ones are left
                // alone. Example: paths [a, b] and a result of [b, c] remove a, add and upload c,
                // and leave b untouched.
                for (String path : new_paths) {
                    if (!paths.contains(path)) {
                        paths.add(path);
                        Picture picture = new Picture();
                        picture.setLocalPath(path);
                        uploadPic(picture);
                        pictureList.add(picture);
                        pictureAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    @BindView(R.id.imagesRecyclerView)
    RecyclerView mRecyclerView;
    PictureAdapter pictureAdapter;
    ArrayList<Picture> picturesPost;

    /**
     * Sends the text plus picturesPost, which holds only images already uploaded and registered,
     * so images still uploading are left out. The post is refused only when both text and pictures
     * are empty.
     */
    public void postThread(View view) {
        Topic topic = new Topic();
        topic.setContent(contentEditText.getText().toString());
        topic.setPictures(this.picturesPost);
        if ((topic.getContent() == null || topic.getContent().length() == 0) && (topic.getPictures() == null || topic.getPictures().size() == 0)) {
            showShortToast("请输入内容或者图片");
            return;
        }
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);
        service.postTopic(topic).enqueue(application.new Callback<Topic>() {
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {

                // The toast sits below the top edge by height / 5 * 2.2, with integer division
                // first: a height of 1920 gives 384 * 2.2 = 844.8, cast to 844.
                Display display = getWindowManager().getDefaultDisplay();
                int height = display.getHeight();

                Toast toast = Toast.makeText(PostTopicActivity.this, "发布成功,请到最新查看", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, (int) (height / 5 * 2.2));
                toast.show();

                // The created topic is broadcast and stored in the application before MainActivity
                // opens and this screen closes.
                EventBus.getDefault().post(response.body());

                Intent intent = new Intent(PostTopicActivity.this, MainActivity.class);

                application.setTopicList(response.body());

                startActivity(intent);

                finish();
            }
        });
    }

    /**
     * Removes the picture from paths and pictureList by equality. picturesPost is filtered by
     * local path instead, because it holds separate Picture objects made after registration. Once
     * the picture is gone from pictureList, an upload still running for it will not add it to
     * picturesPost.
     */
    public void removePic(View view, Picture picture) {
        paths.remove(picture.getLocalPath());
        pictureList.remove(picture);
        List<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < picturesPost.size(); i++) {
            if (!picturesPost.get(i).getLocalPath().equals(picture.getLocalPath())) {
                pictures.add(picturesPost.get(i));
            }
        }
        picturesPost.clear();
        picturesPost.addAll(pictures);
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Each picture fetches its own fresh credentials before its upload starts in putOssFile.
     */
    public void uploadPic(final Picture picture) {
        //上传图片
        Log.e("图片", "图片的地址：" + picture.getLocalPath());
        mediasService.getOssData().enqueue(application.new Callback<OssCredentials>() {
            @Override
            public void onResponseSuccess(Call<OssCredentials> call, Response<OssCredentials> response) {
                OssCredentials ossCredentials = response.body();

                putOssFile(ossCredentials, picture);
            }
        });
    }

    /**
     * Set in putOssFile and read again in its success callback to build the stored URL.
     */
    private String endpoint;

    public void putOssFile(OssCredentials ossCredentials, final Picture picture) {
        // Temporary key, secret and security token from the credentials response.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossCredentials.getAccessKeyId(), ossCredentials.getAccessKeySecret(), ossCredentials.getSecurityToken());

        // Uses the system property atland.ossEndpoint when set, otherwise the built-in default.
        endpoint = System.getProperty("atland.ossEndpoint", "https://oss-cn-beijing.aliyuncs.com");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog(); // 开启OSS日志

        // A new client is built for each upload, with the timeouts, concurrency and retries set
        // above.
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

        // The stored user_hash names the upload folder, with "anon" used when none is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        String emial = sharedPreferences.getString("user_hash", null);

        // 构造上传请求
        if (emial == null)
            emial = "anon";
        // Key form: upload/upfiles/<user>/<md5>.jpg, where the md5 is taken over the text of
        // getNowTime combined with getRandow0To99, so pictures uploaded close together still tend
        // to get different keys.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("upload/upfiles/").append(emial + "/").append(
                StringUtils.md5("" + (ConstantUtils.getInstance().getNowTime() + StringUtils.getRandow0To99())))
                .append(".jpg");

        // Uploads the local file under that key in the atloss bucket.
        PutObjectRequest put = new PutObjectRequest("atloss", stringBuilder.toString(), picture.getLocalPath());


// 异步上传

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {


            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // Sets id 1 on the grid's own picture and calls notifyChange so its bound tile can
                // redraw.
                picture.setId(1);
                picture.notifyChange();

                TopicPost topicPost = new TopicPost();
                // The registered URL is the endpoint, a slash, then the object key.
                topicPost.setUrl(endpoint + "/" + stringBuilder.toString());
                mediasService.postOssUrl(topicPost).enqueue(application.new Callback<TopicPost>() {
                    @Override
                    public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {

                        // A separate Picture carries the server id with the same local path, which
                        // removePic matches on.
                        Picture picture1 = new Picture();
                        picture1.setId(response.body().getId());
                        picture1.setLocalPath(picture.getLocalPath());

                        // Skips images removed or deselected while the upload and registration
                        // were running.
                        if (pictureList.contains(picture)) {
                            picturesPost.add(picture1);
                        }

                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Button 2 opens image selection and button 3 opens the topic picker. Each call to
        // showHuaTiPop replaces the previous popup and reloads topics.
        switch (v.getId()) {

            case R.id.emotion_button2:

                //添加图片的方法
                showImgPop();
                break;
            case R.id.emotion_button3:

                showHuaTiPop();
                popupWindow.showAtLocation(new View(PostTopicActivity.this), Gravity.BOTTOM, 0, 0);

                break;


        }
    }

    private void showImgPop() {
        // The view argument is not used when the selector opens, so a throwaway view is enough.
        pleaseAccessibility(new View(this));
    }

    private void initPopData() {
        // Resets to page 0 and replaces the adapter's list, saving the page as old_huaTis for
        // empty searches.
        page = 0;
        if (services != null) {
            services.getHuaTiList(page).enqueue(application.new Callback<List<HuaTi>>() {
                @Override
                public void onResponseSuccess(Call<List<HuaTi>> call, Response<List<HuaTi>> response) {
                    if (response.body() != null) {
                        old_huaTis = response.body();
                        huaTiListAdapter.refreshList(response.body());
                        huaTis = huaTiListAdapter.getData();
                    }
                    recyclerView.completeRefresh();

                }
            });
        }
    }

    private void popLoadMore() {
        // Advances the page before asking; the failure branch steps it back.
        page++;
        if (services != null) {
            services.getHuaTiList(page).enqueue(application.new Callback<List<HuaTi>>() {
                @Override
                public void onResponseSuccess(Call<List<HuaTi>> call, Response<List<HuaTi>> response) {

                    if (response.body() != null) {
                        huaTiListAdapter.loadMore(response.body());
                        huaTis = huaTiListAdapter.getData();
                    }
                    recyclerView.completeLoadMore();

                }

                @Override
                public void onResponseFailure(Call<List<HuaTi>> call) {
                    // The failed page is asked for again by the next pull-up.
                    page--;
                    recyclerView.completeLoadMore();
                }
            });
        }
    }

    /**
     * 显示软键盘
     *
     * @param editText     输入框
     * @param sourceObject 输入框所在的对象
     */
    public void showSoftKeyboard(EditText editText, Context sourceObject) {
        // Uses imm, which is first set in showHuaTiPop, so this must run after the popup is built;
        // sourceObject is only null-checked.
        if (editText != null && sourceObject != null) {
            // 显示键盘
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Belong to the current popup and are replaced each time showHuaTiPop runs.
     */
    private SuperRecyclerView recyclerView;
    private Services.CommunityService services;
    private int page = 0;

    /**
     * Cancel in the topic picker dismisses the popup and then closes the whole compose screen.
     */
    public void closePopUpWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        finish();
    }

    private void showHuaTiPop() {

        // Only builds the popup; callers show it with showAtLocation afterwards.
        popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_huati_list2, null);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        recyclerView = (SuperRecyclerView) popView.findViewById(R.id.rv);
        et_search = (EditText) popView.findViewById(R.id.et_search);
        new_string = (TextView) popView.findViewById(R.id.new_string);
        view_line = (View) popView.findViewById(R.id.view_line);




        // A focusable popup lets et_search receive keyboard input.
        popupWindow.setFocusable(true);
        et_search.requestFocus();

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(et_search, PostTopicActivity.this);
            }
        });
        View tv_cancel = popView.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closePopUpWindow();
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                switch (actionId) {

                    case EditorInfo.IME_ACTION_SEARCH:

                        String searchKey = v.getText().toString();
                        String s_search = et_search.getText().toString();
                        new_huaTis.clear();
                        // Matching is on the whole name and is case-sensitive. With topics "Food"
                        // and "Travel", searching "Food" shows a one-item list, while "food" hides
                        // the list and offers to add "#food#".
                        if(!s_search.equals("") && s_search.length()!=0){
                            // 话题列表可能尚未加载
                            for (int i = 0; huaTis != null && i < huaTis.size(); i++) {
                                if (huaTis.get(i).getName().equals(s_search.toString())) {

                                    new_huaTis.add(huaTis.get(i));
                                    isNew = true;
                                }
                            }

                            if (!isNew) {
                                new_string.setText("添加新话题：#" + s_search.toString() + "#");
                                recyclerView.setVisibility(View.GONE);
                                new_string.setVisibility(View.VISIBLE);
                                view_line.setVisibility(View.VISIBLE);
                            } else {
                                huaTiListAdapter.refreshList2(new_huaTis);
                                recyclerView.setVisibility(View.VISIBLE);
                                new_string.setVisibility(View.GONE);
                                view_line.setVisibility(View.GONE);
                            }
                            isNew = false;
                        }else{

                            // An empty search shows only the saved first page again, not pages
                            // added by load-more.
                            if (old_huaTis != null) {
                                huaTiListAdapter.refreshList(old_huaTis);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            new_string.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        }

                        // Returns true to consume the search action; other actions fall through to
                        // false.
                        return true;

                }
                return false;
            }
        });


        // Creates a topic from the raw search text and posts it, so onDataEvent inserts it into
        // the content. The keyboard is then hidden and the popup dismissed.
        new_string.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myHuaTi = et_search.getText().toString();
                if (myHuaTi.length() > 0) {
                    HuaTi huaTi = new HuaTi();
                    huaTi.setName(myHuaTi);
                    EventBus.getDefault().post(new EventHuaTiString(huaTi));
                }
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });


        //过滤特殊字符并限制输入长度
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            // Holds the text length after filtering, which afterTextChanged checks against
            // mMaxLenth.
            private int cou = 0;
            int selectionEnd = 0;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change strips the characters that stringFilter removes. setText fires this
                // watcher again, but that pass finds nothing to strip, so it stops; the caret is
                // then moved to the end.
                cou = before + count;
                String editable = et_search.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    et_search.setText(str);
                }
                et_search.setSelection(et_search.length());
                cou = et_search.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Above 200 characters, the text from index 200 to the selection end, which the
                // caret move placed at the end, is deleted. Pasting up to 205 characters removes
                // indices 200 to 204.
                if (cou > mMaxLenth) {
                    selectionEnd = et_search.getSelectionEnd();
                    s.delete(mMaxLenth, selectionEnd);//删除新输入的内容。
                }
            }
        });


        // Keeps vertical scrolling enabled for the topic list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh reloads page 0 and pull-up loads the next page.
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);

        huaTiListAdapter = new HuaTiListAdapter(this, new ArrayList<HuaTi>());

        services = application.getService(Services.CommunityService.class);

        // The request is asynchronous, so its response arrives after the adapter is attached
        // below.
        initPopData();

        recyclerView.setAdapter(huaTiListAdapter);


        recyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initPopData();
            }

            @Override
            public void onLoadMore() {
                popLoadMore();

            }
        });


        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        popupWindow.setContentView(popView);

        // While popView holds focus, a back press is consumed so it does not dismiss the popup;
        // the cancel button is the way out.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            }
        });


    }

    /**
     * Every tile gets left, right and bottom space; only adapter positions below mspan_count, the
     * first row, also get top space. With 3 columns, positions 0 to 2 get a 2-pixel top gap, and
     * later rows rely on the bottom gap of the row above.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {        private int space;        public SpacesItemDecoration(int space) {            this.space = space;        }        @Override        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,                                   RecyclerView.State state) {            outRect.left = space;            outRect.right = space;            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) < mspan_count) {                outRect.top = space;            }        }    }


    /**
     * Lists pictureList followed by one add-button tile while fewer than nine pictures are chosen.
     */
    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureItemViewHolder> {

        Picture buttonpicture;

        public PictureAdapter() {
            super();
            // Shared add-button item, drawn from an app icon instead of a file path.
            this.buttonpicture = new Picture();
            buttonpicture.setAssetDrawable(R.mipmap.img_add_n);
        }

        @Override
        public PictureItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            ViewDataBinding itembinding = DataBindingUtil.inflate(
                    getLayoutInflater(), R.layout.picture_editable_grid_item,
                    parent, false);
            PictureItemViewHolder holder = new PictureItemViewHolder(itembinding.getRoot());
            // The activity is bound into each item so the item layout can reach it; the picture is
            // bound in onBindViewHolder.
            itembinding.setVariable(8, PostTopicActivity.this);
            holder.viewDataBinding = itembinding;
            return holder;
        }

        @Override
        public void onBindViewHolder(PictureItemViewHolder holder, final int position) {

            // The slot just past the last picture is the add button.
            if (position == pictureList.size()) {
                holder.viewDataBinding.setVariable(10, buttonpicture);
            } else {
                holder.viewDataBinding.setVariable(10, pictureList.get(position));
            }
            // Any tile, photo or add button, opens the selector, where pictures can be added or
            // deselected.
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pleaseAccessibility(v);
                }
            });
            // The add button has no delete control.
            if (position == pictureList.size()) {
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // 0 pictures give 1 tile (the button), 8 give 9, and 9 give 9 with no button.
            return (pictureList.size() >= 9) ? pictureList.size() : pictureList.size() + 1;
        }

        public class PictureItemViewHolder extends RecyclerView.ViewHolder {
            public ViewDataBinding viewDataBinding;
            public View iv_photo, iv_delete;

            public PictureItemViewHolder(View view) {
                super(view);
                iv_photo = view.findViewById(R.id.iv_photo);
                iv_delete = view.findViewById(R.id.iv_delete);
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;

            }
        }
    };

    // 特殊字符的过滤
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes / : * ? < > # | " plus newline and tab, so "a#b/c" becomes "abc"; the pattern is
        // compiled again on every call.
        String regEx = "[/\\:*?<>#|\"\n\t]"; // 要过滤掉的字符
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while in the foreground; events posted while paused are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventHuaTiString eventHuaTiString) {
        if (eventHuaTiString != null && eventHuaTiString.huaTi  != null) {
            //赋值操作

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            contentEditText.insert(eventHuaTiString.huaTi);
        }
    }

    public static boolean isKeyDown(PopupWindow popupWindow) {
        // Walks from the popup content to its decor view. If a back press is being tracked, it is
        // reset so its release does nothing. The result is true whenever the content has a parent,
        // tracked or not, and false when there is no content or no parent.
        boolean result = false;
        View content = popupWindow.getContentView();
        if (content != null) {
            View parent = (View) content.getParent();
            if (parent != null) {
                View decorView = (View) parent.getParent();
                KeyEvent.DispatcherState state = decorView.getKeyDispatcherState();
                boolean backIsTracking = state.isTracking(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_BACK));
                if (backIsTracking) {
                    state.reset();
                }
                result = true;
            }
        }
        return result;
    }
}
