package cn.prilafen.android.stages.util

import android.content.Context
import android.content.Intent
import cn.prilafen.android.lib.base.router.UrlRouter
import cn.prilafen.android.stages.StagesResources
import cn.prilafen.android.stages.activity.StagesDetailActivity
import cn.prilafen.android.stages.activity.StagesPictureBrowseActivity
import cn.prilafen.android.stages.config.ApiConfig
import java.net.URLEncoder

/**
 * Stages内的路由
 */
class StagesRouter {
    companion object {

        // 浏览记录
        fun openHistory(context: Context?) {
            context?.startActivity(Intent(context, cn.prilafen.android.stages.activity.HistoryActivity::class.java))
        }

        fun openFavorite(context: Context){
            // Release builds open the production page and other builds the staging host; both
            // branches must change together.
            if (ApiConfig.isRelease()) {
                UrlRouter.open(context, "https://h5.mall.example/fsh/favorite.html")
            } else {
                UrlRouter.open(context, "http://staging.mall.example/order/favorite.html")
            }
        }
        
        fun openCashbackResult(context: Context, orderId: Long){
            if (ApiConfig.isRelease()) {
                // orderId goes into the query string as is; isFirst=1 is always sent.
                UrlRouter.open(context, "https://h5.mall.example/mall/cashback/result?orderId=" + orderId + "&isFirst=1")
            } else {
                UrlRouter.open(context, "http://staging.mall.example/mall/cashback/result?orderId=" + orderId + "&isFirst=1")
            }
        }

        fun openProductDetail(context: Context, productId: String, pageId: String, pageName: String) {
            val intent = Intent(context, StagesDetailActivity::class.java)
            // pageId is stored under "pagePosition" and pageName under "pageIdentifier".
            intent.putExtra("product_id", productId)
            intent.putExtra("pagePosition", pageId)
            intent.putExtra("pageIdentifier", pageName)
            context.startActivity(intent)
        }

        fun appendPageParams(mContext: Context, url: String, jmp_type: Int, getResId: (Int) -> Int): String {
            // getResId maps jmp_type to a format string resource whose placeholder receives "03".
            // Parameters are joined with "?", so url must not already carry a query.
            return url + "?pagePosition=" + mContext.getString(getResId(jmp_type), "03"
                )+"&pageIdentifier="+ formatText(mContext.getString(StagesResources.StringRes2.stages_flow_home_main_name))
        }

        fun openPictureBrowse(context: Context, position: Int, imageList: ArrayList<String>) {
            val intent = Intent(context, StagesPictureBrowseActivity::class.java)
            intent.putExtra("position", position)
            // Passed as a Serializable extra.
            intent.putExtra("image_list", imageList)
            context.startActivity(intent)
        }

        /**
         * 放进 url 参数的文字（UTF-8 编码）
         */
        private fun formatText(text: String): String = URLEncoder.encode(text, "UTF-8")

        fun openEvaluateList(context: Context, productId: String?) {
            if (ApiConfig.isRelease()) {
                // A null productId is appended as the text "null".
                UrlRouter.open(context, "https://h5.mall.example/mall/evaluate/list?productId=" + productId)
            } else {
                UrlRouter.open(context, "http://staging.mall.example/mall/evaluate/list?productId=" + productId)
            }
        }
    }
}
