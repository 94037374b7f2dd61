package cn.prilafen.android.stages.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import cn.prilafen.android.stages.commonview.ViewGroupListView;

/**
 * 店铺页右上角“更多”的下拉菜单
 */
public class MessageMenuPopupWindow extends PopupWindow {

    private final ViewGroupListView listView;

    public MessageMenuPopupWindow(Context context) {
        super(context);
        listView = new ViewGroupListView(context);
        listView.setBackgroundColor(0xE6333333);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(ViewGroupListView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showMenu(View anchor) {
        if (anchor != null) {
            showAsDropDown(anchor);
        }
    }

    public void dismissMenu() {
        dismiss();
    }
}
