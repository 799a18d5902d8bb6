/*
 * Binds a feed of Topic posts to list rows. Each row shows an avatar, nickname, relative time,
 * text with clickable spans, a picture area, and buttons for comment, like, follow-or-delete and
 * forward. getLayoutType splits topics into plain posts and forwards, and that choice picks both
 * the row layout and the branch taken in convert. Post text is built in a Runnable posted 10 ms
 * after binding and handed to limitStringTo1402 or ZFlimitStringTo1402, which style the spans and
 * cut text past eight lines or 300 characters, ending it with ...全文. topicList is the shared
 * state: the public update methods change it in place, some from maps held on AtlandApplication,
 * then call notifyDataSetChanged so rows rebind.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.sysavan.atl.atland.activity.ForumDetailsActivityNew;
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社区首页适配
 */
public class HomePageListAdapterNew1 extends SuperBaseAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {
    /**
     * Cast to BaseActivity when the like, follow and toast calls run, so the host passed to the
     * main constructor has to be a BaseActivity.
     */
    private Activity activity;
    /**
     * List that convert, the click handlers and the text builders read by index; every update
     * method below changes this same object in place and then calls notifyDataSetChanged.
     */
    private List<Topic> topicList;
    private Context context;

    private final int LIST_TYPE = 1;  //普通列表文字和图片
    /**
     * Returned by getLayoutType for a topic that has a source or whose source is marked deleted;
     * it selects item_topic_list and the forward branch of convert, while LIST_TYPE selects
     * item_topic_list_2.
     */
    private final int Zhuan_Type = 2;
    private AtlandApplication application;
    /**
     * Parent view passed to ImagePopView.showImagePopw for every picture preview opened from a row
     * or from a picture marker in the text.
     */
    private ViewGroup viewGroup;
    /**
     * Handed to every MessagePicturesLayout bound in convert, in both the plain and the forward
     * branch.
     */
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Set to the raw x and view-local y of the last touch on a single-picture view, and reset to 0
     * each time a one-picture row is bound.
     */
    private float showX;
    private float showY;
    private ImageBDInfo bdInfo;
    /**
     * Scratch array shared by all rows: convert refills it from the holder's nine grid cells
     * before touching any cell, so during one bind it refers only to the row being bound.
     */
    private ImageView[] imgview = new ImageView[9];

    /**
     * Account id read once in the constructor; a topic whose user equals it gets the delete icon
     * and the delete dialog instead of the follow toggle.
     */
    private int userId;

    /**
     * Passes only the context to the base class; none of this adapter's own fields, such as
     * context, topicList or activity, are set by this constructor or the next one.
     */
    public HomePageListAdapterNew1(Context context) {
        super(context);
    }

    public HomePageListAdapterNew1(Context context, List<Topic> data) {
        super(context, data);
    }

    /**
     * Main constructor: stores the collaborators, registers the adapter as its own item click
     * listener and reads userid from the Account preferences, with 0 when the key is absent.
     */
    public HomePageListAdapterNew1(Context context, Activity activity, List<Topic> topicList, ViewGroup viewHierarchy, MessagePicturesLayout.Callback mCallback, AtlandApplication app) {
        super(context, topicList);
        this.context = context;
        this.activity = activity;
        // A null list becomes a new empty list, so size checks and loops over topicList see zero
        // items; the base class still receives the argument exactly as passed.
        this.topicList = topicList == null ? new ArrayList<Topic>() : topicList;
        this.viewGroup = viewHierarchy;
        this.application = app;
        this.mCallback = mCallback;
        setOnItemClickListener(this);
        userId = context.getSharedPreferences("Account", Context.MODE_PRIVATE)
                .getInt("userid", 0);
        bdInfo = new ImageBDInfo();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);


    }


    /**
     * View ids of the nine grid cells in order; index i here pairs with imgview[i] and with
     * picture i of a topic, which caps a grid at nine pictures.
     */
    private int[] ImagaId = new int[]{R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8};
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // View types 16 and 17 are not bound here. Every other type goes through convert with the
        // position shifted by the header count, so pos inside convert indexes topicList directly,
        // followed by the base class item animation.
        switch (getItemViewType(position)) {
            case 16:
            case 17:
                break;
            default:
                if (position < topicList.size() && topicList.get(position) != null) {
                    if (topicList.get(position).getSource() != null && topicList.get(position).getSource().getPictures() != null && topicList.get(position).getSource().getPictures().size() > 0) {
                        if (topicList.get(position).getSource().getPictures().size() != 1) {
                            for (int i = 0; i < topicList.get(position).getSource().getPictures().size(); i++) {
                            }
                        }
                    } else {
                        if (topicList.get(position).getPictures() != null && topicList.get(position).getPictures().size() > 0) {
                            if (topicList.get(position).getPictures().size() != 1) {
                                for (int i = 0; i < topicList.get(position).getPictures().size(); i++) {
                                }
                            }

                        }
                    }
                }
                convert(holder, getItem(position - getHeaderViewCount()), position - getHeaderViewCount());
                addAnimation(holder);


        }

    }

    /**
     * Fills one row in three stages: the type-specific picture or forward area, the shared header
     * and text, then the action bar with counters and listeners. pos is the header-adjusted index,
     * and every listener later uses it to look the topic up in topicList again.
     */
    @Override
    protected void convert(BaseViewHolder superViewHolder, Topic topic, final int pos) {
        // showimage is the single-picture view and gridview the nine-cell grid; when a row has
        // pictures exactly one of them is shown, and allLayout wraps both.
        ImageView showimage = superViewHolder.getView(R.id.showimage);
        GridLayout gridview = superViewHolder.getView(R.id.gridview);
        LinearLayout allLayout = superViewHolder.getView(R.id.allLayout);
        switch (getLayoutType(pos, topic)) {
            case LIST_TYPE: {
                MessagePicturesLayout mlayout = superViewHolder.getView(R.id.l_pictures);
                mlayout.setCallback(mCallback);
                if (topic.getSource() == null) {
                    mlayout.setCallback(mCallback);
                }
                // piclistC gets thumbnail URLs and piclist the original URLs, index for index; the
                // preview list is final because the click listeners below capture it and fill it
                // as cells are bound.
                List<String> piclist = new ArrayList<>();
                List<String> piclistC = new ArrayList<>();
                final List<ImagePopwInfoBean> imagePopwInfoBeanArrayList = new ArrayList<>();
                piclistC.clear();
                piclist.clear();
                // A topic without pictures hides allLayout, and since piclistC then stays empty,
                // both the single-picture and the grid branch below are skipped.
                if (topicList.get(pos).getPictures() != null && topicList.get(pos).getPictures().size() != 0) {
                    allLayout.setVisibility(View.VISIBLE);
                    ArrayList<Picture> pictures;
                    if (topicList.get(pos).getPictures() != null && topicList.get(pos).getPictures().size() != 0) {
                        pictures = (ArrayList<Picture>) topicList.get(pos).getPictures();
                    } else {
                        pictures = new ArrayList<Picture>();
                    }
                    for (int i = 0; i < pictures.size(); i++) {
                        // Appends an image-resize query with h_200 and w_200 to the file URL for
                        // the thumbnail list, while piclist keeps the bare URL for the full-size
                        // preview.
                        piclistC.add(pictures.get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        piclist.add(pictures.get(i).getFile());
                    }
                } else {
                    allLayout.setVisibility(View.GONE);
                }

                // Rebinds the shared imgview array to this holder's cells before any branch reads
                // it, since the array may still point at the row that was bound last.
                for (int i = 0; i < 9; i++) {
                    imgview[i] = superViewHolder.getView(ImagaId[i]);

                }

                //图片为一张时
                if (piclistC.size() == 1) {
                    // One picture: it is shown at 220 by 220 dp in showimage with the grid hidden,
                    // and a tap opens the preview at index 0 with the original URL.
                    showimage.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.GONE);
                    ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(piclist.get(0), "", "", 0, 0);
                    imagePopwInfoBeanArrayList.add(imagePopwInfoBean);
                    ImageLoaders.setsendimg(piclistC.get(0), showimage);
                    showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220);
                    showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220);
                    showX = 0;
                    showY = 0;
                    // The touch listener returns false, so the event is not consumed and the click
                    // listener set next still fires.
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
                            ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanArrayList, 0);
                        }
                    });

                } else if (piclistC.size() > 1) {

                    showimage.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                    //计算分为三列很多张图片的高度
                    int a = (piclistC.size()) / 3;
                    // Rows are count / 3 rounded up: 5 pictures give a = 1 and b = 2, so a becomes
                    // 2 and the grid is 2 * 118 dp tall; 3 pictures give a = 1 and b = 0, one row.
                    int b = (piclistC.size()) % 3;
                    if (b > 0) {
                        a = a + 1;
                    }
                    //图片宽度
                    int w = UIUtils.getInstance().dip2px(context, 113);
                    // Each grid row is 118 dp tall while each cell is 113 by 113 dp, so a row is 5
                    // dp taller than its cell.
                    int h = UIUtils.getInstance().dip2px(context, 118);
                    int hi = UIUtils.getInstance().dip2px(context, 113);
                    gridview.getLayoutParams().height = a * h;

                    //先把所有的图片设置为隐藏
                    for (int i = 0; i < 9; i++) {
                        imgview[i].setVisibility(View.GONE);

                    }
                    // Cells 0 to count - 1 are shown, which requires at most nine pictures since
                    // imgview has nine slots. Each listener captures its own finalI, so tapping
                    // cell 2 opens the shared preview list at index 2.
                    for (int i = 0; i < piclistC.size(); i++) {
                        imgview[i].setVisibility(View.VISIBLE);

                        imgview[i].getLayoutParams().width = w;
                        imgview[i].getLayoutParams().height = hi;
                        ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(piclist.get(i), "", "", 0, 0);
                        imagePopwInfoBeanArrayList.add(imagePopwInfoBean);
                        final int finalI = i;
                        ImageLoaders.setsendimg(piclistC.get(i), imgview[i]);
                        imgview[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanArrayList, finalI);
                            }
                        });

                    }
                }

                // Minimum height of the MessagePicturesLayout by picture count: 1 gives 200 dp, 2
                // or 3 give 100, 4 gives 250, 5 or 6 give 220, 7 to 9 give 330. For zero or more
                // than nine pictures no minimum is set here, so the view keeps the value it
                // already had.
                if (piclist.size() == 1) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 200));
                } else if (piclist.size() == 2 || piclist.size() == 3) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 100));
                } else if (piclist.size() == 4) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                } else if (piclist.size() == 5 || piclist.size() == 6) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220));
                } else if (piclist.size() > 6 && piclist.size() < 10) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330));
                }
                // Both lists go to the layout after its minimum height is set, thumbnails first
                // and originals second.
                mlayout.set(piclistC, piclist);
                break;
            }

            // Forward row: the inner block ll_zhuan shows the source post's author, text and
            // pictures, or a deleted notice when the source is gone.
            case Zhuan_Type: {
                LinearLayout ll_zhuan = superViewHolder.getView(R.id.s_ll_zhuan);
                final TextView s_tv_content = superViewHolder.getView(R.id.s_tv_content);
                MessagePicturesLayout mlayout = superViewHolder.getView(R.id.s_mpl);
                // Tags the text view with the topic being bound; the delayed Runnable below
                // compares against this tag and does nothing if the holder has meanwhile been
                // rebound to another topic.
                s_tv_content.setTag(R.id.s_tv_content, topic);

                final List<ImagePopwInfoBean> imagePopwInfoBeanList = new ArrayList<>();
                final List<String> picSmalls = new ArrayList<>();
                final List<String> picBigs = new ArrayList<>();
                mlayout.setCallback(mCallback);
                // With a source present the block gets a grey background and opens the source post
                // through goXq, and text and pictures are taken from the source, not from the
                // forwarding topic.
                if (topic.getSource() != null) {
                    Log.e("TAG", "topic：" + topic.isSource_deleted());
                    s_tv_content.setVisibility(View.VISIBLE);
                    ll_zhuan.setBackgroundColor(Color.parseColor("#F2F3F4"));
                    ll_zhuan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goXq(pos);
                        }
                    });

                    if (topic.getSource().getUser_nickname() != null && topic.getSource().getContent() != null) {
                        // Delayed by 10 ms so the text view may already have a measured width when
                        // ZFlimitStringTo1402 lays the text out. The nickname is passed as the
                        // prefix and a colon plus content as the body, so the prefix span covers
                        // exactly the nickname.
                        s_tv_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (s_tv_content.getTag(R.id.s_tv_content) != topic) {
                                    return;
                                }
                                ZFlimitStringTo1402(topic.getSource().getUser_nickname(), ":" + topic.getSource().getContent(), pos, s_tv_content, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }, 10);
                    }

                    picSmalls.clear();
                    picBigs.clear();
                    // Same one-picture and grid layout as in the plain branch, built from the
                    // source's pictures; imgview is rebound only when the source has pictures, and
                    // a source without pictures hides allLayout.
                    if (topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
                        allLayout.setVisibility(View.VISIBLE);
                        //将source里的图片信息取出来，进行展示
                        for (int i = 0; i < topic.getSource().getPictures().size(); i++) {
                            picSmalls.add(topic.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            picBigs.add(topic.getSource().getPictures().get(i).getFile());
                        }
                        for (int i = 0; i < 9; i++) {
                            imgview[i] = superViewHolder.getView(ImagaId[i]);
                        }

                        if (picSmalls.size() == 1) {
                            showimage.setVisibility(View.VISIBLE);
                            gridview.setVisibility(View.GONE);
                            ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(picBigs.get(0), "", "", 0, 0);
                            imagePopwInfoBeanList.add(imagePopwInfoBean);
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
                                    ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanList, 0);
                                }
                            });

                        } else if (picSmalls.size() > 1) {
                            showimage.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);
                            int a = (picSmalls.size()) / 3;
                            int b = (picSmalls.size()) % 3;
                            if (b > 0) {
                                a = a + 1;
                            }
                            int w = UIUtils.getInstance().dip2px(context, 113);
                            int h = UIUtils.getInstance().dip2px(context, 118);
                            int hi = UIUtils.getInstance().dip2px(context, 113);
                            gridview.getLayoutParams().height = a * h;
                            for (int i = 0; i < 9; i++) {
                                imgview[i].setVisibility(View.GONE);

                            }
                            for (int i = 0; i < picSmalls.size(); i++) {
                                imgview[i].setVisibility(View.VISIBLE);
                                imgview[i].getLayoutParams().width = w;
                                imgview[i].getLayoutParams().height = hi;
                                ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(picBigs.get(i), "", "", 0, 0);
                                imagePopwInfoBeanList.add(imagePopwInfoBean);
                                final int finalI = i;
                                ImageLoaders.setsendimg(picSmalls.get(i), imgview[i]);
                                imgview[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanList, finalI);
                                    }
                                });


                            }


                        }

                        if (picSmalls.size() == 1) {
                            mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 200));
                        } else if (picSmalls.size() == 2 || picSmalls.size() == 3) {
                            mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 100));
                        } else if (picSmalls.size() == 4) {
                            mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                        } else if (picSmalls.size() == 5 || picSmalls.size() == 6) {
                            mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220));
                        } else if (picSmalls.size() > 6 && picSmalls.size() < 10) {
                            mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330));
                        }

                        mlayout.set(picSmalls, picBigs);
                    } else {

                        allLayout.setVisibility(View.GONE);
                    }

                } else if (topic.getSource() == null && topic.isSource_deleted()) {
                    Log.e("TAG", "topic2：" + topic.isSource_deleted());
                    // A deleted source keeps the block visible with the 该帖已删除 text but clears its
                    // click listener and clickability, so a recycled row does not keep the goXq
                    // listener of an earlier topic.
                    ll_zhuan.setVisibility(View.VISIBLE);
                    ll_zhuan.setOnClickListener(null);
                    ll_zhuan.setClickable(false);
                    allLayout.setVisibility(View.GONE);
                    s_tv_content.setText("该帖已删除");
                } else if (topic.getSource() == null && !topic.isSource_deleted()) {
                    Log.e("TAG", "topic2：" + topic.isSource_deleted());
                    ll_zhuan.setVisibility(View.GONE);
                    s_tv_content.setText("该帖已删除");
                }
                break;
            }

        }
        // From here all row types share the same views: avatar, nickname, time, text and the
        // action bar.
        CircleImageView civ = superViewHolder.getView(R.id.civ);
        SysUtils.loadImage(topic.getUser_avatar(), civ, context);


        TextView tvNickName = superViewHolder.getView(R.id.tv_nickName);
        tvNickName.setText(topic.getUser_nickname());

        TextView tv_date = superViewHolder.getView(R.id.tv_date);
        // Relative time only for strings longer than 20 characters: the first 19 go through
        // DateUtil.data, whose result is read as seconds and multiplied by 1000. Example: 150
        // minutes ago gives second = 9000, minute = 150, hour = 2, shown as 2小时前. Under 60 seconds
        // shows 0分钟前, a day or more shows the first ten characters, and a time now or in the
        // future shows the raw string.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 20) {
            Date today = new Date();
            long different = today.getTime() - Long.parseLong(DateUtil.data(topic.getDate_added().substring(0, 19))) * 1000;
            if (different <= 0) {
                tv_date.setText(topic.getDate_added());
            } else {
                long second = different / 1000;
                if (second < 60) {
                    tv_date.setText("0分钟前");
                } else {
                    long minute = second / 60;
                    if (minute < 60) {
                        tv_date.setText(minute + "分钟前");
                    } else {
                        long hour = minute / 60;
                        if (hour < 24) {
                            tv_date.setText(hour + "小时前");
                        } else {
                            tv_date.setText(topic.getDate_added().substring(0, 10));
                        }
                    }
                }
            }
        } else {
            // Null strings and strings of 20 characters or fewer are shown unchanged.
            tv_date.setText(topic.getDate_added());
        }
        final TextView tv_content = superViewHolder.getView(R.id.tv_content);
        if (topic.getContent() != null && topic.getContent().length() > 0) {
            tv_content.setVisibility(View.VISIBLE);
            // The text is built 10 ms later so limitStringTo1402 can read the view's width after
            // layout; an empty or null content hides the view instead.
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String str_Content;
                    StringBuffer addStr = new StringBuffer();
                    List<String> urlStr = new ArrayList<>();
                    // For a forward row the topic's own first picture URL goes first in urlStr,
                    // matching the 查看图片 appended to its own content below, which comes before
                    // every marker added from others.
                    if (getLayoutType(pos, topic) == Zhuan_Type) {
                        if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                            urlStr.add(topic.getPictures().get(0).getFile());
                        }
                    }
                    // Each entry of others is appended as //@nick:content, plus 查看图片 when its
                    // picture string is non-empty. Only then is its URL added, so markers and URLs
                    // are added in the same order; an empty or null picture adds neither.
                    if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                        List<Topic.Others> othersList = topic.getOthers();
                        for (int i = 0; i < othersList.size(); i++) {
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
                            if (othersList.get(i).getPicture() != null && othersList.get(i).getPicture().length() > 0) {
                                urlStr.add(othersList.get(i).getPicture());
                            }
                        }
                    }
                    // Plain rows show content as is, and forward rows add 查看图片 when the topic has
                    // its own pictures. The empty prefix passed next makes end0 zero, so the name
                    // span at offset 0 covers nothing.
                    if (getLayoutType(pos, topic) == LIST_TYPE) {
                        str_Content = topic.getContent();
                    } else {
                        if (topic.getPictures() != null && topic.getPictures().size() > 0) {
                            str_Content = topic.getContent() + "查看图片";
                        } else {
                            str_Content = topic.getContent();
                        }
                    }
                    //取出来后判断长度
                    limitStringTo1402("", str_Content + addStr.toString(), pos, tv_content, urlStr, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }, 10);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        TextView tv_dianzan = superViewHolder.getView(R.id.tv_dianzan);
        // Each counter shows its number only when it is positive; zero or less shows the label 转发,
        // 评论 or 赞 instead.
        if (topic.getForward_count() > 0) {
            superViewHolder.setText(R.id.tv_zhuanfa, topic.getForward_count() + "");
        } else {
            superViewHolder.setText(R.id.tv_zhuanfa, "转发");
        }

        if (topic.getReview_count() > 0) {
            superViewHolder.setText(R.id.tv_pinglun, topic.getReview_count() + "");
        } else {
            superViewHolder.setText(R.id.tv_pinglun, "评论");
        }

        if (topic.getLike_count() > 0) {
            superViewHolder.setText(R.id.tv_dianzan, topic.getLike_count() + "");
        } else {
            superViewHolder.setText(R.id.tv_dianzan, "赞");
        }

        final ImageView iv_guanzhu = superViewHolder.getView(R.id.iv_guanzhu);
        // Own posts, whose user equals userId, show the delete icon; other posts show followed or
        // not followed from getFollowed. A null user skips the own-post case.
        if (topic.getUser() != null && topic.getUser() == userId) {
            iv_guanzhu.setImageResource(R.drawable.delete);
        } else if (topic.getFollowed()) {
            iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
        } else {
            iv_guanzhu.setImageResource(R.drawable.guanzhu);
        }

        final LinearLayout ll_zan = superViewHolder.getView(R.id.ll_zan);
        final ImageView iv_zan = superViewHolder.getView(R.id.iv_zan);
        // A null liked state shows the not-liked icon.
        if (topic.getLiked() != null && topic.getLiked()) {
            iv_zan.setImageResource(R.drawable.zan);
        } else {
            iv_zan.setImageResource(R.drawable.dianzan);
        }


        LinearLayout ll_ping = superViewHolder.getView(R.id.ll_ping);
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment area opens ForumDetailsActivity with type 评论, the topic id and its
                // favorited flag.
                Intent intent = new Intent(context, ForumDetailsActivity.class);
                intent.putExtra("type", "评论");
                intent.putExtra("Id", topic.getId());
                intent.putExtra("favorited", topic.getFavorited());
                context.startActivity(intent);
            }
        });
        // Liking is handed to the host BaseActivity with the icon, the topic and the counter view,
        // so that call can update all three.
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).toggle_like3(iv_zan, topic, tv_dianzan);
            }
        });
        // A tap branches on the same userId check used for the icon: an own post asks for
        // deletion, any other post sends the follow toggle to the host activity together with this
        // adapter.
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topic.getUser() != null && userId == topic.getUser()) {
                    showDialog();
                } else {
                    ((BaseActivity) activity).putFollowedGet1(iv_guanzhu, topic,HomePageListAdapterNew1.this);
                }
            }

            // Builds a dialog from dialog_delete with the transparentDialog style and no padding
            // around the content; confirming sends deleteTieZi with only the topic id set,
            // cancelling just dismisses, and touches outside do not close it.
            void showDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
                final AlertDialog dialog = builder.create();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                        TopicPost topicPost = new TopicPost();
                        topicPost.setId(topic.getId());
                        communityService.deleteTieZi(topicPost).enqueue(new Callback<TopicPost>() {
                            @Override
                            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                                // Success is read as a body whose isVisible is present and false;
                                // a MsgBean with the topic id is then posted on EventBus, and
                                // removing the row is left to whoever receives it. A missing body,
                                // any other value or a network failure shows 删除失败, and the dialog
                                // is dismissed in every case.
                                if (response.body() != null && response.body().isVisible() != null && !response.body().isVisible()) {
                                    MsgBean msgBean = new MsgBean();
                                    msgBean.setTopID(topic.getId());
                                    EventBus.getDefault().post(msgBean);
                                    ((BaseActivity) activity).showShortToast("删除成功");
                                } else {
                                    ((BaseActivity) activity).showShortToast("删除失败");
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
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }
        });

        superViewHolder.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding is refused with a toast when the source is marked deleted; otherwise
                // the whole topic is passed to ForwardTopicActivity as the topic_bean extra.
                if (topic.isSource_deleted()) {
                    Toast.makeText(context, "原帖已删除,不可转发", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, ForwardTopicActivity.class);
                    intent.putExtra("topic_bean", topic);
                    context.startActivity(intent);
                }
            }
        });


        // Tapping the avatar opens UserDetailActivity with the topic's user id as userid.
        superViewHolder.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userid", topic.getUser());
                context.startActivity(intent);
            }
        });
    }

    // 超过maxLine行时返回第maxLine行之前最后一个字符的下标,否则返回-1
    public static int getLastCharIndexForLimitTextView(TextView textView, String content, int width, int maxLine) {
        // Lays the text out with the view's own paint at the given width, line spacing multiplier
        // 1, no extra spacing and no font padding. Example: 10 lines with maxLine 8 give
        // getLineStart(8) - 1, the index of the last character on the eighth line, since lines are
        // counted from 0; 8 or fewer lines give -1.
        Log.i("TextLimit", "宽度是" + width);
        TextPaint textPaint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(content, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        if (staticLayout.getLineCount() > maxLine) {
            return staticLayout.getLineStart(maxLine) - 1;
        }
        return -1;
    }

    // 内容超过8行时显示全文按钮
    private void setContentLayout(final TextView usercontent, final ImageView fullText) {
        // Waits for the first pre-draw that has a Layout, then shows fullText when there are more
        // than 8 lines and hides it otherwise. isInit turns later passes into no-ops while the
        // listener stays registered, and returning true lets every frame draw.
        ViewTreeObserver vto = usercontent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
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
                return true;
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int viewType, Topic item) {
        // Maps the type from getLayoutType to a layout resource; the viewType argument lands in
        // the pos parameter, which getLayoutType does not read. A null topic gives -1 and leaves
        // layoutId at 0.
        int layoutId = 0;
        switch (getLayoutType(viewType, item)) {
            case LIST_TYPE:
                layoutId = R.layout.item_topic_list_2;
                break;
            case Zhuan_Type:
                layoutId = R.layout.item_topic_list;
                break;
        }
        return layoutId;
    }

    /**
     * 是否转发,转发刚视为一种布局类型
     */
    public int getLayoutType(int pos, Topic topic) {
        // A source present or a source marked deleted gives the forward type, no source and not
        // deleted gives the plain type, and a null topic gives -1; pos plays no part.
        int layoutType = -1;
        if (topic != null) {
            if (topic.getSource() != null) {
                layoutType = Zhuan_Type;  //转发
            } else if ((topic.getSource() == null && topic.isSource_deleted())) {
                layoutType = Zhuan_Type;  //转发
            } else if ((topic.getSource() == null && !topic.isSource_deleted())) {
                layoutType = LIST_TYPE;
            }
        }
        return layoutType;
    }

    @Override
    public void onItemClick(View itemView, int position) {

        // Position 0 is ignored and position - 1 indexes topicList, so item positions are taken as
        // one more than list indices. The delete extra carries that list index, and an id of 0 is
        // left out of the intent while the activity still starts.
        Intent intent = new Intent(context, ForumDetailsActivityNew.class);
        if (position != 0) {
            if(topicList.get(position-1) != null&& topicList.get(position-1).getId() != null){
                int id = topicList.get(position - 1).getId();
                if (id != 0) {
                    intent.putExtra("Id", id);
                }
                intent.putExtra("delete", position - 1);
                intent.putExtra("favorited", topicList.get(position - 1).getFavorited());
                context.startActivity(intent);
            }
        }

    }

    /**
     * Appends the page to the end of the list; a null page changes nothing and triggers no
     * refresh.
     */
    public void loadMore(List<Topic> ls) {
        if (ls != null) {
            topicList.addAll(ls);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the date_added string of the last topic in the list, or null when the list is null
     * or empty.
     */
    public String getLastUpDateTime() {
        if (topicList != null && topicList.size() > 0)
            return topicList.get(topicList.size() - 1).getDate_added();
        return null;
    }

    /**
     * Applies pending like changes kept on the application as topic id to liked. Each matching
     * topic gets liked set and like_count moved by one, +1 for true and -1 for false. The map is
     * cleared afterwards, so a second call cannot count the same change twice; a null or empty map
     * leaves everything untouched.
     */
    public void clearZanList(AtlandApplication app) {
        Map<Integer, Boolean> zanMap;
        zanMap = app.getNewZanMap();
        if (zanMap != null && zanMap.size() > 0) {
            for (int id : zanMap.keySet()) {
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getId() == id) {
                            topicList.get(i).setLiked(zanMap.get(id));
                            if (zanMap.get(id)) {
                                topicList.get(i).setLike_count(topicList.get(i).getLike_count() + 1);
                            } else {
                                topicList.get(i).setLike_count(topicList.get(i).getLike_count() - 1);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
            zanMap.clear();
        }
    }

    /**
     * Keys here are user ids, not topic ids: every topic by that user gets the followed flag, so
     * following one author updates all their posts in the list. The map is cleared after use.
     */
    public void clearListGuanZhu(AtlandApplication app) {
        Map<Integer, Boolean> guanzhuMap;
        guanzhuMap = app.getNewGuanZhuMap();
        if (guanzhuMap != null && guanzhuMap.size() > 0) {
            for (int id : guanzhuMap.keySet()) {
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getUser() == id) {
                            topicList.get(i).setFollowed(guanzhuMap.get(id));
                        }
                    }
                }
            }
            notifyDataSetChanged();
            guanzhuMap.clear();
        }
    }

    /**
     * Puts the topic at index 0 by rebuilding the contents of the same list object; earlier items
     * each move down by one index.
     */
    public void addTopic(Topic topic) {
        List<Topic> ls = new ArrayList<>();
        ls.add(topic);
        ls.addAll(topicList);
        topicList.clear();
        topicList.addAll(ls);
        notifyDataSetChanged();
    }

    /**
     * Keys are list positions. They are removed from highest to lowest so each removal leaves
     * lower positions unchanged: for keys {2, 5}, index 5 goes first and index 2 still names the
     * same topic. Only keys mapped to true and below the current size are removed, and the map is
     * cleared afterwards.
     */
    public void clearDelete(AtlandApplication application) {
        Map<Integer, Boolean> deleteMap = application.getDeleteMap();
        if (deleteMap != null && deleteMap.size() > 0) {
            Set set = deleteMap.keySet();
            for (Object pos : new TreeSet<Integer>(set).descendingSet()) {
                if (deleteMap.get(pos) && topicList.size() > (int) pos) {
                    topicList.remove((int) pos);
                    notifyDataSetChanged();
                }
            }
            deleteMap.clear();
        }
    }

    public void refreshList(List<Topic> ls) {
        // The contents are replaced whenever ls is non-null, also when the list is still empty.
        if (ls != null) {
            // Clears and refills the same list object, so a reference obtained earlier from
            // getData sees the new contents.
            topicList.clear();
            topicList.addAll(ls);
            notifyDataSetChanged();
        }
    }

    public void addNum(String topicId) {
        // topicId is compared with the string form of each topic id, and only the first match gets
        // review_count + 1; the adapter is refreshed even when nothing matches.
        for (int i = 0; i < topicList.size(); i++) {
            if (String.valueOf(topicList.get(i).getId()).equals(topicId)) {
                topicList.get(i).setReview_count(topicList.get(i).getReview_count() + 1);
                break;
            }
        }
        notifyDataSetChanged();
    }


    //收藏帖子
    public void setFavorite(String topicId, boolean isFavorite) {
        // Same string match as addNum: only the first topic with that id gets its favorited flag
        // set, and the refresh runs either way.
        for (int i = 0; i < topicList.size(); i++) {
            if (String.valueOf(topicList.get(i).getId()).equals(topicId)) {
                topicList.get(i).setFavorited(isFavorite);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 为@、#话题#和查看图片加点击样式,内容过长时截断并在后面加“...全文”
     */
    public void limitStringTo1402(String summerize1, String summerize2, int pos, TextView textView, List<String> urlStr, View.OnClickListener clickListener) {
        // summerize1 is a prefix that becomes the span from 0 to end0; convert passes an empty
        // prefix, which makes that span empty.
        String summerize = summerize1 + summerize2;
        int end0 = summerize1.length();

        // Offsets come from Utils.getConInfo under keys 0 to 8. The full-text branch styles with
        // the lists under keys 4 to 8, the truncated branch with those under keys 0 to 4, and the
        // click handlers in both read the lists under keys 0 to 3 to cut out the tapped name or
        // tag.
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        List<Integer> atStartList = integerListMap.get(0);
        List<Integer> atEndList = integerListMap.get(1);
        List<Integer> jingStartList = integerListMap.get(2);
        List<Integer> jingEndList = integerListMap.get(3);
        List<Integer> tupianList = integerListMap.get(4);
        List<Integer> jingOne = integerListMap.get(5);
        List<Integer> jingTwo = integerListMap.get(6);
        List<Integer> atOne = integerListMap.get(7);
        List<Integer> atTwo = integerListMap.get(8);
        long startTime = System.currentTimeMillis();
        //要在textView设置文字之后执行
        if (textView != null) {
            // A width of 0 means the view has not been measured yet; 1000 px is then used for
            // counting lines.
            int width = textView.getWidth();
            if (width == 0) {
                width = 1000;
            }
            // 判断出从指定位置截取多少个字符最合理
            int endIndex = getLastCharIndexForLimitTextView(textView, summerize, width, 8);
            //不超过8行且不超过300字时完整显示,否则截断
            if (endIndex < 0 && summerize.length() <= 300) {
                SpannableString spannableString = new SpannableString(summerize);
                //加字符样式
                if (atOne.size() > 0 && atTwo.size() > 0 && atOne.size() == atTwo.size()) {
                    for (int i = 0; i < atOne.size(); i++) {
                        // Mention spans run from atOne[i] to atTwo[i] - 1, while the click handler
                        // cuts the name from atStartList[i] + 1 to atEndList[i], skipping the
                        // first character. Unless both lists are non-empty and equal in size, no
                        // mention is styled.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atOne.get(i), atTwo.get(i) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                String str = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                intent.putExtra("nick_name", str);
                                context.startActivity(intent);
                            }
                        }, atOne.get(i), atTwo.get(i) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // Tag spans run from jingOne[i] to jingTwo[i] and open
                // HotTopicsDetailsListActivity with the text between jingStartList[i] + 1 and
                // jingEndList[i]; both lists must match in size as for mentions.
                if (jingOne.size() > 0 && jingTwo.size() > 0 && jingOne.size() == jingTwo.size()) {
                    for (int i = 0; i < jingOne.size(); i++) {
                        final int finalI = i;
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                String str = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                                intent.putExtra("nick_name", str);
                                context.startActivity(intent);
                            }
                        }, jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if (tupianList.size() > 0) {
                    for (int i = 0; i < tupianList.size(); i++) {
                        final int finalI = i;
                        Log.i("TAG", "aaa文本:" + spannableString.toString());
                        Log.i("TAG", "size:" + spannableString.length());
                        Log.i("TAG", "sizea:" + String.valueOf(tupianList.get(i)));
                        Log.i("TAG", "sizeb:" + String.valueOf(tupianList.get(i)) + 4);
                        // Each picture marker is 4 characters, the length of 查看图片. Tapping marker
                        // i previews urlStr[i] alone, and does nothing when urlStr is null or has
                        // no entry i.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                if (urlStr != null && urlStr.size()> finalI && urlStr.get(finalI) != null && urlStr.size() > 0) {
                                    ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                    List<ImagePopwInfoBean> imagePopwInfoBeanArrayList = new ArrayList<>();
                                    imagePopwInfoBeanArrayList.add(imagePopwInfoBean);
                                    Log.i("TAG", "查看图片:" + urlStr.get(finalI));
                                    ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanArrayList, 0);

                                }

                            }
                        }, tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // The prefix span opens ProfileActivity with the prefix text as nick_name.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                        String str = summerize.substring(0, end0);
                        intent.putExtra("nick_name", str);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the
                // spans are only drawn.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // endIndex is capped at 300, and text of 8 or fewer lines but over 300 characters
                // arrives here with -1 and is also cut at 300.
                if (endIndex > 300 || endIndex < 0) {
                    endIndex = 300;
                }
                String content1 = null;
                // If the cut falls on a newline the text ends just before it; otherwise 12 more
                // characters are dropped to make room for ...全文. Example: endIndex 150 gives
                // content1 of 138 characters, so content1Length is 138 and the text is 143
                // characters once the suffix is added.
                if (summerize.charAt(endIndex) == '\n') {
                    // 换行符
                    content1 = summerize.substring(0, endIndex);
                } else {
                    if (endIndex > 12) {
                        content1 = summerize.substring(0, endIndex - 12);
                    }
                }
                // content1Length keeps the length of the kept text before the suffix is added;
                // every cut-off check below compares against it.
                int content1Length = content1.length();
                String showmore = "全文";
                content1 += "..." + showmore; //在后面加 “...全文”

                SpannableString mSpan = new SpannableString(content1);
                //加字符样式
                Log.d("TAG", "atStartList:" + atStartList.size());
                Log.d("TAG", "atEndList:" + atEndList.size());
                if (atStartList.size() > 0 && atEndList.size() > 0) {
                    for (int i = 0; i < atStartList.size(); i++) {
                        // In truncated text only links lying wholly before the cut point are
                        // clickable. A link that starts before the cut and ends later is only
                        // colored up to the cut.
                        if (atStartList.get(i) < content1Length && atEndList.get(i) < content1Length) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                    String str = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                    intent.putExtra("nick_name", str);
                                    context.startActivity(intent);

                                }
                            }, atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else if (atStartList.get(i) < content1Length && atEndList.get(i) >= content1Length) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    final int finalI = i;
                    if (jingStartList.get(i) < content1Length && jingEndList.get(i) < content1Length) {
                        // In this branch tag spans use the lists under keys 2 and 3 and reach one
                        // character past jingEndList[i], with the same whole-or-partial rule as
                        // mentions.
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                String str = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                                intent.putExtra("nick_name", str);
                                context.startActivity(intent);
                            }
                        }, jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (jingStartList.get(i) < content1Length && jingEndList.get(i) >= content1Length) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    }
                }

                // Only the first size - 1 markers are styled here. A start more than 4 characters
                // before the cut keeps the whole span; one in the last 4 is only colored, up to the
                // cut.
                if (tupianList.size() > 1) {
                    for (int i = 0; i < tupianList.size() - 1; i++) {
                        final int finalI = i;
                        if (tupianList.get(i) < content1Length - 4) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSpan.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    if (urlStr != null && urlStr.size() >finalI&& urlStr.get(finalI) != null && urlStr.size() > 0) {
                                        ImagePopwInfoBean imagePopwInfoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                        List<ImagePopwInfoBean> imagePopwInfoBeanArrayList = new ArrayList<>();
                                        imagePopwInfoBeanArrayList.add(imagePopwInfoBean);
                                        ImagePopView.showImagePopw(context, viewGroup, imagePopwInfoBeanArrayList, 0);
                                    }
                                }
                            }, tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else if (tupianList.get(i) > content1Length - 4 && tupianList.get(i) <= content1Length) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }

                // The prefix span again, clickable only; its color comes from updateDrawState,
                // with no separate color span as in the full branch.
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
                        String str = summerize.substring(0, end0);
                        intent.putExtra("nick_name", str);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The last span covers content1Length + 3 to the end, which is only 全文 and skips
                // the three dots: with content1Length 138 it spans 141 to 143. Tapping it opens
                // ForumDetailsActivity for the topic at pos, with pos as the delete extra.
                mSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        //添加详情跳转
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        if (pos >= 0 && topicList.get(pos) != null && topicList.get(pos).getId() != null) {
                            int id = topicList.get(pos).getId();
                            if (id != 0) {
                                intent.putExtra("Id", id);
                            }
                            intent.putExtra("delete", pos);
                            intent.putExtra("favorited", topicList.get(pos).getFavorited());
                            context.startActivity(intent);
                        }
                    }
                }, content1Length + 3, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                Log.i("TextLimit", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
            }

        }
    }




    /**
     * Same layout and cut rules as limitStringTo1402, used for the source text inside a forward
     * row. Tags, picture markers, the prefix in the full branch and mentions in the truncated
     * branch all call goXq(pos) to open the source post, and picture markers preview nothing.
     * Mentions in the full branch and the prefix in the truncated branch open ProfileActivity, and
     * 全文 opens the forwarding topic at pos.
     */
    public void ZFlimitStringTo1402(String summerize1, String summerize2, int pos, TextView textView, List<String> urlStr, View.OnClickListener clickListener) {
        String summerize = summerize1 + summerize2;
        // The prefix passed from convert is the source author's nickname, so end0 is its length
        // and the prefix span covers just the name; the colon starts the body.
        int end0 = summerize1.length();

        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        List<Integer> atStartList = integerListMap.get(0);
        List<Integer> atEndList = integerListMap.get(1);
        List<Integer> jingStartList = integerListMap.get(2);
        List<Integer> jingEndList = integerListMap.get(3);
        List<Integer> tupianList = integerListMap.get(4);
        List<Integer> jingOne = integerListMap.get(5);
        List<Integer> jingTwo = integerListMap.get(6);
        List<Integer> atOne = integerListMap.get(7);
        List<Integer> atTwo = integerListMap.get(8);
        long startTime = System.currentTimeMillis();
        //要在textView设置文字之后执行
        if (textView != null) {
            int width = textView.getWidth();
            if (width == 0) {
                width = 1000;
            }
            // 判断出从指定位置截取多少个字符最合理
            int endIndex = getLastCharIndexForLimitTextView(textView, summerize, width, 8);
            //不超过8行且不超过300字时完整显示,否则截断
            if (endIndex < 0 && summerize.length() <= 300) {
                SpannableString spannableString = new SpannableString(summerize);
                //加字符样式
                if (atOne.size() > 0 && atTwo.size() > 0 && atOne.size() == atTwo.size()) {
                    for (int i = 0; i < atOne.size(); i++) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atOne.get(i), atTwo.get(i) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                String str = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                intent.putExtra("nick_name", str);
                                context.startActivity(intent);
                            }
                        }, atOne.get(i), atTwo.get(i) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if (jingOne.size() > 0 && jingTwo.size() > 0 && jingOne.size() == jingTwo.size()) {
                    for (int i = 0; i < jingOne.size(); i++) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                goXq(pos);
                            }
                        }, jingOne.get(i), jingTwo.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if (tupianList.size() > 0) {
                    for (int i = 0; i < tupianList.size(); i++) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View widget) {
                                goXq(pos);
                            }
                        }, tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }


                    @Override
                    public void onClick(View widget) {
                        goXq(pos);
                    }
                }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                if (endIndex > 300 || endIndex < 0) {
                    endIndex = 300;
                }
                String content1 = null;
                // Same cut as in limitStringTo1402: stop before a newline at the cut, otherwise
                // drop 12 more characters so ...全文 fits.
                if (summerize.charAt(endIndex) == '\n') {
                    // 换行符
                    content1 = summerize.substring(0, endIndex);
                } else {
                    if (endIndex > 12) {
                        content1 = summerize.substring(0, endIndex - 12);
                    }
                }
                int content1Length = content1.length();
                String showmore = "全文";
                content1 += "..." + showmore; //在后面加 “...全文”

                SpannableString mSpan = new SpannableString(content1);
                //加字符样式
                for (int i = 0; i < atStartList.size(); i++) {
                    if (atStartList.get(i) < content1Length && atEndList.get(i) < content1Length) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }


                            @Override
                            public void onClick(View widget) {
                                goXq(pos);
                            }
                        }, atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (atStartList.get(i) < content1Length && atEndList.get(i) >= content1Length) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    if (jingStartList.get(i) < content1Length && jingEndList.get(i) < content1Length) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }


                            @Override
                            public void onClick(View widget) {
                                goXq(pos);
                            }
                        }, jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (jingStartList.get(i) < content1Length && jingEndList.get(i) >= content1Length) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // As in limitStringTo1402, only the first size - 1 picture markers are styled, and
                // a marker starting within the last 4 characters before the cut is colored only up
                // to the cut.
                if (tupianList.size() > 1) {
                    for (int i = 0; i < tupianList.size() - 1; i++) {
                        if (tupianList.get(i) < content1Length - 4) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSpan.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View widget) {
                                    goXq(pos);
                                }
                            }, tupianList.get(i), tupianList.get(i) + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        } else if (tupianList.get(i) > content1Length - 4 && tupianList.get(i) <= content1Length) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), content1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }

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
                        String str = summerize.substring(0, end0);
                        intent.putExtra("nick_name", str);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        //添加详情跳转
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        if (pos >= 0 && topicList.get(pos) != null && topicList.get(pos).getId() != null) {
                            int id = topicList.get(pos).getId();
                            if (id != 0) {
                                intent.putExtra("Id", id);
                            }
                            intent.putExtra("delete", pos);
                            intent.putExtra("favorited", topicList.get(pos).getFavorited());
                            context.startActivity(intent);
                        }
                    }
                }, content1Length + 3, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                Log.i("TextLimit", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
            }

        }
    }

    /**
     * Opens the details of the topic's source post, not of the topic itself. delete is -1 because
     * the source has no index in topicList, and favorited comes from the source. Nothing starts
     * when the source or its id is null, and an id of 0 is left out of the intent.
     */
    private void goXq(int pos) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        if (pos >= 0 && topicList.get(pos).getSource() != null && topicList.get(pos).getSource().getId() != null) {
            int id = topicList.get(pos).getSource().getId();
            if (id != 0) {
                intent.putExtra("Id", id);
            }
            intent.putExtra("delete", -1);
            intent.putExtra("favorited", topicList.get(pos).getSource().getFavorited());
            context.startActivity(intent);
        }
    }

    /**
     * Returns the adapter's own list, not a copy; rows reflect changes made through it only after
     * a notify call on the adapter.
     */
    public List<Topic> getData() {
        return topicList;
    }
}
