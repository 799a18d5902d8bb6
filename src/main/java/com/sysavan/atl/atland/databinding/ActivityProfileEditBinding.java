/*
 * Shows a User's profile in one layout: avatar, nickname, sex, signature, age, grade, city,
 * school, direction and score. setUser stores the user, registers it in observable slot 0 and sets
 * bit 0x1. A whole-object change notification from that user sets the same bit. executeBindings
 * then copies all ten values into their views at once whenever the user bit or the full-refresh
 * bit 0x2 is set. Some views carry only an id; they are exposed as public fields for callers but
 * never receive bound values.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.utils.SysUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityProfileEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views located by resource id instead of by binding tag, each mapped to its slot in the
     * bindings array (11 to 15). The constructor does not clear a tag on these slots.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.vv, 11);
        viewsWithIds.put(R.id.ll_age, 12);
        viewsWithIds.put(R.id.tv_major, 13);
        viewsWithIds.put(R.id.textView3, 14);
        viewsWithIds.put(R.id.tv_target_name, 15);
    }
    /**
     * llAge, textView3, tvMajor, tvTargetName and vv are public but never written here. Only
     * callers act on them.
     */
    public final LinearLayout activitySetting;
    public final LinearLayout llAge;
    public final TextView textView3;
    public final TextView tvAge;
    public final TextView tvArtDirection;
    public final TextView tvCulturalAchievement;
    public final TextView tvMajor;
    public final TextView tvTargetName;
    public final View vv;
    /**
     * The private views are touched only by executeBindings; outside code cannot reach them.
     */
    private final CircleImageView avatarView;
    private final TextView nickNameView;
    private final TextView sexView;
    private final TextView signatureView;
    private final TextView gradeView;
    private final TextView cityView;
    private final TextView schoolView;
    /**
     * Bits: 0x1 user, 0x2 full refresh. The all-ones start value is replaced by 0x2 in the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private User mUser;

    public ActivityProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observable slot. setUser fills it at index 0.
        super(bindingComponent, root, 1);
        // Sixteen views in total: slots 0 to 10 are found by tag, slots 11 to 15 come from
        // viewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includedLayouts, viewsWithIds);
        this.activitySetting = (LinearLayout) bindings[0];
        this.activitySetting.setTag(null);
        this.llAge = (android.widget.LinearLayout) bindings[12];
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nickNameView = (android.widget.TextView) bindings[2];
        this.nickNameView.setTag(null);
        this.sexView = (android.widget.TextView) bindings[3];
        this.sexView.setTag(null);
        this.signatureView = (android.widget.TextView) bindings[5];
        this.signatureView.setTag(null);
        this.gradeView = (android.widget.TextView) bindings[6];
        this.gradeView.setTag(null);
        this.cityView = (android.widget.TextView) bindings[7];
        this.cityView.setTag(null);
        this.schoolView = (android.widget.TextView) bindings[8];
        this.schoolView.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[14];
        this.tvAge = (android.widget.TextView) bindings[4];
        this.tvAge.setTag(null);
        this.tvArtDirection = (android.widget.TextView) bindings[9];
        this.tvArtDirection.setTag(null);
        this.tvCulturalAchievement = (android.widget.TextView) bindings[10];
        this.tvCulturalAchievement.setTag(null);
        this.tvMajor = (android.widget.TextView) bindings[13];
        this.tvTargetName = (android.widget.TextView) bindings[15];
        this.vv = (android.view.View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-refresh bit. The 0x3 mask in executeBindings
            // matches it, so every bound view is rewritten.
            mDirtyFlags = 0x2L;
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
        // Only variable id 20 is accepted. Any other id returns false, and a non-User value throws
        // ClassCastException at the cast.
        if (20 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(User User) {
        // Puts this user in observable slot 0 in place of whatever the slot held, so its change
        // notifications reach onFieldChange. A null user leaves the slot empty.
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
        // localFieldId is the observable slot number, and slot 0 (the user) is the only one.
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUser(User User, int fieldId) {
        // Only fieldId 0 marks the user dirty; the library sends that id when all of an object's
        // properties change. A notification for a single property returns false and causes no
        // rebind.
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
            // Takes and clears the pending bits under the lock, so a change made during the pass
            // sets new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userGradeName = null;
        java.lang.String userNickName = null;
        java.lang.String userSignature = null;
        java.lang.String UserAge = null;
        java.lang.String UserSchool = null;
        com.sysavan.atl.atland.model.User user = mUser;
        java.lang.String UserDirectionName = null;
        java.lang.String UserCityName = null;
        java.lang.String UserSexStr = null;
        java.lang.String userAvatar = null;
        java.lang.String userScore = null;

        // 0x3 covers a user change (0x1) and a full refresh (0x2). Example: invalidateAll leaves
        // 0x2, and 0x2 & 0x3 = 2, so all ten views are written even if no user has been set.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null user all ten strings stay null. Every text view is then cleared, and
            // loadImage2 receives a null avatar. sex_str is read as a public field rather than
            // through a getter.
            if (user != null) {
                // read user.grade_name
                userGradeName = user.getGrade_name();
                // read user.nick_name
                userNickName = user.getNick_name();
                // read user.signature
                userSignature = user.getSignature();
                // read user.age
                UserAge = user.getAge();
                // read user.school
                UserSchool = user.getSchool();
                // read user.direction_name
                UserDirectionName = user.getDirection_name();
                // read user.cityName
                UserCityName = user.getCityName();
                // read user.sex_str
                UserSexStr = user.sex_str;
                // read user.avatar
                userAvatar = user.getAvatar();
                // read user.score
                userScore = user.getScore();
            }
        }
        // Views are written only after every value has been gathered, using the same mask as the
        // read step.
        if ((dirtyFlags & 0x3L) != 0) {

            SysUtils.loadImage2(this.avatarView, userAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameView, userNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sexView, UserSexStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signatureView, userSignature);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeView, userGradeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityView, UserCityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.schoolView, UserSchool);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAge, UserAge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvArtDirection, UserDirectionName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCulturalAchievement, userScore);
        }
    }

    public static ActivityProfileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProfileEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityProfileEditBinding>inflate(inflater, R.layout.activity_profile_edit, root, attachToRoot, bindingComponent);
    }

    public static ActivityProfileEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProfileEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_profile_edit, null, false), bindingComponent);
    }

    public static ActivityProfileEditBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProfileEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root view whose tag does not name this layout is rejected with a RuntimeException
        // before any cast.
        if (!"layout/activity_profile_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileEditBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
