/*
 * Lets the user write a question, attach up to nine images from a multi-image picker, and submit
 * it as a topic of type 2. Each newly picked image is uploaded at once: uploadPic fetches
 * temporary OSS credentials, putOssFile puts the file into the bucket and then registers its URL
 * with the server, and the id the server returns is kept in picturesPost. Three lists share the
 * state: paths (local paths handed back to the picker as its preselection), pictureList (what the
 * grid shows) and picturesPost (pictures whose registration finished). removePic keeps all three
 * in step. postThread sends only what picturesPost holds at the moment of the tap.
 */
package com.sysavan.atl.atland.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.OssCredentials;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.ConstantUtils;
import com.sysavan.atl.atland.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import retrofit2.Call;
import retrofit2.Response;

public class HelpPostAsk2Activity extends BaseActivity{
    /**
     * Bound in onCreate by ButterKnife.bind, so it is usable only after that call.
     */
    @BindView(R.id.imagesRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Kept as a field so the click listener set in initView can pass it to postThread.
     */
    private TextView tv_right;

    public static final int REQUEST_IMAGE = 0;
    /**
     * Local paths of the shown images, passed to the picker through origin() so it opens with them
     * already selected.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * One Picture per shown image, in grid order. The adapter reads this field on every call.
     */
    ArrayList<Picture> pictureList = new ArrayList<>();
    PictureAdapter pictureAdapter;
    /**
     * Column count of the grid. SpacesItemDecoration also reads it to find the first row.
     */
    int mspan_count = 3;
    /**
     * Server-side pictures built in putOssFile, each with the server id and the local path it came
     * from. It can lag behind pictureList while uploads are still running.
     */
    ArrayList<Picture> picturesPost;

    @BindView(R.id.contentEditText)
    EditText contentEditText;
    private Services.MediasService mediasService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_post_ask);
        ButterKnife.bind(this);
        initView();
        // uploadPic and putOssFile use this service, and they only run after a pick, so it is
        // already set by then.
        mediasService = Services.getRetrofit(application).create(Services.MediasService.class);

        GridLayoutManager layoutManager = new GridLayoutManager(HelpPostAsk2Activity.this, mspan_count);
        mRecyclerView.setLayoutManager(layoutManager);
        pictureAdapter = new PictureAdapter();
        mRecyclerView.setAdapter(pictureAdapter);
        // Gives each cell a 2 px gap. See SpacesItemDecoration for how the edges are handled.
        SpacesItemDecoration decoration = new SpacesItemDecoration(2);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Replacing the lists after the adapter is built is seen by the adapter, because it reads
        // the activity fields on each call.
        pictureList = new ArrayList<>();
        picturesPost=new ArrayList<>();
        pictureAdapter.notifyDataSetChanged();

    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("我要提问");
        tv_right = (TextView) findViewById(R.id.tv_btn_right);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits the question with whatever uploads have finished so far.
                postThread(tv_right);
            }
        });

    }

    /*
     * 申请权限
     * */

    public void pleaseAccessibility(View view) {
        // If either permission is missing, both are requested and the picker is not opened on this
        // tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    0);



        } else {
            to_selectMultiPic(view);
        }
    }

    public void to_selectMultiPic(View view) {
        Log.e("----->!!!", ":::");
        // The picker's camera tile is offered only below API 24. Both branches cap the selection
        // at 9, the same limit getItemCount uses.
        if (Build.VERSION.SDK_INT >= 24) {
            MultiImageSelector.create(this)
                    .showCamera(false)
                    .count(9)
                    .multi()
                    .origin(paths)  //  Original select data set, used width ".multi ()"
                    .start(this, REQUEST_IMAGE);
        } else {
            MultiImageSelector.create(this)
                    .showCamera(true)
                    .count(9)
                    .multi()
                    .origin(paths)  //  Original select data set, used width ".multi()"
                    .start(this, REQUEST_IMAGE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("--->", ":::");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector returns the whole selection, including paths passed in through
            // origin(paths). The contains check keeps only new ones.
            ArrayList<String> new_paths = data.getStringArrayListExtra("select_result");
            // An image chosen earlier and deselected in the selector is removed as a tap on its
            // delete button would remove it.
            for (Picture picture : new ArrayList<>(pictureList)) {
                // removePic ignores its view argument, so null is passed here. Example: if the
                // earlier selection was [a, b] and the result is [b, c], a is removed here and c
                // is added below.
                if (!new_paths.contains(picture.getLocalPath())) {
                    removePic(null, picture);
                }
            }

            // Each path not seen before gets a Picture and starts its upload. Later, the
            // pictureList.contains check in putOssFile decides whether the upload lands in
            // picturesPost.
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


    /**
     * The topic carries the typed text and the picturesPost list, which holds only pictures whose
     * URL registration already returned. On success it shows a toast and closes the screen.
     */
    public void postThread(View view) {
        Topic topic = new Topic();
        topic.setContent(contentEditText.getText().toString());
        topic.setPictures(picturesPost);
        topic.setType(2);
        Services.CommunityService service = Services.getRetrofit(application).create(Services.CommunityService.class);

        service.postHelpTopic(topic).enqueue(application.new Callback<Topic>() {
            @Override
            public void onResponseSuccess(Call<Topic> call, Response<Topic> response) {
                showShortToast("提问成功");
                finish();
            }
        });
    }



    /**
     * Reached from onActivityResult with a null view.
     */
    public void removePic(View view, Picture picture) {
        // Taking the path out of paths stops the picker from preselecting it next time.
        paths.remove(picture.getLocalPath());
        pictureList.remove(picture);

        List<Picture> pictures = new ArrayList<>();
        // Matches by local path rather than by object, because picturesPost holds separate Picture
        // objects created in putOssFile.
        for (int i = 0; i < picturesPost.size(); i++) {
            if(!picturesPost.get(i).getLocalPath().equals(picture.getLocalPath())){
                pictures.add(picturesPost.get(i));
            }
        }
        picturesPost.clear();
        picturesPost.addAll(pictures);
        pictureAdapter.notifyDataSetChanged();
    }


    /**
     * Fresh temporary credentials are fetched for every picture before its upload.
     */
    public void uploadPic(Picture pic) {

        mediasService.getOssData()
                .enqueue(application.new Callback<OssCredentials>() {
                    @Override
                    public void onResponseSuccess(Call<OssCredentials> call, Response<OssCredentials> response) {
                        OssCredentials ossCredentials = response.body();

                        putOssFile(ossCredentials, pic);

                    }
                });


    }

    /**
     * Builds a new OSS client per upload from the temporary credentials. The endpoint can be
     * overridden with the atland.ossEndpoint system property.
     */
    public void putOssFile(OssCredentials ossCredentials, Picture picture) {
        String AccessKeyId = ossCredentials.getAccessKeyId();
        String AccessKeySecret = ossCredentials.getAccessKeySecret();
        String SecurityToken = ossCredentials.getSecurityToken();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        String endpoint = System.getProperty("atland.ossEndpoint", "https://oss-cn-beijing.aliyuncs.com");
        OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider, conf);

        // Uploads are grouped under the user's stored hash. A fixed fallback folder is used when
        // none is stored.
        SharedPreferences sp = getSharedPreferences("Account", MODE_PRIVATE);
        String userHash = sp.getString("user_hash", null);
        if (userHash == null) {
            userHash = "defaultuser";
        }
        // The key has the form upload/upfiles/<userHash>/<md5 of current time plus a random
        // 0–99>.jpg. The same builder is read again in onSuccess to form the public URL, so it
        // must not change after this point.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("upload/upfiles/");
        stringBuilder.append(userHash + "/");
        stringBuilder.append(StringUtils.md5(ConstantUtils.getInstance().getNowTime() + StringUtils.getRandow0To99() + ""));
        stringBuilder.append(".jpg");
        PutObjectRequest put = new PutObjectRequest("atloss", stringBuilder.toString(), picture.getLocalPath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Sets id 1 and calls notifyChange so that bound views re-read this picture after
                // the put succeeds.
                picture.setId(1);
                picture.notifyChange();

                TopicPost topicPost = new TopicPost();
                // The registered URL is the endpoint, a slash, and the object key built above.
                topicPost.setUrl(System.getProperty("atland.ossEndpoint", "http://oss-cn-beijing.aliyuncs.com") + "/" + stringBuilder.toString());
                mediasService.postOssUrl(topicPost).enqueue(application.new Callback<TopicPost>() {
                    @Override
                    public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {
                        Picture picture2 = new Picture();
                        picture2.setId(response.body().getId());
                        picture2.setLocalPath(picture.getLocalPath());
                        // A picture removed while its upload was running is no longer in
                        // pictureList, so it is kept out of what postThread sends.
                        if (pictureList.contains(picture)) {
                            picturesPost.add(picture2);
                        }
                    }
                });

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            }
        });
    }


    /**
     * Shows one cell per picture plus a trailing camera-button cell while fewer than nine pictures
     * are shown. Example: with 4 pictures there are 5 cells and position 4 is the button. With 9
     * pictures there are 9 cells and no button.
     */
    public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureItemViewHolder> {

        Picture buttonpicture;

        public PictureAdapter() {
            super();
            buttonpicture = new Picture();
            buttonpicture.setAssetDrawable(R.drawable.camera_n);
        }

        @Override
        public PictureItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.picture_editable_grid_item2, parent, false);
            PictureItemViewHolder pictureItemViewHolder = new PictureItemViewHolder(itembinding.getRoot());
            // Hands the activity to each item binding, alongside the picture bound in
            // onBindViewHolder.
            itembinding.setVariable(8, HelpPostAsk2Activity.this);
            pictureItemViewHolder.viewDataBinding = itembinding;

            return pictureItemViewHolder;
        }

        @Override
        public void onBindViewHolder(PictureItemViewHolder holder, int position) {
            if (position == pictureList.size()) {
                holder.viewDataBinding.setVariable(10, buttonpicture);
            } else holder.viewDataBinding.setVariable(10, pictureList.get(position));

            // Every cell, picture or button, opens the permission check and then the picker when
            // tapped.
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pleaseAccessibility(view);
                }
            });
            // The button cell has nothing to delete, so its delete view is hidden.
            if (position == pictureList.size()) {
                holder.iv_delete.setVisibility(View.GONE);
            } else holder.iv_delete.setVisibility(View.VISIBLE);
        }


        //  未满9张时末尾多一个拍照按钮
        @Override
        public int getItemCount() {
            return pictureList.size() >= 9 ? pictureList.size() : pictureList.size() + 1;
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
     * Gives every cell left, right and bottom margins of space pixels, and a top margin only for
     * the first row. This keeps a single space between rows, while two neighbouring cells are 2 ×
     * space apart horizontally.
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
            // Adapter positions 0 to mspan_count − 1 (0–2 with three columns) form the first row.
            if (parent.getChildAdapterPosition(view) < mspan_count) {
                outRect.top = space;
            }
        }

    }

}
