/*
 * Binds a User and a BaseActivity handler to the nine views of the userinfo_headerview layout and
 * routes clicks back to the handler. Setters record which input changed in the mDirtyFlags bitmask
 * (0x1 user, 0x2 handler, 0x4 full refresh) and request a rebind. executeBindings later takes and
 * clears the mask under the lock and updates only the parts of the views that the set bits cover.
 * User text and the avatar are refreshed when bit 0x1 or 0x4 is set, while the two click listeners
 * are attached only on a full refresh. Clicks on the post count and review views arrive through
 * _internalCallbackOnClick, which reads the current handler and user at click time.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.model.User;

public class UserinfoHeaderviewBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Both are null: the layout has no included layouts, and no extra id-to-index table is passed
     * to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final android.widget.LinearLayout rootLayout;
    private final de.hdodenhof.circleimageview.CircleImageView avatarView;
    private final android.widget.TextView nickNameView;
    private final android.widget.TextView gradeView;
    private final android.widget.TextView provinceView;
    private final android.widget.TextView postCountView;
    private final android.widget.TextView reviewView;
    private final android.widget.TextView fanCountView;
    private final android.widget.TextView followCountView;

    private final android.view.View.OnClickListener mCallbackPost;
    private final android.view.View.OnClickListener mCallbackReview;
    private BaseActivity mHandler;
    private User mUser;
    /**
     * Bitmask of inputs waiting to be bound; invalidateAll in the constructor overwrites this
     * start value with 0x4 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public UserinfoHeaderviewBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observed local fields; only the user, registered as
        // field 0 in setUser, is observed.
        super(bindingComponent, root, 1);
        // Nine slots: index 0 is the root LinearLayout and 1 to 8 are the child views cast below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nickNameView = (android.widget.TextView) bindings[2];
        this.nickNameView.setTag(null);
        this.gradeView = (android.widget.TextView) bindings[3];
        this.gradeView.setTag(null);
        this.provinceView = (android.widget.TextView) bindings[4];
        this.provinceView.setTag(null);
        this.postCountView = (android.widget.TextView) bindings[5];
        this.postCountView.setTag(null);
        this.reviewView = (android.widget.TextView) bindings[6];
        this.reviewView.setTag(null);
        this.fanCountView = (android.widget.TextView) bindings[7];
        this.fanCountView.setTag(null);
        this.followCountView = (android.widget.TextView) bindings[8];
        this.followCountView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallbackPost = new OnClickListener(this, 1);
        mCallbackReview = new OnClickListener(this, 2);
        // Schedules the first bind with the full-refresh bit, which both sets the texts and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending user or handler bits; nothing is
                // lost because 0x4 alone makes executeBindings refresh every user view and the
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Unknown ids return false so callers can tell that the variable does not belong to
            // this layout.
            if (8 == variableId) {
                setHandler((BaseActivity) variable);
            }
            else if (20 == variableId) {
                setUser((User) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setHandler(BaseActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // No branch of executeBindings tests the handler bit; the click callbacks read
            // mHandler when a click happens, so a new handler takes effect without rebinding any
            // view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public BaseActivity getHandler() {
        return mHandler;
    }

    public void setUser(User User) {
        // Registers the user as observed field 0 so its change notifications reach onFieldChange;
        // passing a different user replaces the earlier registration.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Example: with the mask at 0 after a bind, this makes it 0x1; the next
            // executeBindings sees 0x1 & 0x5 = 1 and rewrites the avatar and texts, but 0x1 & 0x4
            // = 0, so the listeners are left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user; no other field is registered, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
            // Only a change reported with field id 0 marks the user dirty and returns true; any
            // other field id is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during binding sets
            // a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userGradeName = null;
        java.lang.String userNickName = null;
        java.lang.String userFollowCountStr = null;
        BaseActivity handler = mHandler;
        java.lang.String userFanCountStr = null;
        com.sysavan.atl.atland.model.User user = mUser;
        java.lang.String userProvinceName = null;
        java.lang.String userAvatar = null;
        java.lang.String userTopicCountStr = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null user leaves every value null, so the views are bound with null text and a
                // null avatar.
                if (user != null) {
                    // read user.grade_name
                    userGradeName = user.getGrade_name();
                    // read user.nick_name
                    userNickName = user.getNick_name();
                    // read user.follow_count_str
                    userFollowCountStr = user.getFollow_count_str();
                    // read user.fan_count_str
                    userFanCountStr = user.getFan_count_str();
                    // read user.province_name
                    userProvinceName = user.getProvince_name();
                    // read user.avatar
                    userAvatar = user.getAvatar();
                    // read user.topic_count_str
                    userTopicCountStr = user.topic_count_str;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.avatarView, userAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameView, userNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeView, userGradeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.provinceView, userProvinceName);
            // The post count view shows topic_count_str; reviewView receives no text here, only a
            // click listener.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.postCountView, userTopicCountStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fanCountView, userFanCountStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followCountView, userFollowCountStr);
        }
        // Only the full-refresh bit attaches listeners, and the same two listener objects built in
        // the constructor are reused each time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.postCountView.setOnClickListener(mCallbackPost);
            this.reviewView.setOnClickListener(mCallbackReview);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // handler.to_hispost(V, user.getUserid())
                java.lang.Boolean handlerNotNull = false;
                java.lang.Boolean userNotNull = false;
                java.lang.Integer handlerToHispostUserUserid = null;
                // handler
                BaseActivity handler = mHandler;
                // user
                com.sysavan.atl.atland.model.User user = mUser;
                // handler != null
                handlerNotNull = (handler) != (null);
    
                // A click with no handler or no user set does nothing.
                if (handlerNotNull) {
                    // user != null
                    userNotNull = (user) != (null);
                    if (userNotNull) {
                        // user.getUserid()
                        handlerToHispostUserUserid = user.getUserid();
                        // Passes the clicked view and the user id read at click time, so a user
                        // set after the last bind is the one used.
                        handler.to_hispost(callbackArg_0, handlerToHispostUserUserid);
                    }
                }
                break;
            }
            case 2: {
                // handler.to_hisreview(V, user.getUserid())
                java.lang.Boolean handlerNotNull = false;
                java.lang.Boolean userNotNull = false;
                java.lang.Integer handlerToHisreviewUserUserid = null;
                // handler
                BaseActivity handler = mHandler;
                // user
                com.sysavan.atl.atland.model.User user = mUser;
                // handler != null
                handlerNotNull = (handler) != (null);
    
                if (handlerNotNull) {
                    // user != null
                    userNotNull = (user) != (null);
                    if (userNotNull) {
                        // user.getUserid()
                        handlerToHisreviewUserUserid = user.getUserid();
                        // Same guards and arguments as case 1, but routed to to_hisreview.
                        handler.to_hisreview(callbackArg_0, handlerToHisreviewUserUserid);
                    }
                }
                break;
            }
        }
    }
    public static UserinfoHeaderviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static UserinfoHeaderviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (UserinfoHeaderviewBinding)DataBindingUtil.<UserinfoHeaderviewBinding>inflate(inflater, R.layout.userinfo_headerview, root, attachToRoot, bindingComponent);
    }
    public static UserinfoHeaderviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static UserinfoHeaderviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container's layout params are applied, and then binds
        // the new view.
        return bind(inflater.inflate(R.layout.userinfo_headerview, null, false), bindingComponent);
    }
    public static UserinfoHeaderviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UserinfoHeaderviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view's tag must be this layout's marker string; any other tag, including null,
        // throws, so only a view inflated from this layout can be bound.
        if (!"layout/userinfo_headerview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserinfoHeaderviewBinding(bindingComponent, view);
    }
}
