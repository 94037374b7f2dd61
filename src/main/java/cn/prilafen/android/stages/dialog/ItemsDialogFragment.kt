/*
 * A dialog that looks like an action sheet: it shows a full-width, titleless dialog with one text
 * row for each string given to setItems. Tapping a row passes the dialog and that row's position
 * to the listener. setItems must be called before the view is created, because onCreateView builds
 * the rows from items only once, at that moment.
 */
package cn.prilafen.android.stages.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.prilafen.android.stages.StagesResources

import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.util.HashMap

/**
 * 用DialogFragment模拟ActionSheet的选项弹窗，点击选项时回调其下标
 */
@NBSInstrumented
class ItemsDialogFragment : DialogFragment() {
    /**
     * Stays null until setItems is called; if it is still null when the view is built, the dialog
     * shows no rows.
     */
    private var items: Array<String>? = null
    private var clickListener: DialogInterface.OnClickListener? = null

    private var wrapperLayout: LinearLayout? = null
    private var viewCache: HashMap<Any?, Any?>? = null

    fun setItems(items: Array<String>, clickListener: DialogInterface.OnClickListener?) {
        this.items = items;
        this.clickListener = clickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_dialog_items, container, false)
        // This must be assigned before addItemViews runs, because each row is added to this
        // container.
        wrapperLayout = view.findViewById(StagesResources.Id.wrapper)

        // The window's background and size are set here, while the view is being created, so the
        // white rounded background and full-width, wrap-content size apply before the dialog is
        // shown.
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(StagesResources.DrawableRes.stages_bg_white_dialog)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        addItemViews()
        return view
    }

    private fun addItemViews() {
        items?.let {
            for (item in it) {
                // The row is inflated with no parent, so the wrapper gives it default layout
                // parameters when addView attaches it.
                val itemView = LayoutInflater.from(context).inflate(StagesResources.Layout.stages_dialog_item_text, null)
                val text = itemView.findViewById<TextView>(StagesResources.Id.text)!!
                text.text = item
                itemView.setOnClickListener {
                    // The position is found by looking up the label in items. With duplicate
                    // labels, indexOf returns the first match, so every identical row reports the
                    // same index.
                    clickListener?.onClick(dialog, items!!.indexOf(item))
                }
                wrapperLayout?.addView(itemView)
            }
        }
    }

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
