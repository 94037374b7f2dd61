package com.prilafen.app.photoselect_library.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilafen.app.photoselect_library.R;
import com.prilafen.app.photoselect_library.album.Album;
import com.prilafen.app.photoselect_library.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册（文件夹）列表弹层：每行显示封面、名称和数量，点选后通知 FolderChangeListener
 */
public class ImageFolderPopupView extends FrameLayout {

    private final RecyclerView folderList;
    private final FolderAdapter adapter = new FolderAdapter();
    private FolderChangeListener folderListener;

    public ImageFolderPopupView(Context context) {
        this(context, null);
    }

    public ImageFolderPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.photoselect_folder_popup, this);
        folderList = (RecyclerView) findViewById(R.id.rv_folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(adapter);
    }

    public void setFolderListener(FolderChangeListener listener) {
        this.folderListener = listener;
    }

    /**
     * @param column 图片网格列数，决定封面缩略图的解码尺寸
     */
    public void bindFolders(List<Album> folders, Album current, int column) {
        adapter.folders = folders == null ? new ArrayList<Album>() : folders;
        adapter.current = current;
        adapter.column = column;
        adapter.notifyDataSetChanged();
    }

    public interface FolderChangeListener {
        void onFolderSelected(Album album);
    }

    private class FolderAdapter extends RecyclerView.Adapter<FolderHolder> {
        List<Album> folders = new ArrayList<>();
        Album current;
        int column = 3;

        @Override
        public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FolderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photoselect_item_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(FolderHolder holder, int position) {
            final Album album = folders.get(position);
            holder.nameText.setText(album.getName());
            holder.countText.setText(String.valueOf(album.getImageCount()));
            holder.checkedView.setVisibility(album == current ? View.VISIBLE : View.GONE);
            ImageUtil.loadImage(album.getFirstImagePath(), holder.coverImage, column);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    current = album;
                    notifyDataSetChanged();
                    if (folderListener != null) {
                        folderListener.onFolderSelected(album);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    private static class FolderHolder extends RecyclerView.ViewHolder {
        final LoanImageView coverImage;
        final TextView nameText;
        final TextView countText;
        final View checkedView;

        FolderHolder(View itemView) {
            super(itemView);
            coverImage = (LoanImageView) itemView.findViewById(R.id.iv_folder_cover);
            nameText = (TextView) itemView.findViewById(R.id.tv_folder_name);
            countText = (TextView) itemView.findViewById(R.id.tv_folder_count);
            checkedView = itemView.findViewById(R.id.iv_folder_checked);
        }
    }
}
