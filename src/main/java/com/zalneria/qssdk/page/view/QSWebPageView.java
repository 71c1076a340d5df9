/*
 * Shows a server web page inside the container activity. The address comes straight from the
 * intent's weburl extra, and a close button finishes the activity.
 */
package com.zalneria.qssdk.page.view;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.page.wrapper.QSContainerViewImp;

/**
 * A server page (FUNCTION_CODE 7): web pay, user center.
 */
public class QSWebPageView extends QSContainerViewImp {

    public QSWebPageView(final ContainerActivity activity, String weburl) {
        activity.setContentView(ResourceIdUtil.getLayout("qs_function_view"));
        WebView webView = activity.findViewById(ResourceIdUtil.getId("qs_function_webview"));
        // With a WebViewClient set, links load inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(weburl);
        activity.findViewById(ResourceIdUtil.getId("qs_function_bt_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
