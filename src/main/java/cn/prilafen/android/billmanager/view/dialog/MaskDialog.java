/*
 * A full-screen dialog whose confirm view records a flag in shared preferences and then cancels
 * the dialog.
 */
package cn.prilafen.android.billmanager.view.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import cn.prilafen.android.billmanager.BillManagerResources;

public class MaskDialog extends BaseFullScreenDialog {
  private TextView confirmView;

  public MaskDialog(Context context) {
    super(context, BillManagerResources.StyleRes.HintAlertDialog);
  }

  @Override
  final int getLayoutId() {
    return BillManagerResources.LayoutRes.bm_dialog_mask_gxb;
  }

  @Override
  final void setupViews() {
    confirmView = (TextView) findViewById(BillManagerResources.IdRes.tv_ensure);
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Writes is_gxb_first as false in the private GxbWeb preferences. commit() writes
        // synchronously, so the value is stored before cancel() runs.
        SharedPreferences gxbSharedPreferences = getContext().getSharedPreferences("GxbWeb", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gxbSharedPreferences.edit();
        editor.putBoolean("is_gxb_first", false);
        editor.commit();
        cancel();
      }
    });
  }
}
