/*
 * Shows the user's collected institutions in one list layout, each row with a name, a collect
 * count, a logo and a toggle icon. Tapping the icon sends the institution id to the institution
 * service, and the success callback stores the returned favorite flag in an identity map. Later
 * binds read that map to choose the icon. Tapping the row opens the institution detail screen with
 * the row's id and a favorited flag of true. The service is fetched from the application once, in
 * the constructor, before the adapter registers itself as its own item click listener.
 */
package com.sysavan.atl.atland.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.activity.Institution2Activity;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;
import com.sysavan.atl.atland.utils.SysUtils;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class MyCollectInstitutionAdapter extends BaseSuperAdapter<Institution> implements SuperBaseAdapter.OnItemClickListener {
    public MyCollectInstitutionAdapter(Context context, Activity activity, List<Institution> data, AtlandApplication application) {
        super(context, data);
        this.activity = activity;
        this.application = application;
        this.institutionService = application.getService(Services.InstitutionService.class);
        setOnItemClickListener(this);
    }

    private Activity activity;
    @Override
    public int getLayoutType(int position) {
        // Every position reports type 0, so all rows share the single layout returned by
        // getItemViewLayoutId.
        return 0;
    }

    @Override
    public void refreshList(List<Institution> Institutions) {
        // A null list is ignored and keeps the current rows; otherwise the rows are replaced in
        // place and the whole list is redrawn.
        if (Institutions != null) {
            listData.clear();
            listData.addAll(Institutions);
            this.notifyDataSetChanged();
        }
    }
    private AtlandApplication application;
    private final Services.InstitutionService institutionService;
    /**
     * Keyed by object identity, not equals: a row finds its state only while the same Institution
     * instance is bound, so instances brought in by refreshList start with no entry.
     */
    private final Map<Institution, Boolean> favoriteStates = new IdentityHashMap<>();
    @Override
    protected void convert(BaseViewHolder holder, final Institution item, int position) {

        if (item.getName() != null) {
            holder.setText(R.id.tv_name,item.getName());
        }
            holder .setText(R.id.tv_collect_num, "已收藏：" + item.getFavorited_chount());

        ImageView imageView = (ImageView) holder.getView(R.id.iv);
        if (item.getLogo() != null) {
            SysUtils.loadImage(item.getLogo(),imageView,context);
        }

        final ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        // No entry yields null, which shows the same icon as true; only a stored false switches to
        // the other drawable.
        Boolean favorited = favoriteStates.get(item);
        iv_check.setImageResource(favorited == null || favorited ? R.drawable.nav_icon_collect_n : R.drawable.list_icon_collect_p);

        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries a new Institution that holds only the id of the bound item.
                Institution institution = new Institution();
                institution.setId(item.getId());
                institutionService.toggleFavorite(institution).enqueue(Objects.requireNonNull(application).new Callback<Collect>() {

                    @Override
                    public void onResponseSuccess(Call<Collect> call, Response<Collect> response) {
                        // Storing the flag under the bound item lets the next convert for that
                        // item draw the same icon after the row is rebound.
                        favoriteStates.put(item, response.body().isFavorited());
                        if (response.body().isFavorited()==true) {
                            iv_check.setImageResource(R.drawable.nav_icon_collect_n);
                        } else {
                            iv_check.setImageResource(R.drawable.list_icon_collect_p);
                        }

                    }
                });
           }

        });

    }
    @Override
    protected int getItemViewLayoutId(int position, Institution item) {
        return R.layout.item_college_collect;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, Institution2Activity.class);
        intent.putExtra("favorited",true);
        // The click position is taken as one past the listData index, so position 1 opens
        // listData.get(0).
        intent.putExtra("Id", listData.get(position-1).getId());
        context.startActivity(intent);
    }
}
