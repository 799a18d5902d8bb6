/*
 * Shows teacher benefit items as a title and a picture and opens an item's web page on click.
 * convert sets each field only when it is present. The adapter handles its own row clicks,
 * starting WebViewUrl2Activity with the item's URL and title.
 */
package com.sysavan.atl.atland.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.WebViewUrl2Activity;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.List;

public class TeacherWealAdapter extends BaseSuperAdapter<Institution.TeacherBoonsBean> implements SuperBaseAdapter.OnItemClickListener {
    public TeacherWealAdapter(Context context, List<Institution.TeacherBoonsBean> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public int getLayoutType(int position) {
        return 0;
    }

    @Override
    public void refreshList(List<Institution.TeacherBoonsBean> teacherWeals) {
        // Null or empty lists leave the current items in place.
        if (teacherWeals != null && teacherWeals.size() > 0) {
            listData.clear();
            listData.addAll(teacherWeals);
            notifyDataSetChanged();
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Institution.TeacherBoonsBean item, int position) {
        // A null title or photo leaves that view as it was.
        if (item.getTitle() != null) {
            helper.setText(R.id.tv, item.getTitle());

        }


        ImageView iv_picture = helper.getView(R.id.iv_picture);
        if (item.getPhoto() != null) {
            SysUtils.loadImage(item.getPhoto(), iv_picture, context);

        }

    }

    @Override
    protected int getItemViewLayoutId(int position, Institution.TeacherBoonsBean item) {
        return R.layout.item_teacher_weal;
    }

    @Override
    public void onItemClick(View view, int position) {
      // Position p reads listData at p - 1; items without a URL do nothing when clicked.
      if(listData.get(position-1).getWeburl()!=null){
          Intent intent = new Intent(context, WebViewUrl2Activity.class);
          intent.putExtra("WebUrl", listData.get(position-1).getWeburl());
          intent.putExtra("Title",listData.get(position-1).getTitle());
          context.startActivity(intent);

      }
    }

}
