// Stand-in for the Rong IM kit (io.rong): a plain replacement, written from this app's callers, that lets the app's code run.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the conversations opened with RongIM.startPrivateChat, newest first, each under the
 * user's name when the kit knows it, else under the title it was opened with.
 */
public class ConversationListFragment extends Fragment {
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        mAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> titles = new ArrayList<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            titles.add(info != null && info.getName() != null ? info.getName() : conversation.getConversationTitle());
        }
        mAdapter.clear();
        for (String title : titles) {
            mAdapter.add(title);
        }
    }
}
