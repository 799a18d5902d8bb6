/*
 * Binds a RecyclerView feed of Topic posts through SuperBaseAdapter. getLayoutType picks one of
 * two item layouts: plain posts are type 1, and forwards whose source is present or marked deleted
 * are type 2. convert fills each row with thumbnails (one large image or a nine-slot grid),
 * author, relative time, and body text that limitStringTo1402 or ZFlimitStringTo1402 turns into
 * colored, clickable spans and cuts at 8 lines or 300 characters. The list-editing methods change
 * topicList in place and then call notifyDataSetChanged, and the clear* methods apply like, follow
 * and delete changes cached in AtlandApplication maps before emptying them. Clicks start detail,
 * profile, forward or user activities through context, while like, follow and delete go through
 * the hosting BaseActivity or a Retrofit call.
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
import com.sysavan.atl.atland.activity.ForumDetailsActivityTwo;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as its own item-click listener: the full constructor registers this instance, so
 * onItemClick handles row taps.
 */
public class HomePageListAdapterNew2 extends SuperBaseAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener

{
    /**
     * Backing list for binding and for every edit method. The full constructor substitutes an
     * empty list for null, and getData hands out this same object.
     */
    private List<Topic> topicList;
    private Context context;
    /**
     * Cast to BaseActivity for the like, follow and toast calls made from row listeners.
     */
    private Activity activity;
    /**
     * Value getLayoutType returns for a post with no source that is not marked source-deleted;
     * selects item_topic_list_2.
     */
    private final int LIST_TYPE = 1;//图片
    /**
     * Value getLayoutType returns when the post has a source, or has none but is marked
     * source-deleted; selects item_topic_list.
     */
    private final int Zhuan_Type = 2;//转发
    /**
     * Supplies the Retrofit instance used by the delete request.
     */
    private AtlandApplication application;
    /**
     * Handed to every MessagePicturesLayout this adapter binds.
     */
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Id of the signed-in account read from the Account preferences, 0 when the key is absent;
     * compared with Topic.getUser to choose between the delete and follow actions.
     */
    private int userId;
    /**
     * Parent passed to ImagePopView.showImagePopw whenever an image or picture label is tapped.
     */
    private ViewGroup viewGroup;
    /**
     * Raw X and local Y of the last touch on the single image; reset to 0 on each bind before the
     * touch listener is set.
     */
    private float showX;
    private float showY;
    private ImageBDInfo bdInfo;
    public HomePageListAdapterNew2(Context context) {
        super(context);

    }
    public HomePageListAdapterNew2(Context context,List<Topic> data) {
        super(context,data);
    }

    /**
     * Only this constructor sets context, activity, viewGroup, application and mCallback, and
     * registers the item-click listener; convert and the click handlers read those fields.
     */
    public HomePageListAdapterNew2(Context context, Activity activity, List<Topic> topicList,
                                   ViewGroup viewGroup, MessagePicturesLayout.Callback mCallback, AtlandApplication application) {

        super(context,topicList);
        this.context = context;
        this.activity = activity;
        this.topicList = topicList == null ? new ArrayList<Topic>() : topicList;
        this.viewGroup = viewGroup;
        this.application = application;
        this.mCallback=mCallback;
        this.setOnItemClickListener(this);
        SharedPreferences pref = context.getSharedPreferences("Account", Context.MODE_PRIVATE);
        userId = pref.getInt("userid", 0);
        bdInfo=new ImageBDInfo();

    }
    /**
     * Payload binds are passed to the base class unchanged.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Rows of view type 16 or 17 are left unbound here. Every other row maps its adapter position
     * to a data index by subtracting the header count, then runs convert and the base animation.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case 16:
            case 17:
                break;
            default:
                if (position < topicList.size() && topicList.get(position) != null) {
                    if (topicList.get(position).getSource() != null &&topicList.get(position).getSource().getPictures() != null
                            && topicList.get(position).getSource().getPictures().size() > 0) {
                        if (topicList.get(position).getSource().getPictures() != null
                                && topicList.get(position).getSource().getPictures().size() !=1) {
                            for (int i=0;i<topicList.get(position).getSource().getPictures().size();i++){

                            }
                        }

                    } else  if (topicList.get(position).getPictures() != null&&topicList.get(position).getPictures().size()>0) {

                        if(topicList.get(position).getPictures().size()!=1){
                        for (int i=0;i<topicList.get(position).getPictures().size();i++){


                        }
                    }}
                }
                // Example: with one header, adapter position 3 binds getItem(2), and convert
                // receives 2, which it also uses to index topicList directly.
                convert(holder, getItem(position - getHeaderViewCount()), position - getHeaderViewCount());
                addAnimation(holder);
                break;
        }
    }
    /**
     * Fills one row in a fixed order: the picture section for the row's layout type, then avatar
     * and nickname, posting time, body text, the three counters, the follow or delete icon, the
     * like icon, and last the click listeners. position is the data index, used both for topicList
     * lookups and for the delayed text formatting.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Topic datas,int position) {


        ImageView showimage=(ImageView) baseViewHolder.getView(R.id.showimage);
        GridLayout gridview=(GridLayout) baseViewHolder.getView(R.id.gridview);
        LinearLayout allLayout=(LinearLayout) baseViewHolder.getView(R.id.allLayout);
        //设置内容
        switch (getLayoutType(position,datas)) {
            case LIST_TYPE://图片
                MessagePicturesLayout mlayout = baseViewHolder.getView(R.id.l_pictures);
                mlayout.setCallback(mCallback);
                if(datas.getSource()==null) {
                    mlayout.setCallback(mCallback);
                }
                    // Fresh lists per bind: pictureThumbList and pictureList hold thumbnail and
                    // full URLs at matching indices, and imagePopwInfoBeanArrayList collects one
                    // viewer entry per shown picture for the listeners below to capture.
                    final List<String> pictureList = new ArrayList<>();
                    final List<String> pictureThumbList = new ArrayList<>();
                    final List<ImagePopwInfoBean> imagePopwInfoBeanArrayList=new ArrayList<>();
                    pictureThumbList.clear(); //放的是小图
                    pictureList.clear(); //放的是大图

                    // Pictures are read from topicList at the data index. With none, the picture
                    // area is hidden and both URL lists stay empty, so neither the single-image
                    // nor the grid branch runs.
                    if (topicList.get(position).getPictures() != null&&topicList.get(position).getPictures().size()!=0) {
                        allLayout.setVisibility(View.VISIBLE);
                        final ArrayList<Picture> pictures;
                        if ((topicList.get(position).getPictures() == null) || (topicList.get(position).getPictures().size() == 0)) {
                            pictures = new ArrayList<>();

                        } else {
                            pictures = topicList.get(position).getPictures();
                        }
                        //将图片加载至九宫格布局
                        for (int i = 0; i < pictures.size(); i++) {
                                // Thumbnail URL is the file URL with a fixed query suffix
                                // appended; the plain file URL goes to pictureList at the same
                                // index.
                                pictureThumbList.add(pictures.get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                        }
                            for (int a = 0; a < pictures.size(); a++) {
                                pictureList.add(pictures.get(a).getFile());
                        }}else{
                           allLayout.setVisibility(View.GONE);
                    }
                    // imgview is one array shared by all rows, so it is refilled from this
                    // holder's nine slot views before any branch uses it; the ImagaId order
                    // decides which view is slot i.
                    for (int i = 0; i < 9;
                         i++) {
                        imgview[i] = (ImageView) baseViewHolder.getView(ImagaId[i]);
                    }

                    // One picture: shown alone at 220 by 220 dp in showimage with the grid hidden,
                    // and a tap opens the viewer on that single full-size entry.
                    if (pictureThumbList.size() == 1) {
                        showimage.setVisibility(View.VISIBLE);
                        gridview.setVisibility(View.GONE);
                        final ImagePopwInfoBean infoBean=new ImagePopwInfoBean(pictureList.get(0),"","",0,0);
                        imagePopwInfoBeanArrayList.add(infoBean);
                        ImageLoaders.setsendimg(pictureThumbList.get(0), showimage);
                        showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220F);
                        showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220F);
                        showX=0;
                        showY=0;
                        // Returning false leaves the touch unconsumed, so the click listener set
                        // next still fires.
                        showimage.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                showX=event.getRawX();
                                showY=event.getY();

                                return false;
                            }
                        });
                        showimage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            ImagePopView.showImagePopw(context,viewGroup,imagePopwInfoBeanArrayList,0);
                            }
                        });


                    } else if (pictureThumbList.size() > 1) {
                        // Several pictures: the grid replaces the single image, and all nine slots
                        // are hidden first so slots left visible by a previously bound row with
                        // more pictures disappear.
                        showimage.setVisibility(View.GONE);
                        gridview.setVisibility(View.VISIBLE);
                        // Row count is the picture count divided by three, rounded up. Example: 5
                        // pictures give 5/3 = 1 with remainder 2, so 2 rows and a grid height of 2
                        // × 118 dp.
                        int a = pictureThumbList.size() / 3;
                        int b = pictureThumbList.size() % 3;
                        if (b > 0) {
                            a+=1;
                        }
                        int width = UIUtils.getInstance().dip2px(context, 113F);
                        int height = UIUtils.getInstance().dip2px(context, 118F);
                        int height2 = UIUtils.getInstance().dip2px(context, 113F);
                        // Each grid row gets 118 dp while each cell is 113 dp tall, leaving 5 dp
                        // per row.
                        gridview.getLayoutParams().height = a * height;
                        //初始化imageview
                        for (int i = 0; i < 9; i++) {
                            imgview[i].setVisibility(View.GONE);
                        }
                        //加载图片
                        for (int i = 0; i < pictureThumbList.size(); i++) {

                            // Picture i goes to slot i, so this loop relies on the post having at
                            // most nine pictures.
                            imgview[i].setVisibility(View.VISIBLE);
                            imgview[i].getLayoutParams().width = width;
                            imgview[i].getLayoutParams().height = height2;
                            final ImagePopwInfoBean infoBean=new ImagePopwInfoBean(pictureList.get(i),"","",0,0);
                            imagePopwInfoBeanArrayList.add(infoBean);
                            // Copied into a final local so each listener opens the viewer at its
                            // own picture, while all listeners share the one list of full-size
                            // entries.
                            final int finalI = i;
                            ImageLoaders.setsendimg(pictureThumbList.get(i), imgview[i]);
                            imgview[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ImagePopView.showImagePopw(context,viewGroup,imagePopwInfoBeanArrayList,finalI);

                                }
                            });

                        }
                    }



                    // Minimum height steps with the picture count: 1 → 200 dp, 2–3 → 100 dp, 4 →
                    // 250 dp, 5–6 → 220 dp, 7–9 → 330 dp; zero or more than nine leaves the
                    // earlier value.
                    if (pictureList.size() == 1) {
                        mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 200F));
                    } else if (pictureList.size() == 2 || pictureList.size() == 3) {
                        mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 100F));
                    } else if (pictureList.size() == 4) {
                        mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250F));
                    } else if (pictureList.size() == 5 || pictureList.size() == 6) {
                        mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220F));
                    } else if (pictureList.size() > 6 && pictureList.size() < 10) {
                        mlayout.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330F));
                    }
                    // Receives thumbnails first and full URLs second, even when both are empty.
                    mlayout.set(pictureThumbList, pictureList);

            break;
            case Zhuan_Type://图文转发
                // Forward row: s_ll holds the quoted source post, s_tv_content its author and
                // text, and s_mpl its pictures.
                LinearLayout s_ll=baseViewHolder.getView(R.id.s_ll_zhuan);
                TextView s_tv_content=baseViewHolder.getView(R.id.s_tv_content);
                // Tags the text view with this row's topic so the delayed formatting can tell
                // whether the view has since been rebound to another topic.
                s_tv_content.setTag(R.id.s_tv_content, datas);
                MessagePicturesLayout s_mpl=baseViewHolder.getView(R.id.s_mpl);
                List<ImagePopwInfoBean> infoBeanList=new ArrayList<>();
                List<String>picSmalls =new ArrayList<>() ;
                List<String> picBigs=new ArrayList<> ();
                s_mpl.setCallback(mCallback);
                // Source present: the quoted block gets a fixed background and opens the source
                // post through goXq, and the source's pictures, not the forwarding post's, fill
                // the picture area.
                if(datas.getSource() != null){//转发，原贴非空
                    Log.e("TAG","topic：" + datas.isSource_deleted());
                    s_tv_content.setVisibility(View.VISIBLE);
                    s_ll.setBackgroundColor(Color.parseColor("#F2F3F4"));
                    s_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goXq(position);

                        }
                    });
                    // The source author's nickname becomes the prefix, whose length is end0 in
                    // ZFlimitStringTo1402, and the source content follows after a colon; both must
                    // be non-null for the text to be set.
                    if(datas.getSource().getUser_nickname()!=null&&datas.getSource().getContent()!=null){
                        String str_start=datas.getSource().getUser_nickname();
                        String str_end=":"+datas.getSource().getContent();
                        s_tv_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Identity check against the tag set above: a recycled view now
                                // showing another topic skips this stale update.
                                if (s_tv_content.getTag(R.id.s_tv_content) != datas) {
                                    return;
                                }
                                // Called with a null URL list; in ZFlimitStringTo1402 picture
                                // labels open the source post rather than an image.
                                ZFlimitStringTo1402(str_start,str_end, position,s_tv_content, null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                });
                            }
                        },10);

                    }
                    picSmalls.clear(); //放的是小图
                    picBigs.clear(); //放的是大图
                    // Same single-image or grid logic as the plain-post branch, applied to the
                    // source's pictures with its own lists.
                    if (datas.getSource().getPictures()!=null && datas.getSource().getPictures().size()>0) {
                        allLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < datas.getSource().getPictures().size(); i++) {
                            picSmalls.add(datas.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            picBigs.add(datas.getSource().getPictures().get(i).getFile());
                        }
                        //将图片加载至九宫格布局
                        for (int i = 0; i < 9;
                             i++) {
                            imgview[i] = (ImageView) baseViewHolder.getView(ImagaId[i]);
                        }
                        if (picSmalls.size() == 1) {//只有一张图片
                            showimage.setVisibility(View.VISIBLE);
                            gridview.setVisibility(View.GONE);
                            final ImagePopwInfoBean infoBean = new ImagePopwInfoBean(picBigs.get(0), "", "", 0, 0);
                            infoBeanList.add(infoBean);
                            ImageLoaders.setsendimg(picSmalls.get(0), showimage);
                            showimage.getLayoutParams().width = UIUtils.getInstance().dip2px(context, 220F);
                            showimage.getLayoutParams().height = UIUtils.getInstance().dip2px(context, 220F);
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
                                public void onClick(View view) {

                                    ImagePopView.showImagePopw(context, viewGroup, infoBeanList, 0);
                                }
                            });
                        } else if (picSmalls.size() > 1) {//大于1张图片
                            showimage.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);
                            // Rows = ceil(count / 3). Example: 7 pictures give 7/3 = 2 plus 1 for
                            // remainder 1, so 3 rows of 118 dp.
                            int a = picSmalls.size() / 3;
                            int b = picSmalls.size() % 3;
                            if (b > 0) {
                                a += 1;
                            }
                            int width = UIUtils.getInstance().dip2px(context, 113F);
                            int height = UIUtils.getInstance().dip2px(context, 118F);
                            int height2 = UIUtils.getInstance().dip2px(context, 113F);
                            gridview.getLayoutParams().height = a * height;
                            //初始化imageview
                            for (int i = 0; i < 9; i++) {
                                imgview[i].setVisibility(View.GONE);
                            }
                            //加载图片
                            for (int i = 0; i < picSmalls.size(); i++) {

                                imgview[i].setVisibility(View.VISIBLE);
                                imgview[i].getLayoutParams().width = width;
                                imgview[i].getLayoutParams().height = height2;
                                final ImagePopwInfoBean infoBean = new ImagePopwInfoBean(picBigs.get(i), "", "", 0, 0);
                                infoBeanList.add(infoBean);
                                final int finalI = i;
                                ImageLoaders.setsendimg(picSmalls.get(i), imgview[i]);
                                imgview[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ImagePopView.showImagePopw(context, viewGroup, infoBeanList, finalI);

                                    }
                                });

                            }
                        }
                        // Same minimum-height steps as for plain posts, keyed on the source's
                        // picture count.
                        if (picSmalls.size() == 1) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 200F));
                        } else if (picSmalls.size() == 2 || picSmalls.size() == 3) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 100F));
                        } else if (picSmalls.size() == 4) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 250F));
                        } else if (picSmalls.size() == 5 || picSmalls.size() == 6) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 220F));
                        } else if (picSmalls.size() > 6 && picSmalls.size() < 10) {
                            s_mpl.setMinimumHeight(UIUtils.getInstance().dip2px(context, 330F));
                        }
                        s_mpl.set(picSmalls, picBigs);

                    }else {
                        allLayout.setVisibility(View.GONE);

                    }

            }else {//转发原贴为空
                    // Source missing and marked deleted: the quoted block stays visible but takes
                    // no clicks, shows the deleted-post message and no pictures.
                    if (datas.getSource()==null&&datas.isSource_deleted()) {
                        Log.e("TAG","topic2：" + datas.isSource_deleted());
                        s_ll.setVisibility(View.VISIBLE);
                        s_ll.setOnClickListener(null);
                        s_ll.setClickable(false);
                        allLayout.setVisibility(View.GONE);
                        s_tv_content.setText("该帖已删除");
                    }else if (datas.getSource()==null&&datas.isSource_deleted()==false){
                        Log.e("TAG","topic2：" + datas.isSource_deleted());
                        s_ll.setVisibility(View.GONE);
                        s_tv_content.setText("该帖已删除");
                    }
                }
                break;
            default:
                break;
              }
        //读取头像
        CircleImageView civ = (CircleImageView) baseViewHolder.getView(R.id.civ);
        // Avatar and nickname are the posting or forwarding user's, in both layouts.
        SysUtils.loadImage(datas.getUser_avatar(), civ,context);
        TextView tvNickName=baseViewHolder.getView(R.id.tv_nickName);
        tvNickName.setText(datas.getUser_nickname());
        /**
         * 设置发布时间
         */
        TextView tv_date=baseViewHolder.getView(R.id.tv_date);
        // Relative time applies only to strings longer than 20 characters. The first 19 go to
        // DateUtil.data, whose result is parsed as a long and multiplied by 1000, so it is taken
        // as seconds since the epoch; shorter or null values are shown unchanged.
        if (datas.getDate_added() != null && datas.getDate_added().length() > 20) {
            Date today = new Date();
            long different = (today.getTime() -  1000 * Long.parseLong(DateUtil.data(datas.getDate_added().substring(0, 19))));
            // A time at or after now shows the raw date string.
            if (different <= 0) {
                tv_date.setText(datas.getDate_added());
            } else {
                // Example: a difference of 5,400,000 ms is 5,400 s, 90 minutes, 1 hour, so the
                // hours-ago text reads 1. Under 60 s shows zero minutes, and 24 hours or more
                // shows the first 10 characters of the raw date.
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
                            tv_date.setText(datas.getDate_added().substring(0, 10));//这里显示yyyy-mm-dd
                        }
                    }
                }
            }
        }else{
            tv_date.setText(datas.getDate_added());
        }
        //设置内容
        TextView tv_content=baseViewHolder.getView(R.id.tv_content);
        // Null or empty content hides the body, including any comment chain from getOthers, which
        // is only built inside this branch.
        if (datas.getContent() != null && datas.getContent().length() > 0) {
            tv_content.setVisibility(View.VISIBLE);

                // addStr collects the comment chain, and urlStr collects picture URLs in the same
                // order as the picture labels are appended to the text; the click handlers in
                // limitStringTo1402 open urlStr entry a for the a-th entry of tupianList.
                final StringBuffer addStr = new StringBuffer();
                List<String> urlStr=new ArrayList<>();

                // A forward with its own pictures contributes only its first picture URL, matching
                // the single label appended to its content below.
                if (getLayoutType(position, datas) == Zhuan_Type &&datas.getPictures() != null
                        && datas.getPictures().size() > 0) { //帖子带图片
                    urlStr.add(datas.getPictures().get(0).getFile());
                }
                /**
                 * 处理帖子评论
                 */
                if (datas.getOthers() != null && datas.getOthers().size() > 0) {
                    List<Topic.Others> othersList = datas.getOthers();
                        for (int i = 0; i < othersList.size(); i++) {
                            // Each comment adds //@nickname: then its content, plus the picture
                            // label when it has a non-empty picture. Example: comments by A ("hi")
                            // and B ("ok", with a picture) give //@A:hi//@B:ok followed by the
                            // label.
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

                            // Same non-null, non-empty test as the label above, so each label has
                            // a matching URL entry.
                            if (othersList.get(i).getPicture() != null && othersList.get(i).getPicture().length() > 0) {

                                    urlStr.add(othersList.get(i).getPicture());

                            }
                        }
                }

                final String str_Content;
                // Plain posts show their content as is; a forward with pictures gets the label
                // appended, which pairs with the first urlStr entry added above.
                if (getLayoutType(position,datas) == LIST_TYPE) {//普通帖
                    str_Content = datas.getContent() ;
                } else {//转发帖
                    if (datas.getPictures() != null && datas.getPictures().size() > 0) {
                        str_Content =datas.getContent() + "查看图片";
                    } else {

                        str_Content = datas.getContent();

                    }
                }
                // Posted with a 10 ms delay; limitStringTo1402 measures with the view's width and
                // uses 1000 px while it is still 0. The empty prefix sets end0 to 0.
                tv_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        limitStringTo1402("",str_Content+addStr.toString(), position,tv_content, urlStr, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });

                    }
                },10);

        }else{
            tv_content.setVisibility(View.GONE);
        }

        TextView tv_dianzan=(TextView)baseViewHolder.getView(R.id.tv_dianzan);

        // Counts above zero show the number; zero or less shows the label word instead.
        if (datas.getForward_count() > 0) {
            baseViewHolder.setText(R.id.tv_zhuanfa, "" + datas.getForward_count());
        } else {
            baseViewHolder.setText(R.id.tv_zhuanfa, "转发");
        }
        if (datas.getReview_count() > 0) {
            baseViewHolder.setText(R.id.tv_pinglun, "" + datas.getReview_count());
        }else {
            baseViewHolder.setText(R.id.tv_pinglun, "评论");
        }

        if (datas.getLike_count() > 0) {
            baseViewHolder.setText(R.id.tv_dianzan, "" + datas.getLike_count());
        }else {
            baseViewHolder.setText(R.id.tv_dianzan, "赞");
        }
        ImageView iv_guanzhu=(ImageView)baseViewHolder.getView(R.id.iv_guanzhu);
        // Own post (user id equal to the stored account id) shows the delete icon; other posts
        // show the followed or not-followed icon from getFollowed.
        if(datas.getUser()!=null&&datas.getUser()==userId){
            iv_guanzhu.setImageResource(R.drawable.delete);

        }else {
            if(datas.getFollowed()){
                iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
            }else {
                iv_guanzhu.setImageResource(R.drawable.guanzhu);
            }
        }

        LinearLayout ll_zan=(LinearLayout)baseViewHolder.getView(R.id.ll_zan);
        ImageView iv_zan=(ImageView)baseViewHolder.getView(R.id.iv_zan);
       // A null liked flag shows the not-liked icon.
       if(datas.getLiked()!=null && datas.getLiked()){
           iv_zan.setImageResource(R.drawable.zan);
       }else{
           iv_zan.setImageResource(R.drawable.dianzan);
       }
        LinearLayout ll_ping=(LinearLayout)baseViewHolder.getView(R.id.ll_ping);
        // Comment area opens ForumDetailsActivity for this topic with its id and favorited flag.
        ll_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ForumDetailsActivity.class);
                intent.putExtra("type","评论");
                intent.putExtra("Id",datas.getId());
                intent.putExtra("favorited",datas.getFavorited());
                context.startActivity(intent);
            }
        });
        // Liking is delegated to the hosting activity, which must be a BaseActivity for this cast
        // to succeed.
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)activity).toggle_like3(iv_zan,datas,tv_dianzan);
            }
        });

        // Same ownership test as the icon choice: own posts open the delete dialog, others toggle
        // follow through the activity, which receives this adapter.
        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas.getUser() != null && userId == datas.getUser()){
                    showDialog();
                }else{
                    ((BaseActivity)activity).putFollowedGet2(iv_guanzhu,datas,HomePageListAdapterNew2.this);
                }
            }
            // Helper local to the listener: builds a dialog from dialog_delete in the transparent
            // style; confirm sends the delete request and cancel only dismisses.
            void showDialog(){
                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
                final AlertDialog dialog = builder.create();
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new service is created per confirm from the application's Retrofit
                        // instance, and the request carries only the topic id.
                        Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                        TopicPost postBean = new TopicPost();
                        postBean.setId(datas.getId());
                        communityService.deleteTieZi(postBean).enqueue(new Callback<TopicPost>() {
                            @Override
                            public void onResponse(Call<TopicPost> call, Response<TopicPost> response) {
                                // Success is a body whose isVisible is non-null and false; a
                                // MsgBean carrying the topic id is then posted on the default
                                // EventBus. Any other body, like a network failure, shows the
                                // failure toast.
                                if(response.body()!=null && response.body().isVisible()!=null && !response.body().isVisible()){
                                    MsgBean msgBean = new MsgBean();
                                    msgBean.setTopID(datas.getId());
                                    EventBus.getDefault().post(msgBean);
                                    ((BaseActivity)activity).showShortToast("删除成功");
                                }else{
                                    ((BaseActivity)activity).showShortToast("删除失败");

                                }
                                // Dismissed on every response, whether deletion succeeded or not.
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<TopicPost> call, Throwable t) {
                                ((BaseActivity)activity).showShortToast("删除失败");
                                dialog.dismiss();
                            }
                        });
                    }
                });
                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Touches outside the dialog do not close it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setView(contentView, 0, 0, 0, 0);
                dialog.show();
            }

        });
        baseViewHolder.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwarding is refused while the source is marked deleted; otherwise the whole
                // Topic is passed as the topic_bean extra.
                if(datas.isSource_deleted()){
                    Toast.makeText(context,"原帖已删除,不可转发",Toast.LENGTH_SHORT).show();
                }else{
                Intent intent = new Intent(context, ForwardTopicActivity.class);
                intent.putExtra("topic_bean", datas);
                context.startActivity(intent);
                }
            }
        });
        // Tapping the avatar opens the poster's detail screen by user id.
        baseViewHolder.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userid", datas.getUser());
                context.startActivity(intent);
            }
        });

    }
    /**
     * 计算在最大行数内能显示的最后一个字符的位置，全部能显示时返回-1
     */
    public static int getLastCharIndexForLimitTextView(TextView textView,String content,int width,int maxLine) {
            // Lays the text out with the view's paint at the given width and no extra line
            // spacing. When it needs more than maxLine lines, getLineStart(maxLine) is the first
            // character of line maxLine + 1, and one less is the last character that still fits.
            // Example: 10 lines, maxLine 8, ninth line starting at 240 returns 239.
            Log.i("Alex", "宽度是" + width);

            TextPaint textPaint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(content, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

            if (staticLayout.getLineCount() > maxLine) {//说明超过最大行数
            int startIndex = staticLayout.getLineStart(maxLine);
            return startIndex - 1;
        }
            return -1;
    }
    /**
     * 内容超过8行时显示全文按钮
     * @param usercontent
     */
    private void setContentLayout(final TextView usercontent,final ImageView fullText){
        // Checks the line count on the first pre-draw that has a layout: more than 8 lines shows
        // fullText, otherwise it is hidden. isInit stops further checks, but the listener stays
        // registered and returns true so drawing proceeds.
        ViewTreeObserver vto = usercontent.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            private boolean isInit;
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
    /**
     * Maps the layout type to a layout resource; any type other than 1 or 2, such as -1 for a null
     * topic, returns 0.
     */
    @Override
    protected int getItemViewLayoutId(int itemType, Topic datas) {
        int type=0;
        switch (getLayoutType(itemType,datas)) {
            case LIST_TYPE:
                type = R.layout.item_topic_list_2;
                break;

            case Zhuan_Type://图文转发
                type = R.layout.item_topic_list;
            break;

        }

        return type;
    }
    /**
     * Returns 2 when a source is present, or absent with isSource_deleted true; 1 when absent and
     * not deleted; -1 for a null topic. A forward whose source was deleted therefore still gets
     * the forward layout.
     */
    public int getLayoutType(int itemType, Topic datas) {
        int type=-1;

            if (datas != null) {
                if(datas.getSource() != null){//转发，原贴非空
                    type=2;
                }else if(datas.getSource() == null&&datas.isSource_deleted() == true ){//转发原贴为空
                    type=2;
                }else if(datas.getSource() == null&&!datas.isSource_deleted() ){
                    type=1;
                }
            }

        return type;
    }



    /**
     * Reads the topic at position - 1, so adapter position 0 never starts an activity and position
     * n opens topicList[n - 1]. The id extra is added only when non-zero, and delete carries the
     * list index.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, ForumDetailsActivityTwo.class);
        if (position != 0 && topicList.get(position-1) != null && topicList.get(position-1).getId() != null) {
            int postId = topicList.get(position-1).getId();
            if(postId != 0){
                intent.putExtra("Id", postId);
            }
            intent.putExtra("delete", position-1);
            intent.putExtra("favorited",topicList.get(position-1).getFavorited());

            context.startActivity(intent);
        }
    }

    /**
     * 加载更多数据
     *
     * @param datas
     */
    public void loadMore(List<Topic> datas) {
        // Appends in place and refreshes the whole list; a null argument adds nothing.
        if (datas != null) {
            topicList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }
    /**
     * Slot views for the nine-image grid, overwritten from the current holder on each bind that
     * shows pictures.
     */
    private ImageView[] imgview=new ImageView[9];

    /**
     * Slot i of imgview is the view with the i-th id here.
     */
    private int []ImagaId =new int[]{R.id.img_0,R.id.img_1,R.id.img_2,R.id.img_3,R.id.img_4,R.id.img_5,R.id.img_6,R.id.img_7,R.id.img_8};
    /**
     * 得到最后一个数据的发布时间
     */
    public String getLastUpDateTime() {
        // Date string of the last topic, or null when the list is empty.
        String date = null;
        if (topicList != null && topicList.size() > 0) {
            date = topicList.get(topicList.size() - 1).getDate_added();
        }
        return date;
    }

    /**
     * 获取点赞的缓存映射，更新界面
     *
     * @param application
     */
    public void clearZanList(AtlandApplication application) {
        // Each cached entry maps a topic id to its new liked state: matching topics take that flag
        // and their like count moves by +1 for true or −1 for false. The cache is emptied after
        // one refresh so each change applies once. Example: {42: true} on a topic with 3 likes
        // makes it liked with 4.
        Map<Integer, Boolean> zanMap = application.getTwoZanMap();
        if (zanMap != null && zanMap.size() > 0) {
            Set set = zanMap.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                int id = (Integer) iter.next();//帖子ID
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getId() == id) {
                            topicList.get(i).setLiked(zanMap.get(id));
                            if(zanMap.get(id)){
                                topicList.get(i).setLike_count(topicList.get(i).getLike_count() + 1);
                            }else{
                                topicList.get(i).setLike_count(topicList.get(i).getLike_count() - 1);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
            zanMap.clear(); //清除缓存
        }
    }

    /**
     * 获取关注的缓存映射，更新界面
     *
     * @param application
     */
    public void clearListGuanZhu(AtlandApplication application) {
        // Keys are user ids, so every topic by that user takes the cached followed flag; the cache
        // is emptied after the refresh.
        Map<Integer, Boolean> zanMap = application.getTwoGuanZhuMap();
        if (zanMap != null && zanMap.size() > 0) {
            Set set = zanMap.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                int id = (Integer) iter.next();//用户ID
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getUser() == id) {
                            topicList.get(i).setFollowed(zanMap.get(id));
                        }
                    }
                }
            }
            notifyDataSetChanged();
            zanMap.clear(); //清除缓存
        }
    }

    /**
     * 在列表头部添加数据
     */
    public void addTopic(Topic topicBean) {
        // Builds the new order in a temporary list, then refills topicList in place so the object
        // returned by getData holds the new first item.
        List<Topic> tempList = new ArrayList<>();
        tempList.add(topicBean);
        tempList.addAll(topicList); //这里需要加载到缓存，topicList被清空
        topicList.clear();
        topicList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * 删除帖子后及时更新列表
     */
    public void clearDelete(AtlandApplication application) {
        // Keys are walked from highest to lowest through a TreeSet; entries mapped to false and
        // keys not below the list size are skipped, and the map is emptied afterwards. Example:
        // keys 2 and 5 remove index 5 first, then index 2.
        Map<Integer, Boolean> deleteMap = application.getDeleteMap();
        if (deleteMap != null && deleteMap.size() > 0) {
            Set set = deleteMap.keySet();
            for (Iterator iter = new TreeSet<Integer>(set).descendingSet().iterator(); iter.hasNext(); ) {
                int id = (Integer) iter.next();//帖子位置
                if (deleteMap.get(id) && topicList.size() > id) {
                    // id is an int, so this calls List.remove(int index) and drops the row at that
                    // position. An Integer here would call remove(Object) and match nothing. Keys
                    // are positions in the list as it stood when they were recorded. Each removal
                    // shifts every later item down by one, so the highest goes first.
                    topicList.remove(id);
                    this.notifyDataSetChanged();
                }
            }
            deleteMap.clear();
        }
    }

    /**
     * 刷新数据
     *
     * @param datas
     */
    public void refreshList(List<Topic> datas) {
        // Nothing is replaced when the incoming list is null.
        if (datas != null) {
            // Refills the same list object instead of replacing it.
            topicList.clear();
            topicList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 对应帖子的评论数加一
     *
     * @param Id
     */
    public void addNum(String Id) {
        // Matches by the string form of the id and updates only the first match; the list is
        // refreshed even when nothing matched.
        for (int i = 0; i < topicList.size(); i++) {
            if ((String.valueOf(topicList.get(i).getId())).equals(Id)) {
                topicList.get(i).setReview_count(topicList.get(i).getReview_count() + 1);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /*
    * 设置是否收藏
    * */
    public void setFavorite(String Id,boolean favorited){
        // Same first-match lookup by string id as addNum.
        for (int i = 0; i < topicList.size(); i++) {
            if ((String.valueOf(topicList.get(i).getId())).equals(Id)) {
                topicList.get(i).setFavorited(favorited);
                break;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Builds a row's body text from a clickable prefix (summerize1, empty for plain posts) and the
     * body (summerize2). Utils.getConInfo supplies index lists for mentions, hashtags and picture
     * labels in the joined text. Text that fits in 8 lines and at most 300 characters is shown
     * whole with colored, clickable spans; otherwise it is cut and ends with three dots and a link
     * to the detail screen. Mentions open ProfileActivity, hashtags HotTopicsDetailsListActivity,
     * and picture labels the image at the same index in urlStr.
     */
    public void limitStringTo1402(String summerize1,String summerize2, final int position, final TextView textView, final List<String>urlStr, final View.OnClickListener clickListener) {
         String summerize=summerize1+summerize2;
         // end0 is the prefix length and the end of the prefix span in both branches.
         final int end0 =summerize1.length();
        final Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> atStartList = integerListMap.get(0);//@后开始截取前的角标
        final List<Integer> atEndList = integerListMap.get(1);//@后截取到空格的角标
        final List<Integer> jingStartList = integerListMap.get(2);//#后开始截取前的角标
        final List<Integer> jingEndList = integerListMap.get(3);//#后截取到空格的角标
        final List<Integer> tupianList = integerListMap.get(4);//图片后截取到空格的角标
        final List<Integer> jingOne = integerListMap.get(5);//#开始-未含下一个#
        final List<Integer> jingTwo = integerListMap.get(6);//#结束
        final List<Integer> atOne = integerListMap.get(7);//@h开始-未含下一个#
        final List<Integer> atTwo = integerListMap.get(8);//@结束
        long start = System.currentTimeMillis();
        if (textView != null) {
            int withWidth;
                     // An unmeasured view reports width 0, so 1000 px is used for the line count
                     // instead.
                     if(textView.getWidth()==0){//第一次加载widh为0
                    withWidth=1000;
                }else{
                    withWidth=textView.getWidth();
                }
            // Negative when the whole text fits in 8 lines at that width.
            int lastCharIndex = getLastCharIndexForLimitTextView(textView, summerize, withWidth, 8);

            // Both limits must hold; e.g. 350 characters on 5 lines still goes to the cut branch.
            if (lastCharIndex < 0 && summerize.length() <= 300) {//说明文本显示下全部，且不超过300字
                    SpannableString spannableString = new SpannableString(summerize);

                    // Spans are added only when both lists have the same length, pairing entry a
                    // of each. The colored range stops one character before atTwo[a], while a tap
                    // takes the nickname from atStartList and atEndList, dropping the character at
                    // the start index.
                    if (atOne.size() > 0 && atTwo.size() > 0 && atOne.size() == atTwo.size()) {
                        for (int a=0;a<atOne.size();a++) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atOne.get(a), atTwo.get(a) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final int finalI = a;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, ProfileActivity.class);


                                    String nickName = summerize.substring(atStartList.get(finalI) +1, atEndList.get(finalI));

                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);

                                }
                            }, atOne.get(a), atTwo.get(a) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Hashtags are colored from jingOne[a] to jingTwo[a]; a tap passes the text
                    // between jingStartList[a] + 1 and jingEndList[a] as the nick_name extra.
                    if (jingOne.size() > 0 && jingTwo.size() > 0 && jingOne.size() == jingTwo.size()) {
                        for (int a=0;a<jingOne.size();a++) {
                            final int finalI = a;
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")),  jingOne.get(a),  jingTwo.get(a), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);

                                    String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));

                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);
                                }
                            }, jingOne.get(a), jingTwo.get(a ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        }
                    // Each picture label gets a four-character span from its index, the length of
                    // the label appended in convert. Tapping label a opens urlStr[a] alone in the
                    // viewer; nothing happens when urlStr is null, too short or holds null there.
                    if (tupianList.size()>0){
                        for (int a=0;a<tupianList.size();a++) {
                            final int finalI =a;
                            Log.i("TAG", "aaa文本:" + spannableString.toString());

                            Log.i("TAG","size:"+ spannableString.length());
                            Log.i("TAG","sizea:"+ String.valueOf(tupianList.get(a)));
                            Log.i("TAG","sizeb:"+ String.valueOf(tupianList.get(a)) +"4");
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(a), tupianList.get(a) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ClickableSpan() {

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    if(urlStr != null && urlStr.size()> finalI &&urlStr.get(finalI)!=null) {
                                        if (urlStr.size() > 0) {
                                            final ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                            List<ImagePopwInfoBean> infoBeanList=new ArrayList<>();
                                            infoBeanList.add(infoBean);
                                            Log.i("TAG","查看图片:"+urlStr.get(finalI));
                                            ImagePopView.showImagePopw(context, viewGroup, infoBeanList, 0);
                                        }
                                    }
                                }
                            }, tupianList.get(a), tupianList.get(a) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                    //设置前缀名字
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Prefix span over [0, end0) opens ProfileActivity with the prefix text as
                        // nickname.
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(context, ProfileActivity.class);

                                String nickName = summerize.substring(0, end0);

                                intent.putExtra("nick_name", nickName);
                                context.startActivity(intent);
                            }
                        }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // LinkMovementMethod is what routes taps to the ClickableSpans.
                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {//文本显示不下全部或超过300字，截断后加"全文"
                textView.setMovementMethod(LinkMovementMethod.getInstance());





                String showmore = "全文";
                int end;


                // Cut point is the last fitting character, capped at 300; a negative value (fits
                // in 8 lines but longer than 300 characters) also becomes 300.
                if (lastCharIndex > 300) {
                    lastCharIndex = 300;
                }
                if (lastCharIndex < 0) {
                    lastCharIndex = 300;
                }
                String tx = null;
                String txs = null;

                // At a line break the text is cut right there; otherwise 12 more characters are
                // dropped to leave room for the dots and link word. Example: cut point 239, not a
                // newline, keeps 227 characters, so endOne = 227 and the final text is 227 + 3 + 2
                // = 232 characters.
                if (summerize.charAt(lastCharIndex) == '\n') {
                    txs = summerize.substring(0, lastCharIndex);
                    end = txs.length();
                    tx = txs.substring(0, end-0);
                } else {

                    if(lastCharIndex<=12){

                    }else{
                        txs = summerize.substring(0, lastCharIndex);
                        end = txs.length();
                        tx = txs.substring(0, end-12);
                    }

                }

                // endOne is the length of the kept text before the dots. The kept text is a prefix
                // of summerize, so index lists from the full text point at the same characters up
                // to endOne.
                int endOne=tx.length();


                tx = tx + "..."+ showmore;

                SpannableString s = new SpannableString(tx);

                Log.d("TAG","atStartList:"+ atStartList.size());
                Log.d("TAG","atEndList:"+ atEndList.size());

                // Mentions need entries in both lists; the loop walks atStartList and reads
                // atEndList at the same index.
                if (atStartList.size() > 0 && atEndList.size() > 0) {
                    for (int i = 0; i < atStartList.size(); i++) {
                        // Indices come from the uncut text. Only mentions that lie wholly below
                        // 300 and inside the cut text get a link, and one that crosses the cut is
                        // only colored up to the cut.
                        if(atStartList.get(i)<300 && atEndList.get(i)<300 && atEndList.get(i)<=endOne){
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final int finalI = i;
                            s.setSpan(new ClickableSpan() {

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(context, ProfileActivity.class);

                                    // Taken from summerize by the same start + 1 rule as the
                                    // full-text branch.
                                    String nickName = summerize.substring(atStartList.get(finalI) +1, atEndList.get(finalI));

                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);

                                }
                            }, atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            if(atStartList.get(i)<endOne && atEndList.get(i)>=endOne){
                                //设置部分颜色
                                s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }


                    }


                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    // Hashtag spans here run one character past jingEndList[i]. They are linked
                    // only when the indices are below 300 and the end lies within the cut text,
                    // and a tag crossing the cut is colored only up to endOne. Example: tag 40..48
                    // with endOne 45 is colored 40..45 and not linked.
                    if(jingStartList.get(i)<300 && jingEndList.get(i)<300 && jingEndList.get(i)+1<=endOne){
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        final int finalI = i;
                        s.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);

                                String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));

                                intent.putExtra("nick_name", nickName);
                                context.startActivity(intent);

                            }
                        }, jingStartList.get(i), jingEndList.get(i)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        if(jingStartList.get(i)<endOne && jingEndList.get(i)+1>endOne){
                            //设置部分颜色
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
                // Runs only with two or more entries, and visits the entries before the last one.
                if (tupianList.size()>1){
                    for (int i=0;i<tupianList.size()-1;i++){
                        // A four-character label that ends inside the cut text is linked; one that
                        // crosses the cut is only colored up to it.
                        if(tupianList.get(i)+4<=endOne){
                            final int finalI =i;
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    // Same guard and viewer call as in the full-text branch.
                                    if(urlStr != null && urlStr.size()> finalI &&urlStr.get(finalI)!=null) {
                                        if (urlStr.size() > 0) {
                                            final ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                            List<ImagePopwInfoBean> infoBeanList=new ArrayList<>();
                                            infoBeanList.add(infoBean);
                                            ImagePopView.showImagePopw(context, viewGroup, infoBeanList, 0);
                                        }
                                    }
                                }
                            }, tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }else {
                            if(tupianList.get(i)<endOne){
                                //设置部分颜色
                                s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                //设置前缀名字的点击
                    s.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ProfileActivity.class);

                                String nickName = summerize.substring(0, end0);

                                intent.putExtra("nick_name", nickName);
                                context.startActivity(intent);



                        }
                    }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                //设置"全文"的点击事件及颜色
                s.setSpan(new ClickableSpan() {

                    // The link word's span starts at endOne + 3, past the three dots, and runs to
                    // the end of the text, drawn in the link color without underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);

                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        // Opens the detail screen for topicList[position] with delete set to that
                        // index; nothing starts when the topic or its id is null, and the id extra
                        // is left out when it is 0.
                        if( position >= 0 && topicList.get(position) != null && topicList.get(position).getId() != null) {
                            int postId = topicList.get(position).getId();
                            if(postId != 0){
                                intent.putExtra("Id", postId);
                            }
                            intent.putExtra("delete", position);
                            intent.putExtra("favorited",topicList.get(position).getFavorited());
                            context.startActivity(intent);
                        }
                    }
                }, endOne+3, tx.length()   , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(s);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                // Elapsed time since the index lists were built is only logged.
                long endT = System.currentTimeMillis();
                Log.i("Alex", "字符串处理耗时" + (endT - start));
            }
        }
    }
    /**
     * Formats the quoted source text of a forward with the same measuring, 300-character and
     * 8-line rules, cut and span layout as limitStringTo1402. Here mention, hashtag and
     * picture-label taps, and the prefix in the full-text branch, call goXq to open the source
     * post. In the cut branch the prefix opens ProfileActivity by nickname and the link word opens
     * the forwarding post; convert passes null for urlStr.
     */
    public void ZFlimitStringTo1402(String summerize1,String summerize2, final int position, final TextView textView, final List<String>urlStr, final View.OnClickListener clickListener) {
        String summerize=summerize1+summerize2;
        // Prefix length equals the source author's nickname length, since convert passes the
        // nickname as summerize1.
        final int end0 =summerize1.length();
        final Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> atStartList = integerListMap.get(0);//@后开始截取前的角标
        final List<Integer> atEndList = integerListMap.get(1);//@后截取到空格的角标
        final List<Integer> jingStartList = integerListMap.get(2);//#后开始截取前的角标
        final List<Integer> jingEndList = integerListMap.get(3);//#后截取到空格的角标
        final List<Integer> tupianList = integerListMap.get(4);//图片后截取到空格的角标
        final List<Integer> jingOne = integerListMap.get(5);//#开始-未含下一个#
        final List<Integer> jingTwo = integerListMap.get(6);//#结束
        final List<Integer> atOne = integerListMap.get(7);//@h开始-未含下一个#
        final List<Integer> atTwo = integerListMap.get(8);//@结束
        long start = System.currentTimeMillis();
        if (textView != null) {
            int withWidth;
            if(textView.getWidth()==0){//第一次加载widh为0
                withWidth=1000;
            }else{
                withWidth=textView.getWidth();
            }
            int lastCharIndex = getLastCharIndexForLimitTextView(textView, summerize, withWidth, 8);

            if (lastCharIndex < 0 && summerize.length() <= 300) {//说明文本显示下全部，且不超过300字
                    SpannableString spannableString = new SpannableString(summerize);

                    // Colored up to atTwo[a] - 1 as in limitStringTo1402, but a tap opens the
                    // source post rather than a profile.
                    if (atOne.size() > 0 && atTwo.size() > 0 && atOne.size() == atTwo.size()) {
                        for (int a=0;a<atOne.size();a++) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atOne.get(a), atTwo.get(a) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final int finalI = a;
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, ProfileActivity.class);


                                    String nickName = summerize.substring(atStartList.get(finalI) +1, atEndList.get(finalI));

                                    intent.putExtra("nick_name", nickName);
                                    context.startActivity(intent);

                                }
                            }, atOne.get(a), atTwo.get(a) - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    if (jingOne.size() > 0 && jingTwo.size() > 0 && jingOne.size() == jingTwo.size()) {
                        for (int a=0;a<jingOne.size();a++) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")),  jingOne.get(a),  jingTwo.get(a), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    goXq(position);
                                }
                            }, jingOne.get(a), jingTwo.get(a ), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                    // Four-character picture labels open the source post instead of an image.
                    if (tupianList.size()>0){
                        for (int a=0;a<tupianList.size();a++) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(a), tupianList.get(a) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ClickableSpan() {

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    goXq(position);
                                }
                            }, tupianList.get(a), tupianList.get(a) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                    //设置前缀名字
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // In the full-text branch the author prefix also opens the source post.
                    spannableString.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View view) {
                            goXq(position);
                        }
                    }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(spannableString);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {//文本显示不下全部或超过300字，截断后加"全文"
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                String showmore = "全文";
                int end;


                if (lastCharIndex > 300) {
                    lastCharIndex = 300;
                }
                if (lastCharIndex < 0) {
                    lastCharIndex = 300;
                }
                String tx = null;
                String txs = null;

                // Same cut rule: at a newline the text ends there, otherwise 12 characters before
                // the cut point.
                if (summerize.charAt(lastCharIndex) == '\n') {
                    txs = summerize.substring(0, lastCharIndex);
                    end = txs.length();
                    tx = txs.substring(0, end-0);
                } else {

                    if(lastCharIndex<=12){

                    }else{
                        txs = summerize.substring(0, lastCharIndex);
                        end = txs.length();
                        tx = txs.substring(0, end-12);
                    }

                }

                int endOne=tx.length();


                tx = tx + "..."+ showmore;

                SpannableString s = new SpannableString(tx);

                if (atStartList.size() > 0) {
                    for (int i = 0; i < atStartList.size(); i++) {
                        // Mentions below 300 and inside the cut text link to the source post; one
                        // crossing the cut is colored only up to endOne.
                        if(atStartList.get(i)<300 && atEndList.get(i)<300 && atEndList.get(i)<=endOne){
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            s.setSpan(new ClickableSpan() {

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {

                                  goXq(position);

                                }
                            }, atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }else{
                            if(atStartList.get(i)<endOne && atEndList.get(i)>=endOne){
                                //设置部分颜色
                                s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }


                    }
                }
                for (int i = 0; i < jingStartList.size(); i++) {
                    if(jingStartList.get(i)<300 && jingEndList.get(i)<300 && jingEndList.get(i)+1<=endOne){
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        s.setSpan(new ClickableSpan() {

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#7699BF"));
                            }

                            @Override
                            public void onClick(View view) {

                                goXq(position);

                            }
                        }, jingStartList.get(i), jingEndList.get(i)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        if(jingStartList.get(i)<endOne && jingEndList.get(i)+1>endOne){
                            //设置部分颜色
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
                if (tupianList.size()>1){
                    for (int i=0;i<tupianList.size()-1;i++){
                        if(tupianList.get(i)+4<=endOne){
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new ClickableSpan() {
                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#7699BF"));
                                }

                                @Override
                                public void onClick(View view) {
                                    goXq(position);
                                }
                            }, tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }else {
                            if(tupianList.get(i)<endOne){
                                //设置部分颜色
                                s.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), endOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                //设置前缀名字的点击
                s.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }

                    @Override
                    public void onClick(View view) {
                        // Unlike the full-text branch, the prefix here opens ProfileActivity with
                        // the source author's nickname.
                        Intent intent = new Intent(context, ProfileActivity.class);

                        String nickName = summerize.substring(0, end0);

                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);



                    }
                }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



                //设置"全文"的点击事件及颜色
                s.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);

                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        // The link word opens the forwarding topic itself at topicList[position],
                        // not its source.
                        if( position >= 0 && topicList.get(position) != null && topicList.get(position).getId() != null) {
                            int postId = topicList.get(position).getId();
                            if(postId != 0){
                                intent.putExtra("Id", postId);
                            }
                            intent.putExtra("delete", position);
                            intent.putExtra("favorited",topicList.get(position).getFavorited());
                            context.startActivity(intent);
                        }
                    }
                }, endOne+3, tx.length()   , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(s);
                textView.setMovementMethod(LinkMovementMethod.getInstance());

                long endT = System.currentTimeMillis();
                Log.i("Alex", "字符串处理耗时" + (endT - start));
            }
        }
    }
    /**
     * Opens ForumDetailsActivity for the source of topicList[position]: the id only when non-zero,
     * delete fixed at -1, and the source's favorited flag. Nothing starts when the position is
     * negative or the source or its id is null.
     */
    private void  goXq(final int position){
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        if(position>=0 && topicList.get(position).getSource()!=null&& topicList.get(position).getSource().getId()!=null) {
            int postId = topicList.get(position).getSource().getId();
            if(postId != 0){
                intent.putExtra("Id", postId);
            }
            intent.putExtra("delete", -1);
            intent.putExtra("favorited",topicList.get(position).getSource().getFavorited());
            context.startActivity(intent);
        }
    }
    /**
     * 获取数据
     *
     * @return 帖子列表
     */
    public List<Topic> getData() {
        // Returns the live list, not a copy; changes made through it appear on the next notify.
        return this.topicList;
    }
}
