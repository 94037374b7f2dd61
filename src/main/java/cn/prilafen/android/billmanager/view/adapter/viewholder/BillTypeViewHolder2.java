package cn.prilafen.android.billmanager.view.adapter.viewholder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.CommonTypeItemBean;
import cn.prilafen.android.billmanager.model.bean.type.BillTypeBean;
import cn.prilafen.android.billmanager.model.bean.type.FunctionModel;

/**
 * One grid tile with an icon and a name, for a bill type (BillTypeBean) or any named item with an
 * icon link (CommonTypeItemBean, e.g. the home's functions). style 0 is the bill-type tile; other
 * styles (1 banks, 4 home functions) are the vertical tile, which also shows a function's "new" mark.
 */
public class BillTypeViewHolder2<T> extends BaseViewHolder<T> {

    private final int style;
    private ImageView iconView;
    private TextView nameView;
    private View newTagView;

    public BillTypeViewHolder2(Context context, int style) {
        super(context);
        this.style = style;
    }

    @Override
    protected int getLayoutId() {
        return style == 0 ? BillManagerResources.LayoutRes.bm_item_bill_type
                : BillManagerResources.LayoutRes.bm_item_type_vertical;
    }

    @Override
    public BaseViewHolder<T> createHolder() {
        return new BillTypeViewHolder2<>(context, style);
    }

    @Override
    public void bind(T data, int position) {
        String name = null;
        String icon = null;
        if (data instanceof BillTypeBean) {
            name = ((BillTypeBean) data).getName();
            icon = ((BillTypeBean) data).getLogoUri();
        } else if (data instanceof CommonTypeItemBean) {
            name = ((CommonTypeItemBean) data).getName();
            icon = ((CommonTypeItemBean) data).getIconRes();
        }
        nameView.setText(name);
        if (!TextUtils.isEmpty(icon)) {
            iconView.setImageURI(Uri.parse(icon));
        } else {
            iconView.setImageDrawable(null);
        }
        if (newTagView != null) {
            boolean isNew = data instanceof FunctionModel && ((FunctionModel) data).isNew;
            newTagView.setVisibility(isNew ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void recycle() {
        iconView = findView(BillManagerResources.IdRes.bm_img_icon);
        nameView = findView(BillManagerResources.IdRes.bm_tv_name);
        newTagView = findView(BillManagerResources.IdRes.bm_img_new_tag);
    }
}
