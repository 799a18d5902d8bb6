/*
 * Fills one user row from a User and sends its clicks to a BaseActivity handler. setUser registers
 * the user in observed slot 0 and sets the user bit. A whole-object change notice from that user
 * sets the same bit, so the next pass re-reads every user value and redraws the whole row. The
 * three click listeners are made once in the constructor and attached on the full-rebind pass.
 * They read mHandler and mUser only when a view is clicked, so setting the handler changes no
 * view.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sysavan.atl.atland.R;

/**
 * Binds a user_list_item row: avatar, nick name and signature of a User, a follow icon chosen by
 * user.followed and a block label chosen by user.blocked. A click on the avatar opens the user,
 * the icon toggles the follow and the label toggles the block, through the BaseActivity handler.
 */
public class UserListItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every bound view carries a binding tag, so none is found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views 1, 4 and 5 take clicks, and views 1 to 5 all show user values.
     */
    private final de.hdodenhof.circleimageview.CircleImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.ImageView mboundView4;
    private final android.widget.TextView mboundView5;
    // variables
    private com.sysavan.atl.atland.activity.BaseActivity mHandler;
    /**
     * Both executeBindings and the click cases read this field, so a click acts on the user last
     * set, even before the row is redrawn.
     */
    private com.sysavan.atl.atland.model.User mUser;
    // listeners
    private final android.view.View.OnClickListener mCallback60;
    /**
     * mCallback60 has id 1 and goes on the avatar (view 1), mCallback61 has id 2 and goes on the
     * icon (view 4), and mCallback62 has id 3 and goes on the label (view 5).
     */
    private final android.view.View.OnClickListener mCallback61;
    private final android.view.View.OnClickListener mCallback62;

    public UserListItemBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot: slot 0 holds the user.
        super(bindingComponent, root, 1);
        // Six slots are filled, one for each tagged view 0 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback60 = new OnClickListener(this, 1);
        mCallback61 = new OnClickListener(this, 2);
        mCallback62 = new OnClickListener(this, 3);
        // The dirty-flag field is declared below the methods, but its initializer runs before this
        // body, so the 0x4 set here is what the first pass sees. The call comes after the
        // listeners are built, so that pass attaches real ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit covers both the user reads under mask 0x5 and the listener
                // attachment under mask 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true until a pass clears the flags, and again after any setter,
            // invalidateAll or user change notice.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 8 is the handler and id 20 is the user; any other id returns false.
            case 8 :
                setHandler((com.sysavan.atl.atland.activity.BaseActivity) variable);
                break;
            case 20 :
                setUser((com.sysavan.atl.atland.model.User) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(@Nullable com.sysavan.atl.atland.activity.BaseActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The handler is read only when a view is clicked.
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding hear that variable 8 changed; the pass that follows does no
        // view work for the handler bit alone.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.activity.BaseActivity getHandler() {
        return mHandler;
    }
    public void setUser(@Nullable com.sysavan.atl.atland.model.User User) {
        // Moves the slot-0 observation from the previous user to this one, so only the current
        // user's change notices reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.model.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true makes the binding request a rebind; slot 0 is the only observed slot.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.sysavan.atl.atland.model.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.sysavan.atl.atland.model.User User, int fieldId) {
        switch (fieldId) {
            // notifyChange reports field 0, so a toggled follow or block redraws the row.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other field id returns false, so a notice about one named property of the user does
        // not redraw the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock, so a change arriving during a pass
            // sets fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAvatar = null;
        java.lang.String userNickName = null;
        java.lang.String userSignature = null;
        java.lang.Boolean userFollowed = null;
        java.lang.Boolean userBlocked = null;
        android.graphics.drawable.Drawable userFollowedMboundView4AndroidDrawableYiguanzhuMboundView4AndroidDrawableGuanzhu = null;
        java.lang.String userBlockedMboundView5AndroidStringSocialUnblockMboundView5AndroidStringSocialBlock = null;
        com.sysavan.atl.atland.model.User user = mUser;

        // When bit 0x1 or 0x4 is set, the user values are read and applied; a handler-only pass
        // skips both this block and the view updates.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null user the texts are cleared and the unfollowed, unblocked states show.
                if (user != null) {
                    // read user.avatar
                    userAvatar = user.getAvatar();
                    // read user.nick_name
                    userNickName = user.getNick_name();
                    // read user.signature
                    userSignature = user.getSignature();
                    // read user.followed
                    userFollowed = user.getFollowed();
                    // read user.blocked
                    userBlocked = user.getBlocked();
                }
                // read DynamicUtil.safeUnbox(user.followed)
                boolean userFollowedUnboxed = DynamicUtil.safeUnbox(userFollowed);
                // read DynamicUtil.safeUnbox(user.blocked)
                boolean userBlockedUnboxed = DynamicUtil.safeUnbox(userBlocked);
            if((dirtyFlags & 0x5L) != 0) {
                if(userFollowedUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(userBlockedUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read user.followed ? @drawable/yiguanzhu : @drawable/guanzhu
                userFollowedMboundView4AndroidDrawableYiguanzhuMboundView4AndroidDrawableGuanzhu = ((userFollowedUnboxed) ? (getDrawableFromResource(mboundView4, R.drawable.yiguanzhu)) : (getDrawableFromResource(mboundView4, R.drawable.guanzhu)));
                // read user.blocked ? @string/social_unblock : @string/social_block
                userBlockedMboundView5AndroidStringSocialUnblockMboundView5AndroidStringSocialBlock = ((userBlockedUnboxed) ? (mboundView5.getResources().getString(R.string.social_unblock)) : (mboundView5.getResources().getString(R.string.social_block)));
        }
        // Listeners are set only on a full rebind; they read mHandler and mUser when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            // Each view keeps the same listener across passes, so attaching them on the full pass
            // is enough to cover later user changes.
            this.mboundView1.setOnClickListener(mCallback60);
            this.mboundView4.setOnClickListener(mCallback61);
            this.mboundView5.setOnClickListener(mCallback62);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The avatar string is passed to SysUtils.loadImage2 even when it is null.
            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.mboundView1, userAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userSignature);
            // Example: getFollowed() true gives R.drawable.yiguanzhu, while false or null gives
            // R.drawable.guanzhu; both are loaded through view 4.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, userFollowedMboundView4AndroidDrawableYiguanzhuMboundView4AndroidDrawableGuanzhu);
            // Example: getBlocked() true shows R.string.social_unblock, while false or null shows
            // R.string.social_block.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userBlockedMboundView5AndroidStringSocialUnblockMboundView5AndroidStringSocialBlock);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener got in the constructor; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // handler.to_userinfo(V, user.userid)
                com.sysavan.atl.atland.activity.BaseActivity handler = mHandler;
                com.sysavan.atl.atland.model.User user = mUser;
                java.lang.Integer userUserid = null;

                boolean handlerJavaLangObjectNull = (handler) != (null);
                // Only the handler must be set; with a null user, to_userinfo still runs and
                // receives a null id.
                if (handlerJavaLangObjectNull) {
                    boolean userJavaLangObjectNull = (user) != (null);
                    if (userJavaLangObjectNull) {
                        // read user.userid
                        userUserid = user.getUserid();
                    }
                    handler.to_userinfo(callbackArg_0, userUserid);
                }
                break;
            }
            case 2: {
                // handler.toggleFollow(V, user)
                com.sysavan.atl.atland.activity.BaseActivity handler = mHandler;
                com.sysavan.atl.atland.model.User user = mUser;

                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // The user may be null here, and toggleFollow receives it as it is.
                    handler.toggleFollow(callbackArg_0, user);
                }
                break;
            }
            case 3: {
                // handler.toggleBlock(V, user)
                com.sysavan.atl.atland.activity.BaseActivity handler = mHandler;
                com.sysavan.atl.atland.model.User user = mUser;

                boolean handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // As with the follow icon, toggleBlock may receive a null user.
                    handler.toggleBlock(callbackArg_0, user);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static UserListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (UserListItemBinding)DataBindingUtil.<UserListItemBinding>inflate(inflater, R.layout.user_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.user_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static UserListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserListItemBinding bind(@NonNull android.view.View view, DataBindingComponent bindingComponent) {
        // Any root not tagged as this layout's marker throws.
        if (!"layout/user_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
        flag 3 (0x8L): user.followed ? @drawable/yiguanzhu : @drawable/guanzhu
        flag 4 (0x10L): user.followed ? @drawable/yiguanzhu : @drawable/guanzhu
        flag 5 (0x20L): user.blocked ? @string/social_unblock : @string/social_block
        flag 6 (0x40L): user.blocked ? @string/social_unblock : @string/social_block
    flag mapping end*/
}
