package com.sysavan.atl.atland.suoyinbiao;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewUrlTaiCiActivity;
import com.sysavan.atl.atland.model.GaoJian;

import java.util.List;

/**
 * Script list of the recitation tabs, grouped under sticky letter headers (each script's letter).
 * Tapping a row opens WebViewUrlTaiCiActivity with that script.
 */
public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.ViewHolder> implements StickyHeaderAdapter<MedicineAdapter.HeaderHolder> {
    private LayoutInflater mInflater;
    private List<GaoJian> mDatas;
    private Context mContext;

    /**
     * The list is kept by reference, not copied.
     */
    public MedicineAdapter(Context context, List<GaoJian> datas) {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_gao_jian, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GaoJian gaoJian = mDatas.get(position);
        holder.tvTitle.setText(gaoJian.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras as GaoJianAdapter's rows.
                Intent intent = new Intent(mContext, WebViewUrlTaiCiActivity.class);
                intent.putExtra("WebContent", gaoJian.getText());
                intent.putExtra("Title", gaoJian.getTitle());
                intent.putExtra("Id", gaoJian.getId());
                intent.putExtra("favorited", gaoJian.isFavorited());
                intent.putExtra("WebUrl", gaoJian.getWeburl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public String getHeaderId(int position) {
        // Rows are grouped under their letter, so rows sharing a letter need to sit together
        // (the callers sort with PinyinComparator first).
        return mDatas.get(position).getLetter();
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(mInflater.inflate(R.layout.item_decoration, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        viewholder.header.setText(mDatas.get(position).getLetter());
    }

    //返回首字母为 section 的第一项位置，没有则返回 -1
    public int getPositionForSection(String section) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (section.equals(mDatas.get(i).getLetter())) {
                return i;
            }
        }
        return -1;
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root view is the TextView, as in MyFriendsAdapter.
            header = (TextView) itemView;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
