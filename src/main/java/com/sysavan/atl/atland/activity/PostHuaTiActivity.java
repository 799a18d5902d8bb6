/*
 * Composes a post, question or topic post: text with inline topics, up to nine images, and a topic
 * picker panel with paging and search. Each chosen image is uploaded as soon as it is picked:
 * temporary storage credentials are fetched, the file is put into object storage, its URL is
 * registered with the server, and only then does it join picturesPost. paths, pictureList and
 * picturesPost are kept in step by onActivityResult and removePic. postThread sends only the text
 * and picturesPost. The picker hands a chosen topic back through an EventBus event, which
 * onDataEvent receives while the activity is resumed.
 */
package com.sysavan.atl.atland.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Clicks from the emotion panel's buttons arrive through the View.OnClickListener implementation
 * in onClick.
 */
public class PostHuaTiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btn_left;

    @BindView(R.id.contentEditText)
    MentionEditText contentEditText;//发布的内容

    /**
     * Created and attached only by initEmotionMainFragment.
     */
    private EmotionMainFragment emotionMainFragment;
    @BindView(R.id.et_topic)
    EditText et_topic;



    @BindView(R.id.imagesRecyclerView)
    RecyclerView mRecyclerView;

    PictureAdapter pictureAdapter;


    /**
     * Passed to the image selector as its origin list, so images chosen earlier show as already
     * checked when it is reopened.
     */
    ArrayList<String> paths = new ArrayList<>();//之前添加的照片地址列表。

    /**
     * The grid adapter shows these and then one extra add-button cell while there are fewer than
     * nine.
     */
    ArrayList<Picture> pictureList = new ArrayList<>();//用于图片和一个添加按钮的显示列表。

    /**
     * Also read by SpacesItemDecoration to find the first row, so the column count and the top
     * spacing stay in step.
     */
    int mspan_count = 3;

    public static final int REQUEST_IMAGE = 0;


    @BindView(R.id.rv)
    ReboundScrollView reboundScrollView;


    /**
     * Holds only pictures whose upload and server registration both succeeded, each with the
     * server id and its local path; a picture still uploading or failed is absent here and is not
     * sent by postThread.
     */
    ArrayList<Picture> picturesPost;


    private InputMethodManager imm;

    private EditText et_search;
    private TextView new_string;
    private View view_line;
    private SuperRecyclerView recyclerView;
    private Services.CommunityService services;


    private List<HuaTi> huaTis;
    private FrameLayout fl_emotionview_main;
    private LinearLayout root_view1;
    private LinearLayout root_view2;
    private TextView tv_cancel;
    private TextView title;
    private boolean isNew = false;
    private List<HuaTi> new_huaTis = new ArrayList<>();
    private HuaTiListAdapter huaTiListAdapter;
    private int type = 0; //1,发帖。2，提问，3发布话题。
    private List<HuaTi> old_huaTis;

    private boolean isFisrstShow = true;

    private Services.MediasService mediasService;

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            }
        }
    };
    /**
     * Page index of the default topic list: reset to 0 by initPopData, advanced by popLoadMore.
     */
    private int page = 0;
    /**
     * Page index of the topic search; SearchHuaTi replaces the list when it is 0 and appends
     * otherwise.
     */
    private int mypage = 0;
    /**
     * 1 while the default topic list is shown, 2 once a search response arrives; it decides which
     * request refresh and load-more make.
     */
    private int huatitype = 1;
    /**
     * Longest text kept in the topic search box; afterTextChanged cuts anything past it.
     */
    int mMaxLenth = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_huati);
        ButterKnife.bind(this);

        // Built before showHuaTiPop and any upload, both of which call through this service.
        mediasService = Services.getRetrofit(application).create(Services.MediasService.class);

        // 0 when the extra is missing; then no title is set and the keyboard is not opened.
        type = getIntent().getIntExtra("type", 0);


        title = findViewById(R.id.title);

        root_view1 = findViewById(R.id.root_view1);

        root_view2 = findViewById(R.id.root_view2);

        // 创建一个GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, mspan_count);
        // 设置LayoutManager
        mRecyclerView.setLayoutManager(layoutManager);//GridLayoutManager(this,3) 表示九宫格
        // 创建并设置Adapter
        pictureAdapter = new PictureAdapter();
        mRecyclerView.setAdapter(pictureAdapter);

        // 添加分割线
        SpacesItemDecoration decoration = new SpacesItemDecoration(2);//分割线的宽度
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // New lists replace the field initializers; the adapter reads the fields on every call, so
        // it sees these.
        pictureList = new ArrayList<>();
        picturesPost = new ArrayList<>();

        pictureAdapter.notifyDataSetChanged();

        btn_left = findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fl_emotionview_main = findViewById(R.id.fl_emotionview_main);


        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();


        initListentener();

        initDatas();

        // Builds the topic panel and starts loading its first page as soon as the screen opens.
        showHuaTiPop();


        // The keyboard is opened only for posts and questions.
        if (type == 1 || type == 2){
            InputMethodManager im =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.showSoftInput(contentEditText, 0);
        }

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 catches one typed character; a paste of several characters does not
                // reach this branch.
                if (count == 1 && !TextUtils.isEmpty(s)) {

                    // start is where the new character was put, so this is the character just
                    // typed.
                    char c = s.toString().charAt(start);

                    int selectindex = contentEditText.getSelectionStart();

                    if (c == '#') {

                        showHuaTiPop();

                        // Takes the typed '#' back out, assuming the caret sits just after it:
                        // typing '#' at the end of "ab" gives start 2, caret 3, and delete(2, 3)
                        // leaves "ab". showHuaTiPop also rebuilds the panel and reloads its first
                        // page.
                        contentEditText.getText().delete(selectindex - 1, selectindex);

                    }

                    // '@' is only removed; nothing else is opened for it.
                    if (c == '@') {

                        contentEditText.getText().delete(selectindex - 1, selectindex);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_topic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        String et_topicString = null;
                        String str = et_topic.getText().toString();


                        // Wraps the typed name in '#': "cats" becomes "#cats#", while "#cats" is
                        // kept as it is, with no trailing '#' added.
                        if (!str.startsWith("#")) {
                            et_topicString = "#" + str + "#";
                        } else {
                            et_topicString = str;
                        }
                        // getText().toString() is never null, so this only skips an empty box; the
                        // text then stays unchanged.
                        if (str != null && str.length() > 0) {
                            et_topic.setText(et_topicString);
                            String textEdit = contentEditText.getText().toString();
                            // The current content is passed through Utils.deleteText, the topic is
                            // put in front of it, and Utils.getTopicText builds the text shown.
                            CharSequence newTextEdit = Utils.deleteText(PostHuaTiActivity.this, textEdit);
                            CharSequence text = Utils.getTopicText(PostHuaTiActivity.this, et_topicString + newTextEdit);
                            contentEditText.setText(text);
                            contentEditText.setFocusable(true);

                            // Moves the caret to the end of the rebuilt text.
                            contentEditText.setSelection(text.length());
                            contentEditText.setFocusableInTouchMode(true);
                            contentEditText.requestFocus();

                        }


                        break;
                    default:
                        break;
                }

                // Returning false leaves the Done action to the editor's default handling as well.
                return false;
            }
        });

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
            default:
                break;
        }


    }

    private void initListentener() {

    }

    private void initDatas() {

    }

    /**
     * The fragment is told not to bind itself to an edit text and to hide its bar's own input and
     * button; it is then tied to contentEditText for input and to the scroll view for height.
     */
    public void initEmotionMainFragment() {
        // 构建传递参数
        Bundle bundle = new Bundle();
        // 绑定主内容编辑框
        bundle.putBoolean("bind_to_edittext", false);
        // 隐藏控件
        bundle.putBoolean("hide bar's editText and btn", true);
        // 替换fragment
        // 创建修改实例
        emotionMainFragment = (EmotionMainFragment) EmotionMainFragment.newInstance(EmotionMainFragment.class, bundle);
        emotionMainFragment.bindToContentView(contentEditText);
        emotionMainFragment.bindToHeightView(reboundScrollView);


        // Its button clicks come back to this activity's onClick.
        emotionMainFragment.setOnClickListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionview_main, emotionMainFragment);
        // On the back stack, Back first pops the emotion panel before it leaves the screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * 检查响应的权
     */
    public void pleaseAccessibility(View view) {
        /*camera需要的权限*/

        if ((ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                ||
                (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED)) {
            // If either storage or camera permission is missing, both are asked for with request
            // code 0 and the selector is not opened from this call.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                    },
                    0);
        } else {
            to_selectMultiPic(view);
        }
    }

    public void to_selectMultiPic(View view) {
        Log.e("----->!!!", ":::");
        // The camera tile is hidden on Android 7.0 and above and shown below it; either way at
        // most nine images can be picked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MultiImageSelector.create(this).showCamera(false).count(9).multi().origin(paths).start(this, REQUEST_IMAGE);
        } else {
            MultiImageSelector.create(this).showCamera(true).count(9).multi().origin(paths).start(this, REQUEST_IMAGE);
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--->", ":::");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The result is the full selection, not only additions. Example: with a and b
                // shown and b, c returned, a is removed, c is added and uploaded, and b is left
                // alone. The loop walks a copy because removePic changes pictureList.
                ArrayList<String> new_paths = data.getStringArrayListExtra("select_result");
                // An image chosen earlier and deselected in the selector is removed as a tap on its
                // delete button would remove it.
                for (Picture picture : new ArrayList<>(pictureList)) {
                    if (!new_paths.contains(picture.getLocalPath())) {
                        removePic(null, picture);
                    }
                }

                // Only paths not seen before start an upload, so reopening the selector does not
                // upload the same image twice.
                for (String str : new_paths) {
                    if (!paths.contains(str)) {
                        paths.add(str);

                        Picture picture = new Picture();
                        picture.setLocalPath(str);
                        uploadPic(picture);
                        pictureList.add(picture);
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Spacing in pixels on the left, right and bottom of every cell; with 2, neighbouring cells
     * sit 4 pixels apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first row to avoid double space between items
            if (parent.getChildAdapterPosition(view) < mspan_count)
                outRect.top = space;
        }
    }

    /**
     * Positions 0 to size-1 show pictureList; position size is the add button while fewer than
     * nine pictures exist.
     */
    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureItemViewHolder> {

        Picture buttonpicture = new Picture();//添加照片按钮使用的本地默认图片。

        public PictureAdapter() {
            buttonpicture.setAssetDrawable(R.mipmap.img_add_n);
        }

        @Override
        public PictureAdapter.PictureItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.picture_editable_grid_item3, parent, false);
            PictureAdapter.PictureItemViewHolder holder = new PictureAdapter.PictureItemViewHolder(itembinding.getRoot());
            // The item layout is bound through data binding; the activity is handed to the binding
            // as one variable and the cell's picture as another in onBindViewHolder.
            itembinding.setVariable(8, PostHuaTiActivity.this);
            holder.viewDataBinding = itembinding;
            return holder;
        }

        @Override
        public void onBindViewHolder(PictureAdapter.PictureItemViewHolder holder, int position) {
            // Only the extra last cell reaches this index, since getItemCount adds it only below
            // nine pictures.
            if (position == pictureList.size()) {
                holder.viewDataBinding.setVariable(10, buttonpicture);
            } else {
                holder.viewDataBinding.setVariable(10, pictureList.get(position));
            }
            // A tap on any cell, picture or add button, runs the permission check and opens the
            // selector.
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pleaseAccessibility(v);
                }
            });

            // The add-button cell never shows a delete button.
            if (position == pictureList.size()) {
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            // Nine pictures give nine cells and no button; four give five, the last being the add
            // button.
            return pictureList.size()>=9?pictureList.size():pictureList.size() + 1;
        }

        public class PictureItemViewHolder extends RecyclerView.ViewHolder {
            public ViewDataBinding viewDataBinding;
            public View iv_photo;
            public View iv_delete;

            public PictureItemViewHolder(View view) {
                super(view);
                iv_photo = view.findViewById(R.id.iv_photo);
                iv_delete = view.findViewById(R.id.iv_delete);


            }
        }
    }

    /**
     * Sends the text and picturesPost; it refuses only when both are empty, and pictures still
     * uploading are left out.
     */
    public void postThread(View view) {
        Topic topic = new Topic();


        topic.setContent(contentEditText.getText().toString());


        topic.setPictures(picturesPost);
        if ((topic.getContent() == null || topic.getContent().length() == 0) && (topic.getPictures() == null || topic.getPictures().size() == 0)) {

            showShortToast("请输入内容或者图片");
        } else {


            Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);

            // Only the success callback is overridden; other outcomes are handled by the
            // application's Callback.
            service.postTopic(topic).enqueue(application.new Callback<Topic>() {
                @Override
                public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {

                    Display display = getWindowManager().getDefaultDisplay();
                    int height = display.getHeight();
                    Toast toast = Toast.makeText(PostHuaTiActivity.this,
                            "发布成功,请到最新查看", Toast.LENGTH_LONG);
                    // Integer division runs first: a height of 1920 gives 384, times 2.2 is 844.8,
                    // cast to 844 pixels from the top.
                    toast.setGravity(Gravity.TOP, 0, (int) (height / 5 * 2.2));
                    toast.show();

                    // The new Topic goes out on EventBus for other subscribers; this activity only
                    // subscribes to EventHuaTiString.
                    EventBus.getDefault().post(response.body());

                    Intent intent = new Intent(PostHuaTiActivity.this, MainActivity.class);
                    // The topic is stored in the application before MainActivity opens, and this
                    // screen is closed.
                    application.setTopicList(response.body());
                    startActivity(intent);
                    finish();
                }

            });
        }

    }


    /**
     * The view argument is not read. The picture leaves paths, the grid and picturesPost, so the
     * selector no longer checks it and postThread does not send it.
     */
    public void removePic(View view, Picture picture) {
        paths.remove(picture.getLocalPath());
        pictureList.remove(picture);

        List<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < picturesPost.size(); i++) {
            // picturesPost holds copies made after registration, so entries are matched by local
            // path, not by object; any entry with that path is dropped.
            if (!picturesPost.get(i).getLocalPath().equals(picture.getLocalPath())) {
                pictures.add(picturesPost.get(i));
            }

        }
        // Clearing and refilling keeps the same list object in the field.
        picturesPost.clear();

        picturesPost.addAll(pictures);

        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * Written by every putOssFile and read in its success callback, so all uploads share one
     * value.
     */
    private String endpoint;

    /**
     * Each picture asks for its own temporary credentials; only a successful response goes on to
     * putOssFile.
     */
    public void uploadPic(Picture pic) {

        Log.e("图片", "图片的地址：" + pic.getLocalPath());
        mediasService.getOssData().enqueue(application.new Callback<OssCredentials>() {
            @Override
            public void onResponseSuccess(Call<OssCredentials> call, Response<OssCredentials> response) {
                OssCredentials ossCredentials = response.body();
                putOssFile(ossCredentials, pic);
            }
        });
    }

    /**
     * Builds a new storage client for each upload from the temporary key, secret and token just
     * fetched.
     */
    public void putOssFile(OssCredentials ossCredentials, Picture picture) {

        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossCredentials.getAccessKeyId(), ossCredentials.getAccessKeySecret(), ossCredentials.getSecurityToken());
        // The endpoint can be set by a system property; otherwise the built-in default is used.
        endpoint = System.getProperty("atland.ossEndpoint", "https://oss-cn-beijing.aliyuncs.com");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        OSSLog.enableLog();
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

        // Files are stored under a per-user folder; without a saved user_hash they go to
        // "default_user".
        SharedPreferences mshare = getSharedPreferences("Account", MODE_PRIVATE);
        String user_hash = mshare.getString("user_hash", null);
        if (user_hash == null) {
            user_hash = "default_user";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("upload/upfiles/");


        stringBuilder.append(user_hash + "/");
        // The file name is the md5 of the current time plus a random number from 0 to 99, always
        // with a .jpg suffix.
        stringBuilder.append(StringUtils.md5("" + (ConstantUtils.getInstance().getNowTime() + StringUtils.getRandow0To99())));
        stringBuilder.append(".jpg");

        // Puts the local file into the "atloss" bucket under the key just built.
        PutObjectRequest put = new PutObjectRequest("atloss", stringBuilder.toString(), picture.getLocalPath());
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                picture.setId(1); //给数据源的图片一个ID，只要ID不是0就显示删除键。

                // Lets bound views redraw now that the picture has an id.
                picture.notifyChange();

                TopicPost topicPost = new TopicPost();


                // The public URL is the endpoint, a slash and the same key used for the upload.
                topicPost.setUrl(endpoint + "/" + stringBuilder.toString());


                // The server registers the URL and returns an id, which is what postThread sends
                // for the picture.
                mediasService.postOssUrl(topicPost).enqueue(application.new Callback<TopicPost>() {
                    @Override
                    public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {

                        Picture picture1 = new Picture();
                        picture1.setId(response.body().getId());
                        picture1.setLocalPath(picture.getLocalPath());
                        // A picture removed while it was uploading is not added to picturesPost.
                        if (pictureList.contains(picture)) {
                            picturesPost.add(picture1);
                        }
                    }
                });
            }

            // Failures are only logged: the picture stays in the grid without an id and never
            // joins picturesPost.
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
        switch (v.getId()) {
            // Ids of buttons in the emotion panel: one opens the image selector, the other the
            // topic panel.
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


    /**
     * A new unattached View is passed because neither pleaseAccessibility nor to_selectMultiPic
     * reads its argument.
     */
    private void showImgPop() {
        pleaseAccessibility(new View(this));
    }


    /**
     * Loads page 0 of the default list; old_huaTis keeps that page so an emptied search can
     * restore it without a request.
     */
    private void initPopData() {
        page = 0;
        if (services != null)
            services.getHuaTiList(page).enqueue(application.new Callback<List<HuaTi>>() {

                @Override
                public void onResponseSuccess(Call<List<HuaTi>> call, Response<List<HuaTi>> response) {

                    if (response.body() != null) {
                        old_huaTis = response.body();
                        huaTiListAdapter.refreshList(response.body());
                        huaTis = huaTiListAdapter.getData();
                    }
                    // The refresh indicator is ended only when a response arrives.
                    recyclerView.completeRefresh();

                }
            });
    }

    private void popLoadMore() {
        // The page advances before the request; it is rolled back only if the request fails.
        page++;
        if (services != null)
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

    /**
     * imm is set by showHuaTiPop, so this works only after that has run; context is only checked
     * for null.
     */
    public void showSoftKeyboard(EditText editText, Context context) {
        if (editText != null && context != null) {
            imm.showSoftInput(editText, 0);
        }

    }


    /**
     * Binds the topic panel's views and listeners and builds a new adapter; it runs again on each
     * '#' typed and each tap of the topic button, reloading page 0 each time.
     */
    private void showHuaTiPop() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        recyclerView = (SuperRecyclerView) findViewById(R.id.rv1);

        et_search = (EditText) findViewById(R.id.et_search);
        new_string = (TextView) findViewById(R.id.new_string);
        view_line = findViewById(R.id.view_line);
        et_search.requestFocus();
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyboard(et_search, PostHuaTiActivity.this);
            }
        });
        //设置回车键

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = v.getText().toString();


                    String s1 = et_search.getText().toString();

                    new_huaTis.clear();

                    // An empty query goes back to the default list: huatitype returns to 1, the
                    // cached first page is shown and the row for a new topic is hidden.
                    if (s1.equals("") || s1.length() == 0) {
                        huatitype = 1;
                        if (old_huaTis != null) {
                            huaTiListAdapter.refreshList(old_huaTis);
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        new_string.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    } else {
                        // A new query always starts at search page 0, so the response replaces the
                        // list.
                        mypage = 0;
                        SearchHuaTi(s1,mypage);
                    }
                    return true;//返回true，保持软键盘状态
                } else {
                    return false;
                }
            }
        });
        // Turns the typed text into a new topic and posts it as an event; onDataEvent inserts it
        // while the activity is resumed, and an empty box only closes the panel.
        new_string.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myHuaTi = et_search.getText().toString();
                if (myHuaTi.length() > 0) {
                    HuaTi huaTi = new HuaTi();
                    huaTi.setName(myHuaTi);
                    EventBus.getDefault().post(new EventHuaTiString(huaTi));
                }
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                root_view2.setVisibility(View.GONE);
                root_view1.setVisibility(View.VISIBLE);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            private int cou = 0;
            int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                cou = before + count;
                String editable = et_search.getText().toString();

                // Removes characters the filter rejects: "a#b" becomes "ab".
                String str = stringFilter(editable);

                // setText runs this watcher again; the second pass finds the text already filtered
                // and stops, so there is no endless loop.
                if (!editable.equals(str)) {
                    et_search.setText(str);
                }

                // Keeps the caret at the end after every change.
                et_search.setSelection(et_search.length());
                cou = et_search.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text over 200 characters is cut from 200 to the caret, which sits at the end:
                // 205 characters give delete(200, 205).
                if (cou > mMaxLenth) {
                    selectionEnd = et_search.getSelectionEnd();  //光标的位置
                    s.delete(mMaxLenth, selectionEnd);
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);

        // huatitype picks the request: 1 pages the default list through page, 2 pages the search
        // through mypage.
        recyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (huatitype == 1) {
                    initPopData();
                }else {
                    mypage = 0;
                    SearchHuaTi(et_search.getText().toString(),mypage);
                }

            }

            @Override
            public void onLoadMore() {

                if (huatitype == 1) {
                    popLoadMore();
                }else {
                    // mypage advances before the request and is not rolled back if the search
                    // fails.
                    mypage++;
                    SearchHuaTi(et_search.getText().toString(),mypage);
                }
            }
        });

        // Starts empty; initPopData's request returns after setAdapter below has attached it.
        huaTiListAdapter = new HuaTiListAdapter(this, new ArrayList<HuaTi>());
        services = application.getService(Services.CommunityService.class);

        initPopData();
        recyclerView.setAdapter(huaTiListAdapter);
    }



    /**
     * The page argument hides the field of that name, while the branch below reads mypage; callers
     * pass mypage, so both agree.
     */
    private void SearchHuaTi(String content, int page) {
        // A plain Retrofit callback: onResponse runs for any HTTP response and onFailure only when
        // no response arrived.
        mediasService.searchHuati(content,page).enqueue(new retrofit2.Callback<List<HuaTi>>() {
            @Override
            public void onResponse(Call<List<HuaTi>> call, retrofit2.Response<List<HuaTi>> response) {

                if (mypage==0){
                    huaTiListAdapter.refreshList(response.body());
                    recyclerView.completeRefresh();
                }else {
                    huaTiListAdapter.loadMore(response.body());
                    recyclerView.completeLoadMore();
                }

                // Set after any response, so later pulls keep paging the search until an empty
                // query resets it.
                huatitype = 2;

            }

            @Override
            public void onFailure(Call<List<HuaTi>> call, Throwable t) {
                // Both indicators are ended because the failed call may have come from a refresh
                // or a load-more.
                showShortToast("搜索失败，请稍后重试");
                recyclerView.completeRefresh();
                recyclerView.completeLoadMore();
            }
        });
    }


    /*
     * 过滤特殊字符
     * */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉文件名中不允许的特殊字符
        String regEx = "[/\\:*?<>#|\"\n\t]";
        // The class removes / : * ? < > # | " and newlines and tabs; "\\:" is an escaped colon, so
        // a backslash itself is kept. The pattern is constant, so the declared
        // PatternSyntaxException does not arise for it.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with onPause, so topic events are taken only while this screen is
        // in front.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, as it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(EventHuaTiString eventHuaTiString) {
        if (eventHuaTiString == null || eventHuaTiString.huaTi == null)
            return;
        // The library's insert puts the topic into the text at the caret; the panel is then hidden
        // and the editor shown.
        contentEditText.insert(eventHuaTiString.huaTi);
        root_view2.setVisibility(View.GONE);
        root_view1.setVisibility(View.VISIBLE);
    }

    /**
     * 重置PopupWindow顶层视图对返回键的跟踪状态；内容视图及其父视图存在时返回true
     */
    public static boolean isKeyDown(PopupWindow popwindow) {
        boolean b = false;
        View mview = popwindow.getContentView();
        if (mview == null)
            return false;
        View parent_View = (View) mview.getParent();
        if (parent_View == null)
            return false;
        View top_View = (View) parent_View.getParent();
        KeyEvent.DispatcherState state = top_View.getKeyDispatcherState();
        // A synthetic back key release asks the dispatcher whether a back press is being tracked;
        // only then is the tracking reset, so a following release is not taken as a finished back
        // press.
        KeyEvent key1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        b = state.isTracking(key1);
        if (b) {
            state.reset();
        }
        // Tracking is not part of the result: true comes back whether or not a reset took place.
        return true;
    }
}
