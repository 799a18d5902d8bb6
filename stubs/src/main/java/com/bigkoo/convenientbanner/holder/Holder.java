// Stand-in for com.bigkoo.convenientbanner (Holder): a small working replacement written from this app's callers.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the view of one banner page.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
