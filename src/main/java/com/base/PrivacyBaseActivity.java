/*
 * Base for screens that show a web page, such as the privacy policy, under a title bar with a back
 * button and a progress bar. It turns on BaseActivity's immersive, height-compensation and
 * navigation-colour hooks, so the title bar returned by compensateView grows by the status bar
 * height plus getTitleHeight in dp. intView wires up the WebView and loads getLoadUrl, and
 * initData sizes the back button and title. Back presses walk the WebView history before
 * finishing, and onDestroy tears the WebView down before the base teardown.
 */
package com.base;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.DensityUtil;
import com.zyy.TakeThemOff.R;

public abstract class PrivacyBaseActivity extends BaseActivity {
    protected abstract String getLoadUrl();

    private RelativeLayout privacyTitleBar;
    private ImageView privacyBackBtn;
    private TextView privacyTitleText;
    private ProgressBar privacyProgressBar;
    private WebView privacyWebView;


    @Override
    public int compensateViewHeight() {
        return getTitleHeight();
    }

    @Override
    public View compensateView() {
        return privacyTitleBar;
    }

    /**
     * 是否改变导航栏颜色
     */
    @Override
    public boolean isChangeNavigationBarColor() {
        return true;
    }

    @Override
    public boolean isAddImmersive() {
        return true;
    }

    /**
     * 补偿状态栏高度
     */
    @Override
    public boolean isCompensateHeight() {
        return true;
    }

    @Override
    public String getTag() {
        return PrivacyBaseActivity.this.getClass().getName();
    }


    @Override
    public void intView() {
        // The layout must contain all five ids; an exception anywhere in this block is only logged
        // and ends setup early, leaving later fields and settings unset.
        try {
            privacyTitleBar = findViewById(R.id.privacy_title_bar);
            privacyBackBtn = findViewById(R.id.privacy_back_btn);
            privacyProgressBar = findViewById(R.id.privacy_progress_bar);
            privacyWebView = findViewById(R.id.privacy_web_view);
            privacyTitleText = findViewById(R.id.privacy_title_text);

            //设置标题
            privacyTitleText.setText(getTitleContent());
            //设置progressBar颜色
            privacyProgressBar.setProgressDrawable(getResources().getDrawable(getProgressBarStyle()));
            //设置点击监听
            privacyBackBtn.setOnClickListener(this);

            String url = getLoadUrl();

            privacyProgressBar.setMax(100);
            privacyProgressBar.setProgress(0);
            privacyProgressBar.setVisibility(View.VISIBLE);

            // Every link opens in this same WebView rather than an external browser, which lets
            // onBackPressed step back through the visited pages.
            privacyWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    webview.loadUrl(url);
                    return true;      //返回true代表消息在当前webView中处理，会跳转到其他位置
                }
            });

            privacyWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    privacyProgressBar.setProgress(newProgress);

                    // The bar shows while a page loads and is hidden once progress reaches 100.
                    if (newProgress == 100) {
                        privacyProgressBar.setVisibility(View.GONE);
                    } else {
                        privacyProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            });
            // On API 21 and up, http resources are loaded even when the page itself comes over
            // https.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                privacyWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            }
            privacyWebView.getSettings().setBuiltInZoomControls(false);
            privacyWebView.getSettings().setJavaScriptEnabled(true);
            privacyWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            privacyWebView.getSettings().setBlockNetworkImage(false);
            privacyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            privacyWebView.getSettings().setAllowFileAccess(true);
            privacyWebView.getSettings().setAppCacheEnabled(true);

            // Loaded last, so the clients set above already receive the first page's progress and
            // link events.
            privacyWebView.loadUrl(url);
        } catch (Exception e) {
            Log.d("CF", "intView: " + e.getMessage());
        }
    }

    /**
     * Runs after intView, so privacyBackBtn and privacyTitleText must already be found. The back
     * button becomes a square getTitleHeight dp on each side, 56 dp by default, and the title
     * takes the same height with its width wrapping the text.
     */
    @Override
    public void initData() {
        //设置返回键的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) privacyBackBtn.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(PrivacyBaseActivity.this, getTitleHeight());
        layoutParams.height = DensityUtil.dip2px(PrivacyBaseActivity.this, getTitleHeight());
        privacyBackBtn.setLayoutParams(layoutParams);

        //设置标题的高度
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) privacyTitleText.getLayoutParams();
        layoutParams2.height = DensityUtil.dip2px(PrivacyBaseActivity.this, getTitleHeight());
        layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        privacyTitleText.setLayoutParams(layoutParams2);
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param color
     */
    public void setTitleBarColor(int color) {
        // The null check covers calls made before intView has found the title bar.
        if (privacyTitleBar != null) {
            privacyTitleBar.setBackgroundColor(color);
        }
    }

    /**
     * 设置背景图
     *
     * @param drawableSrcId 图片id
     */
    public void setTitleBarBackgroundDrawable(int drawableSrcId) {
        if (privacyTitleBar != null) {
            privacyTitleBar.setBackgroundResource(drawableSrcId);
        }
    }

    /**
     * Title bar height in dp, used by initData for the back button and title text, and through
     * compensateViewHeight for the title bar's height added on top of the status bar.
     */
    public int getTitleHeight() {
        return 56;
    }

    public int getProgressBarStyle() {
        return R.drawable.bg_progressbar_webview;
    }

    public void setTitleTextSize(int sp) {
        privacyTitleText.setTextSize(sp);
    }

    public void setTitleTextColor(int color) {
        privacyTitleText.setTextColor(color);
    }

    public String getTitleContent() {
        return getString(R.string.privacy_policy);
    }


    /**
     * DARK styles make BaseActivity add the light-status-bar and light-navigation-bar flags, which
     * draw dark icons over the white navigation bar.
     */
    @Override
    public int getStatusBarStyle() {
        return STATUS_BAR_DARK;
    }

    @Override
    public int getNavigationBarStyle() {
        return NAVIGATION_BAR_DARK;
    }

    @Override
    public void onClick(View view) {
        if (view == privacyBackBtn) {
            onBackPressed();
        }
    }

    /**
     * Steps back through the WebView's history first; the activity finishes only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (privacyWebView.canGoBack()) {
            privacyWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, cleared, pointed at about:blank and destroyed before
        // super.onDestroy; errors are only logged so the base teardown still runs.
        try {
            if (privacyWebView != null) {
                privacyWebView.stopLoading();
                privacyWebView.clearHistory();
                privacyWebView.clearCache(true);
                privacyWebView.loadUrl("about:blank");
                privacyWebView.destroy();
            }
        } catch (Exception e) {
            Log.d(TAG, "onDestroy: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_privacy;
    }

    /**
     * A color resource id, as setNavigationBarColor requires; it takes effect because
     * isChangeNavigationBarColor returns true here.
     */
    @Override
    public int getNavigationBarColor() {
        return R.color.white;
    }
}
