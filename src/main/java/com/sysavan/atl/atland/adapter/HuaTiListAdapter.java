/*
 * Lists HuaTi items as "#name#" rows, where the first three rows can carry a "TOP n" badge on one
 * of three circle backgrounds. isnew is set by whichever refresh method last loaded data and
 * decides whether those badges appear: refreshList shows them and refreshList2 hides them.
 * loadMore appends without changing isnew. A row click posts an EventHuaTiString holding the item
 * one before the click position on the default EventBus instead of starting an activity.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.HuaTi;
import com.sysavan.atl.atland.model.eventbus.EventHuaTiString;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HuaTiListAdapter extends BaseSuperAdapter<HuaTi> implements SuperBaseAdapter.OnItemClickListener {
    private int isnew =0;//0可以数字，1，没有数字
    /**
     * Built once per adapter from the inherited context field; entries 0 to 2 match row positions
     * 0 to 2.
     */
    Drawable[] drawables = new Drawable[]{context.getResources().getDrawable(R.drawable.circle_8dp_1),context.getResources().getDrawable(R.drawable.circle_8dp_2),context.getResources().getDrawable(R.drawable.circle_8dp_3)};
    public HuaTiListAdapter(Context context, List<HuaTi> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<HuaTi> mlistData) {
        // Null and empty lists are both ignored, so an empty result keeps the old rows and the old
        // isnew value.
        if (mlistData != null && mlistData.size()>0) {
            listData.clear();
            listData.addAll(mlistData);
            isnew=0;
            notifyDataSetChanged();
        }
    }

    public void refreshList2(List<HuaTi> mlistData) {
        if (mlistData != null && mlistData.size()>0) {
            listData.clear();
            listData.addAll(mlistData);
            isnew=1;
            notifyDataSetChanged();
        }
    }

    public List<HuaTi> getData(){
        return listData;
    }

    public void loadMore(List<HuaTi> mlistData) {
        if (mlistData != null && mlistData.size()>0) {
            listData.addAll(mlistData);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, HuaTi item, int position) {
        if(item.getName()!=null){
            holder.setText(R.id.tv_huati,"#"+item.getName()+"#");
        }
        TextView tv_num=(TextView)holder.getView(R.id.tv_num);
        // Example: position 1 with isnew 0 shows "TOP2" on circle_8dp_2. Position 3 or later is
        // always hidden whatever isnew holds.
        if(position>2){
            tv_num.setVisibility(View.GONE);
        }else{
            //0可以数字，1，没有数字
            if(isnew==0){
                tv_num.setVisibility(View.VISIBLE);
                tv_num.setBackground(drawables[position]);
                tv_num.setText("TOP"+(position+1));
            }else{
                tv_num.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected int getItemViewLayoutId(int position, HuaTi item) {
        return R.layout.item_hua_ti;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position n posts listData.get(n - 1).
        EventBus.getDefault().post(new EventHuaTiString(listData.get(position-1)));
    }
}
