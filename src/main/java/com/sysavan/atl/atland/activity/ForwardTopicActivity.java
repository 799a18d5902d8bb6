/*
 * Lets the user forward an existing topic with their own text, an optional single picture and
 * inserted topic tags. onCreate reads the topic from the intent, fills the editor with the earlier
 * forward chain, shows a preview of the source post, and wires the send button to the forward
 * call. A picked picture is uploaded to OSS with temporary credentials, registered with the
 * server, and tracked in pictureList while a "查看图片" marker in the text stands for it. The topic
 * picker popup pages topics from the server and returns a choice through an EventBus event, which
 * only arrives while the activity is resumed.
 */
package com.sysavan.atl.atland.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ClearEditText;
import com.sysavan.atl.atland.view.ReboundScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Description：转发动态
 * <br/>
 */
public class ForwardTopicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the caller passes the Topic being forwarded, read back with
     * getSerializableExtra.
     */
    public static final String TOPICBEAN = "topic_bean";
    /**
     * Passed to the image selector as the previous selection.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Request code shared by the image selector launch and the check in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 0;
    private Services.MediasService mediasService;
    private EmotionMainFragment emotionMainFragment;
    private MentionEditText mEditext;
    private FrameLayout fl_emotionview_main;
    private ReboundScrollView reboundScrollView;
    /**
     * Start positions of every "查看图片" marker in the editor text, recomputed on each text change by
     * getConInfo.
     */
    private List<Integer> tupianList = new ArrayList<>();
    private ImageView iv_msg;
    private TextView tv_msg;
    private TextView tv_title;
    private TextView new_string;
    private InputMethodManager imm;
    /** 话题集合 */
    private List<HuaTi> huaTis;
    /**
     * The unfiltered first page of topics, kept so an empty search can restore the list.
     */
    private List<HuaTi> old_huaTis;
    /**
     * Exact-name matches from the last search, cleared before each search.
     */
    private List<HuaTi> new_huaTis = new ArrayList<>();
    /**
     * Set while a search finds at least one exact match, and reset to false after each search.
     */
    private boolean isNew = false;
    /**
     * Local file paths from the latest image selection; only the first one is uploaded.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Server-side ids of uploaded pictures sent with the forward; showImgPop refuses a second
     * picture while this list is non-empty.
     */
    private ArrayList<Picture> pictureList = new ArrayList<>();


    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_topic);
        // May be null; the preview block below checks for that, but the send handler reads
        // mTopic.getId() directly, so sending needs this extra.
        mTopic = (Topic) getIntent().getSerializableExtra(TOPICBEAN);
        ((TextView) this.findViewById(R.id.title)).setText("转发动态");
        mEditext = (MentionEditText) findViewById(R.id.contentEditText);

        fl_emotionview_main = (FrameLayout) findViewById(R.id.fl_emotionview_main);
        reboundScrollView = (ReboundScrollView) findViewById(R.id.rsv);
        mEditext.setFocusable(true);
        mEditext.setFocusableInTouchMode(true);
        mEditext.requestFocus();
        // Must follow both the editor lookup and the mTopic read, since it fills the editor from
        // the topic.
        setStartEdit();
        // Requests the keyboard at once; the timer at the end of onCreate toggles it again after
        // 500 ms.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mEditext, 0);


        initDatas();
        tv_msg = (TextView) findViewById(R.id.tv_content_msg);
        tv_title = (TextView) findViewById(R.id.tv_content_title);
        iv_msg = (ImageView) findViewById(R.id.iv_content_msg);
        if (mTopic!=null){
            // A topic with a source is itself a forward, so the preview shows the original post
            // rather than the forward wrapping it.
            if (mTopic.getSource()!=null){
                tv_title.setText(mTopic.getSource().getUser_nickname());
                tv_msg.setText(mTopic.getSource().getContent());
                // Preview image is the first picture when there are any, else the author's avatar.
                if (mTopic.getSource().getPictures()!=null
                        &&mTopic.getSource().getPictures().size()!=0){
                SysUtils.loadImage(iv_msg,mTopic.getSource().getPictureByindex(0).getFile());
                }else {
                    SysUtils.loadImage(iv_msg,mTopic.getSource().getUser_avatar());
                }
            }else {
                tv_msg.setText(mTopic.getContent());
                tv_title.setText(mTopic.getUser_nickname());
                if (mTopic.getPictures()!=null
                        &&mTopic.getPictures().size()!=0){
                    SysUtils.loadImage(iv_msg,mTopic.getPictureByindex(0).getFile());
                }else {
                    SysUtils.loadImage(iv_msg,mTopic.getUser_avatar());
                }
            }

        }

        mEditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A count of 1 means exactly one character was added at start, which is how a
                // typed '#' or '@' is told apart from a paste or deletion.
                if (count == 1) {
                    // 每输入一个字符判断输入的字符是否为'#'或'@'
                    if (!TextUtils.isEmpty(s)) {
                        char mentionChar = s.toString().charAt(start);
                        int selectionStart = mEditext.getSelectionStart();
                        // A typed '#' opens the topic picker and is removed, so the chosen topic
                        // gets inserted by onDataEvent instead of the raw character.
                        if (mentionChar == '#') {
                            showHuaTiPop();
                            // Deletes the one character just before the cursor, which is the '#'
                            // that was typed.
                            mEditext.getText().delete(selectionStart - 1, selectionStart);
                        }
                        if (mentionChar == '@') {
                            // A typed '@' is removed without opening anything.
                            mEditext.getText().delete(selectionStart - 1, selectionStart);
                        }
                    }

                }
                tupianList = getConInfo(s.toString());

                // In effect pictureList is cleared only when no "查看图片" marker is left in the text,
                // so deleting the marker drops the uploaded picture from the forward.
                if (tupianList.size() > 0) {
                    if (tupianList.get(0) != 0) {
                        if (pictureList.size() > 0) {
                        } else {
                            pictureList.clear();
                        }
                    }
                } else {
                    pictureList.clear();

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Rebuilds the emoji panel each time the editor gains focus.
        mEditext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    initEmotionMainFragment();
                }
            }
        });

        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand title bar button is the send button, hidden by default in the layout.
        findViewById(R.id.tv_btn_right).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Services.CommunityService service = application.getService(Services.CommunityService.class);

                TopicPost inputTopic = new TopicPost();
                inputTopic.setSource(mTopic.getId());
                // pictureList only holds ids that the server accepted in putOssFile, so an empty
                // list sends the forward without pictures.
                if (pictureList != null&&pictureList.size()>0) {
                    Log.d("TAG","图片集合:"+pictureList.size());
                    inputTopic.setPictures(pictureList);
                } else {
                    Log.d("TAG","图片集合空");
                }
                // Only the text before the first "//" is sent, since the rest is the earlier chain
                // added by setStartEdit, and the picture marker is removed. For
                // "nice查看图片//@bob:hi" the content becomes "nice"; text that starts with "//" sends
                // an empty string.
                inputTopic.setContent(mEditext.getText().toString().split("//")[0].replace("查看图片",""));
                service.forwardTopic(inputTopic).enqueue(new retrofit2.Callback<Topic>() {
                    @Override
                    public void onResponse(Call<Topic> call, Response<Topic> response) {
                        // An error status is a failed forward, told as one.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        // The returned topic is handed to the application object before the
                        // activity closes.
                        application.setTopicList(response.body());
                        Display display =getWindowManager().getDefaultDisplay();
                        //获取屏幕方法：
                        int height=display.getHeight();
                        Toast toast = Toast.makeText(ForwardTopicActivity.this,"转发成功",Toast.LENGTH_SHORT);
                        //第一个参数：对齐方式 ，第二三个参数：x,y方向的偏移
                        toast.setGravity(Gravity.TOP,0,(int) (height/5*2.2));
                        toast.show();
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Topic> call, Throwable t) {
                        // Failure also closes the activity, so the typed text is not kept for a
                        // retry.
                        Display display =getWindowManager().getDefaultDisplay();
                        //获取屏幕方法：
                        int height=display.getHeight();
                        Toast toast = Toast.makeText(ForwardTopicActivity.this,"转发失败",Toast.LENGTH_SHORT);
                        //第一个参数：对齐方式 ，第二三个参数：x,y方向的偏移
                        toast.setGravity(Gravity.TOP,0,(int) (height/5*2.2));
                        toast.show();
                        finish();
                    }
                });
            }
        });
        // After 500 ms the soft input is toggled again with HIDE_NOT_ALWAYS.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 500);
    }

    /**
     * The topic being forwarded, taken from the TOPICBEAN extra in onCreate.
     */
    private Topic mTopic;

    private void setStartEdit() {
        if (mTopic != null) {
            StringBuffer addStr = new StringBuffer();
            // The topic's own content is added to the chain only when it is itself a forward with
            // non-empty content; a plain topic adds nothing here.
            if (mTopic.getSource() != null&&mTopic.getContent()!=null&&mTopic.getContent().length()>0) {
                addStr.append("//");
                addStr.append("@" + mTopic.getUser_nickname() + ":");
                addStr.append(mTopic.getContent());
            }

            // Each entry in getOthers adds one more "//@nick:content" segment after the topic's
            // own.
            if (mTopic.getOthers() != null) {
                List<Topic.Others> othersList = mTopic.getOthers();
                for (int i = 0; i < othersList.size(); i++) {
                    addStr.append("//");
                    addStr.append("@" + othersList.get(i).getNick_name() + ":");
                    addStr.append(othersList.get(i).getContent());
                }
            }

            // The map is read at keys 0 to 4 as range lists; keys 0 and 1 are paired by index, as
            // are keys 2 and 3, so the lists in each pair must have the same length.
            Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(addStr.toString());
            List<Integer> atStartList = integerListMap.get(0);
            List<Integer> atEndList = integerListMap.get(1);
            List<Integer> jingStartList = integerListMap.get(2);
            List<Integer> jingEndList = integerListMap.get(3);
            List<Integer> tupianList = integerListMap.get(4);
            String s = addStr.toString();
            SpannableString spannableString = new SpannableString(s);

            for (int i = 0; i < atStartList.size(); i++) {

                // Keys 0 and 1 give start and exclusive end of each coloured range.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")),

                        atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (int i = 0; i < jingStartList.size(); i++) {

                // The end from key 3 is treated as inclusive, hence the added 1.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")),
                        jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (tupianList.size() > 0) {
                for (int i = 0; i < tupianList.size(); i++) {

                    // Each position from key 4 colours four characters, the length of the "查看图片"
                    // marker.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")),
                            tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


            mEditext.setText(spannableString);
            // Cursor goes to the start so the user's own text is typed before the first "//",
            // which is the only part the send handler keeps.
            mEditext.setSelection(0);
        }
    }


    private void initDatas() {
        initEmotionMainFragment();
    }

    /** 初始化表情面板内容 */
    public void initEmotionMainFragment() {
        //构建传递参数
        Bundle bundle = new Bundle();
        // False leaves the editor binding to the explicit bindToContentView call below.
        bundle.putBoolean("bind_to_edittext", false);
        //隐藏控件
        bundle.putBoolean("hide bar's editText and btn", true);
        //替换fragment
        //创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(mEditext);
        emotionMainFragment.bindToHeightView(reboundScrollView);
        emotionMainFragment.setOnClickListener(this);

        //将fragment添加到container中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        transaction.addToBackStack(null);

        // 执行一个fragment事务。
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The emoji panel may consume the back press, for example to close itself; only when it
        // doesn't does the activity handle it. emotionMainFragment is set in onCreate, so it is
        // non-null here.
        if (!emotionMainFragment.isInterceptBackPress()) {
            super.onBackPressed();
        }
    }
    /**
     * Shows a 120 dp square "转发成功" dialog, then after 1000 ms cancels it and closes the activity.
     */
    public void showDialog(){



        AlertDialog.Builder builder = new AlertDialog.Builder(this);



        View view = View.inflate(this,R.layout.item_entry_commit,null);

        ((TextView)view.findViewById(R.id.tv_success)).setText("转发成功");

        builder.setView(view);

        dialog = builder.create();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so only width and height change.
        params.copyFrom(window.getAttributes());

        params.width = UIUtils.getInstance().dip2px(this,120);
        params.height =UIUtils.getInstance().dip2px(this,120);

        dialog.show();

        // The size is applied after show() so it is set on the window the dialog actually displays
        // in.
        window.setAttributes(params);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog != null){
                    dialog.cancel();
                    ForwardTopicActivity.this.finish();
                }
            }
        },1000);

    }

    @Override
    public void onClick(View v) {
        // These button ids come from the emoji panel, which calls back here through
        // setOnClickListener(this).
        switch (v.getId()) {
            case R.id.emotion_button2:
                showImgPop();
                break;
            case R.id.emotion_button3:
                showHuaTiPop();
                break;
            default:

                break;
        }
    }

    private void showImgPop() {
        // Only one picture is allowed per forward.
        if (pictureList != null && pictureList.size() > 0) {
            showShortToast("只能添加一张图片");
        } else {
            // The permission request is made when either permission is missing. Only with both
            // granted does the picker open directly.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA

                        },
                        0);
            } else {
                // Reached only when both permissions are already granted; otherwise the permission
                // request is made and the picker is not opened here.
                to_selectMultiPic();
            }
        }
    }

    private void to_selectMultiPic() {
        // On API 24 and up the selector is opened without its camera entry; below that the camera
        // entry is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MultiImageSelector.create(this)
                    .showCamera(false) // show camera or not. true by default
                    .single() // single mode
                    .origin(paths) // original select data set, used width //
                    // .origin(ArrayList<String>)
                    .start(this, REQUEST_IMAGE); // REQUEST_IMAGE = request
        } else {
            MultiImageSelector.create(this)
                    .showCamera(true) // show camera or not. true by default
                    .single() // single mode
                    .origin(paths) // original select data set, used width //
                    // .origin(ArrayList<String>)
                    .start(this, REQUEST_IMAGE); // REQUEST_IMAGE = request
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selector returns chosen paths under "select_result"; a null or empty list
                // uploads nothing.
                ArrayList<String> new_paths = data
                        .getStringArrayListExtra("select_result");
                if (new_paths != null && new_paths.size() > 0) {
                    // 只上传本次选择的图片
                    picList.clear();
                    picList.addAll(new_paths);
                    uploadPic(picList);
                }
            }
        }
    }

    private String endpoint;

    /**
     * Fetches temporary OSS credentials from the server, then uploads with them. Only the success
     * callback is handled, so a failed fetch does nothing visible here.
     */
    public void uploadPic(List<String> picList) {
        mediasService = application.getService(Services.MediasService.class);
        mediasService.getOssData().enqueue(Objects.requireNonNull(application).new Callback<OssCredentials>() {
            @Override
            public void onResponseSuccess(Call<OssCredentials> call, Response<OssCredentials> response) {
                OssCredentials ossCredentials = response.body();
                putOssFile(ossCredentials, picList);
            }
        });
    }

    /**
     * Uploads the first path in picList to OSS with the given STS credentials, then registers the
     * file's URL with the server and links the returned id to the forward. picList must be
     * non-empty, which onActivityResult ensures.
     */
    public void putOssFile(OssCredentials ossCredentials, final List<String> picList) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossCredentials.getAccessKeyId(),
                ossCredentials.getAccessKeySecret(), ossCredentials.getSecurityToken());
        // Stored in a field because the success callback builds the public URL from the same
        // endpoint.
        endpoint = System.getProperty("atland.ossEndpoint", "https://oss-cn-beijing.aliyuncs.com");


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
        OSSLog.enableLog();
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);
        SharedPreferences preferences = getSharedPreferences("Account", MODE_PRIVATE);
        String userHash = preferences.getString("user_hash", null);
        // Without a stored user hash the file goes under a "guest" folder.
        if (userHash == null) {
            userHash = "guest";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("upload/upfiles/");
        stringBuilder.append(userHash + "/");
        // The file name is an MD5 of the current time value combined with a random number from
        // getRandow0To99, to keep names from colliding in the user's folder. The full key looks
        // like "upload/upfiles/<userHash>/<md5>.jpg".
        stringBuilder.append(StringUtils.md5("" + (ConstantUtils.getInstance().getNowTime() + StringUtils.getRandow0To99())));
        stringBuilder.append(".jpg");
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest("atloss", stringBuilder.toString(), picList.get(0));
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });


        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                TopicPost topicPost = new TopicPost();
                // The public URL is endpoint, a slash and the object key.
                topicPost.setUrl(endpoint + "/" + stringBuilder.toString());
                mediasService.postOssUrl(topicPost).enqueue(Objects.requireNonNull(application).new Callback<TopicPost>() {
                    @Override
                    public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {
                        // The server returns an id for the stored URL; the forward refers to the
                        // picture by this id.
                        Log.d("TAG","插入成功id:"+response.body().getId());
                        Picture picture1 = new Picture();
                        picture1.setId(response.body().getId());
                        pictureList.add(picture1);
                        // The marker ties the picture to the text: removing it clears pictureList
                        // in the text watcher.
                        mEditext.insert("查看图片");
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                // Failures are only logged, so the user sees no message and pictureList stays
                // unchanged.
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

    /**
     * Uses imm, which is only set in showHuaTiPop, so it is called only from inside the popup.
     */
    public void showSoftKeyboard(EditText editText, Context context) {
        if (editText != null && context != null) {

            imm.showSoftInput(editText, 0);
        }
    }

    private PopupWindow popupWindow;

    public void closePopUpWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private SuperRecyclerView recyclerView;
    private ClearEditText et_search;


    private HuaTiListAdapter huaTiListAdapter;
    private View view_line;
    private Services.CommunityService services;
    private int page = 0;

    /**
     * Loads page 0 into the adapter, replacing its contents, and records it as old_huaTis for
     * empty searches. huaTis then points at all adapter data, which searches run against.
     */
    private void initPopData() {
        page = 0;
        if (services != null) {
            services.getHuaTiList(page).enqueue(Objects.requireNonNull(application).new Callback<List<HuaTi>>() {
                @Override
                public void onResponseSuccess(Call<List<HuaTi>> call, Response<List<HuaTi>> response) {

                    if (response.body() != null) {
                        old_huaTis = response.body();
                        huaTiListAdapter.refreshList(response.body());
                        huaTis = huaTiListAdapter.getData();
                    }
                    // Ends the refresh animation whether or not a body arrived.
                    recyclerView.completeRefresh();

                }
            });
        }
    }

    /**
     * Increments page before the request so it names the page being fetched, and appends the
     * result to the adapter.
     */
    private void popLoadMore() {
        page++;
        if (services != null) {
            services.getHuaTiList(page).enqueue(Objects.requireNonNull(application).new Callback<List<HuaTi>>() {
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
     * 显示话题
     */
    private void showHuaTiPop() {

        // A new popup and adapter are built on every call, so the list always starts from page 0.
        popupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_huati_list, null);

        // Stored in a field because showSoftKeyboard and the new-topic handler use it later.
        imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // 初始化控件

        recyclerView = (SuperRecyclerView) popView.findViewById(R.id.rv);
        et_search = (ClearEditText) popView.findViewById(R.id.et_search);
        new_string = (TextView) popView.findViewById(R.id.new_string);
        view_line = (View) popView.findViewById(R.id.view_line);
        popupWindow.setFocusable(true);


        et_search.requestFocus();

        et_search.requestFocus();

        // Hides the keyboard that was open for the main editor while the popup opens.
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(et_search, ForwardTopicActivity.this);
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
                // Only the keyboard's search action runs a search; other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = v.getText().toString();
                    String s1 = et_search.getText().toString();
                    new_huaTis.clear();
                    // An empty query restores the unfiltered first page when one has loaded.
                    if (s1.equals("") || s1.length() == 0) {
                        if (old_huaTis != null) {
                            huaTiListAdapter.refreshList(old_huaTis);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        new_string.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);

                    } else {
                        // Search does an exact name match, and only against pages already loaded
                        // into the adapter.
                        // 话题列表可能尚未加载
                        for (int i = 0; huaTis != null && i < huaTis.size(); i++) {
                            // Names must match exactly, so with loaded names "旅行" and "美食", a
                            // search for "美食" shows one row while "美" matches nothing and shows
                            // the add-new row.
                            if (huaTis.get(i).getName().equals(s1.toString())) {
                                new_huaTis.add(huaTis.get(i));
                                isNew = true;
                            }
                        }
                        // With no match, the list is hidden and an "add new topic" row offers the
                        // query itself as a topic.
                        if (!isNew) {
                            new_string.setText("添加新话题：#" + s1.toString() + "#");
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
                    }

                    return true;
                }
                return false;
            }
        });

        // Creating a topic posts the same event as choosing one, so onDataEvent handles both; an
        // empty query posts nothing and only closes the popup.
        new_string.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myHuaTi = et_search.getText().toString();
                if (myHuaTi.length() > 0) {
                    HuaTi huaTi = new HuaTi();
                    huaTi.setName(myHuaTi);
                    EventBus.getDefault().post(new EventHuaTiString(huaTi));
                }
                imm.hideSoftInputFromWindow(ForwardTopicActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                closePopUpWindow();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        // Pull-down reloads page 0 through initPopData, pull-up fetches the next page through
        // popLoadMore.
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        List<HuaTi> list = new ArrayList<>();
        huaTiListAdapter = new HuaTiListAdapter(this, list);
        // services must be set before initPopData, which skips the request while it is null.
        services = application.getService(Services.CommunityService.class);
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

        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.Animation);
        popupWindow.showAtLocation(
                new View(this)
                , Gravity.BOTTOM
                , 0, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means topic events are only delivered
        // while the activity is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventHuaTiString eventHuaTiString) {
        if (eventHuaTiString != null && eventHuaTiString.huaTi != null) {
            closePopUpWindow();
            mEditext.insert(eventHuaTiString.huaTi);
        }
    }


    //提取字符串中“查看图片”每次出现的开始位置存入list中
    public static List<Integer> getConInfo(String str) {
        List<Integer> tupianList = new ArrayList<>();
        int startT = 0;
        while ((str.indexOf("查看图片", startT) != -1)) {

            Log.i("TAG", "find:" + str.indexOf("查看图片", startT));

            tupianList.add(str.indexOf("查看图片", startT));
            // Searching again from one past the last match finds every occurrence: "查看图片ab查看图片"
            // gives [0, 6].
            startT = str.indexOf("查看图片", startT) + 1;
        }
        return tupianList;
    }
}
