// Stand-in for com.bigkoo.convenientbanner (CBViewHolderCreator): a small working replacement written from this app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each banner page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
