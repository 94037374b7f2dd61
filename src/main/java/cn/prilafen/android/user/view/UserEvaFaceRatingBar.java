/*
 * Shows a five-star rating: choosing N stars lights stars 1 to N with one face drawable picked by
 * N and writes a matching label into a text view. The constructors inflate the layout into this
 * LinearLayout and wire each star image to onClick. onClick clears every star with resetStar,
 * lights the chosen ones with the matching animStar method and records the count in mClickStar.
 * setRating takes the same reset-then-light path from code, setIndicator switches tap handling
 * off, and getRating reads back mClickStar. All changes happen at once; nothing is scheduled.
 */
package cn.prilafen.android.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.user.res.R2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserEvaFaceRatingBar extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View mRoot;
    private ImageView mStarImg1;
    private ImageView mStarImg2;
    private ImageView mStarImg3;
    private ImageView mStarImg4;
    private ImageView mStarImg5;
    private TextView mRatingNameTv;

    /**
     * Selected star count read by getRating; 0 until a tap or setRating sets it. Taps only ever
     * store 1 to 5, but setRating stores whatever integer it is given.
     */
    private int mClickStar = 0;
    /**
     * When true, onClick returns at once, so taps leave the stars, label and count untouched; only
     * setIndicator changes it.
     */
    private boolean isClickable = false;

    public UserEvaFaceRatingBar(Context context) {
        this(context, null);
    }

    public UserEvaFaceRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the layout is inflated and listeners attached however
     * the view is created, including from XML.
     */
    public UserEvaFaceRatingBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // lookups below search inside it.
        mRoot = LayoutInflater.from(mContext).inflate(R2.Layout.user_layout_evaluate_face_rating, this);
        mStarImg1 = (ImageView) mRoot.findViewById(R2.Id.eva_star1);
        mStarImg2 = (ImageView) mRoot.findViewById(R2.Id.eva_star2);
        mStarImg3 = (ImageView) mRoot.findViewById(R2.Id.eva_star3);
        mStarImg4 = (ImageView) mRoot.findViewById(R2.Id.eva_star4);
        mStarImg5 = (ImageView) mRoot.findViewById(R2.Id.eva_star5);
        mRatingNameTv = (TextView) mRoot.findViewById(R2.Id.tv_rating_name);

        mStarImg1.setOnClickListener(this);
        mStarImg2.setOnClickListener(this);
        mStarImg3.setOnClickListener(this);
        mStarImg4.setOnClickListener(this);
        mStarImg5.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while setIndicator(true) is in effect.
        if (isClickable) {
            return;
        }
        int id = v.getId();
        if (id == R2.Id.eva_star1) {
            // A repeated tap on the current star returns early, so the images and label are not
            // redrawn.
            if (mClickStar == 1) {
                return;
            }
            // resetStar must come first because each animStar method only paints stars 1 to N;
            // without it, going from 5 stars to 2 would leave stars 3 to 5 lit.
            resetStar();
            animStar1();
            mClickStar = 1;
            mRatingNameTv.setText(R2.StringRes2.user_rating_bad2);
        } else if (id == R2.Id.eva_star2) {
            if (mClickStar == 2) {
                return;
            }
            resetStar();
            animStar2();
            mClickStar = 2;
            mRatingNameTv.setText(R2.StringRes2.user_rating_common2);
        } else if (id == R2.Id.eva_star3) {
            if (mClickStar == 3) {
                return;
            }
            resetStar();
            animStar3();
            mClickStar = 3;
            mRatingNameTv.setText(R2.StringRes2.user_rating_common);
        } else if (id == R2.Id.eva_star4) {
            if (mClickStar == 4) {
                return;
            }
            resetStar();
            animStar4();
            mClickStar = 4;
            mRatingNameTv.setText(R2.StringRes2.user_rating_preferable);
        } else if (id == R2.Id.eva_star5) {
            if (mClickStar == 5) {
                return;
            }
            resetStar();
            animStar5();
            mClickStar = 5;
            mRatingNameTv.setText(R2.StringRes2.user_rating_very_good);
        }
    }

    /**
     * Each animStar method paints stars 1 to N with the drawable for N, so every lit star shares
     * one face; for N = 3, stars 1 to 3 show light3 and, after resetStar, stars 4 and 5 stay gray.
     */
    private void animStar1() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light1);
    }

    private void animStar2() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light2);
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light2);
    }

    private void animStar3() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light3);
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light3);
        mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light3);
    }

    private void animStar4() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light4);
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light4);
        mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light4);
        mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light4);
    }

    private void animStar5() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light5);
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light5);
        mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light5);
        mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light5);
        mStarImg5.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_light5);
    }

    private void resetStar() {
        mStarImg1.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_gray);
        mStarImg2.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_gray);
        mStarImg3.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_gray);
        mStarImg4.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_gray);
        mStarImg5.setBackgroundResource(R2.DrawableRes2.user_icon_face_star_gray);
    }

    public void setIndicator(boolean isClickable) {
        this.isClickable = isClickable;
    }

    public void setRating(int rating) {
        setRating(rating, false);
    }

    /**
     * Sets the display from code with the same reset-then-light steps as onClick, but without the
     * repeat check or the setIndicator check. A rating outside 1 to 5, such as 0, leaves all five
     * stars gray yet is still stored for getRating. When showName is false the label keeps
     * whatever text it had.
     */
    public void setRating(int rating, boolean showName) {
        resetStar();
        mClickStar = rating;
        switch (rating) {
            case 1:
                animStar1();
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_bad2);
                }
                break;
            case 2:
                animStar2();
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_common2);
                }
                break;
            case 3:
                animStar3();
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_common);
                }
                break;
            case 4:
                animStar4();
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_preferable);
                }
                break;
            case 5:
                animStar5();
                if (showName) {
                    mRatingNameTv.setText(R2.StringRes2.user_rating_very_good);
                }
                break;
        }
    }

    public int getRating() {
        return mClickStar;
    }


}
