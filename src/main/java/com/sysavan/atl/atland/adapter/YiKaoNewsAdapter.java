/*
 * Shows news with a distinct first row. Position 0 uses the head layout with title, picture, read
 * count and cleaned body text, and every later position uses a compact list layout. getLayoutType
 * drives both the layout choice and the binding branch in convert, so the two always agree. A tap
 * opens the news page with the item's id, title, text, web URL and favourite flag.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewNewsUrl2Activity;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.Utils;

import java.util.List;

public class YiKaoNewsAdapter extends BaseSuperAdapter<NewsBean> implements SuperBaseAdapter.OnItemClickListener {

    /**
     * Holds the same context passed to the base class; used here for image loading.
     */
    public Context mContext;

    public YiKaoNewsAdapter(Context context, List<NewsBean> data) {
        super(context, data);
        mContext = context;
        setOnItemClickListener(this);
    }

    private final int HEAD_TYPE = 1;
    private final int LIST_TYPE = 2;

    @Override
    public int getLayoutType(int i) {
        // Only position 0 maps to HEAD_TYPE; every other position maps to LIST_TYPE.
        return i == 0 ? HEAD_TYPE : LIST_TYPE;
    }

    /**
     * 刷新列表数据
     *
     * @param newsBeen
     */
    @Override
    public void refreshList(List<NewsBean> newsBeen) {
        // A null list is ignored, while an empty one clears all rows.
        if (newsBeen != null) {
            listData.clear();
            listData.addAll(newsBeen);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsBean newsBean, int i) {
        switch (getLayoutType(i)) {
            case HEAD_TYPE:
                baseViewHolder.setText(R.id.tv_title, newsBean.getTitle());
                SysUtils.loadImage(newsBean.getPhoto(), (ImageView) baseViewHolder.getView(R.id.iv), mContext);
                baseViewHolder.setText(R.id.tv_read_number, "已阅读：" + newsBean.getView_count());
                if (newsBean.getText() != null) {
                    Html.fromHtml(newsBean.getText());
                    Log.e("biaoqian", "改前：" + newsBean.getText());
                    Log.e("biaoqian", "改后："+Html.escapeHtml(newsBean.getText()));
                    TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_description);
                    String textContent = Utils.extractWord(newsBean.getText()).trim();
                    // 去掉开头的全角空格
                    while (textContent.startsWith("\u3000")) {
                        textContent = textContent.substring(1).trim();
                    }
                    tv_content.setText(textContent);
                }
                break;
            case LIST_TYPE:
                baseViewHolder.setText(R.id.tv_content, newsBean.getTitle());
                baseViewHolder.setText(R.id.tv_read_number, "已阅读：" + newsBean.getView_count());
                // A null photo skips loading, so the picture view keeps whatever it showed before.
                if (newsBean.getPhoto() != null) {
                    SysUtils.loadImage(newsBean.getPhoto(), (ImageView) baseViewHolder.getView(R.id.iv_picture), mContext);
                }
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int i, NewsBean newsBean) {
        switch (getLayoutType(i)) {
            case HEAD_TYPE:
                return R.layout.headview_news;
            case LIST_TYPE:
                return R.layout.item_news_list;
        }
        // getLayoutType yields only the two handled types, so this fallback is not reached.
        return 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, WebViewNewsUrl2Activity.class);
        // Each extra is read at position - 1, treating the click position as one past the listData
        // index.
        intent.putExtra("Id", listData.get(position - 1).getId());
        intent.putExtra("Title", listData.get(position - 1).getTitle());
        intent.putExtra("WebContent", listData.get(position - 1).getText());
        intent.putExtra("WebUrl", listData.get(position - 1).getWeburl());
        intent.putExtra("favorited", listData.get(position - 1).isFavorited());
        context.startActivity(intent);
    }
}
