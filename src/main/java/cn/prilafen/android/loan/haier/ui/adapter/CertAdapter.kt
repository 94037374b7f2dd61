/*
 * Renders a vlayout list of CertItem rows, each with a name, a description, a logo and an action
 * label whose look depends on the item's status and position. Status 1 is drawn as certified, with
 * no click action. Other items are either actionable, opening their hrefUrl through UrlRouter, or
 * dimmed to half opacity and inert. When optional is false, items must be done in list order, so
 * only the first non-certified row is actionable; when it is true, every non-certified row is.
 * allCertified and getFirstUncertified let callers check the same status across the whole list.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import cn.prilafen.android.common.finance.ui.adapter.FinanceSimpleAdapter
import cn.prilafen.android.common.finance.ui.commonview.BFImageView
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2
import cn.prilafen.android.loan.haier.R
import cn.prilafen.android.loan.haier.model.bean.CertItem
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * optional defaults to false, which turns on the in-order rule in onBindViewHolder.
 */
class CertAdapter(context: Context, private val optional: Boolean = false) : FinanceSimpleAdapter(context) {

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.haier_item_view_cert_item
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BaseViewHolder2
        // A null item still binds: its texts become null, and because null?.status is never 1 the
        // row falls through to the non-certified branch.
        val item = getItem(position) as CertItem?

        holder.setText(R.id.tv_cert_name, item?.name)
        holder.setText(R.id.tv_cert_desc, item?.description)

        val logoView = holder.getView(R.id.iv_logo) as BFImageView
        val tvCert = holder.getView(R.id.tv_do_cert) as TextView

        if(item?.status == 1) {
            logoView.setImageResId(R.drawable.haier_icon_rz_green)
            holder.setAlpha(R.id.iv_logo, 1.0f)
            holder.setTextColor(R.id.tv_cert_name, ContextCompat.getColor(context, R.color.fcb_FF222222))

            tvCert.setTextColor(ContextCompat.getColor(context, R.color.fcb_color_FFBBBBBB))
            // Views are recycled, so every branch resets color, background, text and listener.
            // Dropping any of these would carry state over from the row previously bound to this
            // holder.
            tvCert.setBackgroundColor(0)
            tvCert.setText(R.string.haier_label_certificated)
            tvCert.setOnClickListener(null)
        } else {
            logoView.setImageURL(item?.logoUrl)
            // optional items, or the next required one in order, can be certified now
            if(optional || allPreviousCertified(position)) {
                holder.setAlpha(R.id.iv_logo, 1.0f)
                holder.setTextColor(R.id.tv_cert_name, ContextCompat.getColor(context, R.color.fcb_FF222222))

                tvCert.setTextColor(Color.WHITE)
                tvCert.setBackground(ContextCompat.getDrawable(context, R.drawable.haier_bg_ff1ba9fd_20))
                tvCert.setText(R.string.haier_label_uncertificated)
                tvCert.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        UrlRouter.open(context, item?.hrefUrl);
                    }
                })

            } else {
                holder.setAlpha(R.id.iv_logo, 0.5f)
                holder.setTextColor(R.id.tv_cert_name, ContextCompat.getColor(context, R.color.fcb_color_7F222222))

                tvCert.setTextColor(ContextCompat.getColor(context, R.color.fcb_color_FFBBBBBB))
                tvCert.setBackground(null)
                tvCert.setText(R.string.haier_label_to_be_certificated)
                tvCert.setOnClickListener(null)
            }
        }
    }

    /**
     * Returns true only when this item is not certified and every earlier item has status 1. With
     * statuses [1,1,0,0], position 2 returns true and position 3 returns false because item 2 is
     * 0. Position 0 with status 0 returns true, since the loop runs zero times.
     */
    private fun allPreviousCertified(position: Int): Boolean {
        val item2 = getItem(position) as CertItem?
        if(item2 != null && item2.status == 1) {
            return false
        }

        for(i in 0 until position) {
            val item = getItem(i) as CertItem?
            if(item == null || item.status != 1) {
                return false
            }
        }
        return true
    }

    override fun getItemViewType(position: Int): Int {
        // Fixed view type for every row, distinct from the 2 and 0 used by CertHeadAdapter2 and
        // SpaceAdapter.
        return 3
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    fun allCertified(): Boolean {
        // An empty list yields false, so a section with no items never counts as fully certified.
        val items1: MutableList<CertItem> = items as MutableList<CertItem>
        if(!items1.isEmpty()) {
            for(item in items1) {
                if(item.status != 1) {
                    return false
                }
            }
            return true
        }

        return false
    }

    fun getFirstUncertified(): CertItem? {
        // Returns the first item whose status is not 1. Null means either every item is certified
        // or the list is empty; a null entry also yields null.
        for(i in 0 until itemCount) {
            var item = getItem(i) as CertItem?
            if(item == null || item.status != 1) {
                return getItem(i) as CertItem?
            }
        }
        return null
    }
}
