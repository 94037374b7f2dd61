/*
 * Lists payment methods in four bands in one RecyclerView: headerCount add-SCP rows (type 0),
 * available payments (type 1), footerCount add-bank-card rows (type 2) and unavailable payments
 * (type 3). The constructor sorts the incoming list into the two payment lists by getIsAvailable.
 * getItemViewType and onBindViewHolder both map a position to a band by subtracting the sizes of
 * the earlier bands. Tapping an available row either makes it the default through
 * setDefaultPayment, which reorders the list and reports the choice, or reports a deselection if
 * the row already is the default.
 */
package cn.prilafen.android.lib.base.ui.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.general.GeneralResources;
import cn.prilafen.android.lib.base.beans.Payment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表Adapter
 */
public class PaymentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Number of leading add-SCP rows before the available payments.
     */
    private int headerCount = 0;
    /**
     * Number of add-bank-card rows between the available and unavailable payments.
     */
    private int footerCount = 1;

    private List<Payment> availablePayments = new ArrayList();
    private List<Payment> unavailablePayments = new ArrayList();
    private PaymentActionListener listener;

    /**
     * Callbacks for the screen that hosts the list. onPaymentSelected gets the new default with
     * total true, or null with total false when the current default is tapped again. The other two
     * fire from the add rows.
     */
    public interface PaymentActionListener {

        void onPaymentSelected(Payment payment, boolean total);

        void onAddScpClick();

        void onAddBankCardClick();
    }

    public PaymentAdapter(Context context, List<Payment> payments, PaymentActionListener listener) {
        // Runs before context is assigned; it only reads the payments.
        classifyPayments(payments);
        this.context = context;
        this.listener = listener;
    }

    private void classifyPayments(List<Payment> payments) {
        // A null list leaves both lists empty, so only the footer row is shown.
        if (payments != null) {
            for (int i = 0; i < payments.size(); i++) {
                Payment payment = payments.get(i);
                if ("SMF".equals(payment.getPaymentType())) {
                    headerCount = 0;
                }
                // Only the exact value "V" counts as available; anything else, null included, goes
                // to the unavailable band.
                if ("V".equals(payment.getIsAvailable())) {
                    availablePayments.add(payment);
                } else {
                    unavailablePayments.add(payment);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        // A view type other than 0 to 3 gives a null holder; getItemViewType only produces those
        // four.
        if (viewType == 0) {
            v = LayoutInflater.from(context).inflate(GeneralResources.Layout.lib_item_add_payment, parent, false);
            holder = new AddScpHolder(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(GeneralResources.Layout.lib_item_payment, parent, false);
            holder = new AvailablePaymentHolder(v);
        } else if (viewType == 2) {
            v = LayoutInflater.from(context).inflate(GeneralResources.Layout.lib_item_add_payment, parent, false);
            holder = new AddBankCardHolder(v);
        } else if (viewType == 3) {
            v = LayoutInflater.from(context).inflate(GeneralResources.Layout.lib_item_payment, parent, false);
            holder = new UnavailablePaymentHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with headerCount 0, three available payments, footerCount 1 and two unavailable
        // payments: positions 0-2 are type 1, position 3 is type 2 and positions 4-5 are type 3,
        // matching a getItemCount of 6.
        if (position < headerCount) {
            return 0;
        } else if (position >= headerCount && position < headerCount + availablePayments.size()) {
            return 1;
        } else if (position >= headerCount + availablePayments.size() && position < headerCount + availablePayments.size() + footerCount) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof AddScpHolder) {
            AddScpHolder holder = (AddScpHolder) holder1;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (listener != null) {
                        listener.onAddScpClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.icon.setImageDrawable(context.getResources().getDrawable(GeneralResources.DrawableRes.lib_icon_app_circle_logo));
            holder.titleView.setText(GeneralResources.StringRes.lib_open_scp);
        } else if (holder1 instanceof AvailablePaymentHolder) {
            AvailablePaymentHolder holder = (AvailablePaymentHolder) holder1;
            // position - headerCount is in range here because getItemViewType returned type 1 only
            // for positions inside the available band.
            final Payment payment = availablePayments.get(position - headerCount);
            final String name = payment.getPaymentName();
            holder.nameView.setText(payment.getPaymentName());
            holder.icon.setImageURI(payment.getBankLogo());
            holder.infoView.setVisibility(View.GONE);
            // The check box only displays the default; taps are handled by the container instead.
            holder.checkBox.setClickable(false);
            if ("Y".equals(payment.getIsDefault())) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The box reflects isDefault. Tapping a non-default row gives true and makes
                    // it the default; tapping the default gives false and only notifies the
                    // listener.
                    boolean checked = !holder.checkBox.isChecked();
                    setDefaultPayment(name, checked);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else if (holder1 instanceof AddBankCardHolder) {
            AddBankCardHolder holder = (AddBankCardHolder) holder1;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (listener != null) {
                        listener.onAddBankCardClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            holder.icon.setImageDrawable(context.getResources().getDrawable(GeneralResources.DrawableRes.lib_add_bank_card));
            holder.titleView.setText(GeneralResources.StringRes.lib_add_bank_card);
        } else if (holder1 instanceof UnavailablePaymentHolder) {
            UnavailablePaymentHolder holder = (UnavailablePaymentHolder) holder1;
            // Subtracts all three preceding bands; in the example above, position 5 maps to
            // unavailable index 1.
            final Payment payment = unavailablePayments.get(position - headerCount - availablePayments.size() - footerCount);
            holder.nameView.setText(payment.getPaymentName());
            holder.icon.setImageURI(payment.getBankLogo());
            holder.infoView.setText(payment.getUnavailableType());
            holder.checkBox.setVisibility(View.GONE);
            // Only unavailable rows are dimmed. Available rows use the same layout but a different
            // view type, so a dimmed holder is only recycled for another unavailable row.
            holder.container.setAlpha(0.4f);
        }
    }

    @Override
    public int getItemCount() {
        // Sum of the four bands, the same sizes that getItemViewType uses to split positions.
        return headerCount + availablePayments.size() + footerCount + unavailablePayments.size();
    }

    public class AddScpHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private TextView titleView;

        public AddScpHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(GeneralResources.Id.rl_item_add_payment);
            icon = (ImageView) itemView.findViewById(GeneralResources.Id.iv_add_payment);
            titleView = (TextView) itemView.findViewById(GeneralResources.Id.tv_add_payment);
        }
    }

    public class AvailablePaymentHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private SimpleDraweeView icon;
        private CheckBox checkBox;
        private TextView nameView;
        private TextView infoView;

        public AvailablePaymentHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(GeneralResources.Id.rl_item_payment);
            icon = (SimpleDraweeView) itemView.findViewById(GeneralResources.Id.sdv_payment_icon);
            checkBox = (CheckBox) itemView.findViewById(GeneralResources.Id.cb_payment);
            nameView = (TextView) itemView.findViewById(GeneralResources.Id.tv_payment_name);
            infoView = (TextView) itemView.findViewById(GeneralResources.Id.tv_payment_info);
        }
    }

    public class AddBankCardHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private TextView titleView;

        public AddBankCardHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(GeneralResources.Id.rl_item_add_payment);
            icon = (ImageView) itemView.findViewById(GeneralResources.Id.iv_add_payment);
            titleView = (TextView) itemView.findViewById(GeneralResources.Id.tv_add_payment);
        }
    }

    public class UnavailablePaymentHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private SimpleDraweeView icon;
        private CheckBox checkBox;
        private TextView nameView;
        private TextView infoView;

        public UnavailablePaymentHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(GeneralResources.Id.rl_item_payment);
            icon = (SimpleDraweeView) itemView.findViewById(GeneralResources.Id.sdv_payment_icon);
            checkBox = (CheckBox) itemView.findViewById(GeneralResources.Id.cb_payment);
            nameView = (TextView) itemView.findViewById(GeneralResources.Id.tv_payment_name);
            infoView = (TextView) itemView.findViewById(GeneralResources.Id.tv_payment_info);
        }
    }

    /**
     * Matches by payment name, so each available payment with that name becomes "Y" and is
     * reported, and all others become "N". Example: with [A, B, S(SMF), C], tapping C gives [C, A,
     * B, S] after the first move, then [C, S, A, B] after the SMF move, and then the whole list
     * refreshes.
     */
    private void setDefaultPayment(String paymentName, boolean checked) {
        if (checked) {
            int position = -1;
            int smf = -1;
            for (int i = 0; i < availablePayments.size(); i++) {
                if (paymentName.equals(availablePayments.get(i).getPaymentName())) {
                    availablePayments.get(i).setIsDefault("Y");
                    if (listener != null) {
                        listener.onPaymentSelected(availablePayments.get(i), true);
                    }
                    // With duplicate names, the last match is the one moved to the front.
                    position = i;
                } else {
                    availablePayments.get(i).setIsDefault("N");
                }
            }
            // 默认支付方式移到第一位
            if (position != -1 && position != 0) {
                // If the name matched nothing, every entry is now "N" and nothing moves to the
                // front.
                availablePayments.add(0, availablePayments.remove(position));
            }

            // 非默认的SMF支付方式移到第二位
            for (int i = 0; i < availablePayments.size(); i++) {
                // Keeps the last SMF entry that is not the default; a selected SMF payment is
                // skipped because it is marked "Y".
                if ("SMF".equals(availablePayments.get(i).getPaymentType()) && "N".equals(availablePayments.get(i).getIsDefault())) {
                    smf = i;
                }
            }
            if (smf != -1 && smf != 1) {
                availablePayments.add(1, availablePayments.remove(smf));
            }
            notifyDataSetChanged();
        } else {
            if (listener != null) {
                listener.onPaymentSelected(null, false);
            }
        }
    }
}
