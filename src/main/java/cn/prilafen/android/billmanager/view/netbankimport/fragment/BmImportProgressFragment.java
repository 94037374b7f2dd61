/*
 * Shows the progress of a net-bank bill import as a single arc, a percentage label, four status
 * labels and three dot animations. The host pushes percentages into updateProgress, which maps
 * each value to one of four steps, and highlightStep recolours the labels and runs the matching
 * animation. onImportComplete forces 100% and, one second later, opens the credit-card bill list
 * as a hybrid page, or as a native activity if the router cannot open it. Every view field is
 * bound in initViews, so both public update methods need that to have run first.
 */
package cn.prilafen.android.billmanager.view.netbankimport.fragment;

import android.widget.TextView;

import cn.prilafen.android.billmanager.AppResources;
import cn.prilafen.android.billmanager.common.BaseFragment;
import cn.prilafen.android.billmanager.common.Presenter;
import cn.prilafen.android.billmanager.common.widget.AnimTextView;
import cn.prilafen.android.billmanager.common.widget.ArcProgressStackView;
import cn.prilafen.android.billmanager.route.BillManagerHybridHandler;
import cn.prilafen.android.billmanager.view.recombine.BfBillListActivity;
import cn.prilafen.android.lib.base.common.util.Logger;
import cn.prilafen.android.lib.base.router.UrlRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BmImportProgressFragment extends BaseFragment {
    private TextView statusSuccessText;
    private TextView statusSavingText;
    private TextView statusImportingText;
    private TextView statusParsingText;
    private AnimTextView savingAnim;
    private AnimTextView parsingAnim;
    private AnimTextView importingAnim;
    private TextView progressText;
    private ArcProgressStackView progressStack;
    private ArcProgressStackView.Model progressModel;
    private List<ArcProgressStackView.Model> progressModels;

    @Override
    public void showErrorPage(int errorTag) {

    }

    @Override
    public void detachView() {
        // Detaching the view finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes2.bm_fragment_import_progress;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        statusImportingText = (TextView) findView(AppResources.IdRes2.bm_tv_status_importing);
        statusParsingText = (TextView) findView(AppResources.IdRes2.bm_tv_status_parsing);
        statusSavingText = (TextView) findView(AppResources.IdRes2.bm_tv_status_saving);
        statusSuccessText = (TextView) findView(AppResources.IdRes2.bm_tv_status_success);
        progressText = (TextView) findView(AppResources.IdRes2.bm_tv_progress);

        importingAnim = (AnimTextView) findView(AppResources.IdRes2.bm_tv_anim_importing);
        // The three animations are handed the same list instance, so all of them cycle through the
        // same three frames.
        ArrayList<String> valueList = new ArrayList(Arrays.asList(new String[]{
                ".",
                "..",
                "..."
        }));
        importingAnim.setDataList(valueList);

        parsingAnim = (AnimTextView) findView(AppResources.IdRes2.bm_tv_anim_parsing);
        parsingAnim.setDataList(valueList);

        savingAnim = (AnimTextView) findView(AppResources.IdRes2.bm_tv_anim_saving);
        savingAnim.setDataList(valueList);

        progressStack = (ArcProgressStackView) findView(AppResources.IdRes2.bm_progress);
        progressModels = new ArrayList<>();
        // The arc has a single model that starts at 0. Progress updates change this model in place
        // and then animate the stack.
        progressModel = new ArcProgressStackView.Model("", 0, getResources().getColor(AppResources.ColorIds.gray_dddddd),
                getResources().getColor(AppResources.ColorIds.bm_colorAccent));
        progressModels.add(progressModel);
        // The completion delay below is also 1000 ms, so the final arc animation can finish before
        // navigation.
        progressStack.setAnimationDuration(1000);
        progressStack.setModels(progressModels);
        progressStack.setIsShadowed(false);
        progressStack.setShowProgress(false);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    public void updateProgress(String msg, int importProgress) {
        if (progressModel != null) {
            Logger.log("import", "msg" + msg + "importProgress");
            progressModel.setProgress(importProgress);
            progressStack.animateProgress();
            progressText.setText(importProgress + "%");
            // The percentage picks a step: up to 40 is step 0, 41–60 is step 1, 61–90 is step 2,
            // and anything above 90 is step 3. For example, 55 gives step 1 and 91 gives step 3.
            // Negative values also land in step 0.
            if (importProgress <= 40) {
                highlightStep(0);
            } else if (importProgress <= 60) {
                highlightStep(1);
            } else if (importProgress <= 90) {
                highlightStep(2);
            } else {
                highlightStep(3);
            }
        }
    }

    public void highlightStep(int step) {
        // falls through: a later step also highlights every earlier one
        switch (step) {
            case 3:
                statusSuccessText.setTextColor(getResources().getColor(AppResources.ColorIds.bm_text_color_black));
            case 2:
                statusSavingText.setTextColor(getResources().getColor(AppResources.ColorIds.bm_text_color_black));
            case 1:
                statusImportingText.setTextColor(getResources().getColor(AppResources.ColorIds.bm_text_color_black));
            case 0:
                statusParsingText.setTextColor(getResources().getColor(AppResources.ColorIds.bm_text_color_black));
                break;
        }

        // Each step stops the animations of the earlier steps and starts its own only if it is not
        // already running, so repeated updates within one step do not restart the dots. Labels are
        // only ever set to black, so a lower step later does not undo a highlight.
        switch (step) {
            case 0:
                if (!parsingAnim.isRunning()) {
                    parsingAnim.start();
                }
                break;
            case 1:
                parsingAnim.stop();
                if (!importingAnim.isRunning()) {
                    importingAnim.start();
                }
                break;
            case 2:
                parsingAnim.stop();
                importingAnim.stop();
                if (!savingAnim.isRunning()) {
                    savingAnim.start();
                }
                break;
            case 3:
                parsingAnim.stop();
                importingAnim.stop();
                savingAnim.stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view that is torn down before initViews bound the animations.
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

    public void onImportComplete() {
        // highlightStep is not called here, so the status labels and animations keep whatever
        // state the last updateProgress left them in.
        progressText.setText("100%");
        progressModel.setProgress(100);
        progressStack.animateProgress();
        progressStack.postDelayed(new Runnable() {
            @Override
            public void run() {
                // UrlRouter.open returns false when it cannot handle the hybrid URL, and only then
                // is the native bill list activity launched.
                if (!UrlRouter.open(getActivity(), BillManagerHybridHandler.buildHybridUrl("/page/billmanager/creditCardBillList"))) {
                    BfBillListActivity.launcher.start(getActivity(), true);
                }
            }
        }, 1000);
    }
}
