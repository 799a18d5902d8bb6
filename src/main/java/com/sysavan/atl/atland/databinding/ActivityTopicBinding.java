/*
 * Binds a Topic and a TopicActivity handler to the views of the activity_topic layout: the
 * poster's avatar, name, date, province and grade, the content, the view, review and like counts,
 * a like icon and up to nine pictures. Setters and change callbacks OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears those bits under the lock and refreshes
 * only the views whose masks match. Each picture is observed in its own slot, so a change to one
 * Picture reloads just its ImageView. Clicks go through numbered OnClickListener wrappers into
 * _internalCallbackOnClick, which reads the current handler and topic at click time.
 */
package com.sysavan.atl.atland.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.biao.pulltorefresh.PtrLayout;
import com.vanniktech.emoji.EmojiEditText;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.TopicActivity;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.view.NoScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityTopicBinding extends ViewDataBinding  implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have an id but no binding expression to fixed slots 22 to
     * 28 of the bindings array, so the constructor can fetch them by index after mapBindings; the
     * constructor reads slots 0 to 21 as the views that carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.ptr_layout, 23);
        sViewsWithIds.put(R.id.pic_tablerow_1, 24);
        sViewsWithIds.put(R.id.pic_tablerow_2, 25);
        sViewsWithIds.put(R.id.pic_tablerow_3, 26);
        sViewsWithIds.put(R.id.review_list, 27);
        sViewsWithIds.put(R.id.emojiEditText, 28);
    }
    // views
    public final LinearLayout activityLayout;
    /**
     * These public id-only views are never written by executeBindings, so the activity drives them
     * directly.
     */
    public final EmojiEditText emojiEditText;
    public final TableRow picTablerow1;
    public final TableRow picTablerow2;
    public final TableRow picTablerow3;
    public final PtrLayout ptrLayout;
    public final NoScrollListView reviewList;
    /**
     * Each mboundViewN is slot N of the bindings array. Judged by executeBindings and the click
     * switch: 1 is the avatar, 2 to 6 hold nickname, date, province, grade and content, 7 to 15
     * show pictures 0 to 8, 16 and 17 the view count and review size, 18 the clickable like row,
     * 19 the like icon, 20 the like count and 21 the more-actions target.
     */
    private final CircleImageView mboundView1;
    private final ImageView mboundView10;
    private final ImageView mboundView11;
    private final ImageView mboundView12;
    private final ImageView mboundView13;
    private final ImageView mboundView14;
    private final ImageView mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final LinearLayout mboundView18;
    private final ImageView mboundView19;
    private final TextView mboundView2;
    private final TextView mboundView20;
    private final LinearLayout mboundView21;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final ImageView mboundView7;
    private final ImageView mboundView8;
    private final ImageView mboundView9;
    public final AppBarLayout toolbar;
    // variables
    private TopicActivity mHandler;
    /**
     * The topic is also observed as slot 7, so its change notifications reach onChangeTopic.
     */
    private Topic mTopic;
    /**
     * Bits 0x1 to 0x200 belong to observed slots 0 to 9, with the topic on 0x80. 0x400 marks a
     * handler change and 0x800 a full rebind. The field starts as -1L, every bit set, until the
     * constructor's invalidateAll narrows it to 0x800.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback27;
    /**
     * Each wrapper carries a source id for _internalCallbackOnClick; mCallback16 has id 1, and the
     * ids rise by one up to 12 for mCallback27.
     */
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback18;

    public ActivityTopicBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 passed here is the number of observed slots, matching local field ids 0 to 9 used
        // by updateRegistration and onFieldChange.
        super(bindingComponent, root, 10);
        // Walks the root's view tree into a 29-entry array. Tagged views land at their tag index
        // and id-only views land at their sViewsWithIds index.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.activityLayout = (LinearLayout) bindings[0];
        // Clears the binding tag each bound view carried once mapping has used it.
        this.activityLayout.setTag(null);
        this.emojiEditText = (EmojiEditText) bindings[28];
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (LinearLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.picTablerow1 = (TableRow) bindings[24];
        this.picTablerow2 = (TableRow) bindings[25];
        this.picTablerow3 = (TableRow) bindings[26];
        this.ptrLayout = (PtrLayout) bindings[23];
        this.reviewList = (NoScrollListView) bindings[27];
        this.toolbar = (AppBarLayout) bindings[22];
        // Stores this binding on the root view so DataBindingUtil can find it from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 12);
        mCallback16 = new OnClickListener(this, 1);
        mCallback25 = new OnClickListener(this, 10);
        mCallback26 = new OnClickListener(this, 11);
        mCallback23 = new OnClickListener(this, 8);
        mCallback19 = new OnClickListener(this, 4);
        mCallback24 = new OnClickListener(this, 9);
        mCallback17 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 6);
        mCallback20 = new OnClickListener(this, 5);
        mCallback22 = new OnClickListener(this, 7);
        mCallback18 = new OnClickListener(this, 3);
        // Forces the first executeBindings to be a full pass: listeners are attached, and every
        // picture is read and registered.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending partial bits. Nothing is lost,
                // because every mask tested in executeBindings includes 0x800.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit waits, including the handler bit 0x400, which
            // executeBindings clears without touching a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is the variable id for the handler and 18 the one for the topic, the same ids sent
        // through notifyPropertyChanged. Any other id returns false, so a caller can tell that the
        // variable does not belong to this layout.
        switch(variableId) {
            case 8 :
                setHandler((TopicActivity) variable);
                break;
            case 18 :
                setTopic((Topic) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setHandler(TopicActivity Handler) {
        // A handler change sets only 0x400. The outer mask 0xbff excludes it, and the click
        // callbacks read mHandler when they fire, so a new handler takes effect on the next click
        // without refreshing any view.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public TopicActivity getHandler() {
        return mHandler;
    }

    public void setTopic(Topic Topic) {
        // updateRegistration swaps the change listener in slot 7 from the previous topic to this
        // one, so later notifications from the Topic arrive as onFieldChange(7, ...). Bit 0x80
        // then matches every Topic-dependent mask; for example 0x80 & 0x882 is 0x80, so picture 3
        // is read again as well.
        updateRegistration(7, Topic);
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public Topic getTopic() {
        return mTopic;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 7 for the topic, and for pictures
        // slot 5 holds index 0, 2 holds 1, 6 holds 2, 1 holds 3, 3 holds 4, 8 holds 5, 4 holds 6,
        // 9 holds 7 and 0 holds 8. The method suffix is the picture index, not the slot.
        switch (localFieldId) {
            case 0 :
                return onChangePicture8((Picture) object, fieldId);
            case 1 :
                return onChangePicture3((Picture) object, fieldId);
            case 2 :
                return onChangePicture1((Picture) object, fieldId);
            case 3 :
                return onChangePicture4((Picture) object, fieldId);
            case 4 :
                return onChangePicture6((Picture) object, fieldId);
            case 5 :
                return onChangePicture0((Picture) object, fieldId);
            case 6 :
                return onChangePicture2((Picture) object, fieldId);
            case 7 :
                return onChangeTopic((Topic) object, fieldId);
            case 8 :
                return onChangePicture5((Picture) object, fieldId);
            case 9 :
                return onChangePicture7((Picture) object, fieldId);
        }
        return false;
    }
    /**
     * Each picture handler sets the bit of its slot, slot k giving 1 << k, only for fieldId 0, the
     * whole-object change. Any other field id returns false, and no rebind is requested.
     */
    private boolean onChangePicture8(Picture Picture, int fieldId) {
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
    private boolean onChangePicture3(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture1(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture4(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture6(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture0(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture2(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same rule for the topic: fieldId 0 sets 0x80, the bit setTopic uses, so a whole-object
     * change on the Topic refreshes all its text and pictures. Single-property changes are ignored
     * here.
     */
    private boolean onChangeTopic(Topic Topic, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture5(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePicture7(Picture Picture, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A change that arrives while the
        // views are being updated sets fresh bits and triggers another pass instead of being wiped
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String topicView_count_str = null;
        Picture mTopicPictureByindex8 = null;
        String topicUser_gradename = null;
        String topicUser_province = null;
        Drawable drawableFromResourceMboundView19 = null;
        Picture mTopicPictureByindex3 = null;
        Picture mTopicPictureByindex1 = null;
        Boolean topicLiked = null;
        String topicUser_nickname = null;
        Picture mTopicPictureByindex4 = null;
        TopicActivity handler = mHandler;
        String topicReview_size = null;
        Picture mTopicPictureByindex6 = null;
        String topicUser_avatar = null;
        String topicContent = null;
        Topic topic = mTopic;
        String topicDate_added = null;
        String topicLike_count_str = null;
        Picture mTopicPictureByindex2 = null;
        Picture mTopicPictureByindex5 = null;
        Picture mTopicPictureByindex0 = null;
        Picture mTopicPictureByindex7 = null;

        // 0xbff is every bit except the handler bit 0x400, so a handler-only change skips every
        // Topic read.
        if ((dirtyFlags & 0xbffL) != 0) {


                // Each picture block runs when its own slot bit, the topic bit 0x80 or the full
                // bit 0x800 is set; here slot 0 gives 0x881 for picture 8. With a null topic the
                // picture stays null, and updateRegistration(0, null) removes any listener on the
                // picture it replaced.
                if ((dirtyFlags & 0x881L) != 0) {
                        if (topic != null) {
                            // read topic.getPictureByindex(8)
                            mTopicPictureByindex8 = topic.getPictureByindex(8);
                        }
                        updateRegistration(0, mTopicPictureByindex8);
                }
                // The text fields depend only on the topic and on a full rebind. A lone picture
                // change such as 0x2 skips this block, and the views below are not written either,
                // since their writes use the same mask.
                if ((dirtyFlags & 0x880L) != 0) {

                        // With a null topic every text stays null, which clears the TextViews, and
                        // a null liked value unboxes to false, so the plain like drawable is
                        // shown.
                        if (topic != null) {
                            // read topic.getView_count_str()
                            topicView_count_str = topic.getView_count_str();
                            // read topic.getReview_size()
                            topicReview_size = topic.getReview_size();
                            // read topic.getLiked()
                            topicLiked = topic.getLiked();
                            // read topic.getUser_avatar()
                            topicUser_avatar = topic.getUser_avatar();
                            // read topic.getDate_added()
                            topicDate_added = topic.getDate_added();
                            // read topic.like_count_str
                            topicLike_count_str = topic.like_count_str;
                            // read topic.getContent()
                            topicContent = topic.getContent();
                            // read topic.getUser_gradename()
                            topicUser_gradename = topic.getUser_gradename();
                            // read topic.getUser_province()
                            topicUser_province = topic.getUser_province();
                            // read topic.getUser_nickname()
                            topicUser_nickname = topic.getUser_nickname();
                        }
                        // read safeUnbox(topic.getLiked())
                        boolean safeUnboxTopicLiked = DynamicUtil.safeUnbox(topicLiked);
                    if((dirtyFlags & 0x880L) != 0) {
                        if(safeUnboxTopicLiked) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    // liked topics show the red heart
                    drawableFromResourceMboundView19 = safeUnboxTopicLiked ? getDrawableFromResource(mboundView19, R.drawable.like_red) : getDrawableFromResource(mboundView19, R.drawable.like);
                }
                // Picture 3 sits in slot 1, so its mask is 0x2 | 0x80 | 0x800 = 0x882; the same
                // mask guards the write to mboundView10.
                if ((dirtyFlags & 0x882L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(3)
                            mTopicPictureByindex3 = topic.getPictureByindex(3);
                        }
                        updateRegistration(1, mTopicPictureByindex3);
                }
                if ((dirtyFlags & 0x884L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(1)
                            mTopicPictureByindex1 = topic.getPictureByindex(1);
                        }
                        updateRegistration(2, mTopicPictureByindex1);
                }
                if ((dirtyFlags & 0x888L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(4)
                            mTopicPictureByindex4 = topic.getPictureByindex(4);
                        }
                        updateRegistration(3, mTopicPictureByindex4);
                }
                if ((dirtyFlags & 0x890L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(6)
                            mTopicPictureByindex6 = topic.getPictureByindex(6);
                        }
                        updateRegistration(4, mTopicPictureByindex6);
                }
                if ((dirtyFlags & 0x8a0L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(0)
                            mTopicPictureByindex0 = topic.getPictureByindex(0);
                        }
                        updateRegistration(5, mTopicPictureByindex0);
                }
                if ((dirtyFlags & 0x8c0L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(2)
                            mTopicPictureByindex2 = topic.getPictureByindex(2);
                        }
                        updateRegistration(6, mTopicPictureByindex2);
                }
                // Slot 7 is taken by the topic, so picture 5 uses slot 8 (0x100) and picture 7
                // uses slot 9 (0x200), giving the masks 0x980 and 0xa80.
                if ((dirtyFlags & 0x980L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(5)
                            mTopicPictureByindex5 = topic.getPictureByindex(5);
                        }
                        updateRegistration(8, mTopicPictureByindex5);
                }
                if ((dirtyFlags & 0xa80L) != 0) {



                        if (topic != null) {
                            // read topic.getPictureByindex(7)
                            mTopicPictureByindex7 = topic.getPictureByindex(7);
                        }
                        updateRegistration(9, mTopicPictureByindex7);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // Listeners are set only on a full pass. They fetch the handler and topic when
            // clicked, so they need no reattaching when either one changes.
            this.mboundView1.setOnClickListener(mCallback16);
            this.mboundView10.setOnClickListener(mCallback20);
            this.mboundView11.setOnClickListener(mCallback21);
            this.mboundView12.setOnClickListener(mCallback22);
            this.mboundView13.setOnClickListener(mCallback23);
            this.mboundView14.setOnClickListener(mCallback24);
            this.mboundView15.setOnClickListener(mCallback25);
            this.mboundView18.setOnClickListener(mCallback26);
            this.mboundView21.setOnClickListener(mCallback27);
            this.mboundView7.setOnClickListener(mCallback17);
            this.mboundView8.setOnClickListener(mCallback18);
            this.mboundView9.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x880L) != 0) {

            // The avatar URL and the date string go through SysUtils helpers instead of plain
            // setText.
            SysUtils.loadImage2(this.mboundView1, topicUser_avatar);
            TextViewBindingAdapter.setText(this.mboundView16, topicView_count_str);
            TextViewBindingAdapter.setText(this.mboundView17, topicReview_size);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView19, drawableFromResourceMboundView19);
            TextViewBindingAdapter.setText(this.mboundView2, topicUser_nickname);
            TextViewBindingAdapter.setText(this.mboundView20, topicLike_count_str);
            SysUtils.bindAdapter(this.mboundView3, topicDate_added);
            TextViewBindingAdapter.setText(this.mboundView4, topicUser_province);
            TextViewBindingAdapter.setText(this.mboundView5, topicUser_gradename);
            TextViewBindingAdapter.setText(this.mboundView6, topicContent);
        }
        if ((dirtyFlags & 0x882L) != 0) {

            // Trace for one picture: a whole-object change on picture 3 makes onChangePicture3 set
            // 0x2, 0x2 & 0x882 is nonzero, and only mboundView10 is reloaded. When the topic is
            // null, a null picture is passed to loadPicture.
            SysUtils.loadPicture(this.mboundView10, mTopicPictureByindex3);
        }
        if ((dirtyFlags & 0x888L) != 0) {

            SysUtils.loadPicture(this.mboundView11, mTopicPictureByindex4);
        }
        if ((dirtyFlags & 0x980L) != 0) {

            SysUtils.loadPicture(this.mboundView12, mTopicPictureByindex5);
        }
        if ((dirtyFlags & 0x890L) != 0) {

            SysUtils.loadPicture(this.mboundView13, mTopicPictureByindex6);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            SysUtils.loadPicture(this.mboundView14, mTopicPictureByindex7);
        }
        if ((dirtyFlags & 0x881L) != 0) {

            SysUtils.loadPicture(this.mboundView15, mTopicPictureByindex8);
        }
        if ((dirtyFlags & 0x8a0L) != 0) {

            // Pictures 0 to 2 go to mboundView7 to 9 and pictures 3 to 8 go to mboundView10 to 15.
            // Each write is independent, so their order here does not matter.
            SysUtils.loadPicture(this.mboundView7, mTopicPictureByindex0);
        }
        if ((dirtyFlags & 0x884L) != 0) {

            SysUtils.loadPicture(this.mboundView8, mTopicPictureByindex1);
        }
        if ((dirtyFlags & 0x8c0L) != 0) {

            SysUtils.loadPicture(this.mboundView9, mTopicPictureByindex2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the number given to the wrapper: 1 is the avatar, 2 to 10 are pictures 0 to
        // 8 in mboundView7 to 15, 11 is the like row mboundView18 and 12 is mboundView21.
        switch(sourceId) {
            case 1: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                // The click does nothing unless both handler and topic are set. The Integer from
                // getUser is passed on as it is.
                if (handler != null && topic != null) {
                    Integer topicUser = topic.getUser();
                    handler.to_userinfo(callbackArg_0, topicUser);
                }
            break;
            }
            case 2: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                // The picture is fetched when the click happens, so it comes from the current
                // topic even if the views still show an earlier one.
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(0)
                    Picture mTopicGetPictureByindex0 = topic.getPictureByindex(0);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex0);
                }
            break;
            }
            case 3: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(1)
                    Picture mTopicGetPictureByindex1 = topic.getPictureByindex(1);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex1);
                }
            break;
            }
            case 4: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(2)
                    Picture mTopicGetPictureByindex2 = topic.getPictureByindex(2);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex2);
                }
            break;
            }
            case 5: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(3)
                    Picture mTopicGetPictureByindex3 = topic.getPictureByindex(3);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex3);
                }
            break;
            }
            case 6: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(4)
                    Picture mTopicGetPictureByindex4 = topic.getPictureByindex(4);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex4);
                }
            break;
            }
            case 7: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(5)
                    Picture mTopicGetPictureByindex5 = topic.getPictureByindex(5);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex5);
                }
            break;
            }
            case 8: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(6)
                    Picture mTopicGetPictureByindex6 = topic.getPictureByindex(6);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex6);
                }
            break;
            }
            case 9: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(7)
                    Picture mTopicGetPictureByindex7 = topic.getPictureByindex(7);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex7);
                }
            break;
            }
            case 10: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null && topic != null) {
                    // mTopic.getPictureByindex(8)
                    Picture mTopicGetPictureByindex8 = topic.getPictureByindex(8);
                    handler.to_viewPicture(callbackArg_0, mTopicGetPictureByindex8);
                }
            break;
            }
            case 11: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                // Only the handler is checked here, so to_toggleLike and more_topicaction receive
                // a null topic when none has been set.
                if (handler != null) {
                    handler.to_toggleLike(callbackArg_0, topic);
                }
            break;
            }
            case 12: {
                TopicActivity handler = mHandler;
                Topic topic = mTopic;
                if (handler != null) {
                    handler.more_topicaction(callbackArg_0, topic);
                }
            break;
            }
        }
    }
    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    public static ActivityTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the view can be inflated into root and optionally
        // attached, with the binding created from the inflated view.
        return (ActivityTopicBinding)DataBindingUtil.<ActivityTopicBinding>inflate(inflater, R.layout.activity_topic, root, attachToRoot, bindingComponent);
    }
    public static ActivityTopicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not resolved
        // against any container before binding.
        return bind(inflater.inflate(R.layout.activity_topic, null, false), bindingComponent);
    }
    public static ActivityTopicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals the layout's marker string is accepted. Any other tag, null
        // included, throws a RuntimeException that names the tag found.
        if (!"layout/activity_topic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTopicBinding(bindingComponent, view);
    }
}
