/*
 * Shows colleges with a check mark and lets the user toggle which ones are chosen as targets.
 * booleanList runs parallel to listData. refreshList rebuilds it, marking each college whose id
 * appears in targetsList. targetsList comes from setTargetsList or, if it is still null, from the
 * JSON list stored under "targets" in the "Account" preferences. A row tap flips one entry, and
 * getExpectUser turns the checked entries into a User whose targets are those college ids.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpectColleageAdapter extends BaseSuperAdapter<College> implements SuperBaseAdapter.OnItemClickListener {

    private ImageView iv_check;
    List<Boolean> booleanList = new ArrayList<>();

    public ExpectColleageAdapter(Context context, List<College> data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    /**
     * Call this before refreshList to replace the stored targets; once targetsList is non-null,
     * refreshList no longer reads preferences.
     */
    public void setTargetsList(List<Integer> targetsList) {
        this.targetsList = targetsList;
    }

    private final int LIST_TYPE = 0;
    private List<Integer> targetsList;

    @Override
    public int getLayoutType(int position) {
        return LIST_TYPE;
    }

    @Override
    public void refreshList(List<College> colleges) {
        // A null or empty list is ignored, and the previous rows and check marks stay.
        if (colleges != null && colleges.size() > 0) {
            listData.clear();
            listData.addAll(colleges);
            booleanList.clear();
            for (int i = 0; i < colleges.size(); i++) {
                // Targets are loaded on the first pass; while no targets are stored, preferences
                // are read again on every pass.
                if (targetsList == null) {
                    SharedPreferences pref = context.getSharedPreferences("Account", Activity.MODE_PRIVATE);
                    String targets = pref.getString("targets", null);
                    Gson gson = new Gson();
                    //把json字符串转换成集合
                    if (targets != null) {
                        targetsList = gson.fromJson(targets, new TypeToken<List<Integer>>() {
                        }.getType());
                    }
                }
                if (targetsList != null && targetsList.size() > 0) {
                    // A college gets true on its first matching target, or false after the last
                    // target is checked. An empty targetsList takes the false branch below.
                    for (int a = 0; a < targetsList.size(); a++) {
                        // Compares int values rather than Integer references.
                        if (targetsList.get(a).intValue() == listData.get(i).getId().intValue()) {
                            booleanList.add(true);
                            break;
                        } else if (a == targetsList.size() - 1) {
                            booleanList.add(false);
                        }
                    }
                } else {
                    booleanList.add(false);
                }
            }
            notifyDataSetChanged();
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, College item, int position) {
        if (item.getName() != null) {
            holder.setText(R.id.tv_name, item.getName());
        }
        if (item.getLogo() != null) {
            ImageView iv = (ImageView) holder.getView(R.id.iv);
            SysUtils.loadImage(item.getLogo(), iv, context);
        }
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        // Rows past the end of booleanList keep whatever icon the view already has.
        if (position < booleanList.size()) {
            if (booleanList.get(position)) {
                iv_check.setImageResource(R.drawable.ic_done_grey_600_24dp);
            } else {
                iv_check.setImageResource(R.drawable.yuan_1);
            }
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, College item) {
        return R.layout.item_expect_colleage2;
    }


    @Override
    public void onItemClick(View view, int i) {
        // Tap positions run one ahead, so position i toggles booleanList entry i - 1.
        if (booleanList.size() >= i) {
            if (booleanList.get(i - 1)) {//切换选中状态
                booleanList.set(i - 1, false);
                notifyDataSetChanged();
            } else {
                booleanList.set(i - 1, true);
                notifyDataSetChanged();

            }
        }
    }

    public User getExpectUser() {
        User user = new User();
        List<Integer> integers = new ArrayList<>();
        for (int a = 0; a < booleanList.size(); a++) {
            if (booleanList.get(a)) {
                // The bound check skips marks that have no matching college.
                if (a < listData.size()) {
                    integers.add(listData.get(a).getId());
                }
            }
        }
        // Only targets are set on the new User, and the ids keep the list order.
        user.setTargets(integers);
        return user;
    }
}
