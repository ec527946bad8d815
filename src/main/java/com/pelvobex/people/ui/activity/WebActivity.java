package com.pelvobex.people.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.ui.viewmodel.EmptyViewModel;

/**
 * The user agreement ("type" 0) or the privacy policy (1), served by the backend.
 */
@Route(path = "/app/web")
public class WebActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_view)
    WebView webView;

    private boolean isPrivacy;

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isPrivacy = getIntent().getIntExtra("type", 0) == 1;
        tvTitle.setText(isPrivacy ? "隐私政策" : "用户协议");
        // Links open in this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        webView.loadUrl(System.getProperty("people.base_url", HttpUtils.BASE_URL) + HttpUtils.API_PREFIX
                + (isPrivacy ? "page/privacy" : "page/agreement"));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // "webBack" (JumpUtils.goWeb) makes the icon step back through the page history first.
        if (getIntent().getBooleanExtra("webBack", false) && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
