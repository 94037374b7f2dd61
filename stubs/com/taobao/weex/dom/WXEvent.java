// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.dom;

import java.util.ArrayList;

/** The event names a component's JS side listens for. */
public class WXEvent extends ArrayList<String> {
}
