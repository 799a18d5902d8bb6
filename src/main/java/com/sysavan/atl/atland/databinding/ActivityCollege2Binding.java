/*
 * Binds a College and a CollegeActivity handler to the activity_college2 layout. The constructor
 * looks up the layout's views once. Each pass copies the college's logo, name, address, telephone
 * and web address into them and wires four clickable rows to the handler. Setters record what
 * changed as bits in mDirtyFlags and request a rebind; executeBindings later reads and clears
 * those bits and updates only the views they cover. Click listeners read mCollege and mHandler
 * when a click happens, so swapping the handler needs no view update. Instances come from inflate
 * or bind, which require a root view carrying this layout's tag.
 */
package com.sysavan.atl.atland.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sysavan.atl.atland.R;

/**
 * Implementing OnClickListener.Listener lets each of the four click listeners, built with source
 * ids 1 to 4, route back into _internalCallbackOnClick.
 */
public class ActivityCollege2Binding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No other layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids of views that carry no binding tag to their slots in the bindings
        // array; slots 10 to 14 follow the tagged views 0 to 9, which is why mapBindings is asked
        // for 15 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.title_mini, 11);
        sViewsWithIds.put(R.id.ll_btn_left, 12);
        sViewsWithIds.put(R.id.btn_left, 13);
        sViewsWithIds.put(R.id.rv_list, 14);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView btnLeft;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llBtnLeft;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView logo;
    /**
     * Views named mboundViewN are private and exist only to receive bound text or click listeners;
     * N is their slot in the bindings array.
     */
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView3;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView4;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView6;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView7;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView8;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Found by id only and never touched by executeBindings, so its tag is left alone.
     */
    @android.support.annotation.NonNull
    public final com.superrecycleview.superlibrary.recycleview.SuperRecyclerView rvList;
    @android.support.annotation.NonNull
    public final android.widget.TextView textView2;
    @android.support.annotation.NonNull
    public final android.widget.TextView title;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleMini;
    // variables
    @Nullable
    private com.sysavan.atl.atland.model.College mCollege;
    /**
     * Used only inside the click callbacks; executeBindings never reads it to update a view.
     */
    @Nullable
    private com.sysavan.atl.atland.activity.CollegeActivity mHandler;
    // listeners
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;

    /**
     * The 0 passed to the base class means no observable fields are watched, which matches
     * onFieldChange always returning false.
     */
    public ActivityCollege2Binding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills a 15-slot array: tagged views land in the slot
        // named by their tag, and the ids in sViewsWithIds land in slots 10 to 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnLeft = (android.widget.ImageView) bindings[13];
        this.llBtnLeft = (android.widget.LinearLayout) bindings[12];
        this.logo = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        // Clearing the binding tag once the view is found leaves setTag free for other use.
        this.logo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvList = (com.superrecycleview.superlibrary.recycleview.SuperRecyclerView) bindings[14];
        this.textView2 = (android.widget.TextView) bindings[5];
        this.textView2.setTag(null);
        this.title = (android.widget.TextView) bindings[10];
        this.titleMini = (android.widget.TextView) bindings[11];
        // Stores this binding on the root view, so DataBindingUtil can later find it from that
        // view.
        setRootTag(root);
        // listeners
        mCallback37 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Source ids map to click cases as follows: mCallback35 is 1 and mCallback36 is 2 (both
        // to_brief), mCallback37 is 3 (call_telephone), and mCallback38 is 4 (open_url).
        mCallback38 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback35 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback36 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Sets the constant flag 0x4, so the first pass attaches the listeners and, because 0x4 is
        // inside the 0x6 mask, also fills the college texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones start value that the field holds
            // until invalidateAll runs in the constructor.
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
     * Sets flag 0x1, but no view update depends on it. The new handler takes effect on the next
     * click because the callbacks read mHandler at that moment.
     */
    public void setHandler(@Nullable com.sysavan.atl.atland.activity.CollegeActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 8 changed, then schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public com.sysavan.atl.atland.activity.CollegeActivity getHandler() {
        return mHandler;
    }

    /**
     * Sets flag 0x2, so the next pass re-reads all five college fields. Passing null pushes null
     * to every text view and to loadImage2.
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
        // Reads and clears the flags under the lock; bits that another thread sets after this
        // point stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String collegeWeburl = null;
        // Snapshots of both variables are taken once per pass; handler is read but left unused,
        // since only clicks need it.
        com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
        java.lang.String collegeTelephone = null;
        java.lang.String collegeLogo = null;
        com.sysavan.atl.atland.model.College college = mCollege;
        java.lang.String collegeAddress = null;
        java.lang.String collegeName = null;

        // The 0x6 mask is college (0x2) or full invalidate (0x4). For example, after setCollege
        // alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so the fields are read. After setHandler
        // alone the flags are 0x1, and 0x1 & 0x6 = 0, so nothing here runs.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null college all five values stay null and are still pushed to the views
                // below.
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

            // The logo view and the logo value, null included, go to SysUtils.loadImage2;
            // textView2 in slot 5 receives the address.
            com.sysavan.atl.atland.utils.SysUtils.loadImage2(this.logo, collegeLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, collegeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, collegeTelephone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, collegeWeburl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, collegeAddress);
        }
        // Listeners carry no data, so they are attached only after the constructor or after
        // invalidateAll, never on a plain college or handler change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView3.setOnClickListener(mCallback35);
            this.mboundView4.setOnClickListener(mCallback36);
            this.mboundView6.setOnClickListener(mCallback37);
            this.mboundView8.setOnClickListener(mCallback38);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor.
        switch(sourceId) {
            // Cases 1 and 2 both call to_brief and pass the college even when it is null; only the
            // handler must be non-null.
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
                // handler
                com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
                // college
                com.sysavan.atl.atland.model.College college = mCollege;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                if (handlerJavaLangObjectNull) {



                    handler.to_brief(callbackArg_0, college);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // college
                com.sysavan.atl.atland.model.College college = mCollege;
                // handler
                com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // college.telephone
                java.lang.String collegeTelephone = null;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                // The telephone is read and call_telephone is called only when both handler and
                // college exist; otherwise the click does nothing.
                if (handlerJavaLangObjectNull) {


                    // college != null
                    boolean collegeJavaLangObjectNull = false;
                    // college != null
                    collegeJavaLangObjectNull = (college) != (null);
                    if (collegeJavaLangObjectNull) {

                        collegeTelephone = college.getTelephone();

                        handler.call_telephone(callbackArg_0, collegeTelephone);
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // college
                com.sysavan.atl.atland.model.College college = mCollege;
                // handler
                com.sysavan.atl.atland.activity.CollegeActivity handler = mHandler;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);



                // Same rule as case 3. open_url runs only with a non-null handler and college, and
                // it gets the web address read at click time, which may differ from the text last
                // shown.
                if (handlerJavaLangObjectNull) {


                    // college != null
                    boolean collegeJavaLangObjectNull = false;
                    // college.weburl
                    java.lang.String collegeWeburl = null;
                    // college != null
                    collegeJavaLangObjectNull = (college) != (null);
                    if (collegeJavaLangObjectNull) {


                        collegeWeburl = college.getWeburl();

                        handler.open_url(callbackArg_0, collegeWeburl);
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
    public static ActivityCollege2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollege2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_college2 and returns the binding set on its root;
        // attachToRoot decides whether the view is added to root.
        return (ActivityCollege2Binding)android.databinding.DataBindingUtil.<ActivityCollege2Binding>inflate(inflater, com.sysavan.atl.atland.R.layout.activity_college2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCollege2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollege2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachment off, then sends the result through bind for the
        // tag check.
        return bind(inflater.inflate(com.sysavan.atl.atland.R.layout.activity_college2, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCollege2Binding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCollege2Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string. Any other view, including a root
        // from activity_college, is rejected with a RuntimeException before any cast happens.
        if (!"layout/activity_college2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCollege2Binding(bindingComponent, view);
    }
}
