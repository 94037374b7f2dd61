/*
 * Keeps an in-memory list of local image paths picked for an after-sale description and shows them
 * in a RecyclerView, followed by one extra "add" cell. New paths come in through addImage, which
 * appends the path and then refreshes both the new cell and the add cell. Removal happens inside
 * the delete button's click handler, which posts an event with the removed index before dropping
 * the path. The add cell posts an event asking for a new image unless eight paths are already
 * held, and it hides itself at that count. Tapping an image opens PictureListActivity at that
 * index with the current list.
 */
package cn.prilafen.android.stages.aftersale.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.prilafen.android.lib.base.toast.ToastUtils
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.aftersale.activity.PictureListActivity
import cn.prilafen.android.stages.commonview.imageengine.BFImageView
import cn.prilafen.android.stages.event.StagesAfterSaleImgEvent

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

import org.greenrobot.eventbus.EventBus

class AfterSaleDescImgAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Order matches adapter positions 0..size-1, and the add cell always sits at index size.
     */
    private val imagePaths: ArrayList<String>

    private val context: Context

    init {
        this.imagePaths = ArrayList()
        context = mContext
    }

    // 1: picked image, 2: trailing "add" button
    override fun getItemViewType(position: Int): Int {
        // With 3 paths, positions 0–2 get type 1 and position 3 gets type 2, the add cell.
        return if (position < imagePaths.size) 1 else 2
    }

    override fun getItemCount(): Int {
        // One more than the paths for the add cell, so an empty list still shows 1 item.
        return imagePaths.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (1 == viewType) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.stages_item_after_sale_desc_img, parent, false)
            viewHolder = DescImageViewHolder(itemView)
        } else {
            val addView = LayoutInflater.from(context).inflate(R.layout.stages_item_after_sale_desc_add, parent, false)
            viewHolder = AddImageViewHolder(addView)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (1 == getItemViewType(position)) {
            val count = imagePaths.size
            // Guards against a stale position that no longer maps to a stored path.
            if (position < 0 || count <= position) {
                return
            }
            val descHolder = holder as DescImageViewHolder
            descHolder.image.setLocalImageURL(imagePaths[position], 60, 60)
            descHolder.deleteButton.setVisibility(View.VISIBLE)
            descHolder.deleteButton.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reads the position at click time instead of capturing the bound one, because
                    // earlier removals shift items without rebinding this holder.
                    val position = descHolder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        NBSActionInstrumentation.onClickEventExit();
                        return
                    }
                    // Posted before removeAt, so the index sent matches the list as it was when
                    // the user tapped.
                    val event = StagesAfterSaleImgEvent(2)
                    event.position = position
                    EventBus.getDefault().post(event)
                    imagePaths.removeAt(position)
                    notifyItemRemoved(position)
                    // After removal the add cell has moved to index size and is rebound. With 8
                    // paths, deleting one leaves 7, and the add cell at 7 turns VISIBLE again.
                    notifyItemChanged(imagePaths.size)
                    NBSActionInstrumentation.onClickEventExit();
                }
            })
            descHolder.image.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    val clickedPosition = descHolder.adapterPosition
                    if (clickedPosition != RecyclerView.NO_POSITION) {
                        PictureListActivity.start(context, context.getString(R.string.stages_title_browser_picture_after_sale1), clickedPosition, false, imagePaths)
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            })
        }
        if (2 == getItemViewType(position)) {
            val holder2 = holder as AddImageViewHolder
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Checked again at click time, since the list may have grown after this cell
                    // was bound.
                    if (imagePaths.size >= 8) {
                        ToastUtils.show(context, R.string.stages_apply_after_sale_max_8_error)
                    } else {
                        // Only requests an image; the path is added later through addImage.
                        val event = StagesAfterSaleImgEvent(1)
                        EventBus.getDefault().post(event)
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            })
            // Uses GONE, so at 8 images the add cell takes no space.
            if (imagePaths.size >= 8) {
                holder.itemView.setVisibility(View.GONE)
            } else {
                holder.itemView.setVisibility(View.VISIBLE)
            }
        }
    }

    fun addImage(image: String?) {
        // Null or empty paths are ignored. Duplicates are not checked here; containsImage lets
        // callers test for one first.
        if (!TextUtils.isEmpty(image)) {
            imagePaths.add(image!!)
            notifyItemInserted(imagePaths.size - 1)
            // The add cell moved to index size and is rebound, which hides it once the 8th path
            // arrives.
            notifyItemChanged(imagePaths.size)
        }
    }

    fun containsImage(localPath: String): Boolean {
        // An empty path always returns false.
        return !TextUtils.isEmpty(localPath) && imagePaths.contains(localPath)
    }

    fun getImage(position: Int): String? {
        // Null for a position outside the picked images.
        return imagePaths.getOrNull(position)
    }

    inner class DescImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: BFImageView

        val deleteButton: ImageView

        init {
            image = itemView.findViewById<BFImageView>(R.id.img)!!
            deleteButton = itemView.findViewById<ImageView>(R.id.delete_iv)!!
        }
    }

    inner class AddImageViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
