package com.sysavan.atl.atland.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.MessageActivity;
import com.sysavan.atl.atland.activity.MobileLoginActivity;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.UITools;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The messages tab: an entry to the notices about me (MessageActivity) with their unread count,
 * above the chat conversations (ConFragment, the IM kit's list).
 */
public class ChatFragment extends BaseFragment {

    private TextView tv_red;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        RelativeLayout root_top = view.findViewById(R.id.root_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root_top.getLayoutParams();
        layoutParams.height = UITools.getTopHeight(getActivity());
        root_top.setLayoutParams(layoutParams);
        tv_red = view.findViewById(R.id.tv_red);

        view.findViewById(R.id.rl_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login first, as on the Me tab.
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MobileLoginActivity.class));
                }
            }
        });
        if (getChildFragmentManager().findFragmentById(R.id.fl_conversation) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation, new ConFragment())
                    .commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initUnRead();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity shows and hides the tabs instead of resuming them.
        if (!hidden) {
            initUnRead();
        }
    }

    private boolean isLogin() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("is_Login", false);
    }

    /**
     * Shows the number of unread notices; none, or a failed request, hides the count.
     */
    private void initUnRead() {
        if (!isLogin()) {
            tv_red.setVisibility(View.GONE);
            return;
        }
        Services.SocialService socialService = Services.getRetrofit(application).create(Services.SocialService.class);
        socialService.getUnread().enqueue(new retrofit2.Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                if (response.body() != null && response.body().getAll() > 0) {
                    tv_red.setText(String.valueOf(response.body().getAll()));
                    tv_red.setVisibility(View.VISIBLE);
                } else {
                    tv_red.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                tv_red.setVisibility(View.GONE);
            }
        });
    }
}
