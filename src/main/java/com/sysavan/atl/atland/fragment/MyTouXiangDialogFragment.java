package com.sysavan.atl.atland.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 头像: shows the current avatar large. "从相册选择" opens the image selector; the picked picture is
 * cut to its centred square, scaled to AVATAR_SIZE and handed to the OnAvatarSelectedListener
 * (which uploads it), then the dialog closes.
 */
public class MyTouXiangDialogFragment extends DialogFragment {

    public interface OnAvatarSelectedListener {
        void OnAvatarSelected(Bitmap bitmap);
    }

    private static final int REQUEST_IMAGE = 0;
    /**
     * Side of the square avatar in pixels.
     */
    private static final int AVATAR_SIZE = 300;

    private OnAvatarSelectedListener mListener;
    private String avatar;

    /**
     * avatar is the current avatar's url (or path under /static/ or /upload/); null or empty shows
     * the default picture.
     */
    public static MyTouXiangDialogFragment newInstance(Context context, String avatar) {
        MyTouXiangDialogFragment fragment = new MyTouXiangDialogFragment();
        Bundle args = new Bundle();
        args.putString("avatar", avatar);
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnAvatarSelectedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            avatar = getArguments().getString("avatar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_touxiang, container, false);
        ImageView iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
        SysUtils.loadImage2(iv_touxiang, avatar);
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiImageSelector.create(getContext())
                        .showCamera(false)
                        .single()
                        .start(MyTouXiangDialogFragment.this, REQUEST_IMAGE);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Bitmap bitmap = cropAvatar(paths.get(0));
        // A file that cannot be decoded leaves the dialog open for another pick.
        if (bitmap == null) {
            return;
        }
        if (mListener != null) {
            mListener.OnAvatarSelected(bitmap);
        }
        dismiss();
    }

    /**
     * Decodes the picture at path (sampled down while both sides stay at least AVATAR_SIZE), cuts
     * its centred square and scales it to AVATAR_SIZE x AVATAR_SIZE.
     */
    private static Bitmap cropAvatar(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= AVATAR_SIZE && options.outHeight / (sample * 2) >= AVATAR_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap picture = BitmapFactory.decodeFile(path, options);
        if (picture == null) {
            return null;
        }
        int size = Math.min(picture.getWidth(), picture.getHeight());
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2, (picture.getHeight() - size) / 2, size, size);
        return Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
    }
}
