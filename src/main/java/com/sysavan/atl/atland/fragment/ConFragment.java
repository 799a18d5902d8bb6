/*
 * Reuses the IM kit's ConversationListFragment unchanged, adding no members or overrides.
 */
package com.sysavan.atl.atland.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

public class ConFragment extends ConversationListFragment {
}
