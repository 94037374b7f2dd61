/*
 * Star rating row that pairs a RatingBar with a text label of the numeric score. setRating halves
 * the score for the stars and shows it unhalved in the label, so 8.0 gives four stars and the text
 * 8.0. The label starts at 0.0.
 */
package cn.prilafen.host.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.prilafen.app.ui.R;

public class HomeFilmStarView extends LinearLayout {

    private View mRoot;
    private RatingBar mRatingBar;
    private TextView mRatingNameTv;
    private int level = 0;
    private Context mContext;

    public HomeFilmStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public HomeFilmStarView(Context context) {
        this(context, null);
    }

    public HomeFilmStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mRoot = LayoutInflater.from(mContext).inflate(R.layout.host_layout_film_star, this);
        mRatingBar = (RatingBar) mRoot.findViewById(R.id.rating_levle);
        mRatingNameTv = (TextView) mRoot.findViewById(R.id.tv_rating_name);
        initName(0.0f);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            }
        });
    }

    private void initName(float v) {
        // Formats with String.valueOf, so a score of 8 shows as 8.0.
        mRatingNameTv.setText(String.valueOf(v));
    }

    /**
     * Passing true makes the bar indicator-only, so users cannot change it; false makes it
     * editable.
     */
    public void setIndicator(boolean isCanStar) {
        mRatingBar.setIsIndicator(isCanStar);
    }

    public void setRating(float rating) {
        // The stars show half the score, so 7 gives 3.5, subject to the bar's step size.
        mRatingBar.setRating(rating/2);
        initName(rating);
    }

    public int getRating() {
        return level;
    }



}
