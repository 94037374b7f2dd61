/*
 * Shows one header cell with the credit score, the grade icon and name, and the score date.
 * getItemCount always reports one row, so the header is laid out before any grade arrives; until
 * then, binding leaves the inflated layout unfilled. setGrade stores a non-null grade and
 * refreshes the cell. Tapping the grade icon opens the score home page.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.api.CertH5Urls;
import cn.prilafen.android.cert.model.ScoreGrade;
import cn.prilafen.android.lib.base.common.util.DensityUtils;
import cn.prilafen.android.lib.base.router.UrlRouter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

/**
 * 信用评分headerview适配器
 */
public class CertScoreHeaderAdapter extends DelegateAdapter.Adapter {

    private Context mContext;
    private ScoreGrade grade;

    public CertScoreHeaderAdapter(Context context) {
        this.mContext = context;
    }

    public void setGrade(ScoreGrade grade) {
        // A null grade is ignored without a refresh, so the last grade shown stays on screen.
        if (grade != null) {
            this.grade = grade;
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays out exactly one item, matching getItemCount.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        return layoutHelper;
    }

    @Override
    public ScoreHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreHeaderViewHolder(LayoutInflater.from(mContext).
                inflate(AppResources.layout.cert_credit_score_header, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The header has a single view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ScoreHeaderViewHolder ViewHolder = (ScoreHeaderViewHolder) holder;

        // With no grade yet, nothing is set, including the icon's click listener.
        if (grade != null) {
            ViewHolder.scoreText.setTypeface(DensityUtils.getNumberTypeface());
            ViewHolder.scoreText.setText(String.valueOf(grade.score));
            ViewHolder.gradeIcon.setImageResource(gradeIconRes(grade.scoreClass));
            // The date is inserted into the cert_score_date string resource rather than shown raw.
            ViewHolder.dateText.setText(mContext.getString(AppResources.string.cert_score_date, grade.scoreDate));
            ViewHolder.gradeText.setText(grade.scoreClassName);
            ViewHolder.gradeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate(mContext, CertH5Urls.scoreHome.getUrl());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one, independent of whether a grade has been set.
        return 1;
    }


    /**
     * Grades 1 to 4 map to their own icon; 5 and any other value, such as 0 or 7, get cert_score_5
     * because that is the initial value the switch leaves unchanged.
     */
    private int gradeIconRes(int grade) {
        int res = AppResources.drawable.cert_score_5;
        switch (grade) {
            case 1:
                res = AppResources.drawable.cert_score_1;
                break;
            case 2:
                res = AppResources.drawable.cert_score_2;
                break;
            case 3:
                res = AppResources.drawable.cert_score_3;
                break;
            case 4:
                res = AppResources.drawable.cert_score_4;
                break;
            case 5:
                res = AppResources.drawable.cert_score_5;
                break;
        }

        return res;
    }

    public static final class ScoreHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView gradeIcon;
        private TextView gradeText;
        private TextView scoreText;
        private TextView dateText;

        public ScoreHeaderViewHolder(View view) {
            super(view);
            this.gradeIcon = (ImageView) view.findViewById(AppResources.id.iv_score_grade);
            this.gradeText = (TextView) view.findViewById(AppResources.id.tv_score_grade);
            this.scoreText = (TextView) view.findViewById(AppResources.id.tv_score);
            this.dateText = (TextView) view.findViewById(AppResources.id.tv_score_date);
        }
    }
}
