/*
 * Shows one user's activity rows of three kinds, chosen by the constructor's pType: likes (1),
 * comments (0), or the user's own posts (any other value). refreshLikeList and refreshPingLunList
 * keep the source list and fill listData with each entry's Topic in the same order, so convert can
 * read row i of both lists side by side. refreshList replaces only listData. convert fills
 * item_comment_list; for own posts it first sets plain text, then after a short delay calls
 * limitStringTo1402 to rebuild that text with clickable @user, #topic# and [图片] spans. A row tap
 * opens ForumDetailsActivity for the topic.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.ForumDetailsActivity;
import com.sysavan.atl.atland.activity.HotTopicsDetailsListActivity;
import com.sysavan.atl.atland.activity.ProfileActivity;
import com.sysavan.atl.atland.model.DianZan;
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.MyPingLun;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ImagePopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseSuperAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {
    /**
     * The context passed to the constructor, used for image loading and for starting activities
     * from the clickable spans.
     */
    public Context mContext;
    /**
     * Any value other than 0 or 1 shows the user's own posts.
     */
    private int mType;//为0 表示评论按钮 1 表示赞
    /**
     * Set by refreshLikeList; its index i lines up with listData index i only while listData was
     * last filled by that method.
     */
    private List<DianZan> dianZanList;
    /**
     * Set by refreshPingLunList; it lines up with listData by index in the same way as
     * dianZanList.
     */
    private List<MyPingLun> myPingLuns;

    private final int HEAD_TYPE = 1;
    private final int LIST_TYPE = 2;

    public CommentAdapter(Context context, List<Topic> data, int pType) {
        super(context, data);
        mContext = context;
        mType = pType;
        setOnItemClickListener(this);
    }


    @Override
    public int getLayoutType(int position) {
        // Every row shares one layout type.
        return LIST_TYPE;
    }

    @Override
    public void refreshList(List<Topic> newsBeen) {
        // A null list is ignored and the old rows stay, while an empty list clears them;
        // dianZanList and myPingLuns are left as they were.
        if (newsBeen != null) {
            listData.clear();
            listData.addAll(newsBeen);
            notifyDataSetChanged();
        }
    }


    public void refreshLikeList(List<DianZan> dianZanList) {
        if (dianZanList != null) {
            this.dianZanList = dianZanList;
            List<Topic> topicList = new ArrayList<>();
            // Topics are copied in order, so row i's Topic belongs to dianZanList.get(i); an entry
            // whose getTopic is null adds a null row.
            for (int a = 0 ; a < dianZanList.size();a++){
                topicList.add(dianZanList.get(a).getTopic());
            }
            listData.clear();
            listData.addAll(topicList);
            notifyDataSetChanged();
        }
    }

    public void refreshPingLunList(List<MyPingLun> pingLunList) {
        if (pingLunList != null) {
            this.myPingLuns = pingLunList;
            List<Topic> topicList = new ArrayList<>();
            // Same order-preserving copy as refreshLikeList, so row i belongs to
            // pingLunList.get(i).
            for (int a = 0 ; a < pingLunList.size();a++){
                topicList.add(pingLunList.get(a).getTopic());
            }
            listData.clear();
            listData.addAll(topicList);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final Topic topic, final int i) {


        // Like rows show the fixed text "赞了这条动态", the liker's name, avatar and date, and the liked
        // topic in the quoted box.
        if (mType == 1) {
            baseViewHolder.setText(R.id.tv_content, "赞了这条动态");
            // The size check keeps convert from reading past dianZanList when listData was filled
            // by refreshList; such rows get only the fixed text.
            if (dianZanList != null && dianZanList.size() > i && dianZanList.get(i) != null) {
                if (dianZanList.get(i).getUser() != null) {
                    if (dianZanList.get(i).getUser().getNick_name() != null) {
                        baseViewHolder.setText(R.id.tv_nickName, dianZanList.get(i).getUser().getNick_name());
                    }
                    if (dianZanList.get(i).getUser().getAvatar() != null) {
                        SysUtils.loadImage(dianZanList.get(i).getUser().getAvatar(), (ImageView) baseViewHolder.getView(R.id.civ), mContext);
                    }

                    if (dianZanList.get(i).getDate_added() != null) {
                        // Keeps the first ten characters of the date string, which must have at
                        // least ten.
                        baseViewHolder.setText(R.id.tv_date, dianZanList.get(i).getDate_added().substring(0, 10));
                    }
                }
                baseViewHolder.setText(R.id.tv_content_title, topic.getUser_nickname() == null ? "" : topic.getUser_nickname());
                baseViewHolder.setText(R.id.tv_content_msg, topic.getContent() == null ? "" : topic.getContent());
            }
        } else {
            // Comment and own-post rows both show tv_comment, and tapping it opens the topic's
            // details.
            final TextView tv_comment = (TextView) baseViewHolder.getView(R.id.tv_comment);
            tv_comment.setVisibility(View.VISIBLE);
            if (mType == 0) {
                //评论
                if (myPingLuns != null && myPingLuns.size() > i && myPingLuns.get(i) != null) {
                    // Unlike the like branch, the fields below are set without null checks;
                    // getDate_added must be non-null and at least ten characters long.
                    MyPingLun myPingLun = myPingLuns.get(i);

                    baseViewHolder.setText(R.id.tv_nickName, myPingLun.getUser_nickname());
                    baseViewHolder.setText(R.id.tv_date, myPingLun.getDate_added().substring(0, 10));
                    baseViewHolder.setText(R.id.tv_content, myPingLun.getContent());

                    // The quoted box shows the topic that was commented on: its author and its
                    // text.
                    baseViewHolder.setText(R.id.tv_content_title, topic.getUser_nickname() == null ? "" : topic.getUser_nickname());
                    baseViewHolder.setText(R.id.tv_content_msg, topic.getContent() == null ? "" : topic.getContent());

                    SysUtils.loadImage(myPingLun.getUser_avatar(), (ImageView) baseViewHolder.getView(R.id.civ), mContext);
                }


            } else {
                // Own-post rows show the user's text in tv_content and, for a repost, the original
                // in the quoted box.
                final TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
                //自己动态
                baseViewHolder.setText(R.id.tv_nickName, topic.getUser_nickname());
                baseViewHolder.setText(R.id.tv_date, topic.getDate_added().substring(0, 10));


                SysUtils.loadImage(topic.getUser_avatar(), (ImageView) baseViewHolder.getView(R.id.civ), mContext);

                // For a repost, the quoted box shows the source's author and text; otherwise the
                // box is not set here.
                if (topic.getSource() != null) {
                    baseViewHolder.setText(R.id.tv_content_title, topic.getSource().getUser_nickname() == null ? "" : topic.getSource().getUser_nickname());
                    baseViewHolder.setText(R.id.tv_content_msg, topic.getSource().getContent() == null ? "" : topic.getSource().getContent());
                }
                if (topic.getContent() != null) {
                    if (topic.getContent().length() > 0) {
                        // The runnable runs after the plain text below has been set and replaces
                        // it with the spanned version of the topic text plus the repost chain.
                        tv_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                StringBuffer addStr = new StringBuffer();
                                List<String> urlStr = new ArrayList<>();
                                // Only a repost puts its own first picture at urlStr index 0,
                                // ahead of the forwarders' pictures.
                                if (topic.getSource() != null && topic.getPictures() != null && topic.getPictures().size() > 0) {
                                    urlStr.add(((Picture) topic.getPictures().get(0)).getFile());
                                }
                                if (topic.getOthers() != null && topic.getOthers().size() > 0) {
                                    List<Topic.Others> othersList = topic.getOthers();
                                    for (int i = 0; i < othersList.size(); i++) {
                                        // Each forwarder appends "//@nick:content"; for example,
                                        // entries A with "x" and B with "y" give "//@A:x//@B:y".
                                        // Their non-empty pictures join urlStr in the same order.
                                        addStr.append("//");
                                        addStr.append("@" + othersList.get(i).getNick_name() + ":");
                                        addStr.append(othersList.get(i).getContent());
                                        if (othersList.get(i).getPicture() != null) {
                                            if (othersList.get(i).getPicture().length() > 0) {
                                                urlStr.add(othersList.get(i).getPicture());
                                            }
                                        }
                                    }
                                }

                                // The empty prefix makes end0 zero in limitStringTo1402, so its
                                // prefix span covers nothing.
                                limitStringTo1402("", topic.getContent() + addStr.toString(), tv_content, urlStr, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                            }
                        }, 10);
                        // This text shows at once; about 10 ms later the posted runnable
                        // overwrites it with the spanned text.
                        tv_content.setText(Utils.getTopicText(mContext, topic.getContent()));
                        tv_content.setVisibility(View.VISIBLE);
                    }

                } else {

                    // A null content hides the text view, while an empty string leaves its
                    // visibility as it was.
                    tv_content.setVisibility(View.GONE);
                }

            }
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends type "评论" with the topic id and favorited flag; a row tap sends
                    // data_type instead of type.
                    Intent intent = new Intent(context, ForumDetailsActivity.class);
                    intent.putExtra("type", "评论");
                    intent.putExtra("Id", topic.getId());
                    intent.putExtra("favorited", topic.getFavorited());
                    context.startActivity(intent);
                }
            });
        }
        // The thumbnail falls back from the topic's first picture to its source's first picture,
        // then to the author avatar. A null picture list counts as empty.
        if (topic.getPictures() != null && topic.getPictures().size() != 0) {
            SysUtils.loadImage(topic.getPictureByindex(0).getFile(), (ImageView) baseViewHolder.getView(R.id.iv_content_msg), mContext);

        } else if (topic.getSource() != null && topic.getSource().getPictures() != null && topic.getSource().getPictures().size() > 0) {
            SysUtils.loadImage(topic.getSource().getPictureByindex(0).getFile(), (ImageView) baseViewHolder.getView(R.id.iv_content_msg), mContext);
        } else {
            SysUtils.loadImage(topic.getUser_avatar(), (ImageView) baseViewHolder.getView(R.id.iv_content_msg), mContext);
        }
    }

    @Override
    protected int getItemViewLayoutId(int i, Topic topic) {

        return R.layout.item_comment_list;
    }


    @Override
    public void onItemClick(View view, int i) {

        // Tap positions run one ahead of listData, so position i maps to listData.get(i - 1); the
        // check stops positions past the end of the list.
        if (listData.size() >= i) {
            // A topic without an id opens nothing.
            if (listData.get(i - 1).getId() != null) {
                Intent intent = new Intent(context, ForumDetailsActivity.class);
                intent.putExtra("Id", listData.get(i - 1).getId());
                if (listData.get(i - 1).getFavorited() != null) {
                    intent.putExtra("favorited", listData.get(i - 1).getFavorited());
                }
                intent.putExtra("favorited", listData.get(i - 1).getFavorited());
                Log.d("TAG", "帖子分类:" + listData.get(i - 1).getType());
                intent.putExtra("data_type", listData.get(i - 1).getType());//数据类型
                context.startActivity(intent);
            }
        }


    }

    /**
     * 为@用户、#话题#和[图片]添加可点击的着色span
     */
    public void limitStringTo1402(String summerize1, final String summerize2, final TextView textView, final List<String> urlStr,
                                  final View.OnClickListener clickListener) {
        // end0 marks where the prefix ends and the body begins; all keyword positions refer to
        // this combined string.
        final String summerize = summerize1 + summerize2;
        final int end0 = summerize1.length();
        //关键字存储列表
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);
        final List<Integer> atStartList = integerListMap.get(0);//at开始的位置
        final List<Integer> atEndList = integerListMap.get(1);//at结束的位置
        final List<Integer> jingStartList = integerListMap.get(2);//#开始的位置
        final List<Integer> jingEndList = integerListMap.get(3);//#结束的位置
        final List<Integer> tupianList = integerListMap.get(4);//[图片]的开始位置

        long startTime = System.currentTimeMillis();
        // A null TextView makes the method do nothing beyond the keyword scan.
        if (textView != null) {
            int width = textView.getWidth();
            SpannableString spannableString = new SpannableString(summerize);
            //at
            for (int i = 0; i < atStartList.size(); i++) {
                // Each @ mention gets a colour span and a clickable span over the same range.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        // The nickname drops the leading '@': for "@Tom" with start 5 and end 9,
                        // substring(6, 9) gives "Tom".
                        String nickName = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                        intent.putExtra("nick_name", nickName);
                        mContext.startActivity(intent);
                    }
                }, atStartList.get(i), atEndList.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //jing
            for (int i = 0; i < jingStartList.size(); i++) {
                // The +1 takes the closing # into the span, while the name sent on tap excludes
                // both marks: "#abc#" with start 0 and end 4 gets span 0..5 and name "abc".
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                final int finalI1 = i;
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7699BF"));
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, HotTopicsDetailsListActivity.class);
                        String nickName = summerize.substring(jingStartList.get(finalI1) + 1, jingEndList.get(finalI1));
                        // The topic name travels under the nick_name key.
                        intent.putExtra("nick_name", nickName);
                        mContext.startActivity(intent);
                    }
                }, jingStartList.get(i), jingEndList.get(i) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //tupian

            if (tupianList.size() > 0) {
                for (int i = 0; i < tupianList.size(); i++) {
                    final int finalI2 = i;
                    Log.i("TAG", "aaa文本:" + spannableString.toString());
                    Log.i("TAG", "size:" + spannableString.length());
                    Log.i("TAG", "sizea:" + tupianList.get(i));
                    Log.i("TAG", "sizeb:" + tupianList.get(i) + "" + "4");
                    // Each marker span covers four characters, the length of "[图片]".
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), (tupianList.get(i) + 4), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View widget) {
                            // The i-th [图片] marker opens the i-th URL; a marker with no URL at
                            // that index does nothing when tapped.
                            if (urlStr != null && urlStr.size() > finalI2) {
                                if (urlStr.get(finalI2) != null) {
                                    if (urlStr.size() > 0) {
                                        ImagePopwInfoBean infoBean
                                                = new ImagePopwInfoBean(urlStr.get(finalI2), "", "", 0, 0);
                                        List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                                        infoBeanList.add(infoBean);
                                        Log.i("TAG", "查看图片:" + urlStr.get(finalI2));
                                        // Shows the single picture in a popup anchored to the text
                                        // view, starting at index 0.
                                        ImagePopView.showImagePopw(mContext, textView, infoBeanList, 0);
                                    }
                                }
                            }

                        }
                    }, tupianList.get(i), (tupianList.get(i) + 4), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }


            // The prefix span links the text before end0 to the profile of that name.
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
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    String nickName = summerize.substring(0, end0);
                    intent.putExtra("nick_name", nickName);
                    mContext.startActivity(intent);
                }
            }, 0, end0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Logs how many milliseconds building the spans took.
            Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
        }
    }

}
