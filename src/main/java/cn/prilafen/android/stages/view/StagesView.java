/*
 * The contract a Stages screen implements: BaseView loading states plus receiving the first-part,
 * second-part and recommendation beans, each annotated non-null. It also exposes its hosting
 * activity and fragment.
 */
package cn.prilafen.android.stages.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.stages.model.CHFirstPartBean;
import cn.prilafen.android.stages.model.CHSecondPartBean;
import cn.prilafen.android.stages.model.RecommendBean;

/**
 * Stages页面接口
 */

public interface StagesView extends BaseView {

    /**
     * 展示第一部分数据
     */
    void showFirstPart(@NonNull CHFirstPartBean bean);

    /**
     * 展示第二部分数据
     */
    void showSecondPart(@NonNull CHSecondPartBean bean);

    /**
     * 展示推荐数据
     */
    void showRecommend(@NonNull RecommendBean bean);

    /**
     * 获取所在Activity
     */
    FragmentActivity getActivity();

    /**
     * Together with getActivity, this gives callers both the host activity and the fragment behind
     * this contract.
     */
    Fragment getFragment();

}
