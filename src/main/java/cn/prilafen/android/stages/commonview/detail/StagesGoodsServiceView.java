/*
 * Shows a service explanation panel. setData puts each DetailSupport's name and desc into a row of
 * the inflated ListView through an adapter, and a click on the close text or the root hides the
 * panel.
 */
package cn.prilafen.android.stages.commonview.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.prilafen.android.stages.StagesResources;
import cn.prilafen.android.stages.adapter.base.CommonAdapter2;
import cn.prilafen.android.stages.adapter.base.ViewHolder2;
import cn.prilafen.android.stages.bean.detail.DetailSupport;
import cn.prilafen.android.stages.util.CollectionUtils;

import com.prilafen.app.ui.R;

import java.util.List;

/**
 * 服务说明
 **/

public class StagesGoodsServiceView extends RelativeLayout {

  @BindView(R.id.tv_forget_pwd)
  ListView mServiceListLv;

  public StagesGoodsServiceView(Context context) {
    this(context, null);
  }

  public StagesGoodsServiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflation and binding happen in the constructor, so mServiceListLv is set before setData can
    // be called.
    initView();
  }

  public void setData(List<DetailSupport> bean) {
    // When CollectionUtils reports the list empty, setData returns before any adapter is set, so a
    // panel filled earlier keeps its old rows.
    if (CollectionUtils.isEmpty(bean)) {
      return;
    }
    mServiceListLv.setAdapter(new CommonAdapter2<DetailSupport>(getContext(),
        StagesResources.Layout.stages_list_item_servie_explain, bean) {
      @Override
      protected void convert(ViewHolder2 holder, DetailSupport bean, int position) {
        // A null entry leaves its row's views unchanged.
        if (bean == null) {
          return;
        }
        holder.setText(StagesResources.Id.tv_service_title, bean.name);
        holder.setText(StagesResources.Id.tv_service_detail, bean.desc);
      }
    });
  }

  private void initView() {
    LayoutInflater.from(getContext()).inflate(StagesResources.Layout.stages_view_service_explain, this);
    ButterKnife.bind(this);
  }

  @OnClick({R.id.tv_close, R.id.rl_service_root})
  public void onViewClicked(View view) {
    int id = view.getId();
    // Both ids hide the panel; any other id routed here is ignored.
    if (id == StagesResources.Id.tv_close || id == StagesResources.Id.rl_service_root) {
      this.setVisibility(GONE);
    }
  }
}
