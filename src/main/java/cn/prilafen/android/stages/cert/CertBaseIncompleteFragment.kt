package cn.prilafen.android.stages.cert

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.R
import cn.prilafen.android.stages.model.CertBean

/**
 * 资质认证各项：名称与状态，待认证的点开对应的认证页
 */
class CertBaseIncompleteFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        val bean = arguments?.getSerializable(CertListActivity.beanKey) as CertBean?
        val padding = (15 * resources.displayMetrics.density).toInt()
        bean?.items?.forEach { item ->
            val row = TextView(context)
            row.setPadding(padding, padding, padding, padding)
            row.textSize = 15f
            val state = when (item.authState) {
                1 -> getString(R.string.stages_cert_state_done)
                4 -> getString(R.string.stages_cert_state_reviewing)
                else -> getString(R.string.stages_cert_state_todo)
            }
            row.text = "${item.name ?: ""}    $state"
            row.tag = item.code
            val route = CertRouteHelper.routeOf(item.code)
            if (item.authState != 1 && item.authState != 4 && route != null) {
                row.setOnClickListener { UrlRouter.open(context, CertRouteHelper.buildRoute(route, 1)) }
            }
            list.addView(row)
        }
        return list
    }
}
