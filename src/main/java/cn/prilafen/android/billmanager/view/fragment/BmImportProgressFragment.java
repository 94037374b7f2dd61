/*
 * Shows the progress of a bill import as four stages, in order parse, import, save and success,
 * each with a status label, and the first three with a dot animation. initView finds the views,
 * gives all three animations the same dot sequence and sets up an arc progress view with one
 * model. setStep then highlights every stage reached so far and animates only the current one.
 * progressModel and progressView are public so a caller can change the arc's value. onDestroyView
 * stops any running animation.
 */
package cn.prilafen.android.billmanager.view.fragment;

import android.widget.TextView;

import cn.prilafen.android.billmanager.BillManagerResources;
import cn.prilafen.android.billmanager.common.BaseFragment;
import cn.prilafen.android.billmanager.common.widget.AnimTextView;
import cn.prilafen.android.billmanager.common.widget.ArcProgressStackView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BmImportProgressFragment extends BaseFragment {

    /**
     * The only entry in progressModels. It starts at 0, and a caller changes its value through
     * this public reference.
     */
    public ArcProgressStackView.Model progressModel;
    public ArcProgressStackView progressView;
    //parse, import, save, success
    public TextView progressText;
    private TextView parsingStatus;
    private TextView importingStatus;
    private TextView savingStatus;
    private TextView successStatus;
    private AnimTextView parsingAnim;
    private AnimTextView importingAnim;
    private AnimTextView savingAnim;

    /**
     * Passed to progressView in initView. It holds exactly one model, so the arc view draws a
     * single ring.
     */
    private List<ArcProgressStackView.Model> progressModels;

    public BmImportProgressFragment() {

    }

    @Override
    protected final int getLayoutId() {
        return BillManagerResources.LayoutRes.bm_fragment_import_progress;
    }

    @Override
    protected final void initView() {
        importingStatus = (TextView) findView(BillManagerResources.IdRes.bm_tv_status_importing);
        parsingStatus = (TextView) findView(BillManagerResources.IdRes.bm_tv_status_parsing);
        savingStatus = (TextView) findView(BillManagerResources.IdRes.bm_tv_status_saving);
        successStatus = (TextView) findView(BillManagerResources.IdRes.bm_tv_status_success);
        progressText = (TextView) findView(BillManagerResources.IdRes.bm_tv_progress);
        importingAnim = (AnimTextView) findView(BillManagerResources.IdRes.bm_tv_anim_importing);
        // One list instance goes to all three AnimTextViews, so all three cycle through the same
        // one-, two- and three-dot texts.
        String[] data = {".", "..", "..."};
        ArrayList<String> data_list = new ArrayList<String>(Arrays.asList(data));
        importingAnim.setDataList(data_list);
        parsingAnim = (AnimTextView) findView(BillManagerResources.IdRes.bm_tv_anim_parsing);
        parsingAnim.setDataList(data_list);
        savingAnim = (AnimTextView) findView(BillManagerResources.IdRes.bm_tv_anim_saving);
        savingAnim.setDataList(data_list);
        progressView = (ArcProgressStackView) findView(BillManagerResources.IdRes.bm_progress);
        progressModels = new ArrayList<ArcProgressStackView.Model>();
        // Empty title and progress 0, with two resource colors: a gray and the app accent color.
        progressModel = new ArcProgressStackView.Model("", 0, getResources().getColor(BillManagerResources.ColorRes.gray_dddddd), getResources().getColor(BillManagerResources.ColorRes.bm_colorAccent));
        progressModels.add(progressModel);
        // The shadow and the built-in progress display are turned off below, so progressText is
        // the field left for showing a value in words.
        progressView.setAnimationDuration(1000);
        progressView.setModels(progressModels);
        progressView.setIsShadowed(false);
        progressView.setShowProgress(false);
    }

    @Override
    protected final void initData() {

    }

    @Override
    public final void onStepChanged(int step) {

    }

    /**
     * getActivity() returns null once the fragment is detached, so this must be called while it is
     * attached.
     */
    @Override
    public final void exitHost() {
        this.getActivity().finish();
    }

    /**
     * Valid steps are 0 to 3, and any other value changes nothing. It uses fields set in initView,
     * so it must not run before initView. For example, step 2 enters the first switch at case 2
     * and turns the saving, importing and parsing labels black, leaving success as it was. The
     * second switch then starts savingAnim and stops the parsing and importing animations.
     */
    public final void setStep(int step) {

        // Falls through so that every status already reached is highlighted
        switch (step) {
            case 3:
                successStatus.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_black));
            case 2:
                savingStatus.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_black));
            case 1:
                importingStatus.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_black));
            case 0:
                parsingStatus.setTextColor(getResources().getColor(BillManagerResources.ColorRes.bm_text_color_black));
            default:
                break;
        }

        // Each case stops the animations of the earlier stages, so at most one stage animates at a
        // time. Step 3 stops all three.
        switch (step) {
            case 0:
                parsingAnim.start();
                break;
            case 1:
                parsingAnim.stop();
                importingAnim.start();
                break;
            case 2:
                parsingAnim.stop();
                importingAnim.stop();
                savingAnim.start();
                break;
            case 3:
                parsingAnim.stop();
                importingAnim.stop();
                savingAnim.stop();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each animation field is null if initView never ran, hence the checks before stop().
        if (savingAnim != null) {
            savingAnim.stop();
        }
        if (parsingAnim != null) {
            parsingAnim.stop();
        }
        if (importingAnim != null) {
            importingAnim.stop();
        }
    }

}
