/*
 * Binds one review row. A Review fills an avatar image, nickname, date, province, grade name and
 * content. A TopicActivity receives clicks on the avatar and on an inner LinearLayout, and a
 * nested NoScrollListView is exposed as a public field. Setters for review and handler set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock and
 * updates only the views its masks select. The avatar and date are handed to SysUtils helpers, and
 * the other fields go to TextViews. Click stubs 1 and 2 call _internalCallbackOnClick, which reads
 * mHandler and mReview at click time.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.activity.TopicActivity;
import com.sysavan.atl.atland.model.Review;

/**
 * Implements OnClickListener.Listener so the stubs built with ids 1 and 2 route clicks into
 * _internalCallbackOnClick.
 */
public class ReviewListitemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The reply list view has no binding expression, so it is located by its resource id and
     * placed in slot 8, after the eight tagged views in slots 0 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.sysavan.atl.atland.R.id.replyListView, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    /**
     * This class never writes to this view; it is only reachable from outside through this public
     * field.
     */
    @NonNull
    public final com.sysavan.atl.atland.view.NoScrollListView replyListView;
    // variables
    private com.sysavan.atl.atland.model.Review mReview;
    private com.sysavan.atl.atland.activity.TopicActivity mHandler;
    private com.sysavan.atl.atland.activity.TopicActivity.ReplyAdpter mReplyadapter;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ReviewListitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has nine slots: 0 to 7 come from view tags and 8 comes from the id map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Unlike the views above, this one keeps its tag, since it was found by id rather than by
        // a binding tag.
        this.replyListView = (com.sysavan.atl.atland.view.NoScrollListView) bindings[8];
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Id 1 belongs to the avatar click and id 2 to the inner LinearLayout click, matching the
        // switch cases in _internalCallbackOnClick.
        mCallback1 = new OnClickListener(this, 1);
        // Overwrites the all-ones starting value, so the first pass attaches listeners and fills
        // every review field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is kept. Both the 0xa and 0x8 masks include it, so a full
                // invalidation refreshes the listeners and all six review fields.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the handler bit, which no view section
            // consumes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 13, 14 and 8. Id 8 is the same handler id used by the reply row, so one
        // TopicActivity can be passed to both rows with the same call.
        boolean variableSet = true;
        // 13: replyadapter
        if (13 == variableId) {
            setReplyadapter((com.sysavan.atl.atland.activity.TopicActivity.ReplyAdpter) variable);
        }
        // 14: review
        else if (14 == variableId) {
            setReview((Review) variable);
        }
        // 8: handler
        else if (8 == variableId) {
            setHandler((TopicActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReplyadapter(@Nullable com.sysavan.atl.atland.activity.TopicActivity.ReplyAdpter Replyadapter) {
        // Only stores the value. Unlike the other setters it sets no dirty bit, sends no property
        // change and requests no rebind.
        this.mReplyadapter = Replyadapter;
    }
    @Nullable
    public com.sysavan.atl.atland.activity.TopicActivity.ReplyAdpter getReplyadapter() {
        return mReplyadapter;
    }
    public void setReview(@Nullable Review Review) {
        this.mReview = Review;
        synchronized(this) {
            // Bit 0x2 is inside mask 0xa, so a new review refreshes the avatar and all five text
            // fields on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public Review getReview() {
        return mReview;
    }
    public void setHandler(@Nullable TopicActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 is in no mask, so a new handler redraws nothing. Clicks still reach it
            // because the callbacks read mHandler when they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public TopicActivity getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so later changes inside a Review are not shown until
        // setReview is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setter running during
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String reviewUserNickname = null;
        java.lang.String reviewUserProvince = null;
        com.sysavan.atl.atland.model.Review review = mReview;
        com.sysavan.atl.atland.activity.TopicActivity handler = mHandler;
        java.lang.String reviewUserAvatar = null;
        java.lang.String reviewDateAdded = null;
        java.lang.String reviewContent = null;
        java.lang.String reviewUserGradename = null;

        // 0xa is the review bit 0x2 plus the full-invalidation bit 0x8. With a null review all six
        // values stay null and are still passed to the views below.
        if ((dirtyFlags & 0xaL) != 0) {

            if (review != null) {
                // read review.user_nickname
                reviewUserNickname = review.getUser_nickname();
                // read review.user_province
                reviewUserProvince = review.getUser_province();
                // read review.user_avatar
                reviewUserAvatar = review.getUser_avatar();
                // read review.date_added
                reviewDateAdded = review.getDate_added();
                // read review.content
                reviewContent = review.getContent();
                // read review.user_gradename
                reviewUserGradename = review.getUser_gradename();
            }
        }
        // Listeners are attached only on a full invalidation, because the stub objects are final
        // and never change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The avatar string and the date string go to SysUtils helpers instead of a plain
            // setText, so how they are rendered is decided there.
            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.mboundView1, reviewUserAvatar);
            TextViewBindingAdapter.setText(this.mboundView2, reviewUserNickname);
            com.sysavan.atl.atland.utils.SysUtils.bindAdapter(this.mboundView3, reviewDateAdded);
            TextViewBindingAdapter.setText(this.mboundView4, reviewUserProvince);
            TextViewBindingAdapter.setText(this.mboundView5, reviewUserGradename);
            TextViewBindingAdapter.setText(this.mboundView7, reviewContent);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 1 handles the avatar click.
            case 1: {
                // localize variables for thread safety
                // handler
                com.sysavan.atl.atland.activity.TopicActivity handler = mHandler;
                // review
                com.sysavan.atl.atland.model.Review review = mReview;
                // review != null
                boolean reviewJavaLangObjectNull = false;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // review.user
                java.lang.Integer reviewUser = null;



                // A handler and a review are both needed, because the user id is read from the
                // review. If either is null the click does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    reviewJavaLangObjectNull = (review) != (null);
                    if (reviewJavaLangObjectNull) {


                        // getUser returns an Integer, which is passed to to_userinfo as is, null
                        // included.
                        reviewUser = review.getUser();


                        handler.to_userinfo(callbackArg_0, reviewUser);
                    }
                }
                break;
            }
            // Case 2 handles the inner LinearLayout click.
            case 2: {
                // localize variables for thread safety
                // review
                com.sysavan.atl.atland.model.Review review = mReview;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.sysavan.atl.atland.activity.TopicActivity handler = mHandler;



                // Only the handler must be non-null; a null review is still passed to
                // to_replyReview.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.to_replyReview(callbackArg_0, review);
                }
                break;
            }
        }
    }
    @NonNull
    public static ReviewListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ReviewListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for the layout and returns the base type,
        // hence the cast.
        return (ReviewListitemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.review_listitem, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReviewListitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ReviewListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.review_listitem, null, false), bindingComponent);
    }
    @NonNull
    public static ReviewListitemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ReviewListitemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal "layout/review_listitem_0". Any other view, including one with
        // no tag, raises RuntimeException before any cast to the nine view types.
        if (!"layout/review_listitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReviewListitemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): replyadapter
        flag 1 (0x2L): review
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
