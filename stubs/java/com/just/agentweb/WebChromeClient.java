// Stands in for AgentWeb's WebChromeClient (com.just.agentweb), which is not served: the platform
// chrome client, which AgentWeb's own extends.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
