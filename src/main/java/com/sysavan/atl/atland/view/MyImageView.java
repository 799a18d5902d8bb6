/*
 * Builds the card entirely in code as a white vertical column with 8dp padding: a square picture
 * on top, then the name and the brief, each kept to one line. The views are made once in the
 * constructor and filled later through setImage and setInfo, in either order.
 */
package com.sysavan.atl.atland.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.utils.SysUtils;

/**
 * One teacher card of the institution page's HeadViewPager: the teacher's picture with the name
 * and a one-line brief under it.
 */
public class MyImageView extends LinearLayout {

    /**
     * Side of the square picture in dp, turned into pixels by density below; at density 2 it is
     * 200 pixels.
     */
    private static final int IMAGE_SIZE_DP = 100;

    /**
     * The teacher this card shows.
     */
    private final int id;
    private final ImageView mImageView;
    private final TextView mNameView;
    private final TextView mBriefView;

    public MyImageView(Context context, int id) {
        super(context);
        this.id = id;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        // The same value serves both as the card's padding and as the gap above the name.
        int padding = (int) (8 * density);
        setPadding(padding, padding, padding, padding);

        mImageView = new ImageView(context);
        // Crops the picture to fill the square instead of leaving bands around it.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (IMAGE_SIZE_DP * density);
        addView(mImageView, new LayoutParams(size, size));

        mNameView = new TextView(context);
        mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mNameView.setTextColor(Color.BLACK);
        // A long name is cut with an ellipsis at the end instead of wrapping, so the card keeps
        // three rows.
        mNameView.setSingleLine(true);
        mNameView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = padding;
        addView(mNameView, nameParams);

        mBriefView = new TextView(context);
        mBriefView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBriefView.setTextColor(Color.GRAY);
        mBriefView.setSingleLine(true);
        // Like the name, the brief stays on one line and is ellipsized.
        mBriefView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mBriefView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loads the picture at url (absolute, or a server path such as /upload/...).
     */
    public void setImage(String url) {
        // Loading is left to SysUtils.loadImage, including how a server path is handled.
        SysUtils.loadImage(mImageView, url);
    }

    /**
     * Both texts are replaced on every call; to change only one, pass the other again.
     */
    public void setInfo(String name, String brief) {
        mNameView.setText(name);
        mBriefView.setText(brief);
    }
}
