package com.jaltatec.cscec.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ef.common.component.webview.WebViewParamBean;
import com.lb.webcore.ui.WebCoreBaseFragment;

/**
 * The app's web page. It opens the WebViewParamBean handed in under PARAM_DATA (the common web
 * page route), hides the title bar unless the bean asks for it, and shows the loading view only
 * when WebViewParamBean.SHOW_WEB_LOADING is on. Without a bean it falls back to the base "url".
 */
public class CSXWebviewFragment extends WebCoreBaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewParamBean param = getParam();
        if (param != null && !param.isShowTitleBar() && getActivity() instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
    }

    @Override
    protected String getUrl() {
        WebViewParamBean param = getParam();
        return param != null ? param.getUrl() : super.getUrl();
    }

    @Override
    protected boolean isShowLoading() {
        return WebViewParamBean.SHOW_WEB_LOADING;
    }

    private WebViewParamBean getParam() {
        Bundle args = getArguments();
        Object param = args == null ? null : args.getSerializable(WebViewParamBean.PARAM_DATA);
        return param instanceof WebViewParamBean ? (WebViewParamBean) param : null;
    }
}
