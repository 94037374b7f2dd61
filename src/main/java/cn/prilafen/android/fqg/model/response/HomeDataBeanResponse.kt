package cn.prilafen.android.fqg.model.response

/**
 * The data of the mall home tab: top banner, entrances, recommend sections and floors.
 */
class HomeDataBeanResponse {
    var installmentRecommend: ArrayList<InstallmentRecommend>? = null

    private var bannerList: ArrayList<Slide> = ArrayList()

    private var entranceList: ArrayList<CategoryRecommend> = ArrayList()

    private var otherList: ArrayList<FloorRecommend> = ArrayList()

    fun getmDataBannerList(): ArrayList<Slide> = bannerList

    fun getmDataEntranceList(): ArrayList<CategoryRecommend> = entranceList

    fun getmDataOtherList(): ArrayList<FloorRecommend> = otherList
}
