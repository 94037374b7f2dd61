/*
 * Shows a bill type as an icon and a name. recycle resolves both views, and bind loads the logo
 * from its URI string when one is present and then sets the name.
 */
package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;

public class BillTypeViewHolder extends BaseViewHolder {

    private ImageView iconView;
    private TextView nameView;

    @Override
    public void bind(Object data, int position) {
        // Any item that is not a BillTypeBean makes this cast throw ClassCastException.
        BillTypeBean bean = (BillTypeBean) data;
        // The logo is parsed and set only when getLogoUri is non-empty. Otherwise the icon is
        // cleared.
        if(!TextUtils.isEmpty(bean.getLogoUri())){
            Uri uri = Uri.parse(bean.getLogoUri());
            iconView.setImageURI(uri);
        } else {
            // Setting a null drawable stops a recycled row from keeping another type's logo.
            iconView.setImageDrawable(null);
        }
        // The name is always set, even when the logo is missing.
        nameView.setText(bean.getName());
    }

    public BillTypeViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_item_bill_type;
    }

    @Override
    public void recycle() {
        iconView = (ImageView) findView(BillManagerResources.IdRes.bm_img_icon);
        nameView = (TextView) findView(BillManagerResources.IdRes.bm_tv_name);
    }

    @Override
    public BaseViewHolder<BillTypeBean> createHolder() {
        return new BillTypeViewHolder(context);
    }
}
