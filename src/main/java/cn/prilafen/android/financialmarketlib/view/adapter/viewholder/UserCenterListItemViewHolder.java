/*
 * Binds a user center tool entry: the title text from item.name and a logo from item.picUrl loaded
 * into a SimpleGifDraweeView. initViews caches both views and bindData fills them, so initViews
 * must run first.
 */
package cn.prilafen.android.financialmarketlib.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.viewholder.BaseViewHolder;
import cn.prilafen.android.financialmarketlib.common.widget.widget.SimpleGifDraweeView;
import cn.prilafen.android.financialmarketlib.model.bean.UserCenterToolsBean;

public class UserCenterListItemViewHolder extends BaseViewHolder<UserCenterToolsBean> {
    private SimpleGifDraweeView logoView;
    private TextView            titleView;

    public UserCenterListItemViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_vh_list_item;
    }

    @Override
    public void initViews() {
        logoView = (SimpleGifDraweeView) findView(AppResources.Id.tv_item_logo);
        titleView = (TextView) findView(AppResources.Id.tv_item_title);
    }

    @Override
    public void bindData(UserCenterToolsBean item, int position) {
        // item must be non-null; its name is set without a check.
        titleView.setText(item.name);
        // With an empty picUrl the logo is cleared, so it shows no image.
        if (!TextUtils.isEmpty(item.picUrl)) {
            logoView.setImageURI(Uri.parse(item.picUrl));
        } else {
            // The cast selects the Uri overload of setImageURI for the null argument.
            logoView.setImageURI((Uri) null);
        }
    }

    @Override
    public BaseViewHolder<UserCenterToolsBean> createViewHolder() {
        return new UserCenterListItemViewHolder(getContext());
    }
}
