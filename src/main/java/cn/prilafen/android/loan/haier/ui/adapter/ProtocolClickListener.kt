/*
 * Handles taps on a loan row's protocol link by opening HaierWebviewActivity with the item's
 * protocolUrl, starting it through the adapter's context. LoanRecordAdapter attaches it only when
 * that URL is non-empty.
 */
package cn.prilafen.android.loan.haier.ui.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import cn.prilafen.android.common.finance.log.ClickGuard
import cn.prilafen.android.loan.haier.model.bean.LoanItem
import cn.prilafen.android.loan.haier.ui.activity.HaierWebviewActivity

internal class ProtocolClickListener (
        private val item: LoanItem,
        private val adapter: LoanRecordAdapter,
        private val childPosition: Int,
        private val groupPosition: Int,
        private val holder: LoanRecordAdapter.LoanRecordItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View){
        // ignore repeated taps
        if(ClickGuard.isFastClick(v)){
            return
        }

        val chooseIntent = Intent(adapter.mContext, HaierWebviewActivity::class.java)
        chooseIntent.putExtra("h5_url", item.protocolUrl)
        // No options bundle is passed, so the activity starts with default launch behaviour.
        ContextCompat.startActivity(adapter.mContext, chooseIntent, null)
    }
}
