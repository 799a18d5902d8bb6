/*
 * Shows the question screen with a three-column image grid, but keeps no uploads and does not
 * submit. The grid mirrors pictureList, and paths is handed back to the picker so earlier choices
 * stay selected. Tapping any cell checks storage and camera permissions and opens the picker, and
 * onActivityResult merges the returned selection into both lists. Unlike HelpPostAsk2Activity, the
 * item layout has no delete control and the activity is not handed to the item binding.
 */
package com.sysavan.atl.atland.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Picture;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class HelpPostAskActivity extends BaseActivity {



    /**
     * Found by id in initView rather than through view binding.
     */
    private RecyclerView mRecyclerView;
    /**
     * Column count of the grid.
     */
    int mspan_count = 3;
    private PictureAdapter2 pictureAdapter;
    public static final int REQUEST_IMAGE = 0;
    /**
     * One Picture per shown image, in grid order. The adapter reads this field on each call.
     */
    ArrayList<Picture> pictureList = new ArrayList<>();
    /**
     * Local paths of the shown images, passed to the picker as its preselection.
     */
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_post_ask);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.ll_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("我要提问");
        TextView tv_right =  (TextView) findViewById(R.id.tv_btn_right);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.imagesRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(HelpPostAskActivity.this, mspan_count);
        mRecyclerView.setLayoutManager(layoutManager);
        pictureAdapter = new PictureAdapter2();
        mRecyclerView.setAdapter(pictureAdapter);

    }

    private void initData() {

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
        // The camera tile is shown only below API 24. Both branches cap the selection at 9, the
        // same limit the adapter uses.
        if (Build.VERSION.SDK_INT >= 24) {
            MultiImageSelector.create(this)
                    .showCamera(false)
                    .count(9)
                    .multi()
                    .origin(paths)  //  Original select data set, used width ".multi()"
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
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector returns the whole selection, origin(paths) included: a picture it no
            // longer holds was deselected, and only new paths are added.
            ArrayList<String> new_paths = data.getStringArrayListExtra("select_result");
            // Iterates over a copy so that pictureList can be changed inside the loop. Example:
            // with an earlier selection of [a, b] and a result of [b, c], a is dropped here and c
            // is added below.
            for (Picture picture : new ArrayList<>(pictureList)) {
                if (!new_paths.contains(picture.getLocalPath())) {
                    paths.remove(picture.getLocalPath());
                    pictureList.remove(picture);
                }
            }
            for (String path : new_paths) {
                if (!paths.contains(path)) {
                    paths.add(path);
                    Picture picture = new Picture();
                    picture.setLocalPath(path);
                    pictureList.add(picture);
                }
            }
            // A single refresh after both passes covers removals and additions.
            pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows one cell per picture, plus a trailing camera-button cell while fewer than nine
     * pictures are shown.
     */
    public class PictureAdapter2 extends RecyclerView.Adapter<PictureAdapter2.PictureItemViewHolder2> {
        Picture buttonpicture;
        public PictureAdapter2() {
            super();
            buttonpicture = new Picture();
            buttonpicture.setAssetDrawable(R.drawable.camre);
        }


        @Override
        public PictureItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding itembinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.picture_editable_grid_item, parent, false);
            PictureItemViewHolder2 pictureItemViewHolder = new PictureItemViewHolder2(itembinding.getRoot());
            pictureItemViewHolder.viewDataBinding = itembinding;

            return pictureItemViewHolder;
        }

        @Override
        public void onBindViewHolder(PictureItemViewHolder2 holder, int position) {
            // Position pictureList.size() exists only while the list is shorter than nine, and it
            // gets the button picture.
            if (position == pictureList.size()) {
                holder.viewDataBinding.setVariable(10, buttonpicture);
            } else {
                holder.viewDataBinding.setVariable(10, pictureList.get(position));
            }
            // Every cell, including a picture cell, opens the permission check and then the picker
            // when tapped.
            holder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pleaseAccessibility(view);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Example: with 3 pictures there are 4 cells. With 9 pictures there are 9 cells and no
            // button.
            return pictureList.size() >= 9 ? pictureList.size() : pictureList.size() + 1;
        }


        public class PictureItemViewHolder2 extends RecyclerView.ViewHolder {
            public ViewDataBinding viewDataBinding;
            public View iv_photo;

            public PictureItemViewHolder2(View view) {
                super(view);
                iv_photo = view.findViewById(R.id.iv_photo);
            }

        }
    }
}
