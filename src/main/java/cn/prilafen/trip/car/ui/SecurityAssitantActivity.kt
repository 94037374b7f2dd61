/*
 * Shows a safety-assistant screen that displays driver and car details passed in the launching
 * intent, or a tips text when none were passed, plus a button that opens the phone dialer
 * prefilled with 110. initContentView looks up the views and initData fills them, so initData
 * relies on the fields set earlier; if they were still null, the safe calls would skip every
 * update. The lifecycle overrides wrap the superclass calls with NBS instrumentation, and
 * StatTracker records page start and end.
 */
package cn.prilafen.trip.car.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.prilafen.android.lib.base.view.TitleBar
import cn.prilafen.android.tripbaselib.base.TripBaseNativeActivity
import cn.prilafen.android.tripbaselib.base.BasePresenter
import cn.prilafen.android.tripbaselib.stat.StatTracker
import cn.prilafen.trip.car.R
import cn.prilafen.trip.car.bean.DriverInfo
import cn.prilafen.trip.car.constant.Constants
import cn.prilafen.trip.car.constant.StatisticsCode
import cn.prilafen.trip.car.utils.Utils
import cn.prilafen.trip.car.widget.CarSecurityTitleView

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

@NBSInstrumented
class SecurityAssitantActivity : TripBaseNativeActivity<BasePresenter<Any>>() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Created on the first getTitleView call and reused afterwards.
     */
    private var mCarSecurityTitleView: CarSecurityTitleView? = null
    private var clCarInfo: ConstraintLayout? = null
    private var ivLogo: ImageView? = null
    private var tvCarCompany: TextView? = null
    private var tvCarNum: TextView? = null
    private var tvDriverName: TextView? = null
    private var tvTips: TextView? = null
    private var tvTitle: TextView? = null

    override fun getContentLayout(): Int = R.layout.activity_security_assitant

    override fun initContentView() {
        super.initContentView()
        this.tvCarNum = this.findViewById<TextView>(R.id.security_assitant_tv_car_num)
        this.tvCarCompany = this.findViewById<TextView>(R.id.security_assitant_tv_company)
        this.tvDriverName = this.findViewById<TextView>(R.id.security_assitant_tv_driver_name)
        this.tvTips = this.findViewById<TextView>(R.id.security_assitant_tv_tips)
        this.tvTitle = this.findViewById<TextView>(R.id.security_assitant_tv_title)
        this.clCarInfo = this.findViewById<ConstraintLayout>(R.id.security_assitant_driver_info)
        this.ivLogo = this.findViewById<ImageView>(R.id.security_assitant_iv_company_logo)
        // The !! throws if the layout has no view with this ID. The click logs the event under
        // both the old and the new statistics codes before dialing, and the NBS enter and exit
        // calls bracket the whole handler.
        this.findViewById<View>(R.id.security_assitant_btn_call)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                StatTracker.trackEvent(StatisticsCode.E_SAFE_ASSISTANT_CALL.code, StatisticsCode.E_SAFE_ASSISTANT_CALL.desc, "")
                StatTracker.trackEvent(StatisticsCode.NEW_E_SAFE_ASSISTANT_CALL.code, StatisticsCode.NEW_E_SAFE_ASSISTANT_CALL.desc, "")
                this@SecurityAssitantActivity.call110()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun initData() {
        super.initData()
        // getParcelableExtra returns null when the intent carries no extra under this key, which
        // selects the tips branch below.
        val carInfo = intent.getParcelableExtra<DriverInfo>(Constants.INTENT_KEY_DRIVER_INFO)
        // The two branches set opposite visibilities, so the tips text and the driver block with
        // its title are never shown together.
        if (null == carInfo) {
            clCarInfo?.let {
                it.visibility = View.GONE
            }
            tvTitle?.let {
                it.visibility = View.GONE
            }
            tvTips?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            clCarInfo?.let {
                it.visibility = View.VISIBLE
            }
            tvTitle?.let {
                it.visibility = View.VISIBLE
            }
            tvTips?.let {
                it.visibility = View.GONE
            }

            tvDriverName?.let {
                it.text = carInfo.name
            }
            tvCarCompany?.let {
                it.text = carInfo.companyName
            }
            tvCarNum?.let {
                it.text = carInfo.carId
            }
            ivLogo?.let {
                // The logo is chosen from the company name through Utils, so the name and logo
                // always come from the same DriverInfo.
                it.setImageResource(Utils.getResByCarName(carInfo.companyName))
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call, so
     * the user still confirms it.
     */
    private fun call110() {
        val i = Intent("android.intent.action.DIAL")
        i.data = Uri.parse("tel:110")
        startActivity(i)
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleView(): TitleBar {
        // This null check means only one CarSecurityTitleView is built, however often the base
        // class asks for the title view.
        if (this.mCarSecurityTitleView == null) {
            this.mCarSecurityTitleView = CarSecurityTitleView(this)
        }

        // The cast cannot fail, because the field was assigned just above if it was null.
        return this.mCarSecurityTitleView as CarSecurityTitleView
    }

    override fun pageId(): String {
        return StatisticsCode.P_SAFE_ASSISTANT.code
    }

    override fun createPresenter(): BasePresenter<Any> {

        // The presenter is built around this activity and has no type-specific view contract,
        // since its type argument is Any.
        return BasePresenter<Any>(this)
    }

    override fun pageName(): String {
        return StatisticsCode.P_SAFE_ASSISTANT.desc
    }
    override fun onStart() {
        // The NBS monitor is told before super.onStart and the start-end hook runs after it, so
        // the base class's work falls inside the measured span.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        // The page start is logged on every onStart, including after a restart, while the matching
        // end is logged only in onDestroy.
        StatTracker.trackPageStart(StatisticsCode.NEW_P_SAFE_ASSISTANT.code, StatisticsCode.NEW_P_SAFE_ASSISTANT.desc, 17)
        NBSAppInstrumentation.activityStartEndIns()
    }
    override fun onDestroy() {
        super.onDestroy()
        StatTracker.trackPageEnd(StatisticsCode.NEW_P_SAFE_ASSISTANT.code, StatisticsCode.NEW_P_SAFE_ASSISTANT.desc)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base class's setup is included in the
        // trace.
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }
    /**
     * The key code is recorded and then passed unchanged to the superclass, whose result decides
     * whether the key was handled.
     */
    override fun onKeyDown(index: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(index, javaClass.name)
        return super.onKeyDown(index, event)
    }
    override  fun onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        // The NBS monitor is told the activity stopped before super.onStop runs, the same order as
        // in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
