/*
 * Binds a feed of Topic posts to a list, where each row is either an original post or a forward;
 * getLayoutType decides which, and both getItemViewLayoutId and convert branch on that result.
 * convert fills the picture area, the relative date, the counters and the like, follow, delete,
 * comment and forward controls. It then defers the body text to limitStringTo1402 or
 * ZFlimitStringTo1402, which fit the text to eight lines and 300 characters and add coloured
 * clickable spans. The public list methods change topicList in place and call
 * notifyDataSetChanged, and the clear* methods replay change maps held by AtlandApplication and
 * then empty them.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.activity.ForwardTopicActivity;
import com.sysavan.atl.atland.activity.HotTopicsDetailsListActivity;
import com.sysavan.atl.atland.activity.ProfileActivity;
import com.sysavan.atl.atland.activity.UserDetailActivity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.ImageBDInfo;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.MsgBean;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.DateUtil;
import com.sysavan.atl.atland.utils.ImageLoaders;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter is also its own row click listener. Only the six-argument constructor registers it,
 * and onItemClick then receives taps on whole rows.
 */
public class HomePageListAdapter extends SuperBaseAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {
    private Activity activity;
    private Context context;
    private List<Topic> topicList;
    /**
     * These are the view-type codes returned by getLayoutType: LIST_TYPE for an original post and
     * Zhuan_Type for a forward, whether its source is live or deleted. A third value, -1, is
     * returned for a null topic and maps to neither layout.
     */
    private final int LIST_TYPE = 1;
    private final int Zhuan_Type = 2;
    private AtlandApplication application;
    /**
     * This is the logged-in user id, read once in the full constructor, and it is 0 when the
     * preference is absent. convert compares it with topic.getUser() to decide whether a row shows
     * the delete icon or the follow icon.
     */
    private int userId;
    /**
     * This is the parent view handed to ImagePopView.showImagePopw whenever a picture popup is
     * opened, from the grid, from the single image or from a picture marker.
     */
    private ViewGroup viewGroup;
    //图片
    private float showX;
    /**
     * showX and showY hold the raw X and the view-local Y of the last touch on a single large
     * image. They are reset to 0 each time a one-picture row is bound, and only the touch listener
     * in convert writes them.
     */
    private float showY;
    private MessagePicturesLayout.Callback mCallback;
    /**
     * This is a scratch array holding the nine grid cells of whichever holder is being bound.
     * convert refills it from ImagaId on every bind, so its contents belong to the current holder
     * only during that bind.
     */
    private ImageView[] imgview = new ImageView[9];
    /**
     * These are the resource ids of the nine grid cells in display order, and picture index i is
     * shown in the view found through ImagaId[i]. Nine cells cap the grid at nine pictures.
     */
    private int[] ImagaId = {R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8};

    /**
     * This constructor only sets up the base class, so context, topicList, userId, viewGroup and
     * the callbacks stay unset. convert, onItemClick and the list methods read those fields, so
     * they need the six-argument constructor.
     */
    public HomePageListAdapter(Context context) {
        super(context);
    }

    public HomePageListAdapter(Context context, Activity activity, List<Topic> data, ViewGroup viewGroup, MessagePicturesLayout.Callback callback, AtlandApplication application) {
        super(context, data);
        this.context = context;
        this.activity = activity;
        // A null list is replaced with an empty one so that size() and addAll work from the start.
        // A non-null list is kept as the same object that was passed to super, so later in-place
        // edits act on that object.
        this.topicList = data == null ? new ArrayList<Topic>() : data;
        this.viewGroup = viewGroup;
        this.application = application;
        this.mCallback = callback;
        setOnItemClickListener(this);
        // The user id comes from the private "Account" preferences under "userid", with 0 as the
        // default when nothing is stored.
        SharedPreferences sp = context.getSharedPreferences("Account", Context.MODE_PRIVATE);
        userId = sp.getInt("userid", 0);
        bdInfo = new ImageBDInfo();
    }

    /**
     * Like the one-context constructor, this one leaves this adapter's own fields unset apart from
     * what the base class keeps.
     */
    public HomePageListAdapter(Context context, List<Topic> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Items of view type 16 or 17 are left unbound, and every other view type is bound as a
        // topic row.
        switch (getItemViewType(position)) {
            case 16:
            case 17:
                break;
            default:
                if (position < topicList.size() && topicList.get(position) != null) {
                    if (topicList.get(position).getSource() != null && topicList.get(position).getSource().getPictures() != null && topicList.get(position).getSource().getPictures().size() > 0) {
                        if (topicList.get(position).getSource().getPictures().size() == 1) {

                        } else {
                            for (int j = 0; j < topicList.get(position).getSource().getPictures().size(); j++) {
                            }
                        }
                    } else if (topicList.get(position).getPictures() != null && topicList.get(position).getPictures().size() > 0) {
                        if (topicList.get(position).getPictures().size() == 1) {
                        } else {
                            for (int j = 0; j < topicList.get(position).getPictures().size(); j++) {
                            }
                        }
                    }
                }
                // Holder positions count any header rows, so the header count is subtracted to get
                // the data index. For example, with one header, holder position 3 binds data index
                // 2. convert receives that same index and uses it to read topicList directly.
                convert(holder, getItem(position - getHeaderViewCount()), position - getHeaderViewCount());
                // Runs the base adapter's item animation on the row after its contents are bound.
                addAnimation(holder);
                break;
        }
    }

    private ImageBDInfo bdInfo;

    /**
     * Binds one topic row, where position is the index into topicList. The picture and source
     * section depends on the layout type. The avatar, nickname, date, body text, counters and
     * action listeners after the switch are shared by both layouts. Every listener is set again on
     * each bind, so a recycled holder does not keep callbacks from an earlier topic.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Topic topic, final int position) {
        ImageView showimage = (ImageView) baseViewHolder.getView(R.id.showimage);
        GridLayout gridview = (GridLayout) baseViewHolder.getView(R.id.gridview);//图片布局
        // showimage shows a lone picture and gridview shows two or more, so the branches below
        // make exactly one of them visible. allLayout wraps the whole picture area and is hidden
        // when there is nothing to show.
        LinearLayout allLayout = (LinearLayout) baseViewHolder.getView(R.id.allLayout);
        switch (getLayoutType(position, topic)) {
            case LIST_TYPE:
                MessagePicturesLayout mlayout = (MessagePicturesLayout) baseViewHolder.getView(R.id.l_pictures);//图片布局
                mlayout.setCallback(mCallback);
                if (topic.getSource() == null) {
                    mlayout.setCallback(mCallback);
                }
                // These are three parallel lists of thumbnail URLs, full URLs and popup beans,
                // where index i in each refers to the same picture. They are created fresh for
                // each bind because the click listeners below capture them.
                final List<String> pictureList = new ArrayList<>();
                final List<String> pictureThumbList = new ArrayList<>();
                final List<ImagePopwInfoBean> imagePopwInfoBeanArrayList = new ArrayList<>();
                pictureThumbList.clear();
                pictureList.clear();
                if (topicList.get(position).getPictures() != null && topicList.get(position).getPictures().size() != 0) {
                    // The picture area is shown only when the topic has at least one picture, and
                    // otherwise it is collapsed with GONE.
                    allLayout.setVisibility(View.VISIBLE);
                } else {//没图片
                    allLayout.setVisibility(View.GONE);
                }
                // An empty list stands in for missing pictures, so the loops and size checks below
                // run without null checks.
                ArrayList<Picture> pictures;
                if (topicList.get(position).getPictures() != null && topicList.get(position).getPictures().size() != 0) {
                    pictures = topicList.get(position).getPictures();
                } else {
                    pictures = new ArrayList<>();
                }
                for (int i = 0; i < pictures.size(); i++) {
                    // The thumbnail URL is the file URL with a resize query for 200 by 200
                    // appended. The full URL is stored unchanged at the same index for the popup
                    // and for mlayout.
                    pictureThumbList.add(pictures.get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    pictureList.add(pictures.get(i).getFile());
                }
                // All nine cells are fetched from this holder before either picture branch writes
                // to imgview.
                for (int t = 0; t < 9; t++) {
                    imgview[t] = (ImageView) baseViewHolder.getView(ImagaId[t]);
                }
                if (pictureThumbList.size() == 1) {
                    showimage.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.GONE);
                    ImagePopwInfoBean infoBean = new ImagePopwInfoBean(pictureList.get(0), "", "", 0, 0);
                    imagePopwInfoBeanArrayList.add(infoBean);
                    // The small thumbnail is loaded into the large view, while a tap opens the
                    // full-size picture through imagePopwInfoBeanArrayList.
                    ImageLoaders.setsendimg(pictureThumbList.get(0), showimage);
                    // The lone image is fixed at 220 dp square whatever the picture's own size.
                    showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220);
                    showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220);
                    showX = 0;
                    showY = 0;
                    showimage.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            showX = event.getRawX();
                            showY = event.getY();
                            // Returning false leaves the touch unconsumed, so the click listener
                            // below still fires after the coordinates are recorded.
                            return false;
                        }
                    });
                    showimage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup opens on a list holding the single full-size picture, at
                            // index 0.
                            ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanArrayList, 0);
                        }
                    });
                } else if (pictureThumbList.size() > 1) {
                    showimage.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                    // The row count is the number of pictures divided by three, rounded up. For
                    // example, 5 pictures give 5 / 3 = 1 plus a remainder of 2, so there are 2
                    // rows.
                    int row = pictureThumbList.size() / 3;
                    int temp = pictureThumbList.size() % 3;
                    if (temp > 0) {
                        row = row + 1;
                    }
                    int width = UIUtils.getInstance().dip2px(context, 113);
                    int Gridheight = UIUtils.getInstance().dip2px(context, 118);
                    int imgHeight = UIUtils.getInstance().dip2px(context, 113);
                    // The grid height is one 118 dp slot per row, so 2 rows make it 236 dp. Each
                    // cell is 113 dp high, which leaves 5 dp per row.
                    gridview.getLayoutParams().height = Gridheight * row;
                    // All nine cells are hidden first because the holder may be recycled from a
                    // row with more pictures. For example, a holder that showed 7 pictures and now
                    // binds 4 ends with cells 4 to 8 hidden.
                    for (int k = 0; k < 9; k++) {
                        imgview[k].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < pictureThumbList.size(); i++) {
                        imgview[i].setVisibility(View.VISIBLE);
                        imgview[i].getLayoutParams().width = width;
                        imgview[i].getLayoutParams().height = imgHeight;
                        ImagePopwInfoBean infoBean = new ImagePopwInfoBean(pictureList.get(i), "", "", 0, 0);
                        imagePopwInfoBeanArrayList.add(infoBean);
                        // finalI keeps this cell's index, so a tap opens the popup at that picture
                        // within the full list rather than at the first one.
                        final int finalI = i;
                        ImageLoaders.setsendimg(pictureThumbList.get(i), imgview[i]);
                        imgview[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanArrayList, finalI);
                            }
                        });
                    }
                }
                // The minimum height of the picture layout steps by count: 1 gives 200 dp, 2 or 3
                // give 100 dp, 4 gives 250 dp, 5 or 6 give 220 dp and 7 to 9 give 330 dp. A count
                // of 0 or more than 9 leaves the earlier value in place.
                if (pictureList.size() == 1) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 200));
                } else if (pictureList.size() == 2 || pictureList.size() == 3) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 100));
                } else if (pictureList.size() == 4) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                } else if (pictureList.size() == 5 || pictureList.size() == 6) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220));
                } else if (pictureList.size() > 6 && pictureList.size() < 10) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330));
                }
                // Both URL lists go to MessagePicturesLayout, with thumbnails first and full URLs
                // second, in the same index order.
                mlayout.set(pictureThumbList, pictureList);
                break;
            case Zhuan_Type:
                LinearLayout s_ll = (LinearLayout) baseViewHolder.getView(R.id.s_ll_zhuan);
                TextView s_tv_content = (TextView) baseViewHolder.getView(R.id.s_tv_content);
                // The topic is stored as a tag on the view itself. The delayed task below compares
                // the tag against the topic, which tells it whether the holder was rebound to
                // another topic in the meantime.
                s_tv_content.setTag(R.id.s_tv_content, topic);
                MessagePicturesLayout s_mpl = baseViewHolder.getView(R.id.s_mpl);//图片布局
                final List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                final List<String> picSmalls = new ArrayList<>();
                final List<String> picBigs = new ArrayList<>();
                s_mpl.setCallback(mCallback);
                // The source post is present, so the grey quote block shows its nickname, its text
                // and its pictures.
                if (topic.getSource() != null) {//转发 源贴未删除
                    Log.e("TAG", "topic：" + topic.isSource_deleted());
                    s_tv_content.setVisibility(View.VISIBLE);
                    s_ll.setBackgroundColor(Color.parseColor("#F2F3F4"));
                    // A tap anywhere on the quote block opens the source post's details through
                    // goXq, not the forward's own details.
                    s_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goXq(position);
                        }
                    });
                    if (topic.getSource().getUser_nickname() != null && topic.getSource().getContent() != null) {
                        // Formatting is posted with a 10 ms delay, which gives the text view a
                        // chance to be measured first. ZFlimitStringTo1402 falls back to a width
                        // of 1000 when getWidth() is still 0.
                        s_tv_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If the holder was recycled to a different topic before the task
                                // ran, the tag no longer matches, and the task returns so it does
                                // not write old text into the new row.
                                if (s_tv_content.getTag(R.id.s_tv_content) != topic) {
                                    return;
                                }
                                // The nickname is the first part and ":" plus the content is the
                                // second, so "Bob" and "hi" become "Bob:hi". The nickname span
                                // then covers indices 0 to 3.
                                ZFlimitStringTo1402(topic.getSource().getUser_nickname(), ":" + topic.getSource().getContent(), position, s_tv_content, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        }, 10);
                    }
                    picSmalls.clear();
                    picBigs.clear();
                    // The source post's pictures get the same single-image or grid treatment as in
                    // the original-post branch. Here the lists are picSmalls, picBigs and
                    // infoBeanList.
                    if (topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
                        allLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < topic.getSource().getPictures().size(); i++) {
                            picSmalls.add(topic.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            picBigs.add(topic.getSource().getPictures().get(i).getFile());
                        }
                        for (int t = 0; t < 9; t++) {
                            imgview[t] = (ImageView) baseViewHolder.getView(ImagaId[t]);
                        }
                        if (picSmalls.size() == 1) {
                            showimage.setVisibility(View.VISIBLE);
                            gridview.setVisibility(View.GONE);
                            ImagePopwInfoBean infoBean = new ImagePopwInfoBean(picBigs.get(0), "", "", 0, 0);
                            infoBeanList.add(infoBean);
                            ImageLoaders.setsendimg(picSmalls.get(0), showimage);
                            showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220);
                            showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220);
                            showX = 0;
                            showY = 0;
                            showimage.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    showX = event.getRawX();
                                    showY = event.getY();
                                    return false;
                                }
                            });
                            showimage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImagePopView.showImagePopw(context, viewGroup, infoBeanList, 0);
                                }
                            });
                        } else if (picSmalls.size() > 1) {
                            showimage.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);
                            // The row count is computed the same way as before, so 8 pictures give
                            // 2 full rows plus 1 more, making 3 rows of 118 dp each.
                            int row = picSmalls.size() / 3;
                            int temp = picSmalls.size() % 3;
                            if (temp > 0) {
                                row = row + 1;
                            }
                            int width = UIUtils.getInstance().dip2px(context, 113);
                            int Gridheight = UIUtils.getInstance().dip2px(context, 118);
                            int imgHeight = UIUtils.getInstance().dip2px(context, 113);
                            gridview.getLayoutParams().height = Gridheight * row;
                            // Stale cells from an earlier bind of this holder are hidden before
                            // the current pictures are shown.
                            for (int k = 0; k < 9; k++) {
                                imgview[k].setVisibility(View.GONE);
                            }
                            for (int i = 0; i < picSmalls.size(); i++) {
                                imgview[i].setVisibility(View.VISIBLE);
                                imgview[i].getLayoutParams().width = width;
                                imgview[i].getLayoutParams().height = imgHeight;
                                ImagePopwInfoBean infoBean = new ImagePopwInfoBean(picBigs.get(i), "", "", 0, 0);
                                infoBeanList.add(infoBean);
                                final int finalI = i;
                                ImageLoaders.setsendimg(picSmalls.get(i), imgview[i]);
                                imgview[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImagePopView.showImagePopw(context, viewGroup, infoBeanList, finalI);
                                    }
                                });
                            }
                        }
                        // The minimum-height steps match the original-post branch and are applied
                        // to the source layout s_mpl.
                        if (picSmalls.size() == 1) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 200));
                        } else if (picSmalls.size() == 2 || picSmalls.size() == 3) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 100));
                        } else if (picSmalls.size() == 4) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                        } else if (picSmalls.size() == 5 || picSmalls.size() == 6) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220));
                        } else if (picSmalls.size() > 6 && picSmalls.size() < 10) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330));
                        }
                        s_mpl.set(picSmalls, picBigs);
                    } else {
                        // A source post without pictures collapses the picture area.
                        allLayout.setVisibility(View.GONE);
                    }
                } else if (topic.getSource() == null && topic.isSource_deleted()) {//源贴删除
                    Log.e("TAG", "topic2：" + topic.isSource_deleted());
                    allLayout.setVisibility(View.GONE);
                    s_ll.setVisibility(View.VISIBLE);
                    s_ll.setOnClickListener(null);
                    s_ll.setClickable(false);
                    s_tv_content.setText("该帖已删除");
                } else if (topic.getSource() == null && !topic.isSource_deleted()) {
                    Log.e("TAG", "topic2：" + topic.isSource_deleted());
                    s_ll.setVisibility(View.GONE);
                    s_tv_content.setText("该帖已删除");
                }
                break;
            default:
                break;
        }
        // The avatar, nickname, date and everything after them are bound for every layout type.
        CircleImageView civ = baseViewHolder.getView(R.id.civ);
        SysUtils.loadImage(topic.getUser_avatar(), civ, context);
        TextView tvNickName = baseViewHolder.getView(R.id.tv_nickName);
        tvNickName.setText(topic.getUser_nickname());
        TextView tv_date = (TextView) baseViewHolder.getView(R.id.tv_date);
        // Only date strings longer than 20 characters get a relative label, and the first 19
        // characters are parsed through DateUtil.data. Shorter strings and null are shown
        // unchanged in the else branch.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 20) {
            Date today = new Date();
            // The parsed value is multiplied by 1000 before it is subtracted from the current time
            // in milliseconds. For example, a post from 150 seconds ago gives a difference of
            // 150000.
            long different = today.getTime() - Long.parseLong(DateUtil.data(topic.getDate_added().substring(0, 19))) * 1000;
            // A post time at or after the current time is shown as its raw date string.
            if (different <= 0) {
                tv_date.setText(topic.getDate_added());
            } else {
                long second = different / 1000;
                // Anything under a minute reads "0分钟前". Worked through, 150000 ms gives 150 s,
                // which is 2 minutes, so the label is "2分钟前".
                if (second < 60) {
                    tv_date.setText("0分钟前");
                } else {
                    long minute = second / 60;
                    if (minute < 60) {
                        tv_date.setText(minute + "分钟前");
                    } else {
                        // Posts from 60 minutes up to 23 hours back show whole hours, so 300
                        // minutes give "5小时前".
                        long hour = minute / 60;
                        if (hour < 24) {
                            tv_date.setText(hour + "小时前");
                        } else {
                            // Posts a day or more old show the first ten characters of the date
                            // string.
                            tv_date.setText(topic.getDate_added().substring(0, 10));
                        }
                    }
                }
            }
        } else {
            tv_date.setText(topic.getDate_added());
        }
        final TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
        if (topic.getContent() != null && topic.getContent().length() > 0) {
            tv_content.setVisibility(View.VISIBLE);
            // The body is formatted after a 10 ms delay, like the quote text, so that
            // limitStringTo1402 can measure the view's width.
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // addStr collects the chain of earlier forwarders' comments. urlStr collects
                    // picture URLs in the same order as the "查看图片" markers that will appear in the
                    // final text.
                    StringBuffer addStr = new StringBuffer();
                    List<String> urlStr = new ArrayList<>();
                    // For a forward, its own first picture URL goes first, to
                    // pair with the "查看图片" appended after its content.
                    if (getLayoutType(position, topic) == Zhuan_Type) {
                        if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                            urlStr.add(topic.getPictures().get(0).getFile());
                        }
                    }
                    if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                        List<Topic.Others> othersList = topic.getOthers();
                        for (int i = 0; i < othersList.size(); i++) {
                            // Each earlier forwarder adds a segment of the form "//@nick:content".
                            // For example, a forwarder named A who wrote "hi" with a picture adds
                            // "//@A:hi查看图片", and the picture's URL is appended to urlStr.
                            addStr.append("//");
                            addStr.append("@" + othersList.get(i).getNick_name() + ":");
                            if (othersList.get(i).getPicture() != null) {
                                if (othersList.get(i).getPicture().equals("")) {
                                    addStr.append(othersList.get(i).getContent());
                                } else {
                                    addStr.append(othersList.get(i).getContent() + "查看图片");
                                }
                            } else {
                                addStr.append(othersList.get(i).getContent());
                            }
                            // The URL is added under exactly the same condition as the marker
                            // above, a non-null and non-empty picture. This keeps marker k paired
                            // with urlStr.get(k) when a marker is tapped.
                            if (othersList.get(i).getPicture() != null && othersList.get(i).getPicture().length() > 0) {
                                urlStr.add(othersList.get(i).getPicture());
                            }
                        }
                    }
                    String str_Content;
                    // An original post shows its content as written. A forward appends "查看图片" when
                    // it carries its own pictures, which lines up with the first urlStr entry
                    // added earlier.
                    if (getLayoutType(position, topic) == LIST_TYPE) {
                        str_Content = topic.getContent();
                    } else {
                        if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                            str_Content = topic.getContent() + "查看图片";
                        } else {
                            str_Content = topic.getContent();
                        }
                    }
                    // The first part is empty, so end0 is 0 and no nickname span covers any of the
                    // text. The full string is the post content followed by the forward chain.
                    limitStringTo1402("", str_Content + addStr.toString(), position, tv_content, urlStr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }, 10);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        final TextView tv_dianzan = (TextView) baseViewHolder.getView(R.id.tv_dianzan);
        // Each counter shows its number when it is above zero. Otherwise it shows its label: "转发"
        // for forward, "评论" for comment and "赞" for like.
        if (topic.getForward_count() > 0) {
            baseViewHolder.setText(R.id.tv_zhuanfa, "" + topic.getForward_count());
        } else {
            baseViewHolder.setText(R.id.tv_zhuanfa, "转发");
        }
        if (topic.getReview_count() > 0) {
            baseViewHolder.setText(R.id.tv_pinglun, "" + topic.getReview_count());
        } else {
            baseViewHolder.setText(R.id.tv_pinglun, "评论");
        }
        if (topic.getLike_count() > 0) {
            baseViewHolder.setText(R.id.tv_dianzan, "" + topic.getLike_count());
        } else {
            baseViewHolder.setText(R.id.tv_dianzan, "赞");
        }
        final ImageView iv_guanzhu = (ImageView) baseViewHolder.getView(R.id.iv_guanzhu);
        // When the post belongs to the logged-in user, the icon is the delete icon. For anyone
        // else's post it shows the current follow state.
        if (topic.getUser() != null && topic.getUser() == userId) {
            iv_guanzhu.setImageResource(R.drawable.delete);
        } else {
            if (topic.getFollowed()) {
                iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
            } else {
                iv_guanzhu.setImageResource(R.drawable.guanzhu);
            }
        }
        final LinearLayout ll_zan = baseViewHolder.getView(R.id.ll_zan);
        final ImageView iv_zan = baseViewHolder.getView(R.id.iv_zan);
        // A null liked state shows the not-liked icon.
        if (topic.getLiked() != null && topic.getLiked()) {
            // This is the liked icon. The else branch shows the not-liked icon.
            iv_zan.setImageResource(R.drawable.zan);
        } else {
            iv_zan.setImageResource(R.drawable.dianzan);
        }
        LinearLayout ll_ping = baseViewHolder.getView(R.id.ll_ping);
        // Tapping the comment area opens the post details in comment mode. The post id and its
        // favourite flag are passed as extras.
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForumDetailsActivity.class);
                intent.putExtra("type", "评论");
                intent.putExtra("Id", topic.getId());
                intent.putExtra("favorited", topic.getFavorited());
                context.startActivity(intent);
            }
        });
        // Liking is handled by BaseActivity.toggle_like3, which receives the icon, the topic and
        // the count view to update. This cast requires the hosting activity to be a BaseActivity.
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).toggle_like3(iv_zan, topic, tv_dianzan);
            }
        });
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ownership is checked again at tap time, so the same icon either asks to delete
                // the post or toggles following through BaseActivity.putFollowedGet.
                if (topic.getUser() != null && topic.getUser() == userId) {
                    showDialog();
                } else {
                    ((BaseActivity) activity).putFollowedGet(iv_guanzhu, topic, HomePageListAdapter.this);
                }
            }

            // Builds and shows the delete confirmation dialog. Confirming sends a delete request
            // for this topic's id, and both the response path and the failure path close the
            // dialog.
            void showDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
                final AlertDialog dialog = builder.create();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The service is created from the application's Retrofit instance, and the
                        // request body carries only the topic id.
                        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                        TopicPost topicPost = new TopicPost();
                        topicPost.setId(topic.getId());
                        Call<TopicPost> call = communityService.deleteTieZi(topicPost);
                        call.enqueue(new Callback<TopicPost>() {
                            @Override
                            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                                // A delete counts as successful only when the reply body exists
                                // and isVisible() returns false. A null body, a null flag or a
                                // true flag all show the failure toast.
                                if (response.body() == null || response.body().isVisible() == null || response.body().isVisible() == true) {
                                    ((BaseActivity) activity).showShortToast("删除失败");
                                } else {
                                    // On success a MsgBean carrying the topic id is posted on the
                                    // default EventBus. The adapter itself does not remove the row
                                    // here.
                                    MsgBean msgBean = new MsgBean();
                                    msgBean.setTopID(topic.getId());
                                    EventBus.getDefault().post(msgBean);
                                    ((BaseActivity) activity).showShortToast("删除成功");
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<TopicPost> call, Throwable t) {
                                ((BaseActivity) activity).showShortToast("删除失败");
                                dialog.dismiss();
                            }
                        });
                    }
                });
                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Touches outside the dialog do not close it, so only confirm, cancel or the end
                // of the request dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                // The custom view is set with zero padding on all four sides.
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });
        baseViewHolder.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forward whose source was deleted cannot be forwarded again, and a toast
                // explains this instead.
                if (topic.isSource_deleted()) {
                    Toast.makeText(context, "原帖已删除,不可转发", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ForwardTopicActivity.class);
                    // The whole topic object goes to the forward screen as an extra.
                    intent.putExtra("topic_bean", topic);
                    context.startActivity(intent);
                }
            }
        });
        baseViewHolder.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the author's user screen using the user id.
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userid", topic.getUser());
                context.startActivity(intent);
            }
        });
    }

    /**
     * @param tv       TextView控件
     * @param text     动态内容文本
     * @param width    文本可用宽度
     * @param maxLines 最大显示行数
     * @return 返回最后一个字的角标， 如果返回 -1 则不需要显示折叠
     */
    public static int getLastCharIndexForLimitTextView(
            TextView tv, String text, int width, int maxLines) {
        Log.i("Alex", "宽度是" + width);
        TextPaint paint = tv.getPaint();
        // The text is laid out with the view's own paint at the given width, with normal alignment
        // and no extra line spacing. This matches how the view would wrap the same text at that
        // width.
        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (staticLayout.getLineCount() > maxLines) {
            // Line numbers start at 0, so getLineStart(maxLines) is the first character after the
            // allowed lines. If the ninth line starts at index 240, the method returns 239, the
            // last character of line eight.
            return staticLayout.getLineStart(maxLines) - 1;
        }
        return -1;
    }

    /**
     * Once the text view has a layout, this shows fullText when the text has more than 8 lines and
     * hides it otherwise. The check runs only once.
     */
    private void setContentLayout(final TextView usercontent, final ImageView fullText) {
        ViewTreeObserver vto = usercontent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // isInit is set only after a non-null layout has been seen, so earlier pre-draw passes
            // with no layout are retried on later frames.
            private boolean isInit;

            @Override
            public boolean onPreDraw() {
                if (!isInit) {
                    Layout layout = usercontent.getLayout();
                    if (layout != null) {
                        int maxline = layout.getLineCount();
                        if (maxline > 8) {
                            fullText.setVisibility(View.VISIBLE);
                        } else {
                            fullText.setVisibility(View.GONE);
                        }
                        isInit = true;
                    }
                }
                // Returning true lets every draw go ahead, and the listener stays registered but
                // does nothing after the first check.
                return true;
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, Topic item) {
        // Types other than LIST_TYPE and Zhuan_Type leave the layout id at 0.
        int layoutId = 0;
        switch (getLayoutType(position, item)) {
            case LIST_TYPE:
                layoutId = R.layout.item_topic_list_2;
                break;
            case Zhuan_Type:
                layoutId = R.layout.item_topic_list;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * A topic with a source, or with no source but flagged as deleted, gets Zhuan_Type. A topic
     * with no source and no deleted flag gets LIST_TYPE, and a null topic gets -1.
     */
    public int getLayoutType(int position, Topic topic) {/*-1 无数据  1,原创 2.转帖*/
        if (topic != null) {
            if (topic.getSource() != null) {
                return Zhuan_Type;
            }else if(topic.getSource() == null && topic.isSource_deleted()){
                return Zhuan_Type;
            }else if (topic.getSource() == null && !topic.isSource_deleted()) {
                return LIST_TYPE;
            } else {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Handles a tap on a row outside its own clickable views and opens that topic's details.
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        // Holder position 0 is skipped, and every other position is turned into a data index by
        // subtracting one. For example, position 3 opens topicList.get(2).
        if (position != 0) {//列表头
            if (topicList.get(position - 1) != null && topicList.get(position - 1).getId() != null) {
                int id = topicList.get(position - 1).getId();
                // The "Id" extra is added only for a non-zero id, but the details screen is opened
                // either way once the id is non-null.
                if (id != 0) {
                    intent.putExtra("Id", id);
                }
                // The "delete" extra is the data index of the row. goXq passes -1 here instead.
                intent.putExtra("delete", position - 1);
                intent.putExtra("favorited", topicList.get(position - 1).getFavorited());
                context.startActivity(intent);
            }
        }
    }

    /*加载更多数据    */
    public void loadMore(List<Topic> data) {
        // A null page is ignored. A non-null page is appended in place, so adding an empty page
        // still triggers a refresh.
        if (data != null) {
            topicList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /*最后一条item时间*/
    public String getLastUpDateTime() {
        // Returns the date_added of the last loaded topic, or null when the list is empty.
        if (topicList != null && topicList.size() > 0) {
            return topicList.get(topicList.size() - 1).getDate_added();
        } else {
            return null;
        }
    }

    /*清除点赞   */
    public void clearZanList(AtlandApplication application) {
        // Applies the like toggles recorded in the application's map, keyed by topic id, to the
        // matching loaded topics. The map is emptied afterwards, so each recorded change is
        // applied once.
        Map<Integer, Boolean> zanMap = application.getZanMap();
        if (zanMap != null && zanMap.size() > 0) {
            for (int topicId : zanMap.keySet()) {
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getId() == topicId) {
                            topicList.get(i).setLiked(zanMap.get(topicId));
                            // A true entry marks the topic as liked and adds one to its count, and
                            // a false entry removes one. For example, with a count of 3, entry 42
                            // set to true gives 4, and false gives 2.
                            if (zanMap.get(topicId)) {
                                topicList.get(i).setLike_count(topicList.get(i).getLike_count() + 1);
                            } else {
                                topicList.get(i).setLike_count(topicList.get(i).getLike_count() - 1);
                            }
                        }
                    }
                }
            }
            // A single refresh covers all the changes, and it runs before the map is cleared.
            notifyDataSetChanged();
            zanMap.clear();
        }
    }

    /*清除用户关注*/
    public void clearListGuanZhu(AtlandApplication application) {
        // Applies the follow states recorded in the application's map, keyed by user id, to every
        // loaded topic by that author. The map is then cleared.
        Map<Integer, Boolean> guanZhuMap = application.getGuanZhuMap();
        if (guanZhuMap != null && guanZhuMap.size() > 0) {
            // This loop variable hides the userId field, so inside the loop userId is the map key,
            // not the logged-in user.
            for (int userId : guanZhuMap.keySet()) {
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getUser() == userId) {
                            topicList.get(i).setFollowed(guanZhuMap.get(userId));
                        }
                    }
                }
            }
            notifyDataSetChanged();
            guanZhuMap.clear();
        }
    }

    /*发帖*/
    public void addTopic(Topic topic) {
        // Puts the new topic first by building a combined list and copying it back. topicList
        // keeps its identity this way, since the same object was also handed to the base adapter.
        List<Topic> topicList2 = new ArrayList<>();
        topicList2.add(topic);
        topicList2.addAll(topicList);
        topicList.clear();
        topicList.addAll(topicList2);
        notifyDataSetChanged();
    }

    /*删帖*/
    public void clearDelete(AtlandApplication application) {
        Map<Integer, Boolean> deleteMap = application.getDeleteMap();
        if (deleteMap != null && deleteMap.size() > 0) {
            // Keys are row indices in topicList. Only entries mapped to true are removed, and
            // indices at or past the end are skipped. Keys are applied from the highest index
            // down, so a removal does not shift the rows still to be removed.
            List<Integer> keys = new ArrayList<>(deleteMap.keySet());
            Collections.sort(keys, Collections.reverseOrder());
            for (int pos : keys) {
                // The stored Boolean is unboxed here, so only entries mapped to true lead to a
                // removal.
                if (deleteMap.get(pos)) {
                    if (topicList.size() > pos) {
                        topicList.remove(pos);
                        // The list is refreshed after each removal, not once at the end.
                        notifyDataSetChanged();
                    }
                }
            }
            // Clearing the map keeps the same deletions from being applied a second time.
            deleteMap.clear();
        }
    }

    /*刷新*/
    public void refreshList(List<Topic> data) {
        // Null data leaves the current list and display unchanged.
        if (data != null) {
            // The new data is copied into the existing list, keeping its reference.
            if (topicList.size() > 0) {
                topicList.clear();
            }
            topicList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /*评论数增加*/
    public void addNum(String id) {
        // Ids are compared as strings, and only the first matching topic gets one more review. The
        // list is refreshed even when no topic matches.
        for (int i = 0; i < topicList.size(); i++) {
            if (String.valueOf(topicList.get(i).getId()).equals(id)) {
                topicList.get(i).setReview_count(topicList.get(i).getReview_count() + 1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /*UI刷新收藏   */
    public void setFavorite(String id, boolean isFavo) {
        // Sets the favourite flag on the first topic whose id string matches, then refreshes the
        // list whether or not anything matched.
        for (int i = 0; i < topicList.size(); i++) {
            if (String.valueOf(topicList.get(i).getId()).equals(id)) {
                topicList.get(i).setFavorited(isFavo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /*评论@，#处理*/
    public void limitStringTo1402(String summerize1, String summerize2, final int position, final TextView textView, final List<String> urlStr, final View.OnClickListener clickListener) {
        final String summerize = summerize1 + summerize2;
        final int end0 = summerize1.length();
        // Utils.getConInfo returns lists of indices into the combined string, keyed 0 to 8. Keys 0
        // to 4 hold the positions noted beside each line, and they are used both for click lookups
        // and for the cut-down text.
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> atStartList = integerListMap.get(0);//@起始位置
        final List<Integer> atEndList = integerListMap.get(1);//@结束位置
        final List<Integer> jingStartList = integerListMap.get(2);//#起始位置
        final List<Integer> jingEndList = integerListMap.get(3);//#结束位置
        final List<Integer> tupianList = integerListMap.get(4);//图片起始位置
        // The lists under keys 5 to 8 are used only in the full-text path, as the span ranges for
        // hashtags (5 and 6) and mentions (7 and 8).
        final List<Integer> jingOne = integerListMap.get(5);
        final List<Integer> jingTwo = integerListMap.get(6);
        final List<Integer> atOne = integerListMap.get(7);
        final List<Integer> atTwo = integerListMap.get(8);
        long startTime = System.currentTimeMillis();
        if (textView != null) {
            int width = textView.getWidth();
            if (width == 0) {
                width = 1000;
            }
            int indexNum = getLastCharIndexForLimitTextView(textView, summerize, width, 8);
            // The full text is shown only when the text needs no more than 8 lines and has at most
            // 300 characters. A 350-character text that fits in 8 lines still goes to the cut-down
            // path.
            if (indexNum < 0 && summerize.length() <= 300) {//显示全文
                final SpannableString spannableString = new SpannableString(summerize);
                if (atOne.size() > 0 && atTwo.size() > 0) {
                    if (atOne.size() == atTwo.size()) {
                        for (int i = 0; i < atOne.size(); i++) {
                            // The mention is coloured from atOne to atTwo minus one. Only pairs of
                            // equal-sized lists are used, so each start has its end.
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atOne.get(i), atTwo.get(i) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final int finalI = i;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    // The nickname passed on starts one character after the
                                    // recorded @ position, so the @ itself is left out.
                                    String nickName = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);
                                }
                            }, atOne.get(i), atTwo.get(i) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (jingOne.size() > 0 && jingTwo.size() > 0) {
                    if (jingOne.size() == jingTwo.size()) {
                        for (int i = 0; i < jingOne.size(); i++) {
                            final int finalI = i;
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);
                                    // The hashtag text starts after its opening # and runs up to
                                    // the recorded end index. It is passed to the hot-topic list
                                    // as "nick_name".
                                    String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);
                                }
                            }, jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (tupianList.size() > 0) {
                    for (int i = 0; i < tupianList.size(); i++) {
                        final int finalI = i;
                        Log.i("TAG", "aaa文本:" + spannableString.toString());
                        Log.i("TAG", "size:" + spannableString.length());
                        Log.i("TAG", "sizea:" + String.valueOf(tupianList.get(i)));
                        Log.i("TAG", "sizeb:" + String.valueOf(tupianList.get(i)) + "4");
                        // Each marker span is 4 characters long, the length of "查看图片". Marker i
                        // opens urlStr.get(i).
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                // Markers without a matching non-null URL do nothing when tapped.
                                // This covers a null urlStr or a list shorter than the number of
                                // markers.
                                if (urlStr != null && urlStr.size() > finalI && urlStr.get(finalI) != null && urlStr.size() > 0) {
                                    ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                    List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                                    infoBeanList.add(infoBean);
                                    Log.i("TAG", "查看图片:" + urlStr.get(finalI));
                                    ImagePopView.showImagePopw(context, viewGroup, infoBeanList, 0);
                                }
                            }
                        }, tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The nickname prefix, indices 0 to end0, is coloured and opens the profile named
                // by that text. When summerize1 is empty the range is empty.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }

                    @Override
                    public void onClick(View widget) {

                        Intent intent = new Intent(context, ProfileActivity.class);
                        String nickName = summerize.substring(0, end0);
                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the
                // links would show colour but not respond.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {//显示part
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The cut is clamped to 300 in two cases: when it is -1 (the text fits in eight
                // lines but is longer than 300 characters) and when it lies beyond 300. This keeps
                // the visible part within the 300-character cap.
                if (indexNum > 300 || indexNum < 0) indexNum = 300;
                String explicitText = null;
                // For example, with indexNum 239 and a newline at index 239, the first 239
                // characters are kept. Any other character there keeps the first 227.
                if (summerize.charAt(indexNum) == '\n') {
                    explicitText = summerize.substring(0, indexNum);
                } else {
                    if (indexNum > 12) {
                        explicitText = summerize.substring(0, indexNum - 12);
                    }
                }
                // end00 is the length of the visible original text. Spans from the text are
                // applied or clipped against this value.
                int end00 = explicitText.length();
                String showmore = "全文";
                // With 227 characters kept, the span text is 232 long: the visible text runs from
                // 0 to 227, "..." from 227 to 230 and "全文" from 230 to 232.
                explicitText = explicitText + "..." + showmore;
                final SpannableString mSpan = new SpannableString(explicitText);
                Log.d("TAG", "atStartList:" + atStartList.size());
                Log.d("TAG", "atEndList:" + atEndList.size());
                if (atStartList.size() > 0 && atEndList.size() > 0) {
                    for (int i = 0; i < atStartList.size(); i++) {
                        // In truncated text only mentions that end before the cut become links. A
                        // mention that starts before the cut and runs past it is only coloured, up
                        // to the cut.
                        if (atStartList.get(i).intValue() < end00 && atEndList.get(i).intValue() < end00) {
                            // In this path the mention span runs from the recorded @ start to the
                            // recorded end. The full-text path uses the key 7 and 8 lists instead.
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final int finalI = i;
                            mSpan.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    String nickName = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);
                                }
                            }, atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            if (atStartList.get(i).intValue() < end00 && atEndList.get(i).intValue() >= end00) {
                                mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), end00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    if (jingStartList.get(i) < end00 && jingEndList.get(i) < end00) {
                        // The end index is made inclusive with + 1. For example, a hashtag with
                        // start 10 and end 15 colours characters 10 to 15 and passes the text from
                        // 11 up to 15.
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        final int finalI = i;
                        mSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {

                                Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);
                                String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                                intent.putExtra("nick_name", nickName);
                                context.startActivity(intent);
                            }
                        }, jingStartList.get(i), jingEndList.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        if (jingStartList.get(i).intValue() < end00 && jingEndList.get(i).intValue() >= end00) {
                            // A hashtag cut by the end of the visible text is only coloured up to
                            // end00 and gets no click action.
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), end00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                // Every picture marker except the last one is linked. The limit is the cut minus
                // the marker length of 4, so a linked marker lies wholly inside the shown text. A
                // marker starting in the last 4 characters before the cut is only coloured, up to
                // the cut.
                if (tupianList.size() > 1) {
                    for (int j = 0; j < tupianList.size() - 1; j++) {
                        if (tupianList.get(j) < end00 - 4) {
                            final int finalI = j;
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(j), tupianList.get(j) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSpan.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {

                                    if (urlStr != null && urlStr.size() > finalI && urlStr.get(finalI) != null && urlStr.size() > 0) {
                                        ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                        List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                                        infoBeanList.add(infoBean);
                                        ImagePopView.showImagePopw(context, viewGroup, infoBeanList, 0);
                                    }
                                }
                            }, tupianList.get(j), tupianList.get(j) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            // A marker starting exactly at end00 - 4 meets neither test and gets
                            // no span.
                            if (tupianList.get(j) > end00 - 4 && tupianList.get(j) <= end00) {
                                mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(j), end00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                /*昵称单独处理*/
                mSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }

                    @Override
                    public void onClick(View widget) {
                        // The nickname link opens the profile for the first end0 characters of the
                        // full string.
                        Intent intent = new Intent(context, ProfileActivity.class);
                        String nickName = summerize.substring(0, end0);
                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                /*全文处理*/
                mSpan.setSpan(new ClickableSpan() {//全文点击
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);//抗锯齿
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // "全文" opens this row's own details. position is the data index convert
                        // passed in, so topicList.get(position) is the topic being shown.
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        if (position >= 0) {
                            if (topicList.get(position) != null && topicList.get(position).getId() != null) {
                                int id = topicList.get(position).getId();
                                if (id != 0) {
                                    intent.putExtra("Id", id);
                                }
                                intent.putExtra("delete", position);
                                intent.putExtra("favorited", topicList.get(position).getFavorited());
                                context.startActivity(intent);
                            }
                        }
                    }
                }, end00 + 3, explicitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The log records how long the cut-down formatting took.
                Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /*评论@，#处理*/
    public void ZFlimitStringTo1402(String summerize1, String summerize2, final int position, final TextView textView, final List<String> urlStr, final View.OnClickListener clickListener) {
        // This is the same fitting and span layout as limitStringTo1402, used for the quoted
        // source in a forward. Here most links lead to the source post through goXq instead of
        // profiles, topics or picture popups, so urlStr is not used.
        final String summerize = summerize1 + summerize2;
        final int end0 = summerize1.length();
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> atStartList = integerListMap.get(0);//@起始位置
        final List<Integer> atEndList = integerListMap.get(1);//@结束位置
        final List<Integer> jingStartList = integerListMap.get(2);//#起始位置
        final List<Integer> jingEndList = integerListMap.get(3);//#结束位置
        final List<Integer> tupianList = integerListMap.get(4);//图片起始位置
        final List<Integer> jingOne = integerListMap.get(5);
        final List<Integer> jingTwo = integerListMap.get(6);
        final List<Integer> atOne = integerListMap.get(7);
        final List<Integer> atTwo = integerListMap.get(8);
        long startTime = System.currentTimeMillis();
        if (textView != null) {
            int width = textView.getWidth();
            if (width == 0) {
                width = 1000;
            }
            // The quote text is measured against 8 lines at the view's width, or 1000 px when the
            // view is not yet measured.
            int indexNum = getLastCharIndexForLimitTextView(textView, summerize, width, 8);
            if (indexNum < 0 && summerize.length() <= 300) {//显示全文
                final SpannableString spannableString = new SpannableString(summerize);
                if (atOne.size() > 0 && atTwo.size() > 0) {
                    if (atOne.size() == atTwo.size()) {
                        for (int i = 0; i < atOne.size(); i++) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atOne.get(i), atTwo.get(i) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final int finalI = i;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    Intent intent = new Intent(context, ProfileActivity.class);
                                    // In the full text, a mention still opens the mentioned user's
                                    // profile, as in limitStringTo1402.
                                    String nickName = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);
                                }
                            }, atOne.get(i), atTwo.get(i) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (jingOne.size() > 0 && jingTwo.size() > 0) {
                    if (jingOne.size() == jingTwo.size()) {
                        for (int i = 0; i < jingOne.size(); i++) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    // Hashtags, picture markers and the nickname in the full quote
                                    // all open the source post's details.
                                    goXq(position);
                                }
                            }, jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                if (tupianList.size() > 0) {
                    for (int i = 0; i < tupianList.size(); i++) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                goXq(position);
                            }
                        }, tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }

                    @Override
                    public void onClick(View widget) {
                        goXq(position);
                    }
                }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {//显示part
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The cut is clamped to 300 in the same way as in limitStringTo1402, so a text
                // that fits in 8 lines but runs past 300 characters is cut near index 300.
                if (indexNum > 300 || indexNum < 0) indexNum = 300;
                String explicitText = null;
                if (summerize.charAt(indexNum) == '\n') {
                    explicitText = summerize.substring(0, indexNum);
                } else {
                    if (indexNum > 12)
                        explicitText = summerize.substring(0, indexNum - 12);
                }
                int end00 = explicitText.length();
                String showmore = "全文";
                explicitText = explicitText + "..." + showmore;
                final SpannableString mSpan = new SpannableString(explicitText);
                for (int i = 0; i < atStartList.size(); i++) {
                    if (atStartList.get(i).intValue() < end00 && atEndList.get(i).intValue() < end00) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                // In the cut-down quote, mentions open the source post rather than
                                // a profile.
                                goXq(position);
                            }
                        }, atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        if (atStartList.get(i).intValue() < end00 && atEndList.get(i).intValue() >= end00) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), end00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    if (jingStartList.get(i) < end00 && jingEndList.get(i) < end00) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                goXq(position);
                            }
                        }, jingStartList.get(i), jingEndList.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        if (jingStartList.get(i).intValue() < end00 && jingEndList.get(i).intValue() >= end00) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), end00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }

                if (tupianList.size() > 1) {
                    for (int j = 0; j < tupianList.size() - 1; j++) {
                        if (tupianList.get(j) < end00 - 4) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(j), tupianList.get(j) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSpan.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    goXq(position);
                                }
                            }, tupianList.get(j), tupianList.get(j) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            if (tupianList.get(j) > end00 - 4 && tupianList.get(j) <= end00) {
                                mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(j), end00, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                /*昵称单独处理*/
                mSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }

                    @Override
                    public void onClick(View widget) {
                        // In the cut-down quote the nickname prefix opens the profile of the
                        // source author, unlike in the full quote.
                        Intent intent = new Intent(context, ProfileActivity.class);
                        String nickName = summerize.substring(0, end0);
                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                /*全文处理*/
                mSpan.setSpan(new ClickableSpan() {//全文点击
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);//抗锯齿
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // "全文" opens the forward's own details, using the forward's id rather than
                        // the source's.
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        if (position >= 0) {
                            if (topicList.get(position) != null && topicList.get(position).getId() != null) {
                                int id = topicList.get(position).getId();
                                if (id != 0) {
                                    intent.putExtra("Id", id);
                                }
                                intent.putExtra("delete", position);
                                intent.putExtra("favorited", topicList.get(position).getFavorited());
                                context.startActivity(intent);
                            }
                        }
                    }
                }, end00 + 3, explicitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * Opens the details of the source post of the forward at data index position. Nothing happens
     * when there is no source or its id is null.
     */
    private void goXq(int position) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        if (position >= 0) {//转发 源贴未删除
            if (topicList.get(position).getSource() != null && topicList.get(position).getSource().getId() != null) {
                int id = topicList.get(position).getSource().getId();
                if (id != 0) {
                    intent.putExtra("Id", id);
                }
                // The "delete" extra is -1 here, whereas row taps pass their own index.
                intent.putExtra("delete", -1);
                intent.putExtra("favorited", topicList.get(position).getSource().getFavorited());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns the live list, the same object the adapter edits in place, so changes made through
     * it need a notify call to show on screen.
     */
    public List<Topic> getData() {
        return topicList;
    }
}
