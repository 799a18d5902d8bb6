/*
 * Connects the views of the fragment_myinfo layout to typed public fields and holds one User
 * variable. The static inflate and bind helpers check the root view's layout tag and then call the
 * constructor. The constructor asks mapBindings for 27 view slots. Slots 0 and 1 are views found
 * by their binding tags, and slots 2 to 26 are placed through the id table. A change reported for
 * local field 0 sets a dirty bit, and executeBindings takes and clears the dirty flags without
 * writing to any view.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sysavan.atl.atland.R;

public class FragmentMyinfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_line, 2);
        sViewsWithIds.put(R.id.ll_my_info, 3);
        sViewsWithIds.put(R.id.imageView4, 4);
        sViewsWithIds.put(R.id.ll_my_friend, 5);
        sViewsWithIds.put(R.id.imageView8, 6);
        sViewsWithIds.put(R.id.ll_my_chat, 7);
        sViewsWithIds.put(R.id.tv_red, 8);
        sViewsWithIds.put(R.id.ll_my_tiezi, 9);
        sViewsWithIds.put(R.id.imageView3, 10);
        sViewsWithIds.put(R.id.ll_zhuanfa, 11);
        sViewsWithIds.put(R.id.tv_red_zhuan, 12);
        sViewsWithIds.put(R.id.ll_comment, 13);
        sViewsWithIds.put(R.id.imageView5, 14);
        sViewsWithIds.put(R.id.tv_red_ping, 15);
        sViewsWithIds.put(R.id.ll_like, 16);
        sViewsWithIds.put(R.id.tv_red_zan, 17);
        sViewsWithIds.put(R.id.ll_my_collect, 18);
        sViewsWithIds.put(R.id.to_setting, 19);
        sViewsWithIds.put(R.id.pzv, 20);
        sViewsWithIds.put(R.id.recycler_view, 21);
        sViewsWithIds.put(R.id.root_bg, 22);
        sViewsWithIds.put(R.id.root_top, 23);
        sViewsWithIds.put(R.id.img_setting, 24);
        sViewsWithIds.put(R.id.tv_top_name, 25);
        sViewsWithIds.put(R.id.view_top_line, 26);
    }
    // views
    public final android.widget.ImageView imageView3;
    public final android.widget.ImageView imageView4;
    public final android.widget.ImageView imageView5;
    public final android.widget.ImageView imageView8;
    public final android.widget.ImageView imgSetting;
    public final android.widget.RelativeLayout itemLine;
    public final android.widget.LinearLayout llComment;
    public final android.widget.LinearLayout llLike;
    public final android.widget.LinearLayout llMyChat;
    public final android.widget.LinearLayout llMyCollect;
    public final android.widget.LinearLayout llMyFriend;
    public final android.widget.LinearLayout llMyInfo;
    public final android.widget.LinearLayout llMyTiezi;
    public final android.widget.LinearLayout llZhuanfa;
    /**
     * These two views have no id, so only this binding can reach them. Their slots (0 and 1) come
     * from the layout's binding tags.
     */
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    public final com.sysavan.atl.atland.pullzoom.PullZoomView pzv;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.RelativeLayout rootBg;
    public final android.widget.RelativeLayout rootTop;
    public final android.widget.LinearLayout toSetting;
    public final android.widget.TextView tvRed;
    public final android.widget.TextView tvRedPing;
    public final android.widget.TextView tvRedZan;
    public final android.widget.TextView tvRedZhuan;
    public final android.widget.TextView tvTopName;
    public final android.view.View viewTopLine;
    // variables
    private com.sysavan.atl.atland.model.User mUser;

    public FragmentMyinfoBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable local fields the base class tracks. It is
        // 1 here, matching the single case (local field 0) handled in onFieldChange.
        super(bindingComponent, root, 1);
        // The array length 27 must be greater than the highest slot index used, which is 26 for
        // viewTopLine. A slot above 26 added to the table would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.imageView3 = (android.widget.ImageView) bindings[10];
        this.imageView4 = (android.widget.ImageView) bindings[4];
        this.imageView5 = (android.widget.ImageView) bindings[14];
        this.imageView8 = (android.widget.ImageView) bindings[6];
        this.imgSetting = (android.widget.ImageView) bindings[24];
        this.itemLine = (android.widget.RelativeLayout) bindings[2];
        this.llComment = (android.widget.LinearLayout) bindings[13];
        this.llLike = (android.widget.LinearLayout) bindings[16];
        this.llMyChat = (android.widget.LinearLayout) bindings[7];
        this.llMyCollect = (android.widget.LinearLayout) bindings[18];
        this.llMyFriend = (android.widget.LinearLayout) bindings[5];
        this.llMyInfo = (android.widget.LinearLayout) bindings[3];
        this.llMyTiezi = (android.widget.LinearLayout) bindings[9];
        this.llZhuanfa = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings has already used the binding tag to find this view, so the tag is cleared
        // and left free for other uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pzv = (com.sysavan.atl.atland.pullzoom.PullZoomView) bindings[20];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[21];
        this.rootBg = (android.widget.RelativeLayout) bindings[22];
        this.rootTop = (android.widget.RelativeLayout) bindings[23];
        this.toSetting = (android.widget.LinearLayout) bindings[19];
        this.tvRed = (android.widget.TextView) bindings[8];
        this.tvRedPing = (android.widget.TextView) bindings[15];
        this.tvRedZan = (android.widget.TextView) bindings[17];
        this.tvRedZhuan = (android.widget.TextView) bindings[12];
        this.tvTopName = (android.widget.TextView) bindings[25];
        this.viewTopLine = (android.view.View) bindings[26];
        // Stores this binding in the root view's tag so it can be looked up from the view later.
        setRootTag(root);
        // Marks a full rebind and schedules executeBindings. This replaces the -1 start value of
        // mDirtyFlags with the single bit 0x2.
        invalidateAll();
    }

    /**
     * Bit 0x1 records a reported change to the User and bit 0x2 records a full invalidation. The
     * value starts with every bit set until the constructor's invalidateAll narrows it.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only variable id 20 is accepted and routed to setUser. Any other id returns false,
            // telling the caller this layout has no such variable.
            switch (variableId) {
                case 20 :
                    setUser((com.sysavan.atl.atland.model.User) variable);
                    break;
                default:
                    variableSet = false;
            }
        return variableSet;
    }

    public void setUser(@Nullable com.sysavan.atl.atland.model.User User) {
        // Only stores the reference. No dirty bit is set and no rebind is requested here.
        this.mUser = User;
    }
    @Nullable
    public com.sysavan.atl.atland.model.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.sysavan.atl.atland.model.User) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets bit 0x1 and returns true, which tells the base class a rebind is needed. Any
     * other field id is ignored and returns false.
     */
    private boolean onChangeUser(com.sysavan.atl.atland.model.User User, int fieldId) {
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
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock so a bit set in between is not lost.
        // Afterwards hasPendingBindings returns false, and the copied flags drive no view update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentMyinfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. The parent is used for layout params and is
        // attached only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyinfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMyinfoBinding)DataBindingUtil.<FragmentMyinfoBinding>inflate(inflater, R.layout.fragment_myinfo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyinfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyinfoBinding inflate(@NonNull android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so no parent layout params apply. The new view
        // then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_myinfo, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMyinfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyinfoBinding bind(@NonNull android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. A view from another layout, such as one
        // tagged "layout/grade_radio_button_0", or one with a null tag fails the equals check and
        // throws with the actual tag in the message.
        if (!"layout/fragment_myinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyinfoBinding(bindingComponent, view);
    }
}
