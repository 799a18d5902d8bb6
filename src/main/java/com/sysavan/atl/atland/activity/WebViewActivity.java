/*
 * Shows news HTML in a WebView with a popup menu for copying the news link and toggling its
 * favorite state. onCreate reads the title, news id, favorite flag, URL and HTML content from
 * intent extras. The right-hand button alternates between showPop and dismissing the popup through
 * isShowPop. The popup's entries reach onClick, which calls setCopy or setCollect, and both close
 * the popup through popDismiss.
 */
package com.sysavan.atl.atland.activity;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.restful.Services;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.webView)
    WebView webView;

    private ImageView iv_btn_right;

    private PopupWindow popupWindow;
    private TextView tv_copy;
    private TextView tv_collect_news;

    private Services.CommunityService communityService;

    /**
     * Set to 0 when the "Id" extra is missing; setCollect then sends no request.
     */
    private int newsId;

    /**
     * Chooses the popup's favorite label; it is set from the "favorited" extra and then from each
     * favorite response.
     */
    private boolean isFaverited;

    private String webUrl;

    /**
     * True while the popup is open. The dismiss listener clears it, so after an outside touch or
     * popDismiss the button opens the popup again.
     */
    private boolean isShowPop = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        communityService = application.getService(Services.CommunityService.class);
        setTitle(getIntent().getStringExtra("Title"));
        newsId = getIntent().getIntExtra("Id",0);
        isFaverited = getIntent().getBooleanExtra("favorited",false);
        webUrl = getIntent().getStringExtra("WebUrl");
        ((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("Title"));
        ((ImageView)findViewById(R.id.iv_btn_right)).setImageResource(R.drawable.nav_news_more);
        iv_btn_right = (ImageView) findViewById(R.id.iv_btn_right);
        iv_btn_right.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isShowPop){
                    //点击状态为true,执行popupwindow隐藏操作
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                    isShowPop = false;
                }else {
                    //点击状态为false,执行popupwindow弹出操作
                    showPop();
                    isShowPop = true;
                }
            }
        });

        // Type 2 hides the menu button, so the popup cannot be opened.
        if(getIntent().getIntExtra("type",0) == 2){
            findViewById(R.id.iv_btn_right).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning false keeps tapped links loading inside this WebView rather than in
                // another app.
                return false;
            }
        });
        // Renders the "WebContent" extra as UTF-8 HTML with an empty base URL.
        webView.loadDataWithBaseURL("", getIntent().getStringExtra("WebContent"), "text/html", "utf-8", "");
    }


    public void showPop(){

        // Each call builds a new popup and view and repoints tv_copy and tv_collect_news at them,
        // so later callbacks update the newest popup.
        popupWindow = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(R.layout.pop_collect, null);

        tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        tv_collect_news = (TextView) view.findViewById(R.id.tv_collect_news);
        if (isFaverited){
            tv_collect_news.setText("取消收藏");
        } else {
            tv_collect_news.setText("收藏新闻");
        }

        //设置按钮监听
        tv_copy.setOnClickListener(this);
        tv_collect_news.setOnClickListener(this);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //将view添加到popupWindow中
        popupWindow.setContentView(view);
        // Dims the window to 0.6 alpha while the popup shows; onDismiss sets it back to 1.
        setBackgroundAlpha(0.6f);

        //设置背景,点击popupWindow外部，popupWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable, these let a touch outside the popup or the back
        // key close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        //展示popupWindow
        popupWindow.showAsDropDown(iv_btn_right);

        //当popupWindow消失时，恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
                isShowPop = false;
            }
        });

    }

    /**
     * Changes the window's alpha through its layout params and adds FLAG_DIM_BEHIND before
     * applying them.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_copy:
                // 点击复制
                setCopy();
                break;
            case R.id.tv_collect_news:
                // 点击收藏
                setCollect();
                break;
            default:
                break;
        }
    }

    private void setCollect() {
        // Only the news id is sent, and the server's isFavorited answer sets the label and
        // isFaverited with no toast. The flag therefore mirrors the server instead of toggling
        // locally.
        if (newsId != 0){
            // 收藏新闻
            NewsBean newsBean = new NewsBean();
            newsBean.setId(newsId);
            communityService.putNewsFavorited(newsBean)
                    .enqueue(Objects.requireNonNull(application).new Callback<Collect>() {
                        @Override
                        public void onResponseSuccess(final Call<Collect> call,
                                                      final Response<Collect> response) {
                            if (response.body() != null){
                                if (response.body().isFavorited()){
                                    tv_collect_news.setText("取消收藏");
                                    isFaverited = true;
                                }else {
                                    tv_collect_news.setText("收藏新闻");
                                    isFaverited = false;
                                }
                            }
                            // Closes the popup after every successful response, including one with
                            // an empty body.
                            popDismiss();
                        }
                    });
        }
    }

    private void setCopy() {
        // Without a "WebUrl" extra, nothing is copied and the popup stays open.
        if (webUrl != null){
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText(webUrl);
            showShortToast("链接复制成功");
            popDismiss();
        }
    }

    private void popDismiss(){
        // The isShowing check keeps a popup that is already closed from being dismissed again.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
