/*
 * Lists the user's collected news items and opens a web view screen for a tapped item.
 * getLayoutType returns LIST_TYPE for every position, so convert fills the title, read count and
 * photo of the list layout that getItemViewLayoutId selects. refreshList swaps the rows in
 * listData, and onItemClick reads the tapped item from that same list. It passes the item's id,
 * title, text and web url as extras, along with a favorited flag of true.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class MyCollectNewsAdapter extends BaseSuperAdapter<NewsBean> implements SuperBaseAdapter.OnItemClickListener {

    /**
     * Type codes compared in both convert and getItemViewLayoutId; the two switches must keep
     * matching cases so that a row's binding fits its inflated layout.
     */
    private final int HEAD_TYPE = 1;
    private final int LIST_TYPE = 2;
    public Context mContext;

    public MyCollectNewsAdapter(Context context, List<NewsBean> data) {
        super(context, data);
        mContext = context;
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
     int ITEM_TYPE = LIST_TYPE;
        return ITEM_TYPE;
    }

    @Override
    public void refreshList(List<NewsBean> newsBeen) {
        // Null keeps the current rows; a non-null list replaces them and triggers a full redraw.
        if (newsBeen != null) {
            listData.clear();
            listData.addAll(newsBeen);
            this.notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final NewsBean newsBean, int position) {
        // Uses the same type lookup as getItemViewLayoutId, so the views looked up here exist in
        // the layout inflated for this row.
        int layoutType = getLayoutType(position);
        switch (layoutType) {
            case HEAD_TYPE:
                baseViewHolder.setText(R.id.tv_title, newsBean.getTitle());

                final ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv);
                SysUtils.loadImage(newsBean.getPhoto(),imageView,mContext);

                baseViewHolder.setText(R.id.tv_read_number,"已阅读："+newsBean.getView_count());
                Html.fromHtml(newsBean.getText());
                Log.e("biaoqian","改前："+newsBean.getText());
                Log.e("biaoqian","改后："+Html.escapeHtml(newsBean.getText()));

                TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_description);

                tv_content.setText(Utils.extractWord(newsBean.getText()));

                break;
            case LIST_TYPE:
                 baseViewHolder.setText(R.id.tv_content, newsBean.getTitle());
                // The read count is a fixed prefix followed by getView_count(), so a count of 12
                // appends "12".
                baseViewHolder.setText(R.id.tv_read_number,"已阅读："+newsBean.getView_count());
                baseViewHolder.setImageURI(R.id.iv_picture, Uri.parse(newsBean.getPhoto()));
                final ImageView iv_picture = (ImageView) baseViewHolder.getView(R.id.iv_picture);
                SysUtils.loadImage(newsBean.getPhoto(),iv_picture,mContext);
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, NewsBean newsBean) {
        // Stays 0 if the type matches neither case; with getLayoutType as it is, every row gets
        // item_news_list.
        int layoutId = 0;
        int layoutType = getLayoutType(position);
        switch (layoutType) {
            case HEAD_TYPE:
                layoutId = R.layout.headview_news;
                break;
            case LIST_TYPE:
                layoutId = R.layout.item_news_list;
                break;
        }
        return layoutId;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, WebViewNewsUrl2Activity.class);
        // position - 1 maps the click position to the listData index, and all four lookups use
        // that same index, so position 1 reads listData.get(0).
        intent.putExtra("Id", listData.get(position-1).getId());
        intent.putExtra("Title", listData.get(position-1).getTitle());
        intent.putExtra("WebContent", listData.get(position-1).getText());
        intent.putExtra("WebUrl", listData.get(position-1).getWeburl());
        intent.putExtra("favorited",true);

        context.startActivity(intent);
    }
}
