/*
 * Shows an agreement web page under a toolbar, loading it with the cache disabled. When the main
 * page fails to load, it clears the WebView and shows an empty-state image in its place. Both
 * error callbacks do the same swap but apply it under different conditions.
 */
package com.galdarix.haibian.ui.mine

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galdarix.haibian.R
import com.galdarix.haibian.databinding.ActivityAgreementBinding
import com.galdarix.haibian.ui.BaseActivity
import com.galdarix.haibian.ui.BaseViewModel

class AgreementActivity : BaseActivity<BaseViewModel>() {

    private lateinit var binding: ActivityAgreementBinding

    override fun initView() {

        binding = ActivityAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolBar(binding.toolbar)

        binding.tbTitle.text = getString(R.string.login_agreement_title)

        binding.webView.loadUrl("http://server.example/")
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Failures of sub-resources such as images or scripts are ignored, so only a
                // failed main document replaces the page.
                if (request.isForMainFrame) {
                    // Loading a blank page clears the WebView's built-in error page before the
                    // view is hidden.
                    view.loadUrl("about:blank")
                    binding.webView.visibility = View.GONE
                    binding.imageEmpty.visibility = View.VISIBLE
                }
            }

            override fun onReceivedHttpError(
                view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // HTTP errors are acted on only when the request URL has a null or empty path.
                if (request.url.path.isNullOrEmpty()) {
                    // Only 404 and 500 trigger the empty-state image; any other status, for
                    // example 403, leaves the page visible.
                    if (404 == errorResponse.statusCode || 500 == errorResponse.statusCode) {
                        view.loadUrl("about:blank")
                        binding.webView.visibility = View.GONE
                        binding.imageEmpty.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * No view model is created, so nothing here may rely on one.
     */
    override fun initViewModel() {}

}
