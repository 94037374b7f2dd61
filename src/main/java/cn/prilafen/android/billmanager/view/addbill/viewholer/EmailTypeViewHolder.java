/*
 * Binds one BmEmailType row in a list. onCreateView looks up the name, icon and divider views from
 * the bm_item_email_type layout, and bind fills them, so onCreateView must run before any bind.
 * getInstance makes a fresh holder on the same Context for each new row.
 */
package cn.prilafen.android.billmanager.view.addbill.viewholer;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.util.StringUtils;
import cn.prilafen.android.billmanager.common.widget.recyclerview.viewholder.BaseViewHolder;
import cn.prilafen.android.billmanager.model.bean.emailimport.BmEmailType;

public class EmailTypeViewHolder extends BaseViewHolder {

    private TextView nameView;
    private ImageView iconView;
    private View lineView;

    /**
     * Adapter entry point. The cast means any object that is not a BmEmailType throws
     * ClassCastException here.
     */
    @Override
    public void setData(Object object, int position) {
        bind((BmEmailType) object, position);
    }

    public EmailTypeViewHolder(Context context) {
        super(context);
    }

    @Override
    protected int getRootViewId() {
        return AppResources.layout.bm_item_email_type;
    }

    @Override
    public void onCreateView() {
        nameView = (TextView) findViewById(AppResources.id.bm_tv_name);
        iconView = (ImageView) findViewById(AppResources.id.bm_img_icon);
        lineView = findViewById(AppResources.id.bm_view_line);
    }

    public void bind(final BmEmailType emailType, int position) {
        nameView.setText(StringUtils.safeText(emailType.name));
        // The logo string is parsed as a URI and set on the image view directly.
        iconView.setImageURI(Uri.parse(emailType.logo));

        // Only the row at position 0 hides its divider, so the first item has no line and every
        // later item shows one.
        lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public BaseViewHolder<BmEmailType> getInstance() {
        return new EmailTypeViewHolder(getContext());
    }
}
