/*
 * Shows a list of prompt rows with a tappable footer. The CommonAdapter is wrapped in
 * HeaderAndFooterWrapper, and the wrapper is what the RecyclerView receives, so the footer sits
 * after the rows. Each footer tap appends one new empty PromptBean and refreshes through the
 * wrapper. convert binds nothing, so each row shows the item_prompt layout as inflated.
 */
package com.sysavan.atl.atland.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapters.CommonAdapter;
import com.sysavan.atl.atland.adapters.base.ViewHolder;
import com.sysavan.atl.atland.adapters.wrapper.HeaderAndFooterWrapper;
import com.sysavan.atl.atland.model.PromptBean;

import java.util.ArrayList;
import java.util.List;

public class YiKaoPromptActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CommonAdapter<PromptBean> mAdapter;
    private List<PromptBean> mList = new ArrayList<>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private View foot_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yikao_prompt);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        foot_view = View.inflate(this, R.layout.item_prompt_foot_view, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CommonAdapter<PromptBean>(this, R.layout.item_prompt) {
            @Override
            protected void convert(ViewHolder holder, PromptBean promptBean, int position) {

            }
        };
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        headerAndFooterWrapper.addFootView(foot_view);
        recyclerView.setAdapter(headerAndFooterWrapper);
        foot_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mList is reused as a one-item batch. Clearing it first means each tap appends
                // exactly one bean rather than all earlier ones again.
                mList.clear();
                mList.add(new PromptBean());
                mAdapter.append(mList);
                // Notify the wrapper, not mAdapter, because the wrapper is the adapter attached to
                // the RecyclerView and its positions include the footer.
                headerAndFooterWrapper.notifyDataSetChanged();
            }
        });
    }
}
