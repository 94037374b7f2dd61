// Stand-in for React Native (not served): the JS host cannot run here; it accepts the calls and runs no bundle.
package com.facebook.react.uimanager;

/** A native view type JS can create. */
public abstract class ViewManager {
    public abstract String getName();
}
