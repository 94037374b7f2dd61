/*
 * Runs the native side of a JavaScript bridge on a WebView. sendMessage serializes a message to
 * JSON, escapes it and pushes it into the page through a javascript: URL. fetchQueue pulls the
 * page's pending messages and routes them: replies are matched to stored callbacks by id, and
 * requests go to a handler registered by name or to the default handler, which may answer through
 * a queued reply. sendMessage and fetchQueue act only on the main thread.
 */
package cn.prilafen.android.lib.base.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.prilafen.android.lib.base.jsbridge.BridgeHandler;
import cn.prilafen.android.lib.base.jsbridge.BridgeMessage;
import cn.prilafen.android.lib.base.jsbridge.BridgeUtil;
import cn.prilafen.android.lib.base.jsbridge.CallBackFunction;
import cn.prilafen.android.lib.base.jsbridge.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView里嵌入js调用java的桥梁，本类已经废弃
 */
@Deprecated
@SuppressLint({ "SetJavaScriptEnabled" })
public final class BFWebView extends WebView {

	// Maps callback id to pending callback. An entry is removed once its response arrives, so a
	// repeated response with the same id is ignored.
	Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
	
	// Maps handler name to handler; a name with no entry falls back to defaultHandler.
	Map<String, BridgeHandler> messageHandlers = new HashMap<>();
	
	BridgeHandler defaultHandler = new DefaultHandler();

    // While this list is non-null, replies are buffered in it instead of sent;
    // setmStartupMessage(null) switches to direct sending.
    private List<BridgeMessage> startupMessages = new ArrayList<>();

    public BFWebView(Context context) {
        super(context);
    }

    public BFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<BridgeMessage> getmStartupMessage() {
        return startupMessages;
    }

    public void setmStartupMessage(List<BridgeMessage> mStartupMessage) {
        this.startupMessages = mStartupMessage;
    }

    private long lastMessageTime = 0;

    public void setmDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

	public void handleResponse(String data) {
		final String responseId = BridgeUtil.getResponseId(data);
		final CallBackFunction responseCallback = responseCallbacks.get(responseId);
		final String responseData = BridgeUtil.getResponseData(data);
		if (responseCallback != null) {
			responseCallback.onCallBack(responseData);
			responseCallbacks.remove(responseId);
		}
	}

    private void queueMessage(BridgeMessage m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            sendMessage(m);
        }
    }

    public void sendMessage(BridgeMessage message) {
        String msg = message.toJson();

        // escape special characters for json string
        msg = msg.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        // A double quote preceded by any non-backslash character gets a backslash, so {"a":1}
        // becomes {\"a\":1}. The step before adds two backslashes in front of any backslash not
        // followed by u, t, r or n, so \" becomes \\\" and this step then leaves that quote alone.
        msg = msg.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");

        String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", msg);

        // Off the main thread nothing is loaded, so the message is dropped.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        }
    }

	/**
	 * 获取js端队列中待处理的消息
	 */
	public void fetchQueue() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			// The callback is stored under the id BridgeUtil derives from this script string. The
			// page's answer is parsed as a list of messages; a parse failure or an empty list ends
			// the callback with no effect.
			callHandler("javascript:WebViewJavascriptBridge._fetchQueue();", new CallBackFunction() {

				@Override
				public void onCallBack(Object data) {
                    List<BridgeMessage> list;
					try {
						list = BridgeMessage.parseList((String) data);
					} catch (Exception e) {
						return;
					}
					if (list == null || list.size() == 0) {
						return;
					}
					for (int i = 0; i < list.size(); i++) {
                        BridgeMessage m = list.get(i);
						String responseId = m.getResponseId();
						// 是否是response
						if (!TextUtils.isEmpty(responseId)) {
							// A responseId marks an answer to an earlier native call. Its data
							// goes to the stored callback once, as a string or null.
							CallBackFunction function = responseCallbacks.get(responseId);
							Object responseData = m.getResponseData();
							if (function != null) {
								function.onCallBack(responseData == null ? null : responseData.toString());
								responseCallbacks.remove(responseId);
							}
						} else {
							CallBackFunction responseFunction = null;
							// if had callbackId
							final String callbackId = m.getCallbackId();
							// With a callbackId, the handler's answer is queued as a reply whose
							// responseId is that callbackId; without one, the answer is discarded.
							if (!TextUtils.isEmpty(callbackId)) {
								responseFunction = new CallBackFunction() {
									public void onCallBack(Object data) {
                                        BridgeMessage responseMsg = new BridgeMessage();
										responseMsg.setResponseId(callbackId);
										responseMsg.setResponseData(data);
										queueMessage(responseMsg);
									}
								};
							} else {
								responseFunction = new CallBackFunction() {
									public void onCallBack(Object data) {
										// do nothing
									}
								};
							}
							BridgeHandler handler = messageHandlers.get(m.getHandlerName());
							if (handler == null) {
								handler = defaultHandler;
							}
							handler.handle(m.getData(), responseFunction);
						}
					}
				}
			});
		}
	}

	public void callHandler(String handlerName, CallBackFunction callBack) {
		// The string is loaded as a URL, so it must be a runnable javascript: command.
		loadUrl(handlerName);
		responseCallbacks.put(BridgeUtil.getCallbackId(handlerName), callBack);
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

}
