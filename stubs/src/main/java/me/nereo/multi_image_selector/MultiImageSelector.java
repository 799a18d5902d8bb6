// Stand-in for me.nereo.multi_image_selector (MultiImageSelector): a small working replacement written from this app's callers.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Builds the request that opens MultiImageSelectorActivity. The picked file paths come back in
 * onActivityResult as an ArrayList&lt;String&gt; under MultiImageSelectorActivity.EXTRA_RESULT.
 */
public class MultiImageSelector {

    private final Context context;
    private boolean showCamera = true;
    private int count = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;
    private ArrayList<String> origin;

    private MultiImageSelector(Context context) {
        this.context = context;
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector(context);
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * The most images that can be picked in multi mode.
     */
    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /**
     * One tap picks one image and returns it.
     */
    public MultiImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    /**
     * Images are ticked and the choice confirmed.
     */
    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /**
     * Paths shown as already ticked in multi mode; they are returned with the new picks.
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(), requestCode);
    }

    private Intent createIntent() {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        if (origin != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin);
        }
        return intent;
    }
}
