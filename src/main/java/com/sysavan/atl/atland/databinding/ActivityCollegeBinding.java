/*
 * Binds a College and a CollegeActivity handler to the activity_college layout. The constructor
 * maps its twelve tagged or id-listed views once. Each pass fills the logo and four text views
 * from the college and wires three clickable rows whose clicks call to_brief, call_telephone or
 * open_url on the handler. Setters mark bits in mDirtyFlags and request a rebind; executeBindings
 * consumes those bits to decide which views to refresh. Clicks read the current college and
 * handler at click time. Instances come from inflate or bind, which check the root's layout tag.
 */
package com.sysavan.atl.atland.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysavan.atl.atland.R;

/**
 * Acts as the Listener behind its three click listeners; each listener calls
 * _internalCallbackOnClick with the source id it was built with.
 */
public class ActivityCollegeBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // Only title, ll_btn_left and btn_left are found by resource id, filling slots 9 to 11
        // after the tagged views in slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.ll_btn_left, 10);
        sViewsWithIds.put(R.id.btn_left, 11);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnLeft;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llBtnLeft;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView logo;
    /**
     * The private mboundViewN views only receive bound text or listeners; N is the slot
     * mapBindings placed them in.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView3;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView5;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView6;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView7;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView8;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    // variables
    @Nullable
    private com.sysavan.atl.atland.model.College mCollege;
    /**
     * Never used for view updates; only the click cases read it.
     */
    @Nullable
    private com.sysavan.atl.atland.activity.CollegeActivity mHandler;
    // listeners
    private final android.view.View.OnClickListener mCallback55;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback53;

    public ActivityCollegeBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // A local field count of 0 means nothing observable is tracked, so onFieldChange has no
        // work.
        super(bindingComponent, root, 0);
        // Asks for 12 slots: tagged views 0 to 8 plus the three id-mapped views 9 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnLeft = (android.widget.ImageView) bindings[11];
        this.llBtnLeft = (android.widget.LinearLayout) bindings[10];
        this.logo = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Removing the binding tag after lookup frees the view's tag for other use; the id-found
        // views keep theirs.
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.title = (android.widget.TextView) bindings[9];
        // Attaches this binding to the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        // listeners
        mCallback55 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Each listener's number selects a click case: mCallback53 is 1 (to_brief), mCallback54 is
        // 2 (call_telephone) and mCallback55 is 3 (open_url).
        mCallback54 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback53 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Starts from flag 0x4 so the first pass both attaches the listeners and fills the college
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing instead of ORing drops pending 0x1 and 0x2 bits, but 0x4 already
                // forces the college re-read and listener attachment, and 0x1 drives no view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the all-ones start value, which the field holds only until
            // invalidateAll in the constructor overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setCollege((com.sysavan.atl.atland.model.College) variable);
        }
        else if (8 == variableId) {
            setHandler((com.sysavan.atl.atland.activity.CollegeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x1 reaches no view in executeBindings; a new handler matters only from the next click
     * on.
     */
    public void setHandler(@Nullable com.sysavan.atl.atland.activity.CollegeActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires a property change for id 8 and then schedules a rebind instead of binding
        // synchronously.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.activity.CollegeActivity getHandler() {
        return mHandler;
    }

    /**
     * Flag 0x2 makes the next pass reload logo, name, address, telephone and web address; a null
     * college sends null to all of them.
     */
    public void setCollege(@Nullable com.sysavan.atl.atland.model.College College) {
        this.mCollege = College;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.model.College getCollege() {
        return mCollege;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a setter running later marks
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String collegeWeburl = null;
        com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
        java.lang.String collegeTelephone = null;
        java.lang.String collegeLogo = null;
        com.sysavan.atl.atland.model.College college = mCollege;
        java.lang.String collegeAddress = null;
        java.lang.String collegeName = null;

        // Example: after setCollege the flags are 0x2, so 0x2 & 0x6 is non-zero and the getters
        // run; after the constructor the flags are 0x4, which also passes this mask.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null college leaves every value null.
                if (college != null) {
                    // read college.weburl
                    collegeWeburl = college.getWeburl();
                    // read college.telephone
                    collegeTelephone = college.getTelephone();
                    // read college.logo
                    collegeLogo = college.getLogo();
                    // read college.address
                    collegeAddress = college.getAddress();
                    // read college.name
                    collegeName = college.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The logo view and the logo value, possibly null, are handed to SysUtils.loadImage2,
            // and the texts go in order: name, address, telephone, web address.
            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.logo, collegeLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, collegeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, collegeAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, collegeTelephone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, collegeWeburl);
        }
        // Only a full invalidate reattaches the listeners, since they hold no data that could go
        // stale.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback53);
            this.mboundView5.setOnClickListener(mCallback54);
            this.mboundView7.setOnClickListener(mCallback55);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number passed to the listener's constructor above.
        switch(sourceId) {
            // Only the handler is checked; to_brief receives the college even if it is null.
            case 1: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // college
                com.sysavan.atl.atland.model.College college = mCollege;
                // handler
                com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                if (handlerJavaLangObjectNull) {








                    handler.to_brief(callbackArg_0, college);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // college
                com.sysavan.atl.atland.model.College college = mCollege;
                // handler
                com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                // Both handler and college must be non-null; the telephone is read from the
                // college at click time and passed straight to call_telephone.
                if (handlerJavaLangObjectNull) {


                    // college != null
                    boolean collegeJavaLangObjectNull = false;
                    // college != null
                    collegeJavaLangObjectNull = (college) != (null);
                    if (collegeJavaLangObjectNull) {







                        handler.call_telephone(callbackArg_0, college.getTelephone());
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // college
                com.sysavan.atl.atland.model.College college = mCollege;
                // handler
                com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                // Needs a non-null handler and college, then passes the college's current web
                // address to open_url; otherwise the click is ignored.
                if (handlerJavaLangObjectNull) {


                    // college != null
                    boolean collegeJavaLangObjectNull = false;
                    // college != null
                    collegeJavaLangObjectNull = (college) != (null);
                    if (collegeJavaLangObjectNull) {







                        handler.open_url(callbackArg_0, college.getWeburl());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): college
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static ActivityCollegeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollegeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_college and returns the binding stored on its root;
        // attachToRoot controls whether the view is added to root.
        return (ActivityCollegeBinding)android.databinding.DataBindingUtil.<ActivityCollegeBinding>inflate(inflater, com.sysavan.atl.atland.R.layout.activity_college, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCollegeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollegeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then applies bind's tag check.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.activity_college, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCollegeBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollegeBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag is this layout's marker string; a root from
        // activity_college2 or any other layout throws RuntimeException.
        if (!"layout/activity_college_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollegeBinding(bindingComponent, view);
    }
}
