/*
 * A serializable group of LocalMedia items in one directory. Setting dir also sets name from the
 * part of the path after the last slash, and the first item's path serves as the album's cover.
 */
package com.prilafen.app.photoselect_library.album;

import cn.prilafen.android.lib.base.beans.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 实现序列化
 */
public class Album implements Serializable {

    public ArrayList<LocalMedia> imagePaths = new ArrayList<LocalMedia>();

    public String dir;
    public String name;

    public String getDir() {
        return dir;
    }

    public void setDir(final String dir) {

        this.dir = dir;
        // For example, "/sdcard/DCIM/Camera" gives name "Camera". With no slash, lastIndexOf is -1
        // and the whole dir becomes the name. A null dir throws NullPointerException.
        int lastIndexOf = this.dir.lastIndexOf("/");
        this.name = this.dir.substring(lastIndexOf + 1);
    }

    public String getFirstImagePath() {

        // Returns an empty string instead of null when there are no images.
        if (imagePaths != null && imagePaths.size() > 0) {

            return imagePaths.get(0).getPath();
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getImageCount() {

        return imagePaths.size();
    }

    public void addImage(final LocalMedia localMedia) {

        imagePaths.add(localMedia);
    }

    /**
     * Returns the live list, so changes made by the caller show up in this album.
     */
    public ArrayList<LocalMedia> getImagePaths() {
        return imagePaths;
    }
}
