/*
 * Shows the titles of a DataDialogBeanWrap, passed under "data", as a list that slides up from the
 * bottom. Tapping a row posts that bean on EventBus, updates the check marks, and slides the sheet
 * out. The sheet is dismissed only when the slide-out animation ends. The lifecycle runs in order:
 * onCreate reads the arguments, onCreateView inflates the layout and starts the slide-in,
 * onViewCreated wires the synthetic views, and onActivityCreated styles the window. The isExpanded
 * flag, shared by both animations and the item click handler, blocks row taps once hiding has
 * begun. The NBS calls wrap the lifecycle methods.
 */
package cn.prilafen.android.loan.haier.ui.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

import cn.prilafen.android.lib.base.statusbar.StatusBarConfig
import cn.prilafen.android.loan.haier.HaierResources as HR
import cn.prilafen.android.loan.haier.model.bean.DataDialogBean
import cn.prilafen.android.loan.haier.model.bean.DataDialogBeanWrap

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import kotlinx.android.synthetic.main.baier_fragment_data_selector_list.*

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class DataSelectorDialog:DialogFragment(){
    private var rootView:View? = null
    private var dataWrap: DataDialogBeanWrap? = null
    /**
     * Set true by showWithAnimation and false by hideWithAnimation; while false, row taps are
     * ignored, so a row cannot be picked twice during the slide-out.
     */
    private var isExpanded = true
    private var checkedIndex = -1
    private var title: String? = ""
    private var subTitle: String? = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        val traceFieldInterface = javaClass.name
        NBSTraceEngine.startTracingInFragment(traceFieldInterface)
        super.onCreate(savedInstanceState)

        StatusBarConfig.from(this).setDarkMode(true, 1.0f).init()

        readArguments()
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pins the window to the bottom at full width and gives it a transparent background, so
        // only the inflated layout is visible. The !! throws if the dialog has no window.
        val window = dialog.window!!

        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = layoutParams
        val color = ContextCompat.getColor(activity!!, android.R.color.transparent)
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val traceFieldInterface = javaClass.name
        NBSFragmentSession.fragmentOnCreateViewBegin(traceFieldInterface, "cn.prilafen.android.loan.haier.ui.fragment.DataSelectorDialog", container)
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        rootView = inflater.inflate(HR.Layout.baier_fragment_data_selector_list, container)
        showWithAnimation(rootView)
        val view = rootView
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "cn.prilafen.android.loan.haier.ui.fragment.DataSelectorDialog")
        return view
    }

    private fun showWithAnimation(rootView: View?) {
        isExpanded = true
        // Moves the view on Y from one full view height below its place (1f) up to its place (0f)
        // in 300 ms; fillAfter keeps it at the end position.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 300
        translateAnimation.fillAfter = true
        translateAnimation.isFillEnabled = true
        rootView?.startAnimation(translateAnimation)
    }

    private fun hideWithAnimation(rootView: View?) {
        // Clears isExpanded before animating, then slides the view from 0f down by its own height.
        // It dismisses in onAnimationEnd, so the sheet stays on screen until the 300 ms slide
        // finishes.
        isExpanded = false
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        translateAnimation.duration = 300
        translateAnimation.fillAfter = true
        translateAnimation.isFillEnabled = true
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        rootView?.startAnimation(translateAnimation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun readArguments() {
        // The !! makes a missing arguments bundle or a missing "data" entry throw here in
        // onCreate. The title and subtitle are then taken from the wrap.
        dataWrap = arguments?.getParcelable<DataDialogBeanWrap>("data")!!
        title = dataWrap?.mTitleDialog
        subTitle = dataWrap?.mTitleDialogTip
        checkedIndex = arguments?.getInt("checked_index", -1)!!
    }

    private fun setupViews() {

        tv_title_selector.text = title

        tv_title_tip.text = subTitle

        val adapter = DataSelectorAdapter(context)
        adapter.items.clear()
        if (dataWrap != null) {
            adapter.items.addAll(dataWrap!!.beans)
        }

        lv_content.adapter = adapter
        // A tap is handled only while isExpanded is true. The tapped bean itself is posted, and
        // its check state is changed after the post.
        lv_content.onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
            if (isExpanded) {
                val dataDialogBean = adapter.getDataBean(position)
                EventBus.getDefault().post(dataDialogBean)

                // Example: titles A, B, C and a tap on row 1. A and C get -1, and B gets 1, so
                // only row 1 shows its logo. Beans whose title equals the tapped one are not
                // reset. With A at rows 0 and 2, a tap on row 2 leaves row 0's value unchanged.
                for (bean in adapter.items) {
                    if (TextUtils.equals(bean.mTitle, adapter.getDataBean(position).mTitle)) {
                        adapter.getDataBean(position).mCheckedIndex = position
                    } else {
                        bean.mCheckedIndex = -1
                    }
                }
                adapter.notifyDataSetChanged()
                hideWithAnimation(rootView)
            }
        }

        // The area above the list and the close text both slide the sheet out without posting
        // anything.
        v_top_space.setOnClickListener {
            hideWithAnimation(rootView)
        }

        tv_close.setOnClickListener {
            hideWithAnimation(rootView)
        }
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "cn.prilafen.android.loan.haier.ui.fragment.DataSelectorDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "cn.prilafen.android.loan.haier.ui.fragment.DataSelectorDialog")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "cn.prilafen.android.loan.haier.ui.fragment.DataSelectorDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "cn.prilafen.android.loan.haier.ui.fragment.DataSelectorDialog")
    }

    class DataSelectorAdapter(private val context: Context?) : BaseAdapter() {
        var items = ArrayList<DataDialogBean>()

        /**
         * Inflates a row only when there is no convertView to reuse. The holder is kept in the
         * view's tag, so a reused row skips its findViewById lookups.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder: ViewHolder2
            val view: View
            if (null == convertView) {
                view = LayoutInflater.from(context?.applicationContext).inflate(HR.Layout.haier_data_selector_adapter_item, null)
                viewHolder = ViewHolder2().apply {
                    this@apply.titleView = view.findViewById<View>(HR.Id.tv_title) as TextView
                    this@apply.logoView = view.findViewById<View>(HR.Id.tv_logo) as TextView
                }
                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = view.tag as ViewHolder2
            }

            val dataDialogBean = getDataBean(position)
            viewHolder.titleView?.text = dataDialogBean.mTitle
            // A row shows its logo only when its bean's mCheckedIndex equals its own position. The
            // default -1 never matches, so no row is marked before a tap.
            if (dataDialogBean.mCheckedIndex == position) {
                viewHolder.logoView?.visibility = View.VISIBLE
            } else {
                viewHolder.logoView?.visibility = View.GONE
            }
            return view
        }

        fun getDataBean(position: Int): DataDialogBean {
            return items[position]
        }

        override fun getItem(position: Int): Any {
            return getDataBean(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return items.size
        }

        private class ViewHolder2 {
            var titleView: TextView? = null
            var logoView: TextView? = null
        }
    }
}
