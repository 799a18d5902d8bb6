/*
 * Binds a list of forum topics into rows of a single layout: author avatar, nickname, date, text
 * with highlighted and tappable mentions, topics and picture markers, picture grids, counters, and
 * like, follow, delete and forward buttons. A forwarded topic also shows its source in a grey box
 * with the source's own pictures. The adapter and the screens it opens work through topicList,
 * which is the same object the main constructor hands to the base adapter when that list is
 * non-null. The application object holds maps of pending like, follow and delete changes;
 * clearZanList, clearListGuanZhu and clearDelete apply them to topicList, refresh the list and
 * empty the maps. The logged-in user id, read from the "Account" preferences, decides whether a
 * row offers delete or follow.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sysavan.atl.atland.model.ImagePopwInfoBean;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.Utils;
import com.sysavan.atl.atland.view.ImagePopView;
import com.sysavan.atl.atland.view.MessagePicturesLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own item click listener, so a tap on a row goes to onItemClick below.
 */
public class HotTopicDetailListAdapter extends SuperBaseAdapter<Topic> implements SuperBaseAdapter.OnItemClickListener {

    /**
     * The only layout type that getLayoutType returns, so every row is bound with the same layout.
     */
    private final int LIST_TYPE = 1;
    private Context context;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private ViewGroup viewGroup;
    private AtlandApplication application;
    private LayoutInflater mInflate;
    private Activity activity;
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Rows are read from this list by index. When the main constructor got null, it is a new empty
     * list that the base adapter was not given.
     */
    private List<Topic> topicList;
    /**
     * Logged-in user id, or 0 when the preferences hold none; rows whose author equals it show a
     * delete icon instead of a follow icon.
     */
    private int userId;


    /**
     * Main constructor: it sets every field that the binding and click code reads, registers the
     * adapter as its own item click listener, and loads the user id.
     */
    public HotTopicDetailListAdapter(Context context, Activity activity, List<Topic> certificatedBeen, ViewGroup viewGroup, MessagePicturesLayout.Callback callback, AtlandApplication application) {
        super(context, certificatedBeen);
        mHeaderLayout = getHeaderLayout();
        mFooterLayout = getFooterLayout();
        this.context = context;
        this.activity = activity;
        // A null list is replaced by an empty one, so the size, index and add calls later on do
        // not fail on null.
        topicList = certificatedBeen == null ? new ArrayList<>() : certificatedBeen;
        this.viewGroup = viewGroup;
        this.application = application;
        mInflate = LayoutInflater.from(context);
        mCallback = callback;
        setOnItemClickListener(this);
        SharedPreferences app = context.getSharedPreferences("Account", Context.MODE_PRIVATE);
        // getInt returns 0 when the "userid" key is absent.
        userId = app.getInt("userid", 0);
    }

    /**
     * Only header and footer are set here. context, activity, topicList, application and the
     * callback stay null and userId stays 0, so binding rows or handling taps needs the main
     * constructor.
     */
    public HotTopicDetailListAdapter(Context context) {
        super(context);
        mHeaderLayout = getHeaderLayout();
        mFooterLayout = getFooterLayout();
    }

    /**
     * Like the one-argument constructor, it leaves context, activity, topicList and userId unset,
     * so only the main constructor prepares what convert and the click handlers use.
     */
    public HotTopicDetailListAdapter(Context context, List<Topic> data) {
        super(context, data);
        mHeaderLayout = getHeaderLayout();
        mFooterLayout = getFooterLayout();
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Topic item, int position) {
        switch (getLayoutType(position)) {
            case LIST_TYPE:
                CircleImageView civ = viewHolder.getView(R.id.civ);
                SysUtils.loadImage(item.getUser_avatar(), civ, context);
                TextView tvNickName = viewHolder.getView(R.id.tv_nickName);
                tvNickName.setText(item.getUser_nickname());
                TextView tv_date = viewHolder.getView(R.id.tv_date);
                // The date is cut to its first 10 characters when longer. A 19-character value
                // shows only characters 0 to 9, while a value of 10 characters or fewer, or null,
                // is set unchanged.
                if (item.getDate_added() != null && item.getDate_added().length() > 10) {
                    tv_date.setText(item.getDate_added().substring(0, 10));
                } else {
                    tv_date.setText(item.getDate_added());
                }

                TextView tv_content = viewHolder.getView(R.id.tv_content);
                if (item.getContent() != null) {
                    String str_content = item.getContent();
                    // Text under 300 characters is shown in full and then relinked. At 300 or more
                    // it is cut to 299 characters plus "...全文", with the source nickname when the
                    // topic has one.
                    if (str_content.length() < 300) {
                        // Short text is first shown through Utils.getTopicText. The runnable
                        // posted below later replaces it with the span-built version.
                        tv_content.setText(Utils.getTopicText(context, item.getContent()));
                        if (item.getContent() != null) {
                            if (item.getContent().length() > 0) {
                                // After 10 ms the text is rebuilt by limitStringTo1402, with the
                                // forwarded segments appended and the picture URLs that its
                                // picture markers will open. Until then the plain text set just
                                // after this call stays visible.
                                tv_content.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        StringBuffer addStr = new StringBuffer();
                                        List<String> urlStr = new ArrayList<>();
                                        // Order matters: a forwarded topic's own first picture is
                                        // added first, then one URL for each Others entry that has
                                        // a picture. limitStringTo1402 matches the nth picture
                                        // marker in the text to the nth URL in this list.
                                        if (item.getSource() != null) {
                                            //表示是转发的消息
                                            if (item.getPictures() != null && item.getPictures().size() > 0) {
                                                urlStr.add(item.getPictures().get(0).getFile());
                                            }
                                        }

                                        //拼接需要额外带上的内容
                                        if (item.getOthers() != null && item.getOthers().size() > 0) {
                                            List<Topic.Others> othersList = item.getOthers();
                                            for (int i = 0; i < othersList.size(); i++) {
                                                addStr.append("//");
                                                addStr.append("@" + othersList.get(i).getNick_name() + ":");
                                                addStr.append(othersList.get(i).getContent());
                                                //记录url地址
                                                if (othersList.get(i).getPicture() != null && othersList.get(i).getPicture().length() > 0) {
                                                    urlStr.add(othersList.get(i).getPicture());
                                                }


                                            }
                                        }

                                        // An empty prefix makes the nickname span zero-length, and
                                        // the passed click listener does nothing.
                                        limitStringTo1402("", item.getContent() + addStr.toString(), tv_content, urlStr, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                    }
                                }, 10);
                                tv_content.setText(Utils.getTopicText(context, item.getContent()));
                                tv_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_content.setVisibility(View.GONE);
                        }

                    } else {
                        // Long text keeps 299 characters and gets "...全文" added. A 400-character
                        // content becomes 299 + 3 + 2 = 304 characters.
                        String new_string = str_content.substring(0, 299);
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(new_string);
                        spannableString.append("...");
                        spannableString.append("全文");
                        // When the source has a nickname, getTopicText2 receives it together with
                        // the shortened text; otherwise getTopicText gets only the text.
                        if (item.getSource() != null) {
                            if (item.getSource().getUser_nickname() != null) {
                                tv_content.setText(Utils.getTopicText2(item.getSource().getUser_nickname(), context, spannableString.toString()));
                            } else {
                                tv_content.setText(Utils.getTopicText(context, spannableString.toString()));
                            }
                        } else {
                            tv_content.setText(Utils.getTopicText(context, spannableString.toString()));
                        }
                    }
                }
                // Tapping the text opens the details screen. It passes the topic's current list
                // index as "delete", along with the id and the favorited flag.
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        // The row's index in topicList is looked up from its topic.
                        int index = topicList.indexOf(item);
                        // A topic no longer in topicList gives index -1, and then nothing is
                        // started. A topic with a null id is also ignored.
                        if (index >= 0) {
                            if (topicList.get(index) != null && topicList.get(index).getId() != null) {
                                int id = topicList.get(index).getId();
                                // An id of 0 is not put as "Id", but the activity still starts
                                // with the delete index and the favorited flag.
                                if (id != 0) {
                                    intent.putExtra("Id", id);
                                }
                                intent.putExtra("delete", index);
                                intent.putExtra("favorited", topicList.get(index).getFavorited());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
                MessagePicturesLayout mlayout = viewHolder.getView(R.id.l_pictures);
                ImageView iv_guanzhu = viewHolder.getView(R.id.iv_guanzhu);

                mlayout.setCallback(mCallback);

                if (item.getSource() == null) {
                    mlayout.setCallback(mCallback);
                }

                // Thumbnails use the full file URL plus an OSS resize suffix that fills a 200 by
                // 200 box. pictureList keeps the full-size URLs at the same indices.
                List<String> pictureList = new ArrayList<>();
                List<String> pictureThumbList = new ArrayList<>();
                ArrayList<Picture> mPicture;
                if (item.getPictures() == null) {
                    mPicture = new ArrayList<>();
                } else {
                    mPicture = item.getPictures();
                }

                for (int i = 0; i < mPicture.size(); i++) {
                    pictureThumbList.add(mPicture.get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                    pictureList.add(mPicture.get(i).getFile());
                }

                TextView tv_dianzan = viewHolder.getView(R.id.tv_dianzan);
                viewHolder.setText(R.id.tv_zhuanfa, item.getForward_count() + "");
                viewHolder.setText(R.id.tv_pinglun, item.getReview_count() + "");
                viewHolder.setText(R.id.tv_dianzan, item.getLike_count() + "");

                // The author's own topic shows the delete icon. For other topics, a null followed
                // flag counts as not followed, because Boolean.TRUE.equals(null) is false.
                if (item.getUser() != null && (item.getUser()) == userId) {
                    iv_guanzhu.setImageResource(R.drawable.delete);
                } else {
                    if (Boolean.TRUE.equals(item.getFollowed())) {
                        iv_guanzhu.setImageResource(R.drawable.yiguanzhu);
                    } else {
                        iv_guanzhu.setImageResource(R.drawable.guanzhu);
                    }


                }

                LinearLayout ll_zan = viewHolder.getView(R.id.ll_zan);
                ImageView iv_zan = viewHolder.getView(R.id.iv_zan);

                // When liked is null, no like icon is set here, so the image view keeps whatever
                // it showed before.
                if (item.getLiked() != null) {
                    if (item.getLiked()) {
                        iv_zan.setImageResource(R.drawable.zan);
                    } else {
                        iv_zan.setImageResource(R.drawable.dianzan);
                    }
                }
                LinearLayout ll_ping = viewHolder.getView(R.id.ll_ping);
                // The comment button opens the details screen with the id and the favorited flag
                // only, without a "delete" index.
                ll_ping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        intent.putExtra("Id", item.getId());
                        intent.putExtra("favorited", item.getFavorited());
                        context.startActivity(intent);
                    }
                });
                // Liking is done by BaseActivity.toggle_like, so the activity given to the
                // constructor must be a BaseActivity or this cast throws ClassCastException. The
                // count text is then set again from the item.
                ll_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BaseActivity) HotTopicDetailListAdapter.this.activity).toggle_like(iv_zan, item, tv_dianzan);
                        tv_dianzan.setText(item.getLike_count() + "");
                    }


                });
                // On the author's own topic the icon asks to confirm deletion. On any other topic,
                // following is toggled through BaseActivity.putFollowedGet2, which is given this
                // adapter.
                iv_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getUser() != null && userId == item.getUser()) {
                            showDialog();
                        } else {
                            ((BaseActivity) HotTopicDetailListAdapter.this.activity).putFollowedGet2(iv_guanzhu, item, HotTopicDetailListAdapter.this);
                        }
                    }

                    // Builds a dialog from dialog_delete with zero padding that touches outside
                    // cannot close. Confirming sends a delete request with the topic's id, and
                    // cancelling only dismisses the dialog.
                    void showDialog() {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.transparentDialog);
                        final AlertDialog dialog = builder.create();
                        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                        contentView.findViewById(R.id.tv_true).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Services.CommunityService communityService = Services.getRetrofit(application).create(Services.CommunityService.class);
                                TopicPost topicPost = new TopicPost();
                                topicPost.setId(item.getId());
                                // The callback is an inner class of the application object, so
                                // requireNonNull throws NullPointerException at once if
                                // application was never set.
                                communityService.deleteTieZi(topicPost).enqueue(Objects.requireNonNull(application).new Callback<TopicPost>() {
                                    @Override
                                    public void onResponseSuccess(Call<TopicPost> call, Response<TopicPost> response) {
                                        // Deletion counts as done only when the response body
                                        // reports visible as false. A null or true flag shows the
                                        // failure toast instead. The dialog is dismissed in both
                                        // cases.
                                        if (response.body().isVisible() != null && !response.body().isVisible()) {
                                            ((BaseActivity) activity).showShortToast("删除成功");
                                            // The removal uses the position captured when this row
                                            // was bound, not a fresh lookup of the item.
                                            topicList.remove(position);
                                            notifyDataSetChanged();
                                        } else {
                                            ((BaseActivity) activity).showShortToast("删除失败");
                                        }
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
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setView(contentView, 0, 0, 0, 0);
                        dialog.show();
                    }
                });
                // The whole topic travels as an extra, which the putExtra overloads allow only
                // because Topic is Serializable or Parcelable.
                viewHolder.getView(R.id.ll_zhuanfa).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HotTopicDetailListAdapter.this.context, ForwardTopicActivity.class);
                        intent.putExtra("topic_bean", item);
                        context.startActivity(intent);
                    }
                });
                //联动点击头像的操作
                viewHolder.getView(R.id.civ).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, UserDetailActivity.class);
                        intent.putExtra("userid", item.getUser());
                        context.startActivity(intent);
                    }
                });
                LinearLayout s_ll = viewHolder.getView(R.id.s_ll_zhuan);
                TextView s_tv_content = viewHolder.getView(R.id.s_tv_content);
                MessagePicturesLayout s_mpl = viewHolder.getView(R.id.s_mpl);
                List<String> picSmalls = new ArrayList<>();
                List<String> picBigs = new ArrayList<>();
                // The source picture layout always gets the shared callback, even when it ends up
                // empty.
                s_mpl.setCallback(mCallback);
                // For a topic with a source, the original is shown in a grey box with its own
                // pictures, and this topic's picture layout is emptied. Otherwise this topic's
                // pictures are shown and the box is emptied and hidden with a white background.
                if (item.getSource() != null) {
                    s_tv_content.setVisibility(View.VISIBLE);
                    mlayout.set(new ArrayList<String>(), new ArrayList<String>());
                    s_ll.setBackgroundColor(Color.parseColor("#F2F3F4"));
                    if (item.getSource().getUser_nickname() != null) {
                        if (item.getSource().getContent() != null) {
                            // getTopicTextList's first three pieces are used. The nickname and
                            // piece 1 show in blue, pieces 0 and 2 in black, and each is
                            // HTML-escaped before Html.fromHtml so markup in the text is shown
                            // literally.
                            List<CharSequence> charSequenceList = Utils.getTopicTextList(item.getSource().getContent());

                            String str_content = item.getSource().getContent();
                            // Source text under 105 characters is shown in full. Longer text keeps
                            // 100 characters plus "...全文", so 150 characters become 105.
                            if (str_content.length() < 105) {
                                s_tv_content.setText(Html.fromHtml("<font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(item.getSource().getUser_nickname())) + "</font></font>" +
                                        "<font color='#000000'> : " + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(0))) + "</font>"
                                        + "<font color='#7699BF'>" + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(1))) + "</font>"
                                        + "<font color='#000000'>" + TextUtils.htmlEncode(String.valueOf(charSequenceList.get(2))) + "</font>"));
                            } else {
                                String new_string = str_content.substring(0, 100);
                                SpannableStringBuilder spannableString = new SpannableStringBuilder(new_string);
                                spannableString.append("...");
                                spannableString.append("全文");
                                if (item.getSource().getUser_nickname() != null) {
                                    s_tv_content.setText(Utils.getTopicText2(item.getSource().getUser_nickname(), context, spannableString.toString()));
                                } else {
                                    s_tv_content.setText(Utils.getTopicText(context, spannableString.toString()));
                                }
                            }
                        }
                    }
                    // When the source has no nickname or no content, its text view is not set
                    // above. Its pictures are still collected here as 200 by 200 thumbnails and
                    // full URLs.
                    if (item.getSource().getPictures() != null) {
                        for (int i = 0; i < item.getSource().getPictures().size(); i++) {
                            picSmalls.add(item.getSource().getPictures().get(i).getFile() + "?x-oss-process=image/resize,m_fill,h_200,w_200");
                            picBigs.add(item.getSource().getPictures().get(i).getFile());
                        }
                    }
                    s_mpl.set(picSmalls, picBigs);
                } else {
                    // picSmalls and picBigs are still empty here, so the source box is cleared as
                    // well as hidden.
                    mlayout.set(pictureThumbList, pictureList);
                    s_mpl.set(picSmalls, picBigs);
                    s_tv_content.setVisibility(View.GONE);
                    s_ll.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // LinkMovementMethod is what routes taps to the ClickableSpans in tv_content.
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            default:
                break;
        }

    }


    /**
     * Joins four parts into one string. The first part (0 to end0) and the third part (start1 to
     * start2) are coloured blue. When the text is longer than 8 lines at the view's width, or
     * longer than 300 characters, it is cut and a tappable "全文" is added that opens the details
     * for topicList[position].
     */
    public void limitStringTo140(String summerize1, String summerize2, CharSequence summerize3, CharSequence summerize4, final int position, final TextView textView, View.OnClickListener clickListener) {
        final String summerize = summerize1 + summerize2 + summerize3 + summerize4;
        final int start0 = 0;
        int end0 = summerize1.length();
        int start1 = summerize1.length() + summerize2.length();
        int start2 = summerize1.length() + summerize2.length() + summerize3.length();
        final int start3 = summerize1.length() + summerize2.length() + summerize3.length() + summerize4.length();

        long startTime = System.currentTimeMillis();
        if (textView != null) {
            int width = textView.getWidth();
            // Before layout the view's width is 0, so 1000 pixels is used to measure the lines.
            if (width == 0) {
                width = 1000;
            }

            // Returns the offset of the last character on the eighth line, or -1 when the text
            // fits in 8 lines.
            int lastCharIndex = getLastCharIndexForLimitTextView(textView, summerize, width, 8);
            if (lastCharIndex >= 0 || summerize.length() > 300) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // The cut is capped at 300. It is also set to 300 when the text fits in 8 lines
                // but is longer than 300 characters.
                if (lastCharIndex > 300 || lastCharIndex < 0) {
                    lastCharIndex = 300;
                }
                String explicitText = null;
                // If the cut lands on a newline, the text keeps everything before it. Otherwise 12
                // more characters are dropped to make room for the suffix, so a cut at 300 keeps
                // 288 characters.
                if (summerize.charAt(lastCharIndex) == '\n') {
                    explicitText = summerize.substring(0, lastCharIndex);
                } else {
                    if (lastCharIndex > 12) {
                        explicitText = summerize.substring(0, lastCharIndex - 12);
                    }
                }

                // sourceLength is the kept length before "...全文". The suffix has 5 characters, and
                // its last 2 ("全文") form the clickable part, starting at sourceLength + 3.
                int sourceLength = explicitText.length();
                String showmore = "全文";
                explicitText += ("..." + showmore);

                SpannableString mSpan = new SpannableString(explicitText);

                // The highlight offsets are clamped to the length of the kept text.
                if (end0 > sourceLength) {
                    end0 = sourceLength;
                }
                // When the third part starts past the kept text, both its offsets move to the end,
                // so its colour span becomes empty.
                if (start1 > sourceLength) {
                    start1 = sourceLength;
                    start2 = sourceLength;
                }
                if (start2 > sourceLength) {
                    start2 = sourceLength;
                }

                mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), start1, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), start0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#7699BF"));
                        ds.setAntiAlias(true);
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ForumDetailsActivity.class);
                        // position indexes topicList directly, with no header offset.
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

                }, sourceLength + 3, explicitText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(mSpan);

                // Logs how long the string processing took.
                Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
            } else {
                // Text within both limits is shown whole, with the same two blue ranges and
                // nothing clickable.
                SpannableString spannableString = new SpannableString(summerize);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), start1, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), start0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        }
    }


    /**
     * Lays the text out with the view's paint at the given width and a spacing multiplier of 1.0
     * with 0 extra. When there are more than maxLine lines, it returns the offset before the start
     * of line index maxLine, which is the last character of line maxLine. With maxLine 8 and line
     * index 8 starting at 240, the result is 239; otherwise it returns -1.
     */
    public static int getLastCharIndexForLimitTextView(TextView tv, String text, int tvWidth, int maxLine) {
        Log.i("Alex", "宽度是" + tvWidth);
        TextPaint paint = tv.getPaint();
        float spacingmult = 1.0f;
        float spacingadd = 0.0f;

        StaticLayout staticLayout = new StaticLayout(text, paint, tvWidth, Layout.Alignment.ALIGN_NORMAL, spacingmult, spacingadd, false);

        if (staticLayout.getLineCount() > maxLine) {
            int startOff = staticLayout.getLineStart(maxLine);
            return startOff - 1;
        }
        return -1;
    }

    @Override
    protected int getItemViewLayoutId(int position, Topic item) {
        switch (getLayoutType(position)) {
            //九张图片的类型
            case LIST_TYPE:
                return R.layout.item_topic_list_9;
            default:
                return 0;
        }
    }

    /**
     * Returns 1 whatever the position.
     */
    public int getLayoutType(int position) {
        int usrType;
        usrType = 1;
        return usrType;

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, ForumDetailsActivity.class);
        if (position != 0) {
            if (topicList.get(position - 1) != null && topicList.get(position - 1).getId() != null) {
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
     * Appends the page to topicList and refreshes; a null page is ignored.
     */
    public void loadMore(List<Topic> topicList) {
        if (topicList != null) {
            this.topicList.addAll(topicList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the update time of the last topic in the list, or null when the list is empty.
     */
    public String getLastUpDateTime() {
        return topicList != null && topicList.size() > 0 ? topicList.get(topicList.size() - 1).getUpdate_time() : null;
    }

    /**
     * 根据记录的点赞变化，更新帖子的点赞状态和点赞数
     **/
    public void clearZanList(AtlandApplication application) {
        // Applies each recorded like change once. Every topic with a matching id takes the
        // recorded liked value, and its count goes up by 1 for true or down by 1 for false, so 5
        // becomes 6 for true. The map is then cleared so the change is not counted again.
        Map<Integer, Boolean> zanMap = application.getZanMap();
        if (zanMap != null && zanMap.size() > 0) {
            Iterator<Integer> iterator = zanMap.keySet().iterator();
            while (iterator.hasNext()) {
                int topicId = iterator.next();
                if (topicList != null) {
                    for (int i = 0; i < topicList.size(); i++) {
                        if (topicList.get(i).getId() == topicId) {
                            topicList.get(i).setLiked(zanMap.get(topicId));
                            if (zanMap.get(topicId)) {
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
     * 刷新关注
     **/
    public void clearListGuanZhu(AtlandApplication application) {
        // Keys are user ids. Every topic by that author takes the recorded followed value, then
        // the list refreshes and the map is emptied.
        Map<Integer, Boolean> guanZhuMap = application.getGuanZhuMap();
        if (guanZhuMap != null && guanZhuMap.size() > 0) {
            Iterator<Integer> iterator = guanZhuMap.keySet().iterator();
            while (iterator.hasNext()) {
                // This local userId hides the logged-in userId field inside the loop.
                int userId = iterator.next();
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

    //清理删除的对象
    public void clearDelete(AtlandApplication application) {
        // Keys are list indices, and only entries marked true that are within range are removed.
        // Removal runs from the highest index down, so earlier removals do not shift later keys.
        Map<Integer, Boolean> deleteMap = application.getDeleteMap();
        if (deleteMap != null && deleteMap.size() > 0) {
            List<Integer> positions = new ArrayList<>(deleteMap.keySet());
            Collections.sort(positions, Collections.reverseOrder());
            Iterator iterator = positions.iterator();

            while (iterator.hasNext()) {
                int pos = (int) iterator.next();
                // The value is unboxed, so only entries marked true are removed. With 4 topics, a
                // key of 5 is skipped while a key of 2 removes the third topic.
                if (deleteMap.get(pos) && topicList.size() > pos) {
                    topicList.remove(pos);
                    notifyDataSetChanged();
                }
            }
            // Skipped and out-of-range entries are cleared along with the applied ones.
            deleteMap.clear();
        }
    }

    public void refreshList(List<Topic> topicList) {
        // Contents are replaced whenever the new list is non-null, also when the current list is
        // empty.
        if (topicList != null) {
            // The same list object is filled again rather than replaced, so topicList stays the
            // object received by the constructor.
            this.topicList.clear();
            this.topicList.addAll(topicList);
            notifyDataSetChanged();
        }

    }

    /*********
     * 一次处理"#"、"@"和图片类型的字符串，设置颜色和点击事件
     * @param: summerize1, 开头高亮显示的昵称
     * @param: summerize2, 正文内容
     * @param: textView
     * @param: urlStr, 图片地址
     * @param: clickListener
     */
    public void limitStringTo1402(String summerize1, String summerize2, final TextView textView, final List<String> urlStr, View.OnClickListener clickListener) {
        // The joined text is scanned once by Utils.getConInfo. Mentions, topics and picture
        // markers each get a blue colour and a click action, and the leading nickname gets a span
        // from 0 to end0.
        final String summerize = summerize1 + summerize2;
        final int end0 = summerize1.length();

        // The map keys used are 0 and 1 for mention starts and ends, 2 and 3 for topic starts and
        // ends, and 4 for picture marker starts. Lists at the same key pair are read by the same
        // index.
        Map<Integer, List<Integer>> integerListMap = Utils.getConInfo(summerize);

        List<Integer> atStartList = integerListMap.get(0);
        List<Integer> atEndList = integerListMap.get(1);

        List<Integer> jingStartList = integerListMap.get(2);
        List<Integer> jingEndList = integerListMap.get(3);
        List<Integer> tupianList = integerListMap.get(4);

        long startTime = System.currentTimeMillis();
        if (textView != null) {
            int width = textView.getWidth();
            SpannableString mSpan = new SpannableString(summerize);

            // A mention span runs from its start to its end, not including the end. Its tap opens
            // the profile with the text after the first character, so a span at 5 to 8 passes
            // characters 6 and 7.
            for (int i = 0; i < atStartList.size(); i++) {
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
                    public void onClick(View view) {
                        //用户详情
                        Intent intent = new Intent(context, ProfileActivity.class);
                        String nickName = summerize.substring(atStartList.get(finalI) + 1, atEndList.get(finalI));
                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);
                    }
                }, atStartList.get(i), atEndList.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //话题
            for (int i = 0; i < jingStartList.size(); i++) {
                // A topic span includes the character at its end index, while the tap passes the
                // text strictly between start and end. A start of 0 and an end of 4 give a span
                // over 0 to 4 and pass characters 1 to 3.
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
                    public void onClick(View view) {
                        Intent intent = new Intent(context, HotTopicsDetailsListActivity.class);
                        String nickName = summerize.substring(jingStartList.get(finalI) + 1, jingEndList.get(finalI));
                        intent.putExtra("nick_name", nickName);
                        context.startActivity(intent);
                    }
                }, jingStartList.get(i), jingEndList.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Each picture marker covers 4 characters. The nth marker opens urlStr[n] in a popup
            // with that single image, and does nothing when the list has no non-null nth URL.
            if (tupianList.size() > 0) {
                for (int i = 0; i < tupianList.size(); i++) {
                    final int finalI = i;
                    mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(Color.parseColor("#7699BF"));
                        }

                        @Override
                        public void onClick(View view) {
                            //查看图片
                            if (urlStr != null && urlStr.size() > finalI && urlStr.get(finalI) != null && urlStr.size() > 0) {
                                ImagePopwInfoBean infoBean = new ImagePopwInfoBean(urlStr.get(finalI), "", "", 0, 0);
                                List<ImagePopwInfoBean> infoBeanList = new ArrayList<>();
                                infoBeanList.add(infoBean);
                                Log.i("TAG", "查看图片:" + urlStr.get(finalI));
                                ImagePopView.showImagePopw(context, textView, infoBeanList, 0);
                            }
                        }
                    }, tupianList.get(i), tupianList.get(i) + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // With an empty prefix, end0 is 0 and both of these spans are empty.
            mSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7699BF")), 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpan.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#7699BF"));
                }

                @Override
                public void onClick(View view) {
                    //用户详情
                    Intent intent = new Intent(context, ProfileActivity.class);
                    String nickName = summerize.substring(0, end0);
                    intent.putExtra("nick_name", nickName);
                    context.startActivity(intent);
                }

            }, 0, end0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(mSpan);
            // LinkMovementMethod makes the ClickableSpans respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Log.i("Alex", "字符串处理耗时" + (System.currentTimeMillis() - startTime));
        }
    }



    /**
     * View holder that can carry a data-binding object; getBinding returns null until setBinding
     * is called.
     */
    public class BindingHolder extends BaseViewHolder {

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
