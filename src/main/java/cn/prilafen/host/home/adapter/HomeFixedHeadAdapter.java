/*
 * Provides a one-item header pinned to the top-left of a vlayout list that cross-fades between two
 * looks as the public alpha field changes. Binding copies the holder's views into adapter fields
 * so that applyAlpha can later be called alone to restyle them without a rebind. applyAlpha works
 * on whatever views the last bind stored, and they are null before any bind. The message area
 * opens login for logged-out users and otherwise a React Native message centre page, and
 * showMessageBadge decides whether the count view shows.
 */
package cn.prilafen.host.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.rn.RnUtil;
import cn.prilafen.host.utils.TimeUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.prilafen.app.ui.R;

/**
 * 主页固定头部
 */
public class HomeFixedHeadAdapter extends DelegateAdapter.Adapter {

    final Context context;

    /**
     * These view fields point into the most recently bound holder; applyAlpha reads them, so it
     * only restyles the header that was last bound.
     */
    private View headerBackground;
    private TextView titleView;
    private ImageView prilaFenIcon;
    private ImageView messageWhiteIcon;
    private ImageView messageBlackIcon;

    /**
     * Read only during binding, so a change shows after the next bind.
     */
    public boolean showMessageBadge;
    /**
     * Header opacity in the range 0 to 255, since applyAlpha also uses 255 - alpha as its
     * complement; it starts fully transparent.
     */
    public int alpha = 0;

    public HomeFixedHeadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        // Pinned to the top-left with no offset and shown at every scroll position.
        final ScrollFixLayoutHelper scrollFixLayoutHelper = new ScrollFixLayoutHelper(FixLayoutHelper.TOP_LEFT, 0, 0);
        scrollFixLayoutHelper.setShowType(ScrollFixLayoutHelper.SHOW_ALWAYS);
        return scrollFixLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FixedHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.host_layout_home_fix_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FixedHeadViewHolder viewHolder = (FixedHeadViewHolder) holder;
        headerBackground = viewHolder.whiteBackground;
        titleView = viewHolder.titleTextView;
        prilaFenIcon = viewHolder.prilaFenImage;
        messageWhiteIcon = viewHolder.messageWhiteImage;
        messageBlackIcon = viewHolder.messageBlackImage;
        // Applying the current alpha right away makes a freshly created or recycled header match
        // the stored alpha, not the layout's defaults.
        applyAlpha();
        // Clearing the listener keeps the title area from reacting to taps.
        viewHolder.titleLayout.setOnClickListener(null);
        // GONE rather than INVISIBLE, so the hidden badge takes no space.
        viewHolder.messageNumView.setVisibility(showMessageBadge ? View.VISIBLE : View.GONE);
        viewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginFacade.isLogin()) {
                    LoginFacade.startLogin(context);
                } else {
                    // The context is cast to Activity here, so the adapter must be built with an
                    // Activity context or this click throws ClassCastException.
                    RnUtil.jumpToReactNativePage((Activity) context, "messageCenter", "");
                }
            }
        });
    }

    /**
     * Cross-fade of the header views. With alpha 0, the background, black message icon and title
     * are at 0 while the two light icons are at 255. With alpha 255 these values swap, and at 128
     * the light icons sit at 127 and the rest at 128.
     */
    public final void applyAlpha() {
        TimeUtils.setViewAlpha(alpha, headerBackground);
        TimeUtils.setImageAlpha(255 - alpha, new ImageView[]{prilaFenIcon, messageWhiteIcon});
        TimeUtils.setImageAlpha(alpha, new ImageView[]{messageBlackIcon});
        TimeUtils.setTextAlpha(alpha, new TextView[]{titleView});
    }

    /**
     * Looks up the header views once per created view, so binding only reads fields.
     */
    final class FixedHeadViewHolder extends RecyclerView.ViewHolder {

        private View whiteBackground;
        private ImageView prilaFenImage;
        private ImageView messageWhiteImage;
        private ImageView messageBlackImage;
        private RelativeLayout messageLayout;
        private TextView messageNumView;
        private RelativeLayout titleLayout;
        private TextView titleTextView;

        FixedHeadViewHolder(View itemView) {
            super(itemView);
            messageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_home_message);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.host_title_layout);
            whiteBackground = itemView.findViewById(R.id.view_title_white_background);
            messageNumView = (TextView) itemView.findViewById(R.id.tv_home_message_num);
            titleTextView = (TextView) itemView.findViewById(R.id.tv_app_title);
            prilaFenImage = (ImageView) itemView.findViewById(R.id.iv_black_fish);
            messageWhiteImage = (ImageView) itemView.findViewById(R.id.iv_home_message_white);
            messageBlackImage = (ImageView) itemView.findViewById(R.id.iv_home_message_black);
        }
    }
}
