/*
 * Screen that loads the page named by the "url" intent extra in a JavaScript-enabled WebView and
 * mirrors each page title into the title bar. onCreate runs initUi before initData because
 * initData uses the webView field that initUi assigns. onDestroy tears the WebView down before the
 * activity itself.
 */
package com.dralarex.educationhq.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dralarex.educationhq.R;

/**
 * 网页：显示 "url" 参数的页面（课程播放、帮助、图文详情），标题取页面标题
 */
public class WebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		initUi();
		initData();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	void initUi() {
		// The title starts empty and is filled in later by onReceivedTitle once the page reports
		// its title.
		initTitleBar("", -1);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开，不交给浏览器
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				((TextView) findViewById(R.id.tv_main_title)).setText(title);
			}
		});
	}

	@Override
	void initData() {
		String url = getIntent().getStringExtra("url");
		// With no "url" extra the WebView stays blank rather than failing.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// 停止页面里仍在播放的视频
		webView.destroy();
		super.onDestroy();
	}
}
