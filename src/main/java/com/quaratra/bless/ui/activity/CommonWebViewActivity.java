/*
 * Shows one web page in a WebView. initView shapes the title bar from intent extras and finds
 * webView, and initData then loads the page, so it needs webView already set. Page titles replace
 * the bar text as they arrive, and Back walks the page history before leaving the screen. The
 * share button sends the URL that is current when it is tapped.
 */
package com.quaratra.bless.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.quaratra.bless.R;
import com.quaratra.bless.base.BaseActivity;

/**
 * Web page screen (IntentUtils.IntentToCommonWebView): loads the extra "url"; isShowTitle,
 * isShowBack, titleColor (a colour resource, else the default) and isShare shape the title bar.
 */
public class CommonWebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (!intent.getBooleanExtra("isShowTitle", true)) {
            hideTitle();
        }
        findViewById(R.id.title_ll_back).setVisibility(intent.getBooleanExtra("isShowBack", true) ? View.VISIBLE : View.INVISIBLE);
        // With no titleColor extra the id is 0, which getColor rejects with NotFoundException, so
        // the default colour stays.
        try {
            setTablayoutColor(ContextCompat.getColor(this, intent.getIntExtra("titleColor", 0)));
        } catch (Resources.NotFoundException e) {
            // 不是颜色资源时用默认标题栏颜色
        }
        // Without isShare the next button gets neither text nor a click handler.
        if (intent.getBooleanExtra("isShare", false)) {
            setNextText("分享");
            findViewById(R.id.title_rl_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                    startActivity(Intent.createChooser(share, "分享"));
                }
            });
        }
        webView = findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's page and resources when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
