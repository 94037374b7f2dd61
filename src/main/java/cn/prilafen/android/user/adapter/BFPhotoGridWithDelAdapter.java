/*
 * Shows a grid of picked local photos, each with a delete icon. The grid can end with an add tile
 * that shows the count out of 50. setMediaList stores the list and the tile flag, refreshes, and
 * tells the EmptyStateListener whether the list is empty; getItemCount adds one slot when the tile
 * is on. bindHolder decides for each position whether it is a photo or the tile. It then attaches
 * new click handlers that pass the position and path to the item-click and delete listeners.
 * setMediaList has to run before the grid asks for its count, because getItemCount reads the
 * list's size.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.beans.LocalMedia;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.user.resource.R2;

import com.prilafen.app.photoselect_library.view.LoanImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class BFPhotoGridWithDelAdapter extends RecyclerView.Adapter {

    private Context context;
    private ItemClickListener itemClickListener;
    private DeleteListener deleteListener;
    private EmptyStateListener emptyListener;
    private List<LocalMedia> mediaList;
    private boolean showAddTile;//是否展示最后一个\"添加\"图标

    public void setItemClickListener(ItemClickListener listener){

        itemClickListener = listener;
    }

    public void setDeleteListener(DeleteListener listener){

        deleteListener = listener;
    }

    public void setEmptyListener(EmptyStateListener listener){

        this.emptyListener = listener;
    }
    public void setMediaList(List<LocalMedia> medias, boolean showAddTile){

        mediaList = medias;
        this.showAddTile = showAddTile;
        notifyDataSetChanged();
        // Only a non-null list of size zero is reported as empty; a null list is reported as not
        // empty.
        if(emptyListener != null){
            if(mediaList != null &&mediaList.size() == 0)
                emptyListener.onEmptyStateChanged(true);
            else emptyListener.onEmptyStateChanged(false);
        }
    }

    /**
     * The tile stays while fewer than 50 photos are picked: 49 photos give 50 slots, and 50 photos
     * give 50 slots with no tile. The size call needs a non-null list.
     */
    public void setMediaListAutoFooter(List<LocalMedia> medias){
        //图片数量没达到最大值时展示\"添加\"图标
        setMediaList(medias, medias.size() < 50);
    }

    @Override
    public int getItemCount() {

        // With the tile on, the extra slot is the last one, at position mediaList.size().
        return mediaList.size() + (showAddTile ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindHolder((PhotoViewHolder)holder, position);
    }

    public BFPhotoGridWithDelAdapter(Context context){

        this.context = context;
    }

    @NonNull
    public PhotoViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {

        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R2.Layout.user_item_layout_photogrid_view, parent, false));
    }

    public void bindHolder(@NonNull PhotoViewHolder holder, final int position) {

        String currentPath = null;
        // Positions below the list size are photos; the one position past it is the add tile,
        // present only when showAddTile is set.
        if(position < mediaList.size()){
            LocalMedia media = mediaList.get(position);
            final String path = media.getPath();
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.addText.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setImageURI(android.net.Uri.fromFile(new java.io.File(path)));
            currentPath = path;
        }else{
            holder.deleteIcon.setVisibility(View.GONE);
            holder.addText.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            StringBuilder sb = new StringBuilder();
            // The tile's position equals the number of photos, so 3 photos give the text "(3/50)".
            sb.append("(").append(position).append("/").append(50).append(")");
            holder.addText.setText(sb);
            // 将设置了颜色的文字添加至TextView
            SpannableString ss = new SpannableString(sb);
            ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R2.ColorRes2.user_black_2));
            // The colour runs from index 1 up to and including the slash, so in "(3/50)" the span
            // covers "3/".
            ss.setSpan(span, 1, sb.indexOf("/") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.addText.setText(ss);
        }

        // The anonymous listeners need a final copy; for the add tile it stays null, so the
        // listeners receive a null path there.
        final String pathCapture = currentPath;
        //显示大图
        holder.showLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View current) {
                NBSActionInstrumentation.onClickEventEnter(current, this);
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position, pathCapture);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if(deleteListener != null){
                    deleteListener.onDeleteClick(position, pathCapture);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{

        LoanImageView photoView;
        ImageView deleteIcon;
        TextView addText;
        RelativeLayout showLayout;
        public PhotoViewHolder(@NonNull View itemView) {

            super(itemView);
            photoView = (LoanImageView)itemView.findViewById(R2.Id.iv_select_photo);
            deleteIcon = (ImageView)itemView.findViewById(R2.Id.img_del_photo);
            addText = (TextView)itemView.findViewById(R2.Id.tv_add_photo);
            showLayout = (RelativeLayout)itemView.findViewById(R2.Id.rl_photo_show);
            // Rounds the image corners to 8dp, converted to pixels for the current screen density.
            photoView.getHierarchy().setRoundingParams(com.facebook.drawee.generic.RoundingParams.fromCornersRadius(DensityUtils.dp2px(context, 8.0F)));
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position, String path);
    }

    public interface DeleteListener{
        void onDeleteClick(int position, String path);
    }

    public interface EmptyStateListener {

        void onEmptyStateChanged(boolean isEmpty);
    }
}
