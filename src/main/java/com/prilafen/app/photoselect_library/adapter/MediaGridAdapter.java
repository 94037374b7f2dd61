/*
 * RecyclerView adapter for a media picker grid of square cells, with an optional capture cell at
 * position 0. selectedMedia is the shared state: the select button on a media cell adds or removes
 * that media up to maxSelect. After each change, notifySelectionChanged recomputes selectionMode
 * from the first selected entry, rebinds all cells and tells the MediaAdapterListener.
 * onBindViewHolder uses selectionMode to shade the media kind that cannot join the selection, and
 * numbers selected images by their order in selectedMedia. Taps on the capture cell and on images
 * go to the listener; a tap on a video is refused while any image is selected.
 */
package com.prilafen.app.photoselect_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.toast.ToastUtils;

import com.prilafen.app.photoselect_library.ResourceIds.DrawableRes2;
import com.prilafen.app.photoselect_library.ResourceIds.IdRes2;
import com.prilafen.app.photoselect_library.ResourceIds.LayoutIds;
import com.prilafen.app.photoselect_library.ResourceIds.StringIds;
import com.prilafen.app.photoselect_library.util.ImageUtil;
import com.prilafen.app.photoselect_library.view.LoanImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体列表适配器
 */
public class MediaGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LocalMedia> mediaList;
    /**
     * Select clicks change this list object in place. setSelectedMedia replaces it with the
     * caller's list, so the caller sees those changes, and getSelectedMedia returns this same
     * object.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private boolean showCapture = false;
    /**
     * This sizes each cell through ImageUtil.getScreenDimension and is also passed to
     * ImageUtil.loadImage.
     */
    private int columnCount = 3;
    private int maxSelect = 9;
    private MediaAdapterListener listener;
    // 0: nothing selected, 1: first selection is an image, 2: first selection is a video
    private int selectionMode = 0;

    public MediaGridAdapter(Context context, List<LocalMedia> mediaList, int columnCount, int maxSelect) {
        this.context = context;
        // A null list becomes an empty list, so getItemCount and binding work from the start.
        this.mediaList = mediaList == null ? new ArrayList<LocalMedia>() : mediaList;
        this.columnCount = columnCount;
        this.maxSelect = maxSelect;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setSelectedMedia(List<LocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
        // The mode must be recomputed before the rebind, or the shading would follow the previous
        // list's first item.
        updateSelectionMode();
        notifyDataSetChanged();
    }

    // view type 1 is the capture entry, 2 a media item
    @Override
    public int getItemViewType(int position) {
        return showCapture && position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CaptureHolder(LayoutInflater.from(context).
                    inflate(LayoutIds.common_image_grid_view_capture, parent, false));
        } else {
            return new MediaItemHolder(LayoutInflater.from(context).
                    inflate(LayoutIds.common_image_grid_view_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The capture cell has nothing to bind; its click handler is set once in CaptureHolder.
        if (getItemViewType(position) == 1) return;

        MediaItemHolder mediaHolder = (MediaItemHolder) holder;
        // With the capture cell shown, adapter position 1 maps to mediaList index 0.
        LocalMedia media = mediaList.get(showCapture ? position - 1 : position);

        // The media is stored on the image's tag under the sdv_item_image key, and the select
        // button's tag points at the image view. This lets both click handlers in layoutItem find
        // the bound media without using a position.
        mediaHolder.image.setTag(IdRes2.sdv_item_image, media);
        mediaHolder.selectView.setTag(mediaHolder.image);

        // mime type 1 is a video
        if (media.getMimeType() == 1) {
            mediaHolder.durationText.setVisibility(View.VISIBLE);
            mediaHolder.durationText.setText(String.valueOf(media.getDurationText()));
            // Videos are shaded while the selection starts with an image (mode 1). The image
            // branch below shades images while the selection starts with a video (mode 2), and
            // mode 0 shades nothing.
            mediaHolder.shadowView.setVisibility(selectionMode == 1 ? View.VISIBLE : View.GONE);
            mediaHolder.selectText.setBackgroundResource(DrawableRes2.picker_checkbox_selector);
        } else {
            mediaHolder.durationText.setVisibility(View.GONE);
            mediaHolder.shadowView.setVisibility(selectionMode == 2 ? View.VISIBLE : View.GONE);
            mediaHolder.selectText.setBackgroundResource(DrawableRes2.picker_image_checkbox_selector);
        }

        // The index is the media's place in selectedMedia, or negative when it is absent. For
        // example, an image at index 2 shows "3", while a selected video shows the check with no
        // number.
        int index = ImageUtil.indexOfMedia(selectedMedia, media);
        if (index < 0) {
            mediaHolder.selectText.setText("");
            mediaHolder.selectText.setSelected(false);
        } else {
            mediaHolder.selectText.setSelected(true);
            mediaHolder.selectText.setText(media.getMimeType() == 1 ? "" : String.valueOf(index + 1));
        }

        ImageUtil.loadImage(media.getPath(), mediaHolder.image, columnCount);
    }

    @Override
    public int getItemCount() {
        // The +1 makes room for the capture cell at position 0.
        return showCapture ? mediaList.size() + 1 : mediaList.size();
    }

    /**
     * 是否展示拍摄入口
     */
    public void setShowCamera(boolean showCapture) {
        // This only sets the flag; the item count and view types change on the next rebind.
        this.showCapture = showCapture;
    }

    public void setMediaAdapterListener(MediaAdapterListener listener) {
        this.listener = listener;
    }

    public List<LocalMedia> getSelectedMedia() {
        return selectedMedia;
    }

    /**
     * Mime type 0 counts as an image here; the image click handler uses this to refuse videos.
     */
    private boolean containsImage() {
        if (selectedMedia != null && !selectedMedia.isEmpty()) {
            for (LocalMedia media : selectedMedia) {
                if (media != null && media.getMimeType() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateSelectionMode() {
        if (selectedMedia == null || selectedMedia.isEmpty()) {
            selectionMode = 0;
        } else {
            // Only the first selected item sets the mode: a video first gives 2, and any other
            // type gives 1.
            selectionMode = (selectedMedia.get(0).getMimeType() == 1 ? 2 : 1);
        }
    }

    /**
     * Runs after every select change. The mode is updated before notifyDataSetChanged so the
     * rebound cells use the new shading, and the listener hears about the change last.
     */
    private void notifySelectionChanged() {
        updateSelectionMode();
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    //定义列表点击监听器
    public interface MediaAdapterListener {
        void onCaptureClick();

        void onMediaClick(LocalMedia media);

        void onSelectionChanged();
    }

    class MediaItemHolder extends RecyclerView.ViewHolder {
        LoanImageView image;
        View selectView;
        TextView selectText;
        TextView durationText;
        View shadowView;

        MediaItemHolder(View itemView) {
            super(itemView);

            image = (LoanImageView) itemView.findViewById(IdRes2.sdv_item_image);
            selectView = itemView.findViewById(IdRes2.fl_item_select);
            selectText = (TextView) itemView.findViewById(IdRes2.tv_item_select);
            durationText = (TextView) itemView.findViewById(IdRes2.tv_duration);
            shadowView = itemView.findViewById(IdRes2.image_shadow_view);
            layoutItem();
        }

        @SuppressWarnings("ConstantConditions")
        private void layoutItem() {
            // Lay out the item so it is square
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Width and height both take the value from getScreenDimension for columnCount, which
            // makes the cell square.
            params.width = params.height = ImageUtil.getScreenDimension(columnCount);
            itemView.setLayoutParams(params);

            // 选择按钮点击事件
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The media is read through the tag chain set in onBindViewHolder: the
                    // button's tag is the image view, and the image's keyed tag is the media.
                    LocalMedia media = (LocalMedia) ((ImageView) v.getTag()).getTag(IdRes2.sdv_item_image);

                    // Removing an item that is already selected never hits the limit check.
                    if (ImageUtil.containsMedia(selectedMedia, media)) {
                        ImageUtil.removeMedia(selectedMedia, media);
                    } else {
                        // While the first selected item is a video, picking any other item clears
                        // the selection and keeps only the new one, so in that mode the list holds
                        // one entry.
                        if (selectionMode == 2) {
                            selectedMedia.clear();
                            selectedMedia.add(media);
                        } else {
                            // In modes 0 and 1, adds are capped. With maxSelect 9, a tenth add
                            // shows the limit toast and returns before notifySelectionChanged, so
                            // the selection stays unchanged.
                            if (selectedMedia.size() >= maxSelect) {
                                Toast.makeText(context, context.getString(StringIds.image_select_limit_prompt, "" + maxSelect), Toast.LENGTH_SHORT).show();
                                // The exit call comes before the early return so each
                                // instrumentation enter stays paired with an exit.
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            selectedMedia.add(media);
                        }
                    }
                    notifySelectionChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // 图片点击事件
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalMedia media = (LocalMedia) v.getTag(IdRes2.sdv_item_image);

                    // A video tap is refused with a toast while the selection holds any image;
                    // taps on images always reach the listener.
                    if (media.getMimeType() == 1 && containsImage()) {
                        ToastUtils.showText("不能同时选择图片或视频");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    if (listener != null) {
                        listener.onMediaClick(media);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Capture cell: a click anywhere on it goes to onCaptureClick, and it is sized square like the
     * media cells.
     */
    class CaptureHolder extends RecyclerView.ViewHolder {

        public CaptureHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onCaptureClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Lay out the item so it is square
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = params.height = ImageUtil.getScreenDimension(columnCount);
            itemView.setLayoutParams(params);
        }
    }
}
