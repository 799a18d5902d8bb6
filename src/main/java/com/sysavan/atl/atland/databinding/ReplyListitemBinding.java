/*
 * Binds one reply row of a list. A Reply supplies three values: the sender nickname, shown with a
 * trailing colon, the recipient nickname and the content. A TopicActivity receives clicks. Each
 * setter stores its variable, sets its bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the bits under the lock and writes only the views whose bits are set.
 * Clicks on the whole row and on the sender nickname pass through two numbered OnClickListener
 * stubs into _internalCallbackOnClick, which reads the current reply and handler at click time.
 * The static inflate and bind methods create instances, and bind rejects a view whose tag does not
 * name this layout.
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
import com.sysavan.atl.atland.model.Reply;

/**
 * Implements OnClickListener.Listener so the stubs built with ids 1 and 2 call back into
 * _internalCallbackOnClick with their id.
 */
public class ReplyListitemBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * There are no included layouts and no id-mapped views, so every bound view is found through
     * its tag and mapBindings gets null for both tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    private Reply mReply;
    private TopicActivity mHandler;
    // listeners
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback44;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ReplyListitemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has four slots: index 0 is the root LinearLayout and indexes 1 to 3 are the
        // TextViews, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new OnClickListener(this, 1);
        // The ids 1 and 2 given to these stubs are the sourceId cases in _internalCallbackOnClick:
        // 1 for the whole row, 2 for the sender nickname view.
        mCallback44 = new OnClickListener(this, 2);
        // Replaces the all-ones starting value with the full-invalidation bit, so the first
        // executeBindings attaches both listeners and fills all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x4 remains. That is enough, because
                // both view sections in executeBindings test masks that include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the handler bit, which executeBindings
            // clears without redrawing anything.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare. A value of the wrong type for a
        // known id fails with ClassCastException.
        boolean variableSet = true;
        // 12: reply
        if (12 == variableId) {
            setReply((Reply) variable);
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

    public void setReply(@Nullable Reply Reply) {
        this.mReply = Reply;
        synchronized(this) {
            // Bit 0x1 is inside the 0x5 mask, so a new reply rewrites all three TextViews on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Nullable
    public Reply getReply() {
        return mReply;
    }
    public void setHandler(@Nullable TopicActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 is outside every mask in executeBindings, so a new handler redraws nothing.
            // Clicks still reach it because each callback reads mHandler when it fires.
            mDirtyFlags |= 0x2L;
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
        // No observable fields are tracked, so later changes inside a Reply are not shown until
        // setReply is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a setter running during
            // this pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String replyUserNickname = null;
        java.lang.String replyUserNicknameJavaLangString = null;
        java.lang.String replyContent = null;
        java.lang.String replyTouserNickname = null;
        com.sysavan.atl.atland.model.Reply reply = mReply;
        com.sysavan.atl.atland.activity.TopicActivity handler = mHandler;

        // Mask 0x5 means the reply changed or everything was invalidated. With a null reply the
        // three strings stay null, but the concatenation still runs and yields "null:" for the
        // first TextView.
        if ((dirtyFlags & 0x5L) != 0) {

            if (reply != null) {
                // read reply.user_nickname
                replyUserNickname = reply.getUser_nickname();
                // read reply.content
                replyContent = reply.getContent();
                // read reply.touser_nickname
                replyTouserNickname = reply.getTouser_nickname();
            }


            // read (reply.user_nickname) + (":")
            replyUserNicknameJavaLangString = (replyUserNickname) + (":");
        }
        // Listeners are attached only on a full invalidation, because the stub objects are final
        // and never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback43);
            this.mboundView1.setOnClickListener(mCallback44);
        }
        // Uses the same 0x5 test as the reading step, so the views get exactly the values just
        // computed. For example, a nickname "abc" is shown as "abc:".
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, replyUserNicknameJavaLangString);
            TextViewBindingAdapter.setText(this.mboundView2, replyTouserNickname);
            TextViewBindingAdapter.setText(this.mboundView3, replyContent);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId is the id each stub was constructed with in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // reply
                com.sysavan.atl.atland.model.Reply reply = mReply;
                // handler
                com.sysavan.atl.atland.activity.TopicActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;



                // A row click needs only a non-null handler; the reply is passed on even when it
                // is null.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.to_replyReply(callbackArg_0, reply);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // reply
                com.sysavan.atl.atland.model.Reply reply = mReply;
                // handler
                com.sysavan.atl.atland.activity.TopicActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // reply != null
                boolean replyJavaLangObjectNull = false;
                // reply.user
                java.lang.Integer replyUser = null;



                // A nickname click needs both handler and reply, because the user value is read
                // from the reply. If either is null the click does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    replyJavaLangObjectNull = (reply) != (null);
                    if (replyJavaLangObjectNull) {


                        // getUser returns an Integer, which is passed to to_userinfo as is, null
                        // included.
                        replyUser = reply.getUser();


                        handler.to_userinfo(callbackArg_0, replyUser);
                    }
                }
                break;
            }
        }
    }
    @NonNull
    public static ReplyListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ReplyListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for the layout and returns the base type,
        // hence the cast.
        return (ReplyListitemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.reply_listitem, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ReplyListitemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ReplyListitemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then relies on bind to check the root
        // tag.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.reply_listitem, null, false), bindingComponent);
    }
    @NonNull
    public static ReplyListitemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ReplyListitemBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal "layout/reply_listitem_0". Any other view, including one with no
        // tag, raises RuntimeException instead of having the wrong views cast.
        if (!"layout/reply_listitem_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReplyListitemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): reply
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
