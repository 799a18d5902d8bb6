/*
 * Binds a User and a BaseActivity handler to the activity_userinfo layout. The user's followed and
 * blocked values pick the left drawables of two text views, and clicks on those views call
 * handler.toggleFollow or handler.toggleBlock with the current user. Setters and user property
 * changes set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those
 * bits under the lock, then updates only the views whose inputs changed. The user is observed in
 * field slot 0, so its own change notices re-run the drawable step without calling setUser again.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.BaseActivity;
import com.sysavan.atl.atland.model.User;

public class ActivityUserinfoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 3 and 4; these views carry no expressions and are only
     * exposed as public fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.topic_list, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    public final android.support.design.widget.AppBarLayout toolbar;
    public final android.widget.ListView topicList;
    // variables
    private BaseActivity mHandler;
    private User mUser;

    public ActivityUserinfoBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed-object slot; setUser registers the user in slot
        // 0.
        super(bindingComponent, root, 1);
        // mapBindings fills five slots: 0 to 2 with views found by their binding tags, and 3 and 4
        // with the ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, so the view's tag is free again.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.toolbar = (android.support.design.widget.AppBarLayout) bindings[3];
        this.topicList = (android.widget.ListView) bindings[4];
        setRootTag(root);
        // listeners
        mCallback45 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback46 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets 0x4, so the first executeBindings attaches both listeners and, because 0x4 falls
        // within the 0x5 mask, also sets both drawables; with no user yet, both unbox to false and
        // the _w drawables are shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: the 0x4 bit alone is enough, since every block in
                // executeBindings tests a mask that includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            case 8 :
                setHandler((BaseActivity) variable);
                break;
            case 20 :
                setUser((User) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setHandler(BaseActivity handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Bit 0x2 is not in any mask tested by executeBindings, so a new handler updates no
            // view; it is read only when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public BaseActivity getHandler() {
        return mHandler;
    }
    public void setUser(User user) {
        // Moves observation in slot 0 to the new user before it is stored, so later change notices
        // from this user reach onFieldChange with localFieldId 0.
        updateRegistration(0, user);
        this.mUser = user;
        synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the user dirty and returns true; any other field id returns false and
     * schedules nothing.
     */
    private boolean onChangeUser(User User, int fieldId) {
        switch (fieldId) {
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
        // The flags are copied and zeroed inside the lock, so a setter running during binding sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean userFollowed = null;
        android.graphics.drawable.Drawable mboundView1MboundView1AndroidGraphicsDrawableDrawableGuanzhu_userMboundView1AndroidGraphicsDrawableDrawableGuanzhu_user_w = null;
        android.graphics.drawable.Drawable mboundView2MboundView2AndroidGraphicsDrawableDrawableLahei_userMboundView2AndroidGraphicsDrawableDrawableLahei_user_w = null;
        User user = mUser;
        java.lang.Boolean userBlocked = null;
        // 0x5 covers a new user (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // A null user leaves both Booleans null; safeUnbox then turns them into false.
            if (user != null) {
                // read user.followed
                userFollowed = user.getFollowed();
                // read user.blocked
                userBlocked = user.getBlocked();
            }

                // read DynamicUtil.safeUnbox(user.followed)
                boolean userFollowedJavaLangBooleanFalseInt0xffffffffJavaLangBooleanTrueInt0xffffffffJavaLangBooleanFalseInt0xffffffff = DynamicUtil.safeUnbox(userFollowed);
                // read DynamicUtil.safeUnbox(user.blocked)
                boolean userBlockedJavaLangBooleanFalseInt0xffffffffJavaLangBooleanTrueInt0xffffffffJavaLangBooleanFalseInt0xffffffff = DynamicUtil.safeUnbox(userBlocked);

            // Bits 0x8 to 0x40 record the drawable branch taken, in the local copy only; nothing
            // later in this method reads them.
            if ((dirtyFlags & 0x5L) != 0) {
                if(userFollowedJavaLangBooleanFalseInt0xffffffffJavaLangBooleanTrueInt0xffffffffJavaLangBooleanFalseInt0xffffffff) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(userBlockedJavaLangBooleanFalseInt0xffffffffJavaLangBooleanTrueInt0xffffffffJavaLangBooleanFalseInt0xffffffff) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // For example, followed = true selects guanzhu_user, while false or null selects
                // guanzhu_user_w.
                if(userFollowedJavaLangBooleanFalseInt0xffffffffJavaLangBooleanTrueInt0xffffffffJavaLangBooleanFalseInt0xffffffff) {
                    // read @drawable/guanzhu_user
                    mboundView1MboundView1AndroidGraphicsDrawableDrawableGuanzhu_userMboundView1AndroidGraphicsDrawableDrawableGuanzhu_user_w = getDrawableFromResource(mboundView1, R.drawable.guanzhu_user);
                }
                else {
                    // read @drawable/guanzhu_user_w
                    mboundView1MboundView1AndroidGraphicsDrawableDrawableGuanzhu_userMboundView1AndroidGraphicsDrawableDrawableGuanzhu_user_w = getDrawableFromResource(mboundView1, R.drawable.guanzhu_user_w);
                }
                // blocked = true selects lahei_user; false or null selects lahei_user_w.
                if(userBlockedJavaLangBooleanFalseInt0xffffffffJavaLangBooleanTrueInt0xffffffffJavaLangBooleanFalseInt0xffffffff) {
                    // read @drawable/lahei_user
                    mboundView2MboundView2AndroidGraphicsDrawableDrawableLahei_userMboundView2AndroidGraphicsDrawableDrawableLahei_user_w = getDrawableFromResource(mboundView2, R.drawable.lahei_user);
                }
                else {
                    // read @drawable/lahei_user_w
                    mboundView2MboundView2AndroidGraphicsDrawableDrawableLahei_userMboundView2AndroidGraphicsDrawableDrawableLahei_user_w = getDrawableFromResource(mboundView2, R.drawable.lahei_user_w);
                }
        }
        // The listener objects never change, so they are attached only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback45);
            this.mboundView2.setOnClickListener(mCallback46);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Replaces the left compound drawable of each view with the drawable chosen above.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView1, mboundView1MboundView1AndroidGraphicsDrawableDrawableGuanzhu_userMboundView1AndroidGraphicsDrawableDrawableGuanzhu_user_w);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.mboundView2, mboundView2MboundView2AndroidGraphicsDrawableDrawableLahei_userMboundView2AndroidGraphicsDrawableDrawableLahei_user_w);
        }
    }
    // Callback Impls
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback45;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void _internalCallbackOnClick(int mSourceId , android.view.View callbackArg_0) {
        switch(mSourceId) {
            case 2: {
                // localize instance variables
                BaseActivity handler = mHandler;
                User user = mUser;

                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // is handler != null
                if (handlerJavaLangObjectNull) {



                    handler.toggleBlock(callbackArg_0, user);
                }
                break;
            }
            case 1: {
                // localize instance variables
                BaseActivity handler = mHandler;
                User user = mUser;

                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                // is handler != null
                if (handlerJavaLangObjectNull) {



                    handler.toggleFollow(callbackArg_0, user);
                }
                break;
            }
        }
    }
    /**
     * Uses the default component; the four-argument overload inflates through DataBindingUtil with
     * the given parent.
     */
    public static ActivityUserinfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserinfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUserinfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.activity_userinfo, root, attachToRoot, bindingComponent);
    }
    public static ActivityUserinfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserinfoBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks the root tag.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.activity_userinfo, null, false), bindingComponent);
    }
    public static ActivityUserinfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserinfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any view that is not the tagged root of activity_userinfo by throwing a
        // RuntimeException.
        if (!"layout/activity_userinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new ActivityUserinfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
        flag 3 (0x8L): @drawable/lahei_user_w
        flag 4 (0x10L): @drawable/lahei_user
        flag 5 (0x20L): @drawable/guanzhu_user_w
        flag 6 (0x40L): @drawable/guanzhu_user
    flag mapping end*/
}
