/*
 * Shows the backend's privacy policy page in a WebView. onCreateView sets context first, then
 * setviews builds Utils from that context and binds the WebView, and only after that is the page
 * loaded, since loadPrivacyPolicy needs web_privacy to be assigned.
 */
package com.velvorix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velvorix.R;
import com.velvorix.api.ApiUtils;
import com.velvorix.api.RetrofitClient;
import com.velvorix.utils.Utils;

public class PrivacyPolicyfragment extends Fragment {

    private View rootview;
    private Utils utils;
    private Context context;
    private WebView web_privacy;

    public PrivacyPolicyfragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview= inflater.inflate(R.layout.fragment_privacy_policyfragment, container, false);

        context=getActivity();
        setviews();
        loadPrivacyPolicy();

        return rootview;
    }

    /**
     * The page name is appended by plain string concatenation, so the address is correct only if
     * the base ends in a slash, as BASE_URL does.
     */
    private void loadPrivacyPolicy() {
        // The base-URL setting of RetrofitClient replaces ApiUtils.BASE_URL, as it does for every
        // request.
        web_privacy.loadUrl(RetrofitClient.baseUrl(ApiUtils.BASE_URL) + "privacy_policy.php");
    }

    private void setviews() {
        utils=new Utils(context);
        web_privacy=rootview.findViewById(R.id.web_privacypolicy);
    }

}
