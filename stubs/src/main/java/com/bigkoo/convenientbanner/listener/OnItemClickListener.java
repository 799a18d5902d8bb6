// Stand-in for com.bigkoo.convenientbanner (OnItemClickListener): a small working replacement written from this app's callers.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the position of a tapped banner page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
