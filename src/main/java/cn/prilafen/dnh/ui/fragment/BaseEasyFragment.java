/*
 * Abstract BaseFragment that also serves as an ErrorPageView.ErrorPageListener for its subclasses.
 */
package cn.prilafen.dnh.ui.fragment;

import cn.prilafen.dnh.common.view.ErrorPageView;

public abstract class BaseEasyFragment extends BaseFragment implements ErrorPageView.ErrorPageListener {
}
