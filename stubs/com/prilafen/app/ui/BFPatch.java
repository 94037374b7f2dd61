// Stand-in for the native bsdiff patch library behind com.prilafen.app.ui.BFPatch (a JNI
// library that is not available here). merge() applies nothing and reports failure (-1).
package com.prilafen.app.ui;

public class BFPatch {

    public int merge(String oldPath, String newPath, String patchPath) {
        return -1;
    }
}
