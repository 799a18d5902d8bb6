/*
 * Spinner adapter for String items; it adds nothing to AbstractSpinerAdapter's behavior.
 */
package com.sysavan.atl.atland.view.widget;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>{

	public NormalSpinerAdapter(Context context) {
		super(context);
	}

}
