/*
 * Lists the products of an order. start puts the product list and a VIP flag into the Intent, and
 * initContentView reads them back. It then shows the item count in a white title bar and hands
 * both values to an OrderProductListAdapter in a vertical RecyclerView.
 */
package cn.prilafen.android.stages.order

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import cn.prilafen.android.lib.base.activity.BaseActivity
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.model.OrderBean
import cn.prilafen.android.stages.order.adapter.OrderProductListAdapter
import cn.prilafen.android.stages.util.SpanBuilder

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.ArrayList

@NBSInstrumented
class OrderProductListActivity : BaseActivity() {
    override fun getTitleResId(): Int = StagesResources.StringRes2.stages_title_order_product_list

    override fun getContentLayout(): Int = StagesResources.Layout.stages_activity_order_product_list

    companion object ProductListLauncher {
        /**
         * productList is typed ArrayList so it can be put as a Serializable extra under the key
         * that initContentView reads.
         */
        fun start(context: Context, productList: ArrayList<OrderBean>, isVip: Boolean) {
            with(Intent(context, OrderProductListActivity::class.java)) {
                putExtra("productList", productList)
                putExtra("isVip", isVip)
                context.startActivity(this)
            }
        }
    }

    override fun initContentView() {
        super.initContentView()
        // The cast throws if the "productList" extra is missing, while isVip falls back to false.
        val productList = intent.getSerializableExtra("productList") as List<OrderBean>
        val isVip = intent.getBooleanExtra("isVip", false)
        mTitleView?.view?.setBackgroundColor(resources.getColor(StagesResources.ColorRes2.white))
        // The title becomes the second title string followed by the count in parentheses, built
        // with SpanBuilder and fontSize(15). For example, four products append "(4)".
        mTitleView?.textView?.text = SpanBuilder
                .from(getString(StagesResources.StringRes2.stages_title_order_product_list2))
                .append("(" + productList.size + ")").fontSize(15).build()
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)!!.layoutManager = LinearLayoutManager(this)
        val adapter = OrderProductListAdapter(this)
        findViewById<RecyclerView>(StagesResources.Id.recycler_view)!!.adapter = adapter
        // The adapter is attached before its data is set, and it receives the VIP flag together
        // with the products.
        adapter.setProducts(productList, isVip)
    }
}
