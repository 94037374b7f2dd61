/*
 * A non-cancelable home popup that asks the user for a 1 to 5 rating with an optional comment and
 * posts it to the server. show passes the popup's transform detail into a new instance's
 * arguments. initContentView reads it back, wires the five-cell grid and the buttons, and logs an
 * exposure event. Grid taps set score, which controls whether the comment box shows and which cell
 * is highlighted. The confirm button submits only once a score is chosen; otherwise it shows a tip
 * and the dialog stays open.
 */
package cn.prilafen.host.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.analytics.StatHelper;
import cn.prilafen.android.lib.base.beans.LibTransformDetail;
import cn.prilafen.android.lib.base.net.NetCallback;
import cn.prilafen.android.lib.base.net.NetClient;
import cn.prilafen.android.lib.base.net.error.NetError;
import cn.prilafen.android.lib.base.toast.ToastUtils;
import cn.prilafen.android.user.view.BaseDialogFragment;
import cn.prilafen.android.user.view.ViewGroupGridView;
import cn.prilafen.host.config.ApiRequest;
import cn.prilafen.host.model.SurveySubmit;

import com.prilafen.app.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HostUserSurveyFragment extends BaseDialogFragment {
    private TextView confirmButton;
    private ViewGroupGridView levelGrid;
    private View holderView;
    private RelativeLayout messageContent;
    private EditText contentInput;
    private int score;
    private ImageView closeButton;
    private TextView tipsView;

    private LibTransformDetail detail;

    /**
     * Builds a fresh instance rather than showing this one; the detail must be Serializable to
     * travel in the arguments Bundle.
     */
    public void show(FragmentManager fragmentManager, LibTransformDetail libTransformDetail) {
        HostUserSurveyFragment fragment = HostUserSurveyFragment.newInstance();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle anthor = new Bundle();
        anthor.putSerializable("HOST_SURVEY_DIALOG", libTransformDetail);
        fragment.setArguments(anthor);
        transaction.add(fragment, HostUserSurveyFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();

    }

    public static HostUserSurveyFragment newInstance() {
        HostUserSurveyFragment fragment = new HostUserSurveyFragment();
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.host_fragment_user_survey;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (this.getArguments() != null) {
            detail = (LibTransformDetail) this.getArguments().getSerializable("HOST_SURVEY_DIALOG");
        }
        // Without a detail the dialog closes at once, before the views are looked up and before
        // the event log that reads detail.scm.
        if (detail == null) {
            dismissAllowingStateLoss();
            return;
        }

        confirmButton = (TextView) mRootLayout.findViewById(R.id.tv_confirm);
        levelGrid = (ViewGroupGridView) mRootLayout.findViewById(R.id.vglv_level_list);
        holderView = mRootLayout.findViewById(R.id.v_holder);
        messageContent = (RelativeLayout) mRootLayout.findViewById(R.id.rl_message_content);
        contentInput = (EditText) mRootLayout.findViewById(R.id.et_content);
        closeButton = (ImageView) mRootLayout.findViewById(R.id.iv_close);
        tipsView = (TextView) mRootLayout.findViewById(R.id.tv_show_tips);

        final LevelAdapter levelAdapter = new LevelAdapter(getContext());
        // Five columns match the five levels in LevelAdapter, giving a single row.
        levelGrid.setColumn(5);
        levelGrid.setSameSize(true);
        levelGrid.setColumnDividerWidth(50);
        levelGrid.setAdapter(levelAdapter);
        levelGrid.setOnItemClickListener(new ViewGroupGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, View view, int position) {
                // Positions are zero-based, so score runs from 1 to 5. For example, tapping the
                // third cell gives score 3, which is at most 4 and opens the comment box, while
                // the fifth cell gives 5 and hides it.
                score = position + 1;
                if (score <= 4) {
                    messageContent.setVisibility(View.VISIBLE);
                    holderView.setVisibility(View.VISIBLE);
                } else {
                    messageContent.setVisibility(View.GONE);
                    holderView.setVisibility(View.GONE);
                }
                levelAdapter.setSelectedLevel(score);
                tipsView.setVisibility(View.GONE);
                // Once a level is picked, the missing-score tip is hidden and the confirm button
                // switches to its active background.
                confirmButton.setBackground(getResources().getDrawable(R.drawable.host_bg_btn_default_gradient_selector));
            }
        });

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Logged only after the detail is known, tagged with its scm value.
        StatHelper.trackEventExtra("201080100100170000", "首页弹窗-曝光", detail.scm);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.tv_confirm) {
            // submitSurvey shows the tip and returns when score is 0, so the dialog closes only
            // after a level is chosen. The click event is logged for both buttons.
            submitSurvey();
            if (score > 0) {
                this.dismissAllowingStateLoss();
            }
        } else if (viewId == R.id.iv_close) {
            dismissAllowingStateLoss();
        }

        StatHelper.trackEventExtra("201080100100170000", "首页弹窗-点击", detail.scm);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submitSurvey() {
        if (score <= 0) {
            tipsView.setVisibility(View.VISIBLE);
            return;
        }

        final SurveySubmit submit = new SurveySubmit();
        submit.cateId = 7;
        submit.score = score;
        submit.content = contentInput.getText().toString();
        // An empty comment is sent as the literal text "null" rather than as an empty string.
        if (TextUtils.isEmpty(submit.content)) {
            submit.content = "null";
        }
        // Captured before the request so the success callback can measure how long the round trip
        // took.
        final long startTime = System.currentTimeMillis();
        NetClient.requestGlobal(ApiRequest.questionContent, submit, new NetCallback<Object>() {
            @Override
            public void onSuccess(Object data, boolean preload) {
                // 超过3分钟不再提示
                if (System.currentTimeMillis() - startTime > 180000) {
                    return;
                }
                ToastUtils.showText("评分提交成功");
            }

            @Override
            public void onError(NetError error) {

            }
        });
    }

    /**
     * Adapter for the five rating cells; selectedLevel 0 means none is chosen, and getView
     * rebuilds each cell's highlight from it.
     */
    private static class LevelAdapter extends BaseAdapter {
        private Context context;

        public LevelAdapter(Context context) {
            this.context = context;
        }

        private int[] levels = {1, 2, 3, 4, 5};
        private int selectedLevel = 0;

        /**
         * Refreshes all cells so the previously selected one loses its highlight.
         */
        public void setSelectedLevel(int level) {
            selectedLevel = level;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.levels.length;
        }

        @Override
        public Object getItem(int position) {
            return this.levels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.host_survey_item, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_level);
            // Labels and selection use position + 1, matching the score set by the grid click
            // handler.
            int level = position + 1;
            if (selectedLevel == level) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.host_bg_border_circle_orange));
            } else {
                textView.setBackground(context.getResources().getDrawable(R.drawable.host_bg_border_circle_orange_unselected));
            }
            textView.setText(String.valueOf(level));
            return view;
        }
    }
}
