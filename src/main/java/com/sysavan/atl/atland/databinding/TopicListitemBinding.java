/*
 * Fills one topic row from a Topic and sends its clicks to a BaseActivity handler. setTopic
 * registers the topic in observed slot 0 and sets the topic bit. A whole-object change notice from
 * the topic sets the same bit, so the next pass re-reads every topic value and reapplies them all.
 * The click listeners are fixed objects built in the constructor and attached only on a full
 * rebind. Each carries an id that _internalCallbackOnClick switches on, reading mHandler and
 * mTopic at click time, so swapping the handler needs no view work.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds a topic_listitem row: the author (avatar, nick name), the date, the content, the first
 * three pictures, the view and review counts and the like state and count of a Topic. Clicks go to
 * the BaseActivity handler: the avatar opens the author, a picture opens the viewer, the like row
 * toggles the like and the more button offers the topic actions.
 */
public class TopicListitemBinding extends ViewDataBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Every bound view carries a binding tag, so no view has to be found by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Dirty bits: 0x1 topic, 0x2 handler, 0x4 full rebind.
   */
  private long mDirtyFlags = -1;
  // views
  private final LinearLayout mboundView0;
  /**
   * Views 1, 4, 6 to 8 and 11 take clicks; views 1 to 3, 5 to 10, 12 and 13 show topic values.
   */
  private final CircleImageView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;
  private final ImageView mboundView4;
  private final TextView mboundView5;
  private final ImageView mboundView6;
  private final ImageView mboundView7;
  private final ImageView mboundView8;
  private final TextView mboundView9;
  private final TextView mboundView10;
  private final LinearLayout mboundView11;
  private final ImageView mboundView12;
  private final TextView mboundView13;
  // variables
  private BaseActivity mHandler;
  /**
   * Both executeBindings and the click cases read this field, so a click acts on the topic last
   * set, even before the row is redrawn.
   */
  private Topic mTopic;
  /**
   * Click ids: 1 avatar (view 1), 2 more (view 4), 3 to 5 pictures 0 to 2 (views 6 to 8), 6 the
   * like row (view 11).
   */
  private final android.view.View.OnClickListener mCallback63;
  private final android.view.View.OnClickListener mCallback64;
  private final android.view.View.OnClickListener mCallback65;
  private final android.view.View.OnClickListener mCallback66;
  private final android.view.View.OnClickListener mCallback67;
  private final android.view.View.OnClickListener mCallback68;

  public TopicListitemBinding(DataBindingComponent bindingComponent, View root) {
    // One observable slot: slot 0 holds the topic, so a like toggled through the handler redraws
    // the row.
    super(bindingComponent, root, 1);
    // Fourteen slots are filled, one for each tagged view 0 to 13; the casts below rely on the
    // layout's tagged views having these types.
    final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CircleImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (ImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (ImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.mboundView10 = (TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (LinearLayout) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (ImageView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (TextView) bindings[13];
    this.mboundView13.setTag(null);
    // Stores this binding on the root so that DataBindingUtil.getBinding can return it from the
    // view.
    setRootTag(root);
    // listeners
    mCallback63 = new OnClickListener(this, 1);
    mCallback64 = new OnClickListener(this, 2);
    mCallback65 = new OnClickListener(this, 3);
    mCallback66 = new OnClickListener(this, 4);
    mCallback67 = new OnClickListener(this, 5);
    mCallback68 = new OnClickListener(this, 6);
    // This call comes after the listeners are built, so the first full pass attaches real
    // listeners rather than nulls.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flags are overwritten with 0x4, which makes the next pass both read the topic and
      // attach the listeners, so any pending topic or handler bit is covered.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // This is true until a pass clears the flags, and again after any setter, invalidateAll or
      // topic change notice.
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
      // 8 and 18 are the variable ids for handler and topic; any other id returns false.
      case 8 :
        setHandler((BaseActivity) variable);
        break;
      case 18 :
        setTopic((Topic) variable);
        break;
      default:
        variableSet = false;
        break;
    }
    return variableSet;
  }

  public void setHandler(@Nullable BaseActivity Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // The handler is read only when a view is clicked.
      mDirtyFlags |= 0x2L;
    }
    // Observers of this binding hear that variable 8 changed; the pass requested next does no view
    // work for this bit.
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Nullable
  public BaseActivity getHandler() {
    return mHandler;
  }

  public void setTopic(@Nullable Topic Topic) {
    // Moves the slot-0 observation from the previous topic to this one, so change notices from a
    // topic no longer shown stop reaching onFieldChange.
    updateRegistration(0, Topic);
    this.mTopic = Topic;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Nullable
  public Topic getTopic() {
    return mTopic;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true here makes the binding request a rebind. Slot 0 is the only slot, so any
    // other id falls through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeTopic((Topic) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopic(Topic Topic, int fieldId) {
    switch (fieldId) {
      // notifyChange reports field 0 and marks the whole topic dirty.
      case 0:
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    // Any other field id returns false, so a notice about one named property of the topic does not
    // redraw the row.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and zeroed under the lock, so a setter or change notice arriving
      // during a pass sets fresh bits and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every value starts as null or 0, so a null topic leaves them cleared; the three visibility
    // ints are set inside the 0x5 block before the only block that uses them.
    java.lang.String TopicUserAvatar = null;
    java.lang.String TopicUserNickname = null;
    java.lang.String TopicDateAdded = null;
    java.lang.String TopicContent = null;
    Picture TopicPicture0 = null;
    Picture TopicPicture1 = null;
    Picture TopicPicture2 = null;
    int TopicPicture0JavaLangObjectNullViewVISIBLEViewGONE = 0;
    int TopicPicture1JavaLangObjectNullViewVISIBLEViewGONE = 0;
    int TopicPicture2JavaLangObjectNullViewVISIBLEViewGONE = 0;
    java.lang.String TopicViewCountStr = null;
    java.lang.String TopicReviewSize = null;
    java.lang.Boolean TopicLiked = null;
    Drawable TopicLikedDrawableLikeRedDrawableLike = null;
    java.lang.String TopicLikeCountStr = null;
    Topic Topic = mTopic;

    // 0x5 is the topic bit or the full-rebind bit. A handler-only change skips all reads.
    if ((dirtyFlags & 0x5L) != 0) {
        // With a null topic every value stays null: texts are cleared and the picture slots hide.
        if (Topic != null) {
          // read Topic.user_avatar
          TopicUserAvatar = Topic.getUser_avatar();
          // read Topic.user_nickname
          TopicUserNickname = Topic.getUser_nickname();
          // read Topic.date_added
          TopicDateAdded = Topic.getDate_added();
          // read Topic.content
          TopicContent = Topic.getContent();
          // read Topic.picture[0]
          TopicPicture0 = Topic.getPictureByindex(0);
          // read Topic.picture[1]
          TopicPicture1 = Topic.getPictureByindex(1);
          // read Topic.picture[2]
          TopicPicture2 = Topic.getPictureByindex(2);
          // read Topic.view_count_str
          TopicViewCountStr = Topic.getView_count_str();
          // read Topic.review_size
          TopicReviewSize = Topic.getReview_size();
          // read Topic.liked
          TopicLiked = Topic.getLiked();
          // read Topic.like_count_str
          TopicLikeCountStr = Topic.like_count_str;
        }
        // read Topic.picture[i] != null ? View.VISIBLE : View.GONE
        TopicPicture0JavaLangObjectNullViewVISIBLEViewGONE = ((TopicPicture0) != (null)) ? (View.VISIBLE) : (View.GONE);
        // Example: if getPictureByindex(2) returns null while indices 0 and 1 return pictures,
        // views 6 and 7 become VISIBLE and view 8 becomes GONE.
        TopicPicture1JavaLangObjectNullViewVISIBLEViewGONE = ((TopicPicture1) != (null)) ? (View.VISIBLE) : (View.GONE);
        TopicPicture2JavaLangObjectNullViewVISIBLEViewGONE = ((TopicPicture2) != (null)) ? (View.VISIBLE) : (View.GONE);
        // A null liked value unboxes to false and shows the plain like drawable.
        boolean TopicLikedUnboxed = DynamicUtil.safeUnbox(TopicLiked);
        // read Topic.liked ? @drawable/like_red : @drawable/like
        TopicLikedDrawableLikeRedDrawableLike = TopicLikedUnboxed?(getDrawableFromResource(mboundView12, R.drawable.like_red)):(getDrawableFromResource(mboundView12, R.drawable.like));
    }
    // Listeners are attached only on a full rebind; they read the handler and topic when clicked.
    if ((dirtyFlags & 0x4L) != 0) {

        // Each view keeps the same listener object across passes, so attaching them on the full
        // pass is enough to cover later topic changes.
        this.mboundView1.setOnClickListener(mCallback63);
        this.mboundView4.setOnClickListener(mCallback64);
        this.mboundView6.setOnClickListener(mCallback65);
        this.mboundView7.setOnClickListener(mCallback66);
        this.mboundView8.setOnClickListener(mCallback67);
        this.mboundView11.setOnClickListener(mCallback68);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // The avatar string is passed to SysUtils.loadImage2 even when the topic is null, in which
        // case the string is null.
        SysUtils.loadImage2(this.mboundView1, TopicUserAvatar);
        TextViewBindingAdapter.setText(this.mboundView2, TopicUserNickname);
        // The date goes through SysUtils.bindAdapter instead of the text adapter used for the
        // other texts.
        SysUtils.bindAdapter(this.mboundView3, TopicDateAdded);
        TextViewBindingAdapter.setText(this.mboundView5, TopicContent);
        // Each picture is passed to SysUtils.loadPicture even when null, and the visibility set
        // right after it hides a null slot.
        SysUtils.loadPicture(this.mboundView6, TopicPicture0);
        this.mboundView6.setVisibility(TopicPicture0JavaLangObjectNullViewVISIBLEViewGONE);
        SysUtils.loadPicture(this.mboundView7, TopicPicture1);
        this.mboundView7.setVisibility(TopicPicture1JavaLangObjectNullViewVISIBLEViewGONE);
        SysUtils.loadPicture(this.mboundView8, TopicPicture2);
        this.mboundView8.setVisibility(TopicPicture2JavaLangObjectNullViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.mboundView9, TopicViewCountStr);
        TextViewBindingAdapter.setText(this.mboundView10, TopicReviewSize);
        // Example: getLiked() true gives R.drawable.like_red, while false or null gives
        // R.drawable.like.
        ImageViewBindingAdapter.setImageDrawable(this.mboundView12, TopicLikedDrawableLikeRedDrawableLike);
        TextViewBindingAdapter.setText(this.mboundView13, TopicLikeCountStr);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // sourceId is the id each listener got in the constructor; ids outside 1 to 6 do nothing.
    switch(sourceId) {
      case 1: {
        // handler.to_userinfo(V, Topic.user)
        BaseActivity Handler = mHandler;
        Topic Topic = mTopic;
        java.lang.Integer TopicUser = null;

        boolean HandlerJavaLangObjectNull = (Handler) != (null);
        boolean TopicJavaLangObjectNull = (Topic) != (null);
        // Both the handler and the topic must be set, or the avatar click is ignored.
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {
          // read Topic.user
          TopicUser = Topic.getUser();
          // The author is passed as the Integer from Topic.getUser(), not as the Topic.
          Handler.to_userinfo(callbackArg_0, TopicUser);
        }
        break;
      }
      case 2: {
        // handler.more_topicaction(V, Topic)
        BaseActivity Handler = mHandler;
        Topic Topic = mTopic;

        boolean HandlerJavaLangObjectNull = (Handler) != (null);
        // Only the handler is checked here, so more_topicaction can receive a null topic.
        if (HandlerJavaLangObjectNull) {
          Handler.more_topicaction(callbackArg_0, Topic);
        }
        break;
      }
      case 3: {
        // handler.to_viewPicture(V, Topic.picture[0])
        BaseActivity Handler = mHandler;
        Topic Topic = mTopic;
        Picture TopicPicture0 = null;

        boolean HandlerJavaLangObjectNull = (Handler) != (null);
        boolean TopicJavaLangObjectNull = (Topic) != (null);
        // A picture click also needs both the handler and the topic; a tap on slot 0 sends
        // whatever getPictureByindex(0) returns.
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {
          // read Topic.picture[0]
          TopicPicture0 = Topic.getPictureByindex(0);
          Handler.to_viewPicture(callbackArg_0, TopicPicture0);
        }
        break;
      }
      case 4: {
        // handler.to_viewPicture(V, Topic.picture[1])
        BaseActivity Handler = mHandler;
        Topic Topic = mTopic;
        Picture TopicPicture1 = null;

        boolean HandlerJavaLangObjectNull = (Handler) != (null);
        boolean TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {
          // read Topic.picture[1]
          TopicPicture1 = Topic.getPictureByindex(1);
          // This works like slot 0, with index 1.
          Handler.to_viewPicture(callbackArg_0, TopicPicture1);
        }
        break;
      }
      case 5: {
        // handler.to_viewPicture(V, Topic.picture[2])
        BaseActivity Handler = mHandler;
        Topic Topic = mTopic;
        Picture TopicPicture2 = null;

        boolean HandlerJavaLangObjectNull = (Handler) != (null);
        boolean TopicJavaLangObjectNull = (Topic) != (null);
        if ((HandlerJavaLangObjectNull) && (TopicJavaLangObjectNull)) {
          // read Topic.picture[2]
          TopicPicture2 = Topic.getPictureByindex(2);
          Handler.to_viewPicture(callbackArg_0, TopicPicture2);
        }
        break;
      }
      case 6: {
        // handler.to_toggleLike(V, Topic)
        BaseActivity Handler = mHandler;
        Topic Topic = mTopic;

        boolean HandlerJavaLangObjectNull = (Handler) != (null);
        // As with the more button, only the handler is checked, so to_toggleLike can receive a
        // null topic.
        if (HandlerJavaLangObjectNull) {
          Handler.to_toggleLike(callbackArg_0, Topic);
        }
        break;
      }
    }
  }
  @NonNull
  public static TopicListitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicListitemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // DataBindingUtil builds this binding for the layout and, when attachToRoot is true, adds the
    // row to root.
    return (TopicListitemBinding)DataBindingUtil.<TopicListitemBinding>inflate(inflater, R.layout.topic_listitem, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static TopicListitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicListitemBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and passes the root to bind, which checks its tag.
    return bind(inflater.inflate(R.layout.topic_listitem, null, false), bindingComponent);
  }
  @NonNull
  public static TopicListitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TopicListitemBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
    // Only a root tagged with this layout's marker can be bound; any other tag throws.
    if (!"layout/topic_listitem_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TopicListitemBinding(bindingComponent, view);
  }
}
