/*
 * Shows a news item as HTML in a WebView, with an optional auto-turning image banner and a popup
 * menu for copying the link and toggling a favorite. onCreate reads every input from intent
 * extras: title, news id, picture list, favorite flag, URL and HTML content. The right-hand button
 * toggles the popup through isShowPop, and showPop builds a fresh popup and dims the window. The
 * popup's two entries route through onClick to setCopy or setCollect, and both close the popup via
 * popDismiss.
 */
package com.sysavan.atl.atland.activity;

import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.sysavan.atl.atland.R;
import com.sysavan.atl.atland.adapter.LocalImageHolderView2;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.restful.Services;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class WebView2Activity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Container of the banner and its page counter; it is visible only when photoList has entries.
     */
    private View rl;
    private TextView textView;
    private PopupWindow popupWindow;

    private ConvenientBanner convenientBanner;

    private ImageView iv_btn_right;

    private TextView tv_copy;

    private TextView tv_collect_news;

    private Services.CommunityService communityService;
    /**
     * Set to 0 when the "Id" extra is missing; setCollect then sends nothing.
     */
    private int newsId;

    /**
     * Picks the popup's favorite label; it starts from the "favorited" extra and then follows each
     * favorite response.
     */
    private boolean isFaverited;

    private String webUrl;

    private List<String> photoList;

    /**
     * Lets the right button alternate between showing and dismissing the popup. onDismiss also
     * resets it, so closing by an outside touch or by popDismiss keeps it in step.
     */
    private boolean isShowPop = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        ButterKnife.bind(this);

        communityService = application.getService(Services.CommunityService.class);
        setTitle(getIntent().getStringExtra("Title"));
        newsId = getIntent().getIntExtra("Id",0);
        photoList = getIntent().getStringArrayListExtra("PicList");
        isFaverited = getIntent().getBooleanExtra("favorited",false);
        webUrl = getIntent().getStringExtra("WebUrl");
        ((TextView)findViewById(R.id.title)).setText("学校简介");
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

        // Type 2 hides the menu button; its listener stays attached but cannot be reached.
        if(getIntent().getIntExtra("type",0) == 2){
            findViewById(R.id.iv_btn_right).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        textView = (TextView) findViewById(R.id.tv);

        if (photoList != null && photoList.size() > 0){
            // The counter starts at "1/N" because the banner opens on its first page.
            textView.setText(1 + "/" + photoList.size());
        }

        convenientBanner= (ConvenientBanner) findViewById(R.id.convenientBanner);

        rl = (View) findViewById(R.id.rl);

        if (photoList != null && photoList.size() > 0) {
            rl.setVisibility(View.VISIBLE);
            // Pages turn every 3000 ms and can also be swiped; both kinds of change reach
            // onPageSelected.
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new LocalImageHolderView2();
                        }
                    }, photoList).setPointViewVisible(true)
                    //设置翻页间隔
                    .startTurning(3000)
                    //设置可手动滑动翻页
                    .setManualPageable(true);
            convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, final float positionOffset,
                                           final int positionOffsetPixels) {}

                // The shown index is position + 1 wrapped into 1..N. With 3 photos, position 0
                // shows 1/3, and position 2 gives 3 % 3 == 0, so it shows 3/3 instead of 0/3.
                @Override
                public void onPageSelected(final int position) {
                    // 监听手动滑动图片
                    int index = (position + 1) % photoList.size() == 0 ? photoList.size():
                            (position + 1) % photoList.size();
                    textView.setText(index + "/" + photoList.size());
                }

                @Override
                public void onPageScrollStateChanged(final int state) {}
            });
        } else {
            rl.setVisibility(View.GONE);
        }

        webView = (WebView) findViewById(R.id.webView);
        // Returning false makes the WebView load tapped links itself instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return false;
            }
        });
        // The HTML comes from the "WebContent" extra and is rendered as UTF-8 text/html with an
        // empty base URL.
        webView.loadDataWithBaseURL("", getIntent().getStringExtra("WebContent"), "text/html", "utf-8", "");

    }

    public void showPop(){
        // Every call builds a new PopupWindow and content view and repoints tv_copy and
        // tv_collect_news to the new views, so the collect callback updates the newest popup.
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
        // The window alpha drops to 0.6 while the popup shows; onDismiss restores it to 1.
        setBackgroundAlpha(0.6f);
        //设置背景,点击popupWindow外部，popupWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background drawable set, outside-touchable and focusable let a touch outside
        // the popup or the back key dismiss it.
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
     * Changes the whole window's alpha through its layout params and adds FLAG_DIM_BEHIND; callers
     * pass 0.6 to dim and 1 to restore.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(final View v) {
        // Only the two popup entries register this listener; any other id is ignored.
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
        // The request sends only the news id. The returned Collect's isFavorited then decides the
        // label, the toast and isFaverited, so the screen follows the server's state instead of
        // flipping it locally.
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
                                    showShortToast("新闻已收藏");
                                    isFaverited = true;
                                }else {
                                    tv_collect_news.setText("收藏新闻");
                                    showShortToast("取消收藏该新闻");
                                    isFaverited = false;
                                }
                            }
                            // The popup closes after every successful response, even one with no
                            // body.
                            popDismiss();
                        }
                    });
        }
    }

    private void setCopy() {
        // When the "WebUrl" extra was missing, nothing happens and the popup stays open.
        if (webUrl != null){
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText(webUrl);
            showShortToast("链接复制成功");
            popDismiss();
        }
    }

    private void popDismiss(){
        // Checks isShowing so that a popup which is already closed is not dismissed again.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
}
