/*
 * Shows one institution's details through data binding and lets the user ask for a consultation.
 * onCreate binds the layout and registers the activity as a binding variable. loadData then
 * fetches the institution whose id comes from the intent and pushes it into the binding when it
 * arrives. to_brief and requestConsult receive the institution as an argument and show a "still
 * loading" toast instead of acting while it is null.
 */
package com.sysavan.atl.atland.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.ConsultRequest;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.restful.Services;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class InstitutionActivity extends BaseActivity {

    private ViewDataBinding activityBinding;
    private Institution institution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_institution);
        // binding variable id of the activity
        activityBinding.setVariable(8, this);
        loadData();
    }

    void loadData() {
        Services.InstitutionService service = Services.getRetrofit(application).create(Services.InstitutionService.class);
        // A missing "Id" extra falls back to 1, not 0.
        service.institutionInfo(getIntent().getIntExtra("Id", 1)).enqueue(Objects.requireNonNull(application).new Callback<Institution>() {
            @Override
            public void onResponseSuccess(Call<Institution> call, Response<Institution> response) {
                // response.body() may be null; it is stored and bound as is.
                institution = response.body();
                // binding variable id of the institution
                activityBinding.setVariable(9, institution);
            }
        });
    }

    public void to_brief(View view, Institution institution) {
        if (institution == null) {
            showShortToast("信息加载尚未完成");
        } else {
            // Opens the brief as web content titled with the institution's name.
            showWebConent(institution.getName(), institution.getBrief());
        }
    }

    /**
     * institution is final so the confirm listener below can capture it for the request.
     */
    public void requestConsult(View view, final Institution institution) {
        if (institution == null) {
            showShortToast("信息加载尚未完成");
            return;
        }
        // Nothing is sent until the user confirms; the cancel button only dismisses the dialog.
        Dialog alertDialog = new AlertDialog.Builder(this).
                setTitle("确定咨询报名？").
                setMessage("后续服务人员会联系您的手机？").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Services.InstitutionService service = application.getService(Services.InstitutionService.class);
                        ConsultRequest cr = new ConsultRequest();
                        // Only the institution id is set on the request, and the success toast
                        // appears only after the server answers.
                        cr.setInstitution(institution.getId());
                        service.requestConsult(cr).enqueue(Objects.requireNonNull(application).new Callback<ConsultRequest>() {
                            @Override
                            public void onResponseSuccess(Call<ConsultRequest> call, Response<ConsultRequest> response) {
                                showLongToast("咨询报名成功,后续客服人员会联系您");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }
}
