/*
 * Lists institutions, filling each row with logo, name, joined profession names, enrolment count
 * and brief text. On tap it opens an institution page with the item's id and favourite flag.
 * refreshList always replaces the contents, and the adapter is its own click listener, set in the
 * constructor.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.Institution2Activity;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.utils.SysUtils;
import com.sysavan.atl.atland.utils.Utils;

import java.util.List;

public class TrainingListAdapter extends BaseSuperAdapter<Institution> implements SuperBaseAdapter.OnItemClickListener {

    public TrainingListAdapter(Context context, List<Institution> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Institution> institutionInfoList) {
        // Clears first, so a null argument leaves an empty list rather than the old items.
        listData.clear();
        if (institutionInfoList != null) {
            listData.addAll(institutionInfoList);
        }
        notifyDataSetChanged();
    }

    /**
     * 列表信息
     *
     * @param holder   ViewHolder
     * @param item     机构信息
     * @param position 位置
     */
    @Override
    protected void convert(BaseViewHolder holder, Institution item, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        Log.d("TAG", String.valueOf(item.getLogo()));
        SysUtils.loadImage(item.getLogo(), iv, context);
        holder.setText(R.id.tv_title, item.getName());
        // Appends each profession name followed by a comma, then drops the last comma: names A and
        // B give "A,B," and then "A,B". With no professions the buffer stays empty and tv_major
        // keeps its earlier text.
        StringBuffer stringBuffer = new StringBuffer();
        if (item.getProfessions() != null) {
            for (int i = 0; i < item.getProfessions().size(); i++) {
                stringBuffer.append(item.getProfessions().get(i).getName() + ",");
            }
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            holder.setText(R.id.tv_major, stringBuffer.toString());
        }
        holder.setText(R.id.tv_num, "已报名：" + item.getEnlist_count());
        String textContent = Utils.extractWord(item.getBrief());
        holder.setText(R.id.tv_content, textContent);
    }

    /**
     * 去除首尾空白
     *
     * @param s
     * @return
     */
    public String myTrim(String s) {
        String result = "";
        if (null != s && !"".equals(s)) {
            // Strips leading and trailing runs of the characters in the class, which include the
            // full-width space, the ordinary space, '*', '|' and any \s whitespace; null or ""
            // returns "".
            result = s.replaceAll("^[　*| *| *|\\s*]*", "").replaceAll("[　*| *| *|\\s*]*$", "");
        }
        return result;
    }

    /**
     * item布局
     *
     * @param position 位置
     * @param items    items信息
     */
    @Override
    protected int getItemViewLayoutId(int position, Institution items) {
        return R.layout.item_training;
    }


    /**
     * 点击事件的回调
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, Institution2Activity.class);
        // Positions are one past the listData index, so position 0 starts nothing, and position 1
        // passes the id and favorited flag of listData[0].
        if (position > 0) {
            int id = listData.get(position - 1).getId();
            intent.putExtra("Id", id);
            boolean favorited = listData.get(position - 1).isFavorited();
            intent.putExtra("favorited", favorited);
            context.startActivity(intent);
        }
    }
}
