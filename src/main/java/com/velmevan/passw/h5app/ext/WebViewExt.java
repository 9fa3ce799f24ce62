package com.velmevan.passw.h5app.ext;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Calls a named JavaScript function on either the platform WebView or the X5 WebView. Each
 * argument is converted to text and escaped into a single-quoted literal. It also attaches a
 * page-finished callback to a platform WebView.
 */
public class WebViewExt {
	public static void loadJsFun(WebView webView, String fun, Object... params) {
		// For example, fun "show" with arguments 1 and it's yields javascript:show('1','it\'s').
		// Every argument becomes a string, numbers included, and null becomes 'null'.
		StringBuilder paramsSB = new StringBuilder();
		// A null or empty argument list produces a plain call with no arguments, such as show().
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				if (i == params.length - 1) {
					paramsSB.append("'").append(escapeJs(params[i])).append("'");
				} else {
					paramsSB.append("'").append(escapeJs(params[i])).append("'").append(",");
				}
			}
			// The result callback is null, so any value the function returns is discarded.
			webView.evaluateJavascript("javascript:" + fun + "(" + paramsSB + ")", null);
		} else {
			webView.evaluateJavascript("javascript:" + fun + "()", null);
		}
	}

	/**
	 * Same logic as the overload above, applied to the X5 WebView type.
	 */
	public static void loadJsFun(com.tencent.smtt.sdk.WebView webView, String fun, Object... params) {
		StringBuilder paramsSB = new StringBuilder();
		if (params != null && params.length > 0) {
			for (int i = 0; i < params.length; i++) {
				if (i == params.length - 1) {
					paramsSB.append("'").append(escapeJs(params[i])).append("'");
				} else {
					paramsSB.append("'").append(escapeJs(params[i])).append("'").append(",");
				}
			}
			webView.evaluateJavascript("javascript:" + fun + "(" + paramsSB + ")", null);
		} else {
			webView.evaluateJavascript("javascript:" + fun + "()", null);
		}
	}

	// 转义参数，使其只能作为单引号字符串内容出现在脚本中
	private static String escapeJs(Object param) {
		// Backslashes are escaped first, so backslashes added by the quote and newline
		// replacements are not doubled again. For example, a'b becomes a\'b rather than a\\'b.
		return String.valueOf(param).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	public interface OnPageFinishedCallback{
		public void onPageFinished(WebView webView, String url);
	}
	public static void onPageFinished(WebView webView, OnPageFinishedCallback callback) {
		// Installs a new WebViewClient, which replaces any client set earlier on this view.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished (WebView webView,String s){
				super.onPageFinished(webView, s);
				// The superclass handler runs before the caller's callback receives the view and
				// URL.
				callback.onPageFinished(webView,s);
			}
		});
	}
}
