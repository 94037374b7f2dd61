// Stand-in for the Weex engine (not served): the engine and its JS runtime cannot run here; it accepts the calls and renders nothing.
package com.taobao.weex.ui.action;

/** What the JS side declared for a component; no page declares one here. */
public class BasicComponentData {
}
