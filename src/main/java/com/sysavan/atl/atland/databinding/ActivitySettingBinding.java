/*
 * Binds the settings screen: a cache-size label and two switches that reflect a User's notice
 * preferences. The cache-size string and the user each set their own dirty bit (0x2 and 0x1), and
 * a full refresh sets 0x4. executeBindings tests separate masks, so a cache-size change rewrites
 * only the label and a user change only resets the switches. The switches are set one way from the
 * user; no listener here writes a toggle back into it. The user also sits in observable slot 0, so
 * a whole-object change notification from it sets 0x1.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;

public class ActivitySettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views located by resource id (slots 4 to 11) instead of by tag. The binding only exposes
     * them, and the constructor clears no tag on them.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_1, 4);
        viewsWithIds.put(R.id.iv_2, 5);
        viewsWithIds.put(R.id.iv_3, 6);
        viewsWithIds.put(R.id.ll_news_remind, 7);
        viewsWithIds.put(R.id.ll_pingfen, 8);
        viewsWithIds.put(R.id.ll_feedback, 9);
        viewsWithIds.put(R.id.ll_about_us, 10);
        viewsWithIds.put(R.id.ll_share, 11);
    }

    /**
     * The image views and row layouts are public for callers to wire up. This binding never writes
     * them.
     */
    public final LinearLayout activitySetting;
    public final ImageView iv1;
    public final ImageView iv2;
    public final ImageView iv3;
    public final Switch livePublishSwitch;
    public final LinearLayout llAboutUs;
    public final LinearLayout llFeedback;
    public final LinearLayout llNewsRemind;
    public final LinearLayout llPingfen;
    public final LinearLayout llShare;
    public final Switch unfollowLettterSwitch;
    private final TextView cleanCacheView;
    private String mCacheSize;
    private User mUser;
    /**
     * Bits: 0x1 user, 0x2 CacheSize, 0x4 full refresh. The all-ones start value is replaced by 0x4
     * in invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Twelve views in total: slots 0 to 3 are found by tag, slots 4 to 11 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds);
        this.activitySetting = (LinearLayout) bindings[0];
        this.activitySetting.setTag(null);
        this.iv1 = (android.widget.ImageView) bindings[4];
        this.iv2 = (android.widget.ImageView) bindings[5];
        this.iv3 = (android.widget.ImageView) bindings[6];
        this.livePublishSwitch = (android.widget.Switch) bindings[1];
        this.livePublishSwitch.setTag(null);
        this.llAboutUs = (android.widget.LinearLayout) bindings[10];
        this.llFeedback = (android.widget.LinearLayout) bindings[9];
        this.llNewsRemind = (android.widget.LinearLayout) bindings[7];
        this.llPingfen = (android.widget.LinearLayout) bindings[8];
        this.llShare = (android.widget.LinearLayout) bindings[11];
        this.cleanCacheView = (android.widget.TextView) bindings[3];
        this.cleanCacheView.setTag(null);
        this.unfollowLettterSwitch = (android.widget.Switch) bindings[2];
        this.unfollowLettterSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both the 0x6 and 0x5 masks, so the label and both switches are
            // rewritten.
            mDirtyFlags = 0x4L;
        }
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
        // Variable id 2 goes to the cache size and id 20 to the user. Any other id returns false.
        if (2 == variableId) {
            setCacheSize((String) variable);
        } else if (20 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCacheSize(String CacheSize) {
        // The string is not observed, so this setter is the only path by which a new cache size
        // reaches the label.
        this.mCacheSize = CacheSize;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public String getCacheSize() {
        return mCacheSize;
    }

    public void setUser(User User) {
        // Puts this user in observable slot 0 in place of the previous occupant, so its
        // notifications reach onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized (this) {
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
            case 0:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(User User, int fieldId) {
        // Only fieldId 0, the all-properties change, marks the user dirty. A single-property
        // notification returns false and triggers nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        synchronized (this) {
            // Takes and clears the pending bits under the lock, so a setter running mid-pass
            // schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String CacheSize = mCacheSize;
        boolean userLiveNoticeBox = false;
        java.lang.String cCacheSize = null;
        boolean userUnfollowLetterBox = false;
        java.lang.Boolean userUnfollowLetter = null;
        java.lang.Boolean userLiveNotice = null;
        com.sysavan.atl.atland.model.User user = mUser;

        // 0x6 means a cache-size change or a full refresh. Example: setCacheSize("12MB") gives
        // 0x2, and 0x2 & 0x6 = 2 rebuilds the label, while 0x2 & 0x5 = 0 leaves the switches
        // alone. A null CacheSize is appended as the text "null" by Java string concatenation.
        if ((dirtyFlags & 0x6L) != 0) {

            // read @string/clean_cache + CacheSize
            cCacheSize = cleanCacheView.getResources().getString(R.string.clean_cache) + CacheSize;
        }
        // 0x5 means a user change or a full refresh.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null user both Booleans stay null. safeUnbox turns null into false, so both
            // switches end up unchecked instead of throwing on unboxing.
            if (user != null) {
                // read user.live_notice
                userLiveNotice = user.getLive_notice();
                // read user.unfollow_letter
                userUnfollowLetter = user.getUnfollow_letter();
            }


            // read DynamicUtil.safeUnbox(user.live_notice)
            userLiveNoticeBox = DynamicUtil.safeUnbox(userLiveNotice);
            // read DynamicUtil.safeUnbox(user.unfollow_letter)
            userUnfollowLetterBox = DynamicUtil.safeUnbox(userUnfollowLetter);
        }
        // The label is written only when its own mask matched, so a user-only change keeps its
        // current text.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.cleanCacheView, cCacheSize);
        }
        // The switches are reset only for a user change or a full refresh. A cache-size update
        // never overrides a toggle the user just made.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.livePublishSwitch, userLiveNoticeBox);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.unfollowLettterSwitch, userUnfollowLetterBox);
        }
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }

    public static ActivitySettingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root view whose tag does not name this layout is rejected with a RuntimeException
        // before the binding is built.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): CacheSize
        flag 2 (0x4L): null
    flag mapping end*/
}
