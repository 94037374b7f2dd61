/*
 * Shows a single message row on the home page once setMessage has stored a message with non-empty
 * content. The HomePrefs read flag decides what a bind does: while isMessageRead() returns false
 * the row is collapsed to zero size, and otherwise it shows the message text and icon. A click
 * opens the message link, logs its click event, stores the message id and count through HomePrefs,
 * and sets the flag to false, so later binds collapse the row.
 */
package cn.prilafen.host.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.prilafen.android.lib.base.router.UrlRouter;
import cn.prilafen.android.lib.base.ui.baseadapter.BaseViewHolder2;
import cn.prilafen.host.model.HomeItemMessage;
import cn.prilafen.host.model.HomeItemMsgSp;
import cn.prilafen.host.utils.HomePrefs;
import cn.prilafen.host.utils.LogUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prilafen.app.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HomeMessageBallAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    private HomeItemMessage messageInfo;
    /**
     * The most recently created holder; binding writes through the bound parameter instead.
     */
    private BaseViewHolder2 holder;

    public HomeMessageBallAdapter(Context context) {
        this.context = context;
    }

    public void setMessage(HomeItemMessage messageInfo) {
        this.messageInfo = messageInfo;
        // Refreshing the whole adapter makes getItemCount re-evaluate, so a null message or empty
        // content removes the row.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return messageInfo == null || TextUtils.isEmpty(messageInfo.content)? 0 : 1;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewDelegate = LayoutInflater.from(context).inflate(R.layout.host_adapter_home_item_message_ball_layout,parent,false);
        holder = new BaseViewHolder2(context, viewDelegate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // When the flag is false, only the layout params are replaced; the text, icon and click
        // listener are left unbound in that branch.
        if(!HomePrefs.isMessageRead()){
            // hide the item by giving it a zero size
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0,0);
            holder.getView(R.id.cl_home_item_message).setLayoutParams(params);
        }else {
            holder.setText(R.id.tv_home_item_message_novel,messageInfo.content);

            final ImageView novelImage = (ImageView) holder.getView(R.id.iv_home_item_message_novel);
            final ImageView roundImage = (ImageView) holder.getView(R.id.iv_home_item_message_novel_round);
            // The icon is fetched as a bitmap into a raw SimpleTarget, so the callback receives an
            // Object and casts it to Bitmap before choosing which image view shows it.
            Glide.with(context).asBitmap().load(messageInfo.icon)
                    .into(new SimpleTarget(){
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            showBitmap((Bitmap)resource,transition);
                        }

                        public void showBitmap (@NonNull Bitmap resource,@Nullable Transition<? super Bitmap> glideAnimation){
                            // For example, a 120 x 120 icon goes into the round view with the
                            // plain one gone, while a 200 x 100 icon goes into the plain view with
                            // the round one gone.
                            if(resource != null){
                                // square icons go into the round image view
                                if(resource.getWidth() == resource.getHeight()){
                                    novelImage.setVisibility(View.GONE);
                                    roundImage.setVisibility(View.VISIBLE);
                                    roundImage.setImageBitmap(resource);
                                }else {
                                    novelImage.setVisibility(View.VISIBLE);
                                    roundImage.setVisibility(View.GONE);
                                    novelImage.setImageBitmap(resource);
                                }
                            }
                        }
                    });
            // The listener reads the messageInfo field when clicked, not when bound, so it acts on
            // whatever message setMessage stored last.
            holder.getView(R.id.cl_home_item_message).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
                    UrlRouter.open(context,messageInfo.linkUrl);
                    LogUtils.logEvent(messageInfo.eventClickId,"");

                    // The id and count of the clicked message are saved through HomePrefs before
                    // the read flag is set to false.
                    HomeItemMsgSp msgInfo = new HomeItemMsgSp();
                    msgInfo.msgId = messageInfo.id;
                    msgInfo.num = messageInfo.num;
                    HomePrefs.recordItemMessage(msgInfo);
                    HomePrefs.setMessageRead(false);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
