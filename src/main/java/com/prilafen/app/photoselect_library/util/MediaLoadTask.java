/*
 * Scans the device's media store off the UI thread and groups the results into albums for the
 * picker. doInBackground runs queryMedia, and onPostExecute hands its list to the listener on the
 * main thread. queryMedia picks the content URI and MIME filter from mediaType, walks the cursor
 * newest first, and puts each usable file into a combined album and into one album per parent
 * folder, with non-image rows also going into a video album.
 */
package com.prilafen.app.photoselect_library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import cn.prilafen.android.lib.base.beans.LocalMedia;

import com.prilafen.app.photoselect_library.ResourceIds;
import com.prilafen.app.photoselect_library.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLoadTask extends AsyncTask<Void, Void, List<Album>> {
    Context context;
    OnMediaLoadedListener listener;
    // 2: 仅图片，3: 仅视频，1: 图片和视频
    private int mediaType;

    public MediaLoadTask(Context context, OnMediaLoadedListener listener, int mediaType) {
        this.context = context;
        this.listener = listener;
        this.mediaType = mediaType;
    }

    @Override
    protected List<Album> doInBackground(Void... params) {
        return queryMedia(params);
    }

    @Override
    protected void onPostExecute(List<Album> albums) {
        notifyListener(albums);
    }

    protected List<Album> queryMedia(Void... params) {
        Map<String, Album> albumsMap = new HashMap<>();
        Cursor cursor;

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri;
        StringBuilder selection = new StringBuilder();
        selection.append("mime_type=?");
        // Each ? is matched by one entry of selectionArg, so the image and video branches pass two
        // values and the mixed branch adds a third clause and a third value.
        selection.append(" or mime_type=?");

        String[] selectionArg;

        String albumName;
        if (mediaType == 2) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selectionArg = new String[]{"image/jpeg", "image/png"};
            albumName = context.getString(ResourceIds.string.photos);
        } else if (mediaType == 3) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            selectionArg = new String[]{"video/mp4", "video/mpeg"};
            albumName = context.getString(ResourceIds.string.videos);
        } else {
            uri = MediaStore.Files.getContentUri("external");
            selection.append(" or media_type=?");
            // In mixed mode JPEG and PNG images are matched by MIME type but videos by media type,
            // so any video format is included here, unlike the video-only branch.
            selectionArg = new String[]{"image/jpeg", "image/png", String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            albumName = context.getString(ResourceIds.string.all_photo_and_video);
        }

        // Newest rows come first, so the 500-item cap below keeps the most recently added media.
        String sortOder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        cursor = contentResolver.query(uri, null,
                selection.toString(),
                selectionArg,
                sortOder);

        Album albumAll = new Album();
        // Fixed dir strings mark the two synthetic albums; they are never keys of albumsMap.
        albumAll.setDir("/sdcard/All");
        albumAll.setName(albumName);

        Album albumAllVideo = new Album();
        albumAllVideo.setDir("/sdcard/AllVideo");
        albumAllVideo.setName(context.getString(ResourceIds.string.all_video));

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                File file = new File(imagePath);
                long size = file.length();
                // File.length gives 0 for a file that no longer exists, so rows whose file is gone
                // or empty are dropped, as are paths with no parent folder to group them under.
                if (size <= 0) continue;
                if (null == file.getParentFile()) continue;

                LocalMedia media = new LocalMedia();
                media.setPath(imagePath);
                if (!mimeType.startsWith("image")) {
                    long duration = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    media.setDuration(duration);
                    media.setDurationText(formatDuration(duration));
                    media.setMimeType(1);
                    albumAllVideo.addImage(media);
                } else {
                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    int minEdgeSize = 480;
                    // Images whose shorter edge is under 480 px are skipped, e.g. 640x360 is
                    // dropped while 800x480 is kept; the skip comes before grouping, so such
                    // images appear in no album.
                    if (Math.min(width, height) < minEdgeSize) continue;

                    media.setWidth(width);
                    media.setHeight(height);
                    media.setMimeType(0);
                }

                // Media are grouped by the absolute path of their parent folder, so each folder
                // yields one album.
                String dir = file.getParentFile().getAbsolutePath();
                if (albumsMap.containsKey(dir)) {
                    Album album = albumsMap.get(dir);
                    album.addImage(media);
                } else {
                    Album singleAlbum = new Album();
                    singleAlbum.setDir(dir);
                    singleAlbum.addImage(media);
                    albumsMap.put(dir, singleAlbum);
                }

                albumAll.addImage(media);
                // The loop stops once the combined album holds more than 500 entries, right after
                // the 501st is added.
                if (albumAll.getImagePaths().size() > 500) {
                    break;
                }
            }

            cursor.close();
        }

        List<Album> results = new ArrayList<>();
        results.add(albumAll);

        // Result order: the combined album first, the video album only in mode 1, then the folder
        // albums in HashMap order, which is unspecified.
        if (mediaType == 1) {
            results.add(albumAllVideo);
        }

        for (Album singleAlbum : albumsMap.values()) {
            results.add(singleAlbum);
        }

        return results;
    }


    protected void notifyListener(List<Album> albums) {
        // A null listener simply drops the result.
        if (listener != null) {
            listener.onMediaLoaded(albums);
        }
    }

    public interface OnMediaLoadedListener {
        void onMediaLoaded(List<Album> result);
    }

    private String formatDuration(long duration) {
        String durationText;

        // Durations are in milliseconds; under one second gives an empty label, otherwise
        // minutes:seconds with seconds padded to two digits and minutes never rolled into hours,
        // e.g. 65,000 gives "1:05" and 3,605,000 gives "60:05".
        if (duration < 1000) {
            durationText = "";
        } else {
            int duration_sec = (int) (duration / 1000);
            StringBuilder builder = new StringBuilder();
            builder.append(duration_sec / 60).append(":");
            int remain_sec = duration_sec % 60;
            if (remain_sec < 10) {
                builder.append("0");
            }

            durationText = builder.append(remain_sec).toString();
        }

        return durationText;
    }
}
