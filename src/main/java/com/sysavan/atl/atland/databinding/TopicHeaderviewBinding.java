/*
 * Binds a Topic model and a TopicActivity handler to the views of the topic_headerview layout: an
 * avatar, nickname, date, province, grade name, content, view and review counts, a like icon with
 * its count, and nine picture thumbnails. Setters and change notifications from the topic and from
 * its pictures at indices 0 to 8 only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes just the views whose masks
 * match. Twelve click listeners share one dispatcher, _internalCallbackOnClick, which reads the
 * current handler and topic at click time and forwards to the handler. The static inflate and bind
 * methods create instances from the layout.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.TopicActivity;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements OnClickListener.Listener so every click listener built in the constructor calls back
 * into this one object, passing its own source id.
 */
public class TopicHeaderviewBinding extends ViewDataBinding implements
        OnClickListener.Listener {

  /**
   * Null because the layout has no included layouts; handed to mapBindings as is.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps view ids to slots in the bindings array for views found by id rather than through a
   * binding expression: here the three table rows at slots 22 to 24.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * Bit set of pending work: 0x1 picture 8, 0x2 picture 3, 0x4 picture 1, 0x8 picture 4, 0x10
   * picture 6, 0x20 picture 0, 0x40 picture 2, 0x80 topic, 0x100 picture 5, 0x200 picture 7, 0x400
   * handler, 0x800 full refresh. It starts with every bit set, and the constructor's invalidateAll
   * then replaces that with 0x800. Every later access holds the lock on this.
   */
  private long mDirtyFlags = -1;
  /**
   * Views taken from the bindings array at the index that matches their name. Most of them are
   * updated in executeBindings or given a click listener there.
   */
  private final LinearLayout mboundView0;
  private final CircleImageView mboundView1;
  private final ImageView mboundView10;
  private final ImageView mboundView11;
  private final ImageView mboundView12;
  private final ImageView mboundView13;
  private final ImageView mboundView14;
  private final ImageView mboundView15;
  private final TextView mboundView16;
  private final TextView mboundView17;
  private final LinearLayout mboundView18;
  private final ImageView mboundView19;
  private final TextView mboundView2;
  private final TextView mboundView20;
  private final LinearLayout mboundView21;
  private final TextView mboundView3;
  private final TextView mboundView4;
  private final TextView mboundView5;
  private final TextView mboundView6;
  private final ImageView mboundView7;
  private final ImageView mboundView8;
  private final ImageView mboundView9;
  /**
   * Rows found by id through sViewsWithIds. They are public and no binding step here touches them.
   */
  public final TableRow picTablerow1;
  public final TableRow picTablerow2;
  public final TableRow picTablerow3;
  /**
   * Read only at click time. No view update depends on it, so changing it needs no view refresh.
   */
  private com.sysavan.atl.atland.activity.TopicActivity mHandler;
  /**
   * Watched through registration slot 7 once it is set by setTopic.
   */
  private com.sysavan.atl.atland.model.Topic mTopic;
  /**
   * Each listener carries a fixed source id: 1 for the avatar, 2 to 4 for pictures 0 to 2, 5 to 10
   * for pictures 3 to 8, 11 for mboundView18 (toggle like) and 12 for mboundView21. The number in
   * each field name is the source id plus two.
   */
  private final android.view.View.OnClickListener mCallback9;
  private final android.view.View.OnClickListener mCallback13;
  private final android.view.View.OnClickListener mCallback8;
  private final android.view.View.OnClickListener mCallback14;
  private final android.view.View.OnClickListener mCallback7;
  private final android.view.View.OnClickListener mCallback11;
  private final android.view.View.OnClickListener mCallback6;
  private final android.view.View.OnClickListener mCallback12;
  private final android.view.View.OnClickListener mCallback5;
  private final android.view.View.OnClickListener mCallback4;
  private final android.view.View.OnClickListener mCallback10;
  private final android.view.View.OnClickListener mCallback3;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 22 to 24 follow the 22 bound views in slots 0 to 21, which gives the 25 slots
    // requested in the constructor.
    sViewsWithIds.put(R.id.pic_tablerow_1, 22);
    sViewsWithIds.put(R.id.pic_tablerow_2, 23);
    sViewsWithIds.put(R.id.pic_tablerow_3, 24);
  }
  public TopicHeaderviewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    // The 10 is the number of observable registration slots. They are ids 0 to 9, used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 10);
    // Walks the view tree under root once and returns its views in a 25-slot array. Bound views
    // are placed by their tag index and the table rows by the ids in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the view's tag once the view has been found. Every bound view below is handled the
    // same way.
    this.mboundView0.setTag(null);
    this.mboundView1 = (CircleImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (ImageView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (ImageView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (ImageView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (ImageView) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView14 = (ImageView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView15 = (ImageView) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView16 = (TextView) bindings[16];
    this.mboundView16.setTag(null);
    this.mboundView17 = (TextView) bindings[17];
    this.mboundView17.setTag(null);
    this.mboundView18 = (LinearLayout) bindings[18];
    this.mboundView18.setTag(null);
    this.mboundView19 = (ImageView) bindings[19];
    this.mboundView19.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView20 = (TextView) bindings[20];
    this.mboundView20.setTag(null);
    this.mboundView21 = (LinearLayout) bindings[21];
    this.mboundView21.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (ImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (ImageView) bindings[9];
    this.mboundView9.setTag(null);
    this.picTablerow1 = (TableRow) bindings[22];
    this.picTablerow2 = (TableRow) bindings[23];
    this.picTablerow3 = (TableRow) bindings[24];
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // listeners
    mCallback9 = new OnClickListener(this, 7);
    mCallback13 = new OnClickListener(this, 11);
    mCallback8 = new OnClickListener(this, 6);
    mCallback14 = new OnClickListener(this, 12);
    mCallback7 = new OnClickListener(this, 5);
    mCallback11 = new OnClickListener(this, 9);
    mCallback6 = new OnClickListener(this, 4);
    mCallback12 = new OnClickListener(this, 10);
    mCallback5 = new OnClickListener(this, 3);
    mCallback4 = new OnClickListener(this, 2);
    mCallback10 = new OnClickListener(this, 8);
    mCallback3 = new OnClickListener(this, 1);
    // Schedules the first full bind, which also attaches all twelve listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x800L;
    }
    // Schedules executeBindings for later rather than running it now, so several changes in a row
    // collapse into one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    switch(variableId) {
      case 8 :
        setHandler((com.sysavan.atl.atland.activity.TopicActivity) variable);
        break;
      case 18 :
        setTopic((com.sysavan.atl.atland.model.Topic) variable);
        break;
      default:
        variableSet = false;
        break;
    }
    return variableSet;
  }

  /**
   * Marks 0x400 and requests a rebind, but executeBindings has no step keyed only to that bit, so
   * the views stay as they are. Clicks simply pick up the new handler.
   */
  public void setHandler(com.sysavan.atl.atland.activity.TopicActivity Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  public com.sysavan.atl.atland.activity.TopicActivity getHandler() {
    return mHandler;
  }

  /**
   * Moves registration slot 7 to the new topic before storing it, so notifications from the
   * previous topic no longer reach onChangeTopic. Bit 0x80 is in every topic-related mask, so the
   * next bind rereads all the scalar fields and all nine pictures.
   */
  public void setTopic(com.sysavan.atl.atland.model.Topic Topic) {
    updateRegistration(7, Topic);
    this.mTopic = Topic;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  public com.sysavan.atl.atland.model.Topic getTopic() {
    return mTopic;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTopicPicture8((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 1 :
        return onChangeTopicPicture3((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 2 :
        return onChangeTopicPicture1((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 3 :
        return onChangeTopicPicture4((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 4 :
        return onChangeTopicPicture6((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 5 :
        return onChangeTopicPicture0((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 6 :
        return onChangeTopicPicture2((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 7 :
        return onChangeTopic((com.sysavan.atl.atland.model.Topic) object, fieldId);
      case 8 :
        return onChangeTopicPicture5((com.sysavan.atl.atland.model.Picture) object, fieldId);
      case 9 :
        return onChangeTopicPicture7((com.sysavan.atl.atland.model.Picture) object, fieldId);
    }
    return false;
  }
  /**
   * Reacts only to fieldId 0 from the Picture in slot 0 (index 8) and marks 0x1. Any other
   * property id returns false and changes nothing. The handlers below follow the same pattern,
   * each with its own bit.
   */
  private boolean onChangeTopicPicture8(com.sysavan.atl.atland.model.Picture TopicPicture8, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture3(com.sysavan.atl.atland.model.Picture TopicPicture3, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture1(com.sysavan.atl.atland.model.Picture TopicPicture1, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture4(com.sysavan.atl.atland.model.Picture TopicPicture4, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture6(com.sysavan.atl.atland.model.Picture TopicPicture6, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture0(com.sysavan.atl.atland.model.Picture TopicPicture0, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x20L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture2(com.sysavan.atl.atland.model.Picture TopicPicture2, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x40L;
        }
        return true;
    }
    return false;
  }
  /**
   * Works like the picture handlers, but its bit 0x80 is the one setTopic sets. A notification
   * from the topic therefore has the same effect as setting the topic again.
   */
  private boolean onChangeTopic(com.sysavan.atl.atland.model.Topic Topic, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x80L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture5(com.sysavan.atl.atland.model.Picture TopicPicture5, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x100L;
        }
        return true;
    }
    return false;
  }
  private boolean onChangeTopicPicture7(com.sysavan.atl.atland.model.Picture TopicPicture7, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x200L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the flags under the lock. Changes that arrive while the views are being
      // updated set fresh bits and trigger another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String TopicReviewSize = null;
    com.sysavan.atl.atland.model.Picture TopicPicture8 = null;
    com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
    com.sysavan.atl.atland.model.Picture TopicPicture3 = null;
    java.lang.String TopicDateAdded = null;
    com.sysavan.atl.atland.model.Picture TopicPicture1 = null;
    java.lang.String TopicUserGradename = null;
    com.sysavan.atl.atland.model.Picture TopicPicture4 = null;
    com.sysavan.atl.atland.model.Picture TopicPicture6 = null;
    java.lang.String TopicUserProvince = null;
    Drawable TopicLikedDrawableLikeRedDrawableLike = null;
    java.lang.String TopicViewCountStr = null;
    com.sysavan.atl.atland.model.Picture TopicPicture0 = null;
    java.lang.Boolean TopicLiked = null;
    com.sysavan.atl.atland.model.Picture TopicPicture2 = null;
    // Reading mTopic once keeps every value in this pass from the same topic, even if setTopic
    // runs meanwhile.
    com.sysavan.atl.atland.model.Topic Topic = mTopic;
    com.sysavan.atl.atland.model.Picture TopicPicture5 = null;
    java.lang.String TopicUserNickname = null;
    com.sysavan.atl.atland.model.Picture TopicPicture7 = null;
    java.lang.String TopicLikeCountStr = null;
    java.lang.String TopicUserAvatar = null;
    java.lang.String TopicContent = null;

    // 0xbff is every bit except 0x400, so a change of handler alone skips all model reads.
    if ((dirtyFlags & 0xbffL) != 0) {


        // Runs on a full refresh, a topic change, or a change to picture 8 itself. For example, a
        // notification from picture 3 leaves only 0x2 set, so only the 0x882 block and the
        // mboundView10 update run. The other Picture locals stay null, but their masks do not
        // match, so they are never used.
        if ((dirtyFlags & 0x881L) != 0) {
                if (Topic != null) {
                    // read Topic.picture[8]
                    TopicPicture8 = Topic.getPictureByindex(8);
                }
            // Points slot 0 at the picture now at index 8, which can differ after the topic
            // changes. With a null topic the value passed is null.
            updateRegistration(0, TopicPicture8);
        }
        // Scalar topic fields are read only on a full refresh or a topic change; a picture change
        // never touches them.
        if ((dirtyFlags & 0x880L) != 0) {

                if (Topic != null) {
                    // read Topic.review_size
                    TopicReviewSize = Topic.getReview_size();
                    // read Topic.date_added
                    TopicDateAdded = Topic.getDate_added();
                    // read Topic.user_gradename
                    TopicUserGradename = Topic.getUser_gradename();
                    // read Topic.user_province
                    TopicUserProvince = Topic.getUser_province();
                    // read Topic.view_count_str
                    TopicViewCountStr = Topic.getView_count_str();
                    // read Topic.liked
                    TopicLiked = Topic.getLiked();
                    // read Topic.user_nickname
                    TopicUserNickname = Topic.getUser_nickname();
                    // read Topic.like_count_str
                    TopicLikeCountStr = Topic.like_count_str;
                    // read Topic.user_avatar
                    TopicUserAvatar = Topic.getUser_avatar();
                    // read Topic.content
                    TopicContent = Topic.getContent();
                }

                // safeUnbox turns a null liked value into false, including the case of a null
                // topic, so the plain like drawable is chosen.
                boolean TopicLikedUnboxed = DynamicUtil.safeUnbox(TopicLiked);
                if ((dirtyFlags & 0x880L) != 0) {
                    if (TopicLikedUnboxed) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                // read Topic.liked ? @drawable/like_red : @drawable/like
                TopicLikedDrawableLikeRedDrawableLike = TopicLikedUnboxed?(getDrawableFromResource(mboundView19, R.drawable.like_red)):(getDrawableFromResource(mboundView19, R.drawable.like));
        }
        if ((dirtyFlags & 0x882L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[3]
                    TopicPicture3 = Topic.getPictureByindex(3);
                }
            updateRegistration(1, TopicPicture3);
        }
        if ((dirtyFlags & 0x884L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[1]
                    TopicPicture1 = Topic.getPictureByindex(1);
                }
            updateRegistration(2, TopicPicture1);
        }
        if ((dirtyFlags & 0x888L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[4]
                    TopicPicture4 = Topic.getPictureByindex(4);
                }
            updateRegistration(3, TopicPicture4);
        }
        if ((dirtyFlags & 0x890L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[6]
                    TopicPicture6 = Topic.getPictureByindex(6);
                }
            updateRegistration(4, TopicPicture6);
        }
        if ((dirtyFlags & 0x8a0L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[0]
                    TopicPicture0 = Topic.getPictureByindex(0);
                }
            updateRegistration(5, TopicPicture0);
        }
        if ((dirtyFlags & 0x8c0L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[2]
                    TopicPicture2 = Topic.getPictureByindex(2);
                }
            updateRegistration(6, TopicPicture2);
        }
        // Slot 8 holds picture 5 with bit 0x100, and slot 9 holds picture 7 with bit 0x200. Check
        // onFieldChange before editing any of these masks.
        if ((dirtyFlags & 0x980L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[5]
                    TopicPicture5 = Topic.getPictureByindex(5);
                }
            updateRegistration(8, TopicPicture5);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

                if (Topic != null) {
                    // read Topic.picture[7]
                    TopicPicture7 = Topic.getPictureByindex(7);
                }
            updateRegistration(9, TopicPicture7);
        }
    }
    // Listeners are attached only when 0x800 is set, which is normally the first pass after
    // construction. They read mHandler and mTopic at click time, so later setter calls need no
    // reattachment.
    if ((dirtyFlags & 0x800L) != 0) {

        this.mboundView1.setOnClickListener(mCallback3);
        this.mboundView10.setOnClickListener(mCallback7);
        this.mboundView11.setOnClickListener(mCallback8);
        this.mboundView12.setOnClickListener(mCallback9);
        this.mboundView13.setOnClickListener(mCallback10);
        this.mboundView14.setOnClickListener(mCallback11);
        this.mboundView15.setOnClickListener(mCallback12);
        this.mboundView18.setOnClickListener(mCallback13);
        this.mboundView21.setOnClickListener(mCallback14);
        this.mboundView7.setOnClickListener(mCallback4);
        this.mboundView8.setOnClickListener(mCallback5);
        this.mboundView9.setOnClickListener(mCallback6);
    }
    // Uses the same mask as the read block above, so these views receive the values just read;
    // with a null topic all of those values are null. The avatar and the date go through SysUtils
    // helpers instead of setText.
    if ((dirtyFlags & 0x880L) != 0) {

        SysUtils.loadImage2(this.mboundView1, TopicUserAvatar);
        TextViewBindingAdapter.setText(this.mboundView16, TopicViewCountStr);
        TextViewBindingAdapter.setText(this.mboundView17, TopicReviewSize);
        ImageViewBindingAdapter.setImageDrawable(this.mboundView19, TopicLikedDrawableLikeRedDrawableLike);
        TextViewBindingAdapter.setText(this.mboundView2, TopicUserNickname);
        TextViewBindingAdapter.setText(this.mboundView20, TopicLikeCountStr);
        SysUtils.bindAdapter(this.mboundView3, TopicDateAdded);
        TextViewBindingAdapter.setText(this.mboundView4, TopicUserProvince);
        TextViewBindingAdapter.setText(this.mboundView5, TopicUserGradename);
        TextViewBindingAdapter.setText(this.mboundView6, TopicContent);
    }
    // Each thumbnail reloads only when its own picture bit, the topic bit or the full-refresh bit
    // is set. Here 0x2 is picture 3, shown on mboundView10.
    if ((dirtyFlags & 0x882L) != 0) {
        SysUtils.loadPicture(this.mboundView10, TopicPicture3);
    }
    if ((dirtyFlags & 0x888L) != 0) {
        SysUtils.loadPicture(this.mboundView11, TopicPicture4);
    }
    if ((dirtyFlags & 0x980L) != 0) {
        SysUtils.loadPicture(this.mboundView12, TopicPicture5);
    }
    if ((dirtyFlags & 0x890L) != 0) {
        SysUtils.loadPicture(this.mboundView13, TopicPicture6);
    }
    if ((dirtyFlags & 0xa80L) != 0) {
        SysUtils.loadPicture(this.mboundView14, TopicPicture7);
    }
    // Picture 8 goes to mboundView15, the last of the thumbnails from mboundView10 onward.
    if ((dirtyFlags & 0x881L) != 0) {
        SysUtils.loadPicture(this.mboundView15, TopicPicture8);
    }
    // Pictures 0 to 2 go to mboundView7 to mboundView9, ahead of the six thumbnails above.
    if ((dirtyFlags & 0x8a0L) != 0) {
        SysUtils.loadPicture(this.mboundView7, TopicPicture0);
    }
    if ((dirtyFlags & 0x884L) != 0) {
        SysUtils.loadPicture(this.mboundView8, TopicPicture1);
    }
    if ((dirtyFlags & 0x8c0L) != 0) {
        SysUtils.loadPicture(this.mboundView9, TopicPicture2);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // sourceId is the id given to each OnClickListener in the constructor. Ids 1 to 10 act only
    // when both the handler and the topic are set. Ids 11 and 12 need only the handler and may
    // pass a null topic.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic.user
        java.lang.Integer TopicUser = null;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;



        // Both tests use the local copies, so the null check and the call below see the same
        // objects even if a setter runs meanwhile.
        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.user
            TopicUser = Topic.getUser();
          }
          // Passes the clicked view and the topic's user value to the handler.
          Handler.to_userinfo(callbackArg_0, TopicUser);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic.picture[0]
        com.sysavan.atl.atland.model.Picture TopicPicture0 = null;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[0]
            TopicPicture0 = Topic.getPictureByindex(0);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture0);
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // Topic.picture[1]
        com.sysavan.atl.atland.model.Picture TopicPicture1 = null;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[1]
            TopicPicture1 = Topic.getPictureByindex(1);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture1);
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Topic.picture[2]
        com.sysavan.atl.atland.model.Picture TopicPicture2 = null;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[2]
            TopicPicture2 = Topic.getPictureByindex(2);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture2);
        }
        break;
      }
      case 5: {
        // localize variables for thread safety
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Topic.picture[3]
        com.sysavan.atl.atland.model.Picture TopicPicture3 = null;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[3]
            TopicPicture3 = Topic.getPictureByindex(3);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture3);
        }
        break;
      }
      case 6: {
        // localize variables for thread safety
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic.picture[4]
        com.sysavan.atl.atland.model.Picture TopicPicture4 = null;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;



        // Same test as in the other cases with the operands swapped; the outcome is identical.
        TopicJavaLangObjectNull = (Topic) != (null);
        HandlerJavaLangObjectNull = (Handler) != (null);
        if ((TopicJavaLangObjectNull) && (HandlerJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[4]
            TopicPicture4 = Topic.getPictureByindex(4);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture4);
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;
        // Topic.picture[5]
        com.sysavan.atl.atland.model.Picture TopicPicture5 = null;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[5]
            TopicPicture5 = Topic.getPictureByindex(5);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture5);
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic.picture[6]
        com.sysavan.atl.atland.model.Picture TopicPicture6 = null;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[6]
            TopicPicture6 = Topic.getPictureByindex(6);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture6);
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        // Topic.picture[7]
        com.sysavan.atl.atland.model.Picture TopicPicture7 = null;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;



        HandlerJavaLangObjectNull = (Handler) != (null);
        TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[7]
            TopicPicture7 = Topic.getPictureByindex(7);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture7);
        }
        break;
      }
      case 10: {
        // localize variables for thread safety
        // Topic != null
        boolean TopicJavaLangObjectNull = false;
        // Topic.picture[8]
        com.sysavan.atl.atland.model.Picture TopicPicture8 = null;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;



        TopicJavaLangObjectNull = (Topic) != (null);
        HandlerJavaLangObjectNull = (Handler) != (null);
        if ((TopicJavaLangObjectNull) && (HandlerJavaLangObjectNull)) {


          if (TopicJavaLangObjectNull) {
            // read Topic.picture[8]
            TopicPicture8 = Topic.getPictureByindex(8);
          }
          Handler.to_viewPicture(callbackArg_0, TopicPicture8);
        }
        break;
      }
      case 11: {
        // localize variables for thread safety
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;



        HandlerJavaLangObjectNull = (Handler) != (null);
        if (HandlerJavaLangObjectNull) {





          // The topic is passed without a null check; only a null handler suppresses the call.
          Handler.to_toggleLike(callbackArg_0, Topic);
        }
        break;
      }
      case 12: {
        // localize variables for thread safety
        // handler
        com.sysavan.atl.atland.activity.TopicActivity Handler = mHandler;
        // handler != null
        boolean HandlerJavaLangObjectNull = false;
        // Topic
        com.sysavan.atl.atland.model.Topic Topic = mTopic;



        HandlerJavaLangObjectNull = (Handler) != (null);
        if (HandlerJavaLangObjectNull) {





          // Same as id 11: needs only a handler and forwards the current topic, which may be null.
          Handler.more_topicaction(callbackArg_0, Topic);
        }
        break;
      }
    }
  }
  /**
   * Uses the default DataBindingComponent and delegates to the overload below, which inflates
   * topic_headerview under root.
   */
  public static TopicHeaderviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static TopicHeaderviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast holds because this call names topic_headerview, whose binding is this class.
    return (TopicHeaderviewBinding)DataBindingUtil.inflate(inflater, R.layout.topic_headerview, root, attachToRoot, bindingComponent);
  }
  public static TopicHeaderviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static TopicHeaderviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then binds the resulting view.
    return bind(inflater.inflate(R.layout.topic_headerview, null, false), bindingComponent);
  }
  public static TopicHeaderviewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static TopicHeaderviewBinding bind(View view, DataBindingComponent bindingComponent) {
    // The layout root carries this tag. A view from another layout, or one with no tag, fails here
    // with a RuntimeException rather than later in a cast or a lookup.
    if (!"layout/topic_headerview_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TopicHeaderviewBinding(bindingComponent, view);
  }
}
