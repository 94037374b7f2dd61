/*
 * A list row that shows one product's image: the constructor inflates the row layout and binds the
 * image view, and bind casts the item to ProductInfo and hands its imgPath to that view.
 */
package cn.prilafen.cloan.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prilafen.cloan.R;
import cn.prilafen.cloan.model.beans.ProductInfo;
import cn.prilafen.android.cash.commonview.BFImageView;
import cn.prilafen.cloan.ui.commonview.IAdapterView;

public class ProductItemView extends LinearLayout implements IAdapterView {

    Context context;

    public ProductItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.cloan_item_product, this);
        ButterKnife.bind(this);
    }

    @BindView(R.id.bfv_product)
    BFImageView product;

    @Override
    public void bind(Object item, int position) {
        // Any item that is not a ProductInfo throws ClassCastException.
        ProductInfo info = (ProductInfo) item;
        this.product.setImageURL(info.imgPath);
    }
}
