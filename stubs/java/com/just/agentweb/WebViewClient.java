// Stands in for AgentWeb's WebViewClient (com.just.agentweb), which is not served: the platform
// web view client, which AgentWeb's own extends.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
