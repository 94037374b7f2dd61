/*
 * Shows the names of supported banks in a two-column grid. initViews sets a GridLayoutManager with
 * span 2 and attaches a BankAdapter built over the dialog's bankNames list. setBanks copies the
 * names into bankNames and then hands the caller's list to the adapter, which replaces its
 * reference and refreshes. Each cell inflates a bank info layout and shows one name, and tapping
 * outside closes the dialog.
 */
package cn.prilafen.android.financialmarketlib.view.activity.api.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.financialmarketlib.AppResources;
import cn.prilafen.android.financialmarketlib.common.widget.dialog.BaseFullScreenDialog;

import java.util.ArrayList;
import java.util.List;

public class SupportBankListDialog extends BaseFullScreenDialog {

    private RecyclerView bankRecyclerView;

    private List<String> bankNames = new ArrayList<>();
    BankAdapter bankAdapter;

    private Context context;

    public SupportBankListDialog(@NonNull Context context) {
        super(context, AppResources.Style.CommonDialogStyle);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fm_dialog_api_support_bank_list;
    }

    @Override
    protected void initViews() {
        bankRecyclerView = (RecyclerView) findViewById(AppResources.Id.rv_recycle);
        // A span count of 2 fills rows left to right, so five names lay out as three rows with a
        // single cell in the last.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        bankRecyclerView.setLayoutManager(layoutManager);

        bankAdapter = new BankAdapter(context, bankNames);
        bankRecyclerView.setAdapter(bankAdapter);

        setCanceledOnTouchOutside(true);
    }

    /**
     * banks must not be null, because size() and addAll are called on it. After this call the
     * adapter reads from the caller's list object, not from bankNames.
     */
    public void setBanks(List<String> banks) {
        Log.e("====msg", "bank: " + banks.size());
        bankNames.clear();
        bankNames.addAll(banks);

        bankAdapter.setBanks(banks);
    }


    /**
     * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts; the cast holds because
     * createBankViewHolder creates only BankViewHolder.
     */
    class BankAdapter extends RecyclerView.Adapter {

        Context context;
        List<String> banks;


        public BankAdapter(Context context, List<String> banks) {
            this.context = context;
            this.banks = banks;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createBankViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            bindBankViewHolder((SupportBankListDialog.BankAdapter.BankViewHolder) viewHolder, i);
        }

        @Override
        public int getItemCount() {
            Log.e("====msg", "getItemCount: " + banks);
            // A null list yields zero cells instead of failing.
            return banks == null ? 0 : banks.size();
        }

        @NonNull
        public BankViewHolder createBankViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated from the dialog's context with no parent; viewType is ignored because every
            // cell uses the same layout.
            View adapterView = View.inflate(SupportBankListDialog.this.context, AppResources.Layout.fm_adapter_item_bank_info, null);
            BankViewHolder viewHolder = new BankViewHolder(adapterView);
            return viewHolder;
        }

        public void setBanks(List<String> banks) {
            this.banks = banks;
            // Redraws every cell, since any part of the list may have changed.
            notifyDataSetChanged();
        }

        public void bindBankViewHolder(@NonNull BankViewHolder holder, int position) {
            // RecyclerView only asks for positions below getItemCount, so get(position) stays in
            // range for the current list.
            holder.bankNameText.setText(banks.get(position));
        }

        class BankViewHolder extends RecyclerView.ViewHolder {

            public TextView bankNameText;

            public BankViewHolder(View itemView) {
                super(itemView);

                bankNameText = (TextView) itemView.findViewById(AppResources.Id.tv_bank_name);
            }
        }
    }
}
