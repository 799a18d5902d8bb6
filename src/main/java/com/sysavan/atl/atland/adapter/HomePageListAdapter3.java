/*
 * Binds Topic items into list rows on top of SuperBaseAdapter, picking one of two row layouts by
 * whether the topic has a source topic (a forward) and filling in pictures, author, date, content
 * text, counters and tap handlers in convert. Pictures appear either as one large square image or
 * as a grid of up to nine cells, and tapping one opens an ImagePopView popup over that row's
 * picture list. Content text goes through limitStringTo1402, which colours and links the mentions,
 * topic tags and picture markers located by Utils.getConInfo and cuts long text to eight lines
 * followed by a link to the full topic. topicList backs loadMore and refreshList, and the click
 * handlers index it by adapter position. Only the five-argument constructor sets context,
 * topicList, viewGroup, the callback and bdInfo, which binding and the handlers read. The imgview
 * slots, the showX/showY touch point and bdInfo are single fields shared by every row and are
 * overwritten on each bind or tap.
 */
package com.sysavan.atl.atland.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.activity.ForwardTopicActivity;
import com.sysavan.atl.atland.activity.HotTopicsDetailsListActivity;
import com.sysavan.atl.atland.activity.PreviewImage;
import com.sysavan.atl.atland.activity.ProfileActivity;
import com.sysavan.atl.atland.activity.UserDetailActivity;
import com.sysavan.atl.atland.model.ImageBDInfo;
import com.sysavan.atl.atland.model.ImageInfo;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.Mixinfo;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.ImageLoaders;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.UIUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomePageListAdapter3 extends SuperBaseAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {

    /**
     * Holds the constructor's list, or a new empty list when that was null. It is set only by the
     * five-argument constructor and is the list that loadMore and refreshList change and that
     * onItemClick and the full-text link look up by position.
     */
    private List<Topic> topicList;// 话题列表数据

    /**
     * Parent view handed to ImagePopView.showImagePopw whenever a picture in a row is tapped.
     */
    private ViewGroup viewGroup;
    private LayoutInflater mInflate;

    /**
     * View type codes returned by getLayoutType: LIST_TYPE for a topic without a source,
     * Zhuan_Type for a forwarded topic that has one.
     */
    private final int LIST_TYPE = 1;
    private final int Zhuan_Type = 2;
    /**
     * Given to the MessagePicturesLayout of every bound row, in both layouts.
     */
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Nine slots refilled from the current holder before the grid is laid out. Because one array
     * serves all rows, after a bind it points at the cells of the row bound last.
     */
    private ImageView[] imgview = new ImageView[9];
    /**
     * Cell ids in grid order: picture i of a topic is loaded into the view found by ImagaId[i], so
     * a topic can show at most nine grid pictures.
     */
    private int[] ImagaId = new int[]{R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8};
    /**
     * Header and footer containers of the base adapter, fetched once by every constructor.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * Last touch point on the single large image: raw screen X and Y relative to the image. Each
     * bind resets them to 0, and SingleOnclick uses them as the preview origin.
     */
    private float showX;
    private float showY;
    /**
     * One shared preview-geometry object that GridOnclick and SingleOnclick overwrite just before
     * starting PreviewImage. It is created only by the five-argument constructor.
     */
    private ImageBDInfo bdInfo;
    private ArrayList<Mixinfo> data;
    private Context context;
    /**
     * Cast to BaseActivity when a like is toggled and to ProfileActivity in SingleOnclick, so it
     * must be an instance of the class each of those paths expects.
     */
    private Activity activity;


    /**
     * The constructor the row binding relies on. It also registers the adapter as its own
     * item-click listener, so row taps outside any inner handler go to onItemClick.
     */
    public HomePageListAdapter3(Context context, Activity activity, List<Topic> list, ViewGroup viewGroup, MessagePicturesLayout.Callback callback) {
        super(context, list);
        this.mHeaderLayout = getHeaderLayout();
        this.mFooterLayout = getFooterLayout();
        this.context = context;
        this.activity = activity;
        this.topicList = list == null ? new ArrayList<Topic>() : list;
        this.viewGroup = viewGroup;
        this.mInflate = LayoutInflater.from(context);
        this.mCallback = callback;
        setOnItemClickListener(this);
        this.bdInfo = new ImageBDInfo();
    }


    /**
     * Fetches only the header and footer layouts. Context, activity, topicList, viewGroup, the
     * callback and bdInfo stay null with this constructor and the next one.
     */
    public HomePageListAdapter3(Context context) {
        super(context);
        this.mHeaderLayout = getHeaderLayout();
        this.mFooterLayout = getFooterLayout();
    }

    public HomePageListAdapter3(Context context, List<Topic> data) {
        super(context, data);
        this.mHeaderLayout = getHeaderLayout();
        this.mFooterLayout = getFooterLayout();
    }

    /**
     * Binds one topic in two stages. First the picture section is filled according to
     * getLayoutType: the topic's own pictures for LIST_TYPE, or the source topic's pictures and
     * text for Zhuan_Type. Then the parts both layouts share are filled: avatar, nickname, date,
     * content and counters, plus the like, comment, forward and avatar handlers. Both item layouts
     * must contain every id looked up here, because showimage, gridview and allLayout are fetched
     * before the branch.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Topic topic, final int position) {
        // Single-image view, nine-cell grid and the wrapper that holds both, used by both layout
        // types.
        ImageView showimage = baseViewHolder.getView(R.id.showimage);
        GridLayout gridview = baseViewHolder.getView(R.id.gridview);
        LinearLayout view1 = baseViewHolder.getView(R.id.allLayout);
        //判断转发
        switch (getLayoutType(position, topic)) {
            // Plain topic: its pictures come straight from topic.getPictures().
            case LIST_TYPE:
                /**传递显示图片的集合*/
                final MessagePicturesLayout mlayout = baseViewHolder.getView(R.id.l_pictures);
                mlayout.setCallback(mCallback);
                if (topic.getSource() == null) {
                    mlayout.setCallback(mCallback);
                }
                // Thumbnail and full-size URLs are kept in parallel lists, so index i in both
                // refers to the same picture. picWidth and picHeight are appended when each load
                // finishes, so their order follows completion order rather than picture order.
                final List<String> pictureList = new ArrayList<>();
                final List<String> pictureThumbList = new ArrayList<>();
                final List<Integer> picWidth = new ArrayList<>();
                final List<Integer> picHeight = new ArrayList<>();
                // Full-size URL beans in picture order, shared by every tap handler of this row,
                // so tapping cell i opens the popup at picture i.
                final List<ImagePopwInfoBean> imagePopwInfoBeanArrayList=new ArrayList<>();
                ArrayList<Picture> mPicture ;
                // Null pictures are treated as an empty list, so the loops below do nothing and
                // the picture section is hidden.
                if (topic.getPictures()==null) {
                    mPicture = new ArrayList<>();
                }else{
                    mPicture=topic.getPictures();
                }
                for (int i = 0; i < mPicture.size(); i++) {
                    // The thumbnail is the file URL with an image-resize query appended. The
                    // unchanged URL goes into pictureList for the full-size view.
                    pictureThumbList.add(mPicture.get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    pictureList.add(mPicture.get(i).getFile());
                }
                // Refills the shared slots with this holder's cells before the grid code below
                // indexes them.
                for (int i = 0; i < 9; i++) {
                    imgview[i] = baseViewHolder.getView(ImagaId[i]);
                }
                // A recycled row keeps no pictures of the topic it showed before.
                view1.setVisibility(pictureThumbList.isEmpty() ? View.GONE : View.VISIBLE);
                // Exactly one picture: the large image is shown and the grid hidden. With zero
                // pictures neither branch runs and both keep their previous visibility inside the
                // hidden wrapper.
                if (pictureThumbList.size() == 1) {
                    showimage.setVisibility(View.VISIBLE);
                    gridview.setVisibility(View.GONE);
                    ImagePopwInfoBean infoBean = new ImagePopwInfoBean(pictureList.get(0), "", "", 0, 0);
                    imagePopwInfoBeanArrayList.add(infoBean);
                    // Loads the thumbnail into the large image and records the bitmap's size in
                    // picWidth and picHeight when the load completes. Failure and cancel do
                    // nothing, so the size lists can end up shorter than the picture list.
                    ImageLoaders.setdailyfineimg(pictureThumbList.get(0), showimage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            int w = loadedImage.getWidth();
                            int h = loadedImage.getHeight();
                            picWidth.add(w);//添加图片宽度
                            picHeight.add(h);//添加图片高度
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    // Fixed 220 dp square, whatever the picture's shape.
                    showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220);
                    showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220);
                    // Cleared so that a touch point left over from another row is not used for
                    // this one.
                    showX = 0;
                    showY = 0;
                    // Returning false lets the touch carry on, so the click listener below still
                    // fires after the coordinates are stored.
                    showimage.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            showX = event.getRawX();//获取屏幕X轴位置
                            showY = event.getY();//获取控件内Y轴位置
                            return false;
                        }
                    });
                    // Opens the popup over this row's single full-size picture at index 0.
                    showimage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ImagePopView.showImagePopw(context,viewGroup,imagePopwInfoBeanArrayList,0);
                        }
                    });
                } else if (pictureThumbList.size() > 1) {
                    // Two or more pictures: grid mode. Precondition: at most nine pictures,
                    // because the loop below indexes the nine-slot imgview array by picture
                    // position.
                    showimage.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                    // Row count is the picture count divided by 3, rounded up. Example: 5 pictures
                    // gives 5 / 3 = 1 with remainder 2, so 2 rows, and the grid height becomes 2 ×
                    // 100 dp = 200 dp. Cells are 87 dp, which leaves room between rows.
                    int a = pictureThumbList.size() / 3;
                    int b = pictureThumbList.size() % 3;
                    if (b > 0) {
                        a++;
                    }
                    int width = UIUtils.getInstance().dip2px(context, 87);
                    int linewidth=UIUtils.getInstance().dip2px(context, 100);
                    int height=UIUtils.getInstance().dip2px(context, 87);
                    gridview.getLayoutParams().height = a * linewidth;
                    // All nine cells are hidden first, so cells shown for a longer list in an
                    // earlier bind of this holder do not stay visible. The loop below then shows
                    // only the first count cells.
                    for (int i = 0; i < 9; i++) {
                        imgview[i].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < pictureThumbList.size(); i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        // Copies the loop index into a final local so each cell's click handler
                        // opens the popup at its own picture.
                        final int finalI = i;
                        imgview[i].setVisibility(View.VISIBLE);
                        imgview[i].getLayoutParams().width = width;
                        imgview[i].getLayoutParams().height = height;
                        ImagePopwInfoBean infoBean=new ImagePopwInfoBean(pictureList.get(i),"","",0,0);
                        imagePopwInfoBeanArrayList.add(infoBean);
                        ImageLoaders.setdailyfineimg(pictureThumbList.get(i), imgview[i], new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                int w = loadedImage.getWidth();
                                int h = loadedImage.getHeight();
                                picWidth.add(w);//添加图片宽度
                                picHeight.add(h);//添加图片高度
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                        imgview[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImagePopView.showImagePopw(context,viewGroup,imagePopwInfoBeanArrayList, finalI);
                            }
                        });
                    }

                }
                // Minimum height of the pictures layout by count: 1 or 4 gives 250 dp, 2–3 gives
                // 110 dp, 5–6 gives 220 dp, 7–9 gives 330 dp. With 0 or more than 9 pictures none
                // of the branches runs, and a recycled view keeps whatever minimum it had before.
                if (pictureList.size() == 1) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                } else if (pictureList.size() == 2 || pictureList.size() == 3) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 110));
                } else if (pictureList.size() == 4) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                } else if (pictureList.size() == 5 || pictureList.size() == 6) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220));
                } else if (pictureList.size() > 6 && pictureList.size() < 10) {
                    mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330));
                }
                mlayout.set(pictureThumbList, pictureList);
                mlayout.set(pictureThumbList, pictureList);//重新设置图片
                break;
            // Forwarded topic: the row shows the source topic's text and pictures inside a
            // separate box.
            case Zhuan_Type:
                /*转发布局*/
                LinearLayout s_ll = baseViewHolder.getView(R.id.s_ll_zhuan);
                // The source text, the source pictures layout and the lists below describe the
                // source topic, not the forwarding one.
                TextView s_tv_content = baseViewHolder.getView(R.id.s_tv_content);
                final MessagePicturesLayout s_mpl = baseViewHolder.getView(R.id.s_mpl);
                final List<String> picSmalls = new ArrayList<>();
                final List<String> picBigs = new ArrayList<>();
                final List<ImagePopwInfoBean> infoBeanList= new ArrayList<>();
                s_mpl.setCallback(mCallback);
                //原话题列表
                s_ll.setOnClickListener(new View.OnClickListener() {
                    // Tapping the source box opens the source topic's detail through goXq, which
                    // sends a delete value of -1 and favorited as false.
                    @Override
                    public void onClick(View v) {
                        goXq(topic.getSource().getId(), false);
                    }
                });
                // Text and pictures of the source are filled only when it is non-null. Otherwise
                // picSmalls stays empty and the picture section is hidden further down.
                if (topic.getSource() != null) {
                    s_tv_content.setVisibility(View.VISIBLE);
                    // Sets a fixed background colour on the source box so it stands apart from the
                    // forwarding text.
                    s_ll.setBackgroundColor(Color.parseColor("#F2F3F4"));
                    /*设置源文内容*/
                    if (topic.getSource().getUser_nickname() != null) {
                        if (topic.getSource().getContent() != null) {
                            // Deferred by 10 ms so the TextView may have been measured by then.
                            // limitStringTo1402 reads getWidth and falls back to 1000 px while it
                            // is still 0.
                            s_tv_content.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The source author's nickname is passed as the prefix, so it
                                    // becomes the coloured profile link. The source content
                                    // follows after a colon.
                                    limitStringTo1402(topic.getSource().getUser_nickname(), ":" + topic.getSource().getContent(), position, s_tv_content, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }
                            }, 10);
                            // Taps on the text outside any link span open the source topic, the
                            // same as tapping the box.
                            s_tv_content.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goXq(topic.getSource().getId(), false);
                                }
                            });
                        }
                    }
                    // Source pictures are processed only when the list is non-null. They follow
                    // the same thumbnail/full-size pairing as the plain branch, but feed
                    // picSmalls, picBigs and infoBeanList.
                    if (topic.getSource().getPictures() != null) {
                        final List<Integer> smallWidth = new ArrayList<>();
                        final List<Integer> smallHeight = new ArrayList<>();
                        for (int i3 = 0; i3 < topic.getSource().getPictures().size(); i3++) {
                            picSmalls.add(((Picture) topic.getSource().getPictures().get(i3)).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            picBigs.add(((Picture) topic.getSource().getPictures().get(i3)).getFile());
                        }

                    /*设置图片内容*/
                        for (int i = 0; i < 9; i++) {
                            // Refills the shared slots with this holder's cells. The single-image
                            // and grid code below mirrors the plain-topic branch, only with the
                            // source's lists.
                            imgview[i] = baseViewHolder.getView(ImagaId[i]);
                        }
                        if (picSmalls.size() == 1) {
                            showimage.setVisibility(View.VISIBLE);
                            gridview.setVisibility(View.GONE);
                            ImagePopwInfoBean infoBean = new ImagePopwInfoBean(picBigs.get(0), "", "", 0, 0);
                        infoBeanList.add(infoBean);
                            ImageLoaders.setdailyfineimg(picSmalls.get(0), showimage, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    int w = loadedImage.getWidth();
                                    int h = loadedImage.getHeight();
                                    smallWidth.add(w);//添加图片宽度
                                    smallHeight.add(h);//添加图片高度
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                            showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220);
                            showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220);
                            showX = 0;
                            showY = 0;
                            showimage.setOnTouchListener(new View.OnTouchListener() {
                                @SuppressLint("ClickableViewAccessibility")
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
                                    ImagePopView.showImagePopw(context,viewGroup,infoBeanList,0);
                                }
                            });

                        } else if (picSmalls.size() > 1) {
                            // Same grid sizing as the plain branch. Example: 9 source pictures
                            // give 3 rows, so the grid is 3 × 100 dp = 300 dp tall.
                            showimage.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);

                            int a = picSmalls.size() / 3;
                            int b = picSmalls.size() % 3;
                            if (b > 0) {
                                a++;
                            }
                            int width = UIUtils.getInstance().dip2px(context, 87);
                            int width2 = UIUtils.getInstance().dip2px(context, 100);
                            int height = UIUtils.getInstance().dip2px(context, 87);
                            gridview.getLayoutParams().height = a * width2;
                            for (int i = 0; i < 9; i++) {
                                imgview[i].setVisibility(View.GONE);
                            }
                            for (int i = 0; i < picSmalls.size(); i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                final int finalI = i;
                                imgview[i].setVisibility(View.VISIBLE);
                                imgview[i].getLayoutParams().width = width;
                                imgview[i].getLayoutParams().height = height;
                                ImagePopwInfoBean infoBean = new ImagePopwInfoBean(picBigs.get(i), "", "", 0, 0);
                                infoBeanList.add(infoBean);
                                ImageLoaders.setdailyfineimg(picSmalls.get(i), imgview[i], new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        int w = loadedImage.getWidth();
                                        int h = loadedImage.getHeight();
                                        smallWidth.add(w);//添加图片宽度
                                        smallHeight.add(h);//添加图片高度
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                                imgview[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ImagePopView.showImagePopw(context,viewGroup,infoBeanList, finalI);
                                    }
                                });

                            }
                        }
                        // Same minimum-height table by picture count as the plain branch: 250,
                        // 110, 250, 220 or 330 dp.
                        if (picSmalls.size() == 1) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                        } else if (picSmalls.size() == 2 || picSmalls.size() == 3) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 110));
                        } else if (picSmalls.size() == 4) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250));
                        } else if (picSmalls.size() == 5 || picSmalls.size() == 6) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220));
                        } else if (picSmalls.size() > 6 && picSmalls.size() < 10) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330));
                        }
                        s_mpl.set(picSmalls, picBigs);
                        s_mpl.set(picSmalls, picBigs);
                    }
                }
                // Hides the picture section whenever no source pictures were collected. That
                // covers a null source, null source pictures and an empty list.
                view1.setVisibility(picSmalls.isEmpty() ? View.GONE : View.VISIBLE);
                break;
        }
        // The rest of the binding is the same for both layouts.
        CircleImageView civ = baseViewHolder.getView(R.id.civ);
        SysUtils.loadImage(topic.getUser_avatar(), civ, context);
        TextView tvNickName = baseViewHolder.getView(R.id.tv_nickName);
        ImageView iv_guanzhu = baseViewHolder.getView(R.id.iv_guanzhu);
        // The follow icon is hidden in every row of this list.
        iv_guanzhu.setVisibility(View.GONE);
        tvNickName.setText(topic.getUser_nickname());
        TextView tv_date = baseViewHolder.getView(R.id.tv_date);
        // Only the first 10 characters are kept when the value is longer. Example: a 19-character
        // value shows characters 0 to 9. Null, or a value of 10 characters or fewer, is shown
        // unchanged.
        if (topic.getDate_added() != null && topic.getDate_added().length() > 10) {
            String date = topic.getDate_added().substring(0, 10);
            tv_date.setText(date);
        } else {
            tv_date.setText(topic.getDate_added());
        }
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);

        if (topic.getContent() != null && topic.getContent().length() > 0) {
            tv_content.setVisibility(View.VISIBLE);
            // Deferred for the same measuring reason as the source text. Empty or null content
            // hides the view instead.
            tv_content.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Each extra "others" entry is appended as "//@nick:content". Example: content
                    // "hi" with entries (a, x) and (b, y) becomes "hi//@a:x//@b:y", whose @ parts
                    // are then found and linked as mentions.
                    StringBuffer addStr = new StringBuffer();

                    if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                        List<Topic.Others> othersList = topic.getOthers();
                        for (int i = 0; i < othersList.size(); i++) {
                            addStr.append("//");
                            addStr.append("@" + othersList.get(i).getNick_name() + ":");
                            addStr.append(othersList.get(i).getContent());
                        }
                    }
                    // An empty prefix makes end0 zero in limitStringTo1402, so the nickname spans
                    // it adds there cover no characters.
                    limitStringTo1402("", topic.getContent() + addStr.toString(), position, tv_content, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            }, 10);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        TextView tv_dianzan = baseViewHolder.getView(R.id.tv_dianzan);

        baseViewHolder.setText(R.id.tv_zhuanfa, topic.getForward_count() + "");
        baseViewHolder.setText(R.id.tv_pinglun, topic.getReview_count() + "");
        baseViewHolder.setText(R.id.tv_dianzan, topic.getLike_count() + "");
        LinearLayout ll_zan = baseViewHolder.getView(R.id.ll_zan);
        ImageView iv_zan = baseViewHolder.getView(R.id.iv_zan);
        // A null liked state shows the not-liked icon.
        if (topic.getLiked() != null && topic.getLiked()) {
            iv_zan.setImageResource(R.drawable.zan);
        } else {
            iv_zan.setImageResource(R.drawable.dianzan);
        }
        LinearLayout ll_ping = baseViewHolder.getView(R.id.ll_ping);
        // Comment button: opens the topic detail with the topic's id and favorited flag.
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForumDetailsActivity.class);
                intent.putExtra("Id", topic.getId());
                intent.putExtra("favorited", topic.getFavorited());
                context.startActivity(intent);
            }
        });
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) activity).toggle_like(iv_zan, topic, tv_dianzan);
                // Rewrites the count from topic's like count right after toggle_like returns. The
                // activity must be a BaseActivity for the cast above.
                tv_dianzan.setText(topic.getLike_count() + "");
            }
        });
        // Forward button: the whole Topic object goes into the intent, which compiles only because
        // Topic is Serializable or Parcelable.
        baseViewHolder.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForwardTopicActivity.class);
                intent.putExtra("topic_bean", topic);
                context.startActivity(intent);
            }
        });
        // Avatar tap opens the author's user detail page by user id.
        baseViewHolder.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userid", topic.getUser());
                context.startActivity(intent);
            }
        });

    }


    /**
     * Joins the prefix and the body, then asks Utils.getConInfo for the positions of mentions,
     * topic tags and picture markers. Text that fits in eight lines at the view's width and is at
     * most 300 characters is shown in full, with every mention, tag and picture marker coloured
     * and, except picture markers, clickable. Other text is cut at the eight-line point (at most
     * 300 characters), ends with "..." and a full-text link to the topic at position in topicList,
     * and gets only the spans that start before the cut. In both cases the prefix is coloured and
     * linked to ProfileActivity.
     */
    public void limitStringTo1402(String summerize1, String summerize2, int position, TextView textView, View.OnClickListener clickListener) {
        final String summerize = summerize1 + summerize2;
        // Length of the prefix. The nickname spans cover 0 to end0, so an empty prefix gives
        // zero-length spans.
        int end0 = summerize1.length();
        // Keys 0 to 8 hold the position lists described beside each lookup. Each start list must
        // be as long as its end list, because both are read with the same index.
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> atStartList = integerListMap.get(0);//@开始位置
        final List<Integer> atEndList = integerListMap.get(1);//@结束位置
        final List<Integer> jingStartList = integerListMap.get(2);//话题开始
        final List<Integer> jingEndList = integerListMap.get(3);//话题结束
        List<Integer> tupianList = integerListMap.get(4);//图片开始
        List<Integer> jingOne = integerListMap.get(5);//话题高亮起点
        List<Integer> jingTwo = integerListMap.get(6);//话题高亮终点
        List<Integer> atOne = integerListMap.get(7);//@高亮起点
        List<Integer> atTwo = integerListMap.get(8);//@高亮终点
        // Start time for the processing-duration log written at the end of the truncating path.
        long startTime = System.currentTimeMillis();
        if (textView != null) {
            int width = textView.getWidth();
            // A view that has not been measured reports width 0, so 1000 px is used as the layout
            // width instead.
            if (width == 0) {
                width = 1000;
            }
            // Returns -1 when the text fits in 8 lines, otherwise the index of the last character
            // on the eighth line.
            int lastCharIndex = getLastCharIndexForLimitTextView(textView, summerize, width, 8);
            // Text fitting in 8 lines but longer than 300 characters goes to the truncating branch
            // with the cut set to 300.
            if (lastCharIndex < 0 && summerize.length() <= 300) {
                SpannableString spannableString = new SpannableString(summerize);
                if (atOne.size() > 0 && atTwo.size() > 0 && atOne.size() == atTwo.size()) {
                    for (int i = 0; i < atOne.size(); i++) {
                        // The mention span ends at atTwo − 1, exclusive. Example: atOne 3 and
                        // atTwo 9 colour and link characters 3 to 7.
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
                                // Skips the first character at the mention start, the @, and takes
                                // the text up to the mention end as the nickname to open.
                                String nickName = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                                intent.putExtra("nick_name", nickName);
                                context.startActivity(intent);
                            }
                        }, atOne.get(i), atTwo.get(i) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (jingOne.size() > 0 && jingTwo.size() > 0 && jingOne.size() == jingTwo.size()) {
                    for (int i = 0; i < jingOne.size(); i++) {
                        // Topic tags here end exactly at the jingTwo value, exclusive, with no
                        // adjustment.
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                                Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);
                                // The tag name is taken from after its first character up to the
                                // tag end, and passed under the same "nick_name" key the profile
                                // link uses.
                                String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                                intent.putExtra("nick_name", nickName);
                                context.startActivity(intent);
                            }
                        }, jingOne.get(i), jingTwo.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
                // Each picture marker colours 4 characters from its start. The loop stops one
                // short, so the last position in tupianList is not coloured, and a list with a
                // single entry colours nothing.
                if (tupianList.size() > 1) {
                    for (int i = 0; i < tupianList.size() - 1; i++) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The prefix is coloured and made a profile link keyed by its full text.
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
                // LinkMovementMethod is what lets the ClickableSpans receive taps.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Caps the cut at 300 and turns the -1 "fits" result into 300. Example: 450
                // characters that fit in 8 lines give -1, so 300 is used.
                if (lastCharIndex > 300 || lastCharIndex < 0) {
                    lastCharIndex = 300;
                }
                String explicitText = null;
                // A cut that lands on a newline keeps everything before it. Otherwise, if the cut
                // is past index 12, 12 more characters are dropped to make room for the suffix.
                // Example: cut 300 on an ordinary character keeps characters 0 to 287, so
                // sourceLength is 288.
                if (summerize.charAt(lastCharIndex) == '\n') {
                    explicitText = summerize.substring(0, lastCharIndex);
                } else if (lastCharIndex > 12) {
                    explicitText = summerize.substring(0, lastCharIndex - 12);
                }
                // Length of the visible original text. Every span below is checked against it so
                // that none reaches into the "..." suffix.
                final int sourceLength = explicitText.length();
                String showmore = "全文";
                // The string becomes visible text, then "...", then the link label. The link span
                // later starts at sourceLength + 3, right after the three dots.
                explicitText = explicitText + "..." + showmore;
                SpannableString mSpan = new SpannableString(explicitText);
                for (int i = 0; i < atStartList.size(); i++) {

                    // Only spans that start before the cut are styled. One that runs to the cut or
                    // beyond is coloured up to it and is not clickable.
                    if (atStartList.get(i) < sourceLength && atEndList.get(i) < sourceLength) {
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
                    } else if (atStartList.get(i) < sourceLength && atEndList.get(i) >= sourceLength) {
                        // A mention cut off by the cut is coloured up to sourceLength, as the
                        // comment above says.
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), sourceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    if (jingStartList.get(i) < sourceLength && jingEndList.get(i) < sourceLength) {
                        // In this branch the tag span includes the character at jingEnd by adding
                        // one to the end.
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
                    } else if (jingStartList.get(i) < sourceLength && jingEndList.get(i) >= sourceLength) {
                        mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), sourceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                if (tupianList.size() > 1) {
                    // As in the full-text branch, the last marker position is skipped.
                    for (int i = 0; i < tupianList.size() - 1; i++) {
                        // A marker starting more than 4 characters before the cut has room for all
                        // of them. Markers starting in the last 4 are clipped at the cut.
                        if (tupianList.get(i) < sourceLength - 4) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (tupianList.get(i) > sourceLength - 4 && tupianList.get(i) <= sourceLength) {
                            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), sourceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // Same prefix profile link as in the full-text branch. The prefix is not coloured
                // separately here, because the span's updateDrawState already sets the link
                // colour.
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
                        String nickName = summerize.substring(0, end0);
                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);
                    }
                }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The "全文" (full text) link. It covers only the label after the dots and opens the
                // detail of the topic at position in topicList.
                mSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint p) {
                        super.updateDrawState(p);
                        p.setColor(Color.parseColor("#7699BF"));
                        p.setAntiAlias(true);
                        p.setUnderlineText(false);//去除超链接的下划线
                    }

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        // Nothing is started for a negative position or a null topic or id. An id
                        // of 0 is left out of the intent, but the activity still starts. The
                        // position is also sent as "delete".
                        if (position >= 0 && topicList.get(position) != null && topicList.get(position).getId() != null) {
                            int id = topicList.get(position).getId();
                            if (id != 0) {
                                intent.putExtra("Id", id);
                            }
                            intent.putExtra("delete", position);
                            intent.putExtra("favorited", topicList.get(position).getFavorited());
                            context.startActivity(intent);
                        }
                    }

                }, sourceLength + 3, explicitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Logs how long the truncation path took, measured from startTime.
                Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
            }
        }
    }

    public static int getLastCharIndexForLimitTextView(TextView textView, String content, int width, int maxLine) {

        Log.i("Alex", "宽度是" + width);
        TextPaint textPaint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(content, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        if (staticLayout.getLineCount() > maxLine) {
            return staticLayout.getLineStart(maxLine) - 1;
        }

        return -1;
    }


    /**
     * Plain topics use item_topic_list_2 and forwarded ones use item_topic_list. The 0 default
     * applies only to a type other than the two that getLayoutType returns.
     */
    @Override
    protected int getItemViewLayoutId(int position, Topic topic) {
        int layoutId = 0;
        switch (getLayoutType(position, topic)) {
            case LIST_TYPE:
                layoutId = R.layout.item_topic_list_2;
                break;
            case Zhuan_Type:
                layoutId =R.layout.item_topic_list;
                break;
        }
        return layoutId;
    }

    /**
     * Position is not used: only whether the topic has a source decides the type.
     */
    public int getLayoutType(int position, Topic topic) {
        int type = 1;
        if (topic.getSource() == null) {
            type = LIST_TYPE;
        } else {
            type = Zhuan_Type;
        }
        return type;
    }



    /**
     * Adapter position 0 is not treated as a topic, and position n reads topicList at n − 1. A
     * null topic or id starts nothing. An id of 0 is left out of the intent, but the detail page
     * is still started.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        if (position != 0 && topicList.get(position - 1) != null && topicList.get(position - 1).getId() != null) {
            int id = topicList.get(position - 1).getId();
            if (id != 0) {
                intent.putExtra("Id", id);
            }
            intent.putExtra("favorited", topicList.get(position - 1).getFavorited());
            context.startActivity(intent);
        }

    }

    /**
     * Appends to the end and rebinds the whole list. A null list is ignored.
     */
    public void loadMore(List<Topic> list) {
        if (list != null) {
            topicList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Update time of the last topic in topicList. Null when topicList is null or empty.
     */
    public String getLastUpDateTime() {
        String lastUpdateTime = null;
        if (topicList != null && topicList.size() > 0) {
            lastUpdateTime = topicList.get(topicList.size() - 1).getUpdate_time();
        }
        return lastUpdateTime;
    }

    /**
     * Replaces the contents whenever the new list is non-null, also while topicList is empty.
     */
    public void refreshList(List<Topic> list) {
        // Clears, refills and rebinds in one step. A null list leaves the current contents
        // unchanged.
        if (list != null) {
            topicList.clear();
            topicList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Opens a topic detail by id with a delete value of -1. In this adapter it is called from the
     * forwarded-source box and text, always with favorited false.
     */
    private void goXq(int id, boolean isFavorited) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        intent.putExtra("Id", id);
        intent.putExtra("delete", -1);
        intent.putExtra("favorited", isFavorited);
        context.startActivity(intent);
    }
    /**
     * Image-load listener whose callbacks all do nothing, for loads whose result needs no
     * handling.
     */
    private class LoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {


        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }

    //多张图片点击
    class GridOnclick implements View.OnClickListener {

        /**
         * Grid tap handler that starts PreviewImage with one ImageInfo per picture. It takes the
         * preview origin and size from bdInfo and the start index from row.
         */
        private int index;
        private int row;
        private ImageView imageView;
        private GridLayout gridLayout;
        private LinearLayout allLayout;
        private List<String> pictureThumbList, pictureList;
        private List<Integer> width, height;


        /**
         * The width and height lists are the asynchronously filled size lists, so they may hold
         * fewer entries than there are pictures when the tap happens.
         */
        public GridOnclick(int index, ImageView imageView, int row, GridLayout gridLayout, LinearLayout allLayout, List<String> pictureThumbList, List<String> pictureList, List<Integer> width, List<Integer> height) {
            this.index = index;
            this.imageView = imageView;
            this.gridLayout = gridLayout;
            this.row = row;
            this.allLayout = allLayout;
            this.pictureThumbList = pictureThumbList;
            this.pictureList = pictureList;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onClick(View v) {
            // The grid preview always starts from a fixed origin of 200, 500. Its size is copied
            // from the tapped cell's layout params.
            bdInfo.x = 200;
            bdInfo.y = 500;
                bdInfo.width = imageView.getLayoutParams().width;
                bdInfo.height = imageView.getLayoutParams().height;
            Intent intent = new Intent(context, PreviewImage.class);

            ArrayList<ImageInfo> info = new ArrayList<>();
            for (int i = 0; i < pictureThumbList.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.hdurl = pictureList.get(i);
                imageInfo.url = pictureThumbList.get(i);
                // Loaded sizes are divided by 3, so a 600 px bitmap gives 200. Pictures whose size
                // was not recorded yet fall back to 90 dp for both sides.
                if (i < height.size()) {
                    imageInfo.height = height.get(i) / (3);
                } else {
                    imageInfo.height = UIUtils.getInstance().dip2px(context, 90);
                }
                if (i < width.size()) {
                    imageInfo.width = width.get(i) / (3);
                } else {
                    imageInfo.width = UIUtils.getInstance().dip2px(context, 90);
                }
                info.add(imageInfo);
            }
            intent.putExtra("data", info);
            intent.putExtra("bdinfo", bdInfo);
            // The start index sent is row, not index. Type 3 is the value sent for this grid case.
            intent.putExtra("index", row);
            intent.putExtra("type", 3);
            context.startActivity(intent);
        }

    }

    //单张图片点击
    class SingleOnclick implements View.OnClickListener {

        /**
         * Single-image tap handler that starts PreviewImage with one ImageInfo, type 0, using the
         * last recorded touch point as the origin.
         */
        private int index;
        private ImageView imageView;
        private LinearLayout allLayout;
        private List<String> pictureThumbList, pictureList;
        private List<Integer> width, height;


        public SingleOnclick(int index, ImageView imageView, LinearLayout allLayout, List<String> pictureThumbList, List<String> pictureList, List<Integer> width, List<Integer> height) {
            this.index = index;
            this.imageView = imageView;
            this.allLayout = allLayout;
            this.pictureThumbList = pictureThumbList;
            this.pictureList = pictureList;
            this.width = width;
            this.height = height;
        }


        @Override
        public void onClick(View v) {
            // Requires activity to be a ProfileActivity, because its superRecyclerView is read
            // here.
            float superRecycleViewTop = ((ProfileActivity)activity).superRecyclerView.getTop();
            float superRecycleViewLeft = ((ProfileActivity)activity).superRecyclerView.getLeft();
            // Origin from the last touch on the large image, raw screen X and Y inside the view,
            // both 0 if no touch happened since the bind.
            bdInfo.x = showX;
            bdInfo.y = showY;
                bdInfo.width = imageView.getLayoutParams().width;
                bdInfo.height = imageView.getLayoutParams().height;
            Intent intent = new Intent(context, PreviewImage.class);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = pictureThumbList.get(0);
            imageInfo.hdurl = pictureList.get(0);
            // The loaded size, divided by 3, is used only when exactly one size was recorded.
            // Otherwise both sides fall back to 220 dp.
            if (height.size() == 1) {
                imageInfo.height = height.get(0) / (3);
            } else {
                imageInfo.height = UIUtils.getInstance().dip2px(context, 220);
            }
            if (width.size() == 1) {
                imageInfo.width = width.get(0) / (3);
            } else {
                imageInfo.width = UIUtils.getInstance().dip2px(context, 220);
            }

            ArrayList<ImageInfo> info = new ArrayList<>();
            info.add(imageInfo);
            intent.putExtra("data", info);
            intent.putExtra("bdinfo", bdInfo);
            intent.putExtra("index", 0);
            intent.putExtra("type", 0);//0是单张图片
            context.startActivity(intent);

        }
    }

    /**
     * View holder that carries a data-binding object. getBinding returns null until setBinding has
     * been called.
     */
    public class BindingHolder extends BaseViewHolder{
        private ViewDataBinding binding;
        public BindingHolder(View itemView, Context context) {
            super(itemView, context);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

    }
}
