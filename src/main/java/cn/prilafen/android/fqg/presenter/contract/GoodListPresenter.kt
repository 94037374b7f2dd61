package cn.prilafen.android.fqg.presenter.contract

import cn.prilafen.android.fqg.model.request.GoodsInfoListInput

interface GoodListPresenter {
    fun loadGoodsInfo(input: GoodsInfoListInput)
}
