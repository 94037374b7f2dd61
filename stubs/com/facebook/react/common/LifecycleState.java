// Stand-in for React Native (not served): the JS host cannot run here; it accepts the calls and runs no bundle.
package com.facebook.react.common;

public enum LifecycleState {
    RESUMED
}
