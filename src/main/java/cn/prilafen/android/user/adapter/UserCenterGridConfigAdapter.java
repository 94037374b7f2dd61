package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;

import java.util.List;

import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.android.user.R;
import cn.prilafen.android.user.model.UserConfigOutput;

/**
 * The "mine" page's menu (my services): an icon and a name per item, four a row, with the label
 * the server gives an icon; a tap opens the item's address.
 */
public class UserCenterGridConfigAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> implements View.OnClickListener {

    private final Context context;
    private List<LibTransformDetail> menuList;
    private UserConfigOutput tagConfig;

    public UserCenterGridConfigAdapter(Context context) {
        this.context = context;
    }

    public void setMenuList(List<LibTransformDetail> menuList) {
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    public void setTagConfig(UserConfigOutput tagConfig) {
        this.tagConfig = tagConfig;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(4);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.user_adapter_entrance_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        LibTransformDetail detail = menuList.get(position);
        holder.setTextById(R.id.tv_label, tagOf(detail) == null ? detail.name : detail.name + " " + tagOf(detail));
        if (!TextUtils.isEmpty(detail.selectImg)) {
            Glide.with(context).load(detail.selectImg).into((ImageView) holder.getViewById(R.id.iv_label));
        } else {
            Glide.with(context).load((String) null).into((ImageView) holder.getViewById(R.id.iv_label));
        }
        holder.getViewById(R.id.iv_divider).setVisibility(View.GONE);
        holder.itemView.setTag(R.id.user_url, detail.value);
        holder.itemView.setOnClickListener(this);
    }

    private String tagOf(LibTransformDetail detail) {
        if (tagConfig == null || tagConfig.iconList == null) {
            return null;
        }
        for (UserConfigOutput.IconTag iconTag : tagConfig.iconList) {
            if (iconTag != null && !TextUtils.isEmpty(iconTag.tag) && TextUtils.equals(iconTag.iconId, detail.value)) {
                return iconTag.tag;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public void onClick(View v) {
        UrlRouter.open(context, (String) v.getTag(R.id.user_url));
    }
}
