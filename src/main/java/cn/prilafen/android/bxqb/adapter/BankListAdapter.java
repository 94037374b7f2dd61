/*
 * Builds an alphabetically grouped list of supported banks. The constructor wraps each bank as a
 * detail item, and buildIndex sorts the banks by pinyin, inserts a header before each new
 * uppercase first letter, puts all non-letter names under one "#" header, and marks which rows
 * draw a divider. displayItems is the flat list behind the view types, binding and item count.
 * positionOf maps an index letter to its row, for example so a side index can scroll to it.
 * buildIndex appends to the lists rather than resetting them, so it runs only once, from the
 * constructor.
 */
package cn.prilafen.android.bxqb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.android.bxqb.AppResources.IdRes;
import cn.prilafen.android.bxqb.AppResources.LayoutRes;
import cn.prilafen.android.bxqb.netRequest.response.BankInfoOutput;
import cn.prilafen.android.lib.base.utils.PinyinUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支持银行列表Adapter
 */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    /**
     * The banks in input order, as detail items.
     */
    private List<BankItem> items = new ArrayList<>();
    /**
     * One pinyin string per bank, including duplicates, sorted by buildIndex.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Header and detail items in display order.
     */
    private List<BankItem> displayItems = new ArrayList<>();
    /**
     * Header letters in display order, with "#" last when present.
     */
    private List<String> indexLetters = new ArrayList<>();

    public BankListAdapter(Context context, List<BankInfoOutput> banks) {
        this.inflater = LayoutInflater.from(context);

        if (banks != null) {
            for (BankInfoOutput bank : banks) {
                items.add(new BankItem(bank.getBankName(), BankItem.TYPE_DETAIL, bank.getBankLogo()));
            }
            // With a null list every list stays empty and the adapter shows no rows.
            buildIndex();
        }
    }

    private void buildIndex() {
        Map<String, List<BankItem>> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            // Banks with the same pinyin share one list in the map.
            String letter = PinyinUtils.toPinyin(items.get(i).name);
            // Keyed by pinyin. Banks with the same pinyin share one list and are taken out in
            // input order.
            if (map.get(letter) == null) {
                map.put(letter, new ArrayList<BankItem>());
            }
            map.get(letter).add(items.get(i));
            // letters gets one entry per bank, so it has the same size as items.
            letters.add(letter);
        }
        // The comparator looks only at the first character, and Collections.sort is stable, so
        // names with the same first letter keep their input order.
        Collections.sort(letters, new BankLetterComparator());

        indexLetters = new ArrayList<>();
        for (int i = 0; i < letters.size(); i++) {
            String name = letters.get(i);
            // For example, "zhaoshang" gives the group "Z".
            String group = name.charAt(0) + "";
            group = group.toUpperCase(Locale.ENGLISH);
            if (!indexLetters.contains(group)) {
                // A one-character String's hashCode equals its char value, so this tests for A to
                // Z.
                if (group.hashCode() >= "A".hashCode() && group.hashCode() <= "Z".hashCode()) {
                    indexLetters.add(group);
                    displayItems.add(new BankItem(group, BankItem.TYPE_GROUP));
                } else {
                    // The comparator sorts non-letters after letters, so the single "#" header is
                    // added at the first such name and ends up last.
                    if (!indexLetters.contains("#")) {
                        indexLetters.add("#");
                        displayItems.add(new BankItem("#", BankItem.TYPE_GROUP));
                    }
                }
            }
            // remove(0) takes the next unused bank for this pinyin. Two banks with the same pinyin
            // appear twice in letters, and each pass yields one of them in input order.
            displayItems.add(map.get(name).remove(0));
        }

        // The divider is hidden on the last row and on any row just before a header. Header rows
        // also get the flag, but their holder never reads it.
        for (int i = 0; i < displayItems.size(); i++) {
            BankItem item = displayItems.get(i);
            if (i == displayItems.size() - 1) {
                item.showDivider = false;
            } else if (displayItems.get(i + 1).type == BankItem.TYPE_GROUP) {
                item.showDivider = false;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which returns the item's TYPE_GROUP or
        // TYPE_DETAIL value.
        if (viewType == BankItem.TYPE_GROUP) {
            return new BankGroupViewHolder(inflater.inflate(LayoutRes.cp_item_support_bank_group, parent, false));
        } else {
            return new BankDetailViewHolder(inflater.inflate(LayoutRes.cp_item_support_bank_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BankGroupViewHolder) {
            BankGroupViewHolder groupHolder = (BankGroupViewHolder) holder;
            groupHolder.letter.setText(displayItems.get(position).name);
        } else if (holder instanceof BankDetailViewHolder) {
            BankDetailViewHolder detailHolder = (BankDetailViewHolder) holder;
            BankItem item = displayItems.get(position);
            detailHolder.name.setText(item.name);
            detailHolder.logo.setImageURI(item.logo);
            // INVISIBLE keeps the row height the same whether or not the divider is drawn.
            detailHolder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return displayItems == null ? 0 : displayItems.size();
    }

    /**
     * Returns the first display index whose name equals the letter, which is the header, because
     * each header comes before its banks. A letter with no group returns -1.
     */
    public int positionOf(String letter) {
        if (indexLetters.contains(letter)) {
            for (int i = 0; i < displayItems.size(); i++) {
                if (displayItems.get(i).name.equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private class BankGroupViewHolder extends RecyclerView.ViewHolder {

        TextView letter;

        BankGroupViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(IdRes.tv_letter);
        }
    }

    private class BankDetailViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView logo;
        TextView name;
        View divider;

        BankDetailViewHolder(View itemView) {
            super(itemView);
            logo = (SimpleDraweeView) itemView.findViewById(IdRes.sdv_bank_icon);
            name = (TextView) itemView.findViewById(IdRes.tv_bank_name);
            divider = itemView.findViewById(IdRes.divider);
        }
    }

    /**
     * One class serves both headers and banks, and headers have no logo.
     */
    private class BankItem {

        private static final int TYPE_GROUP = 1;
        private static final int TYPE_DETAIL = 2;

        private String name;
        private String logo;
        private int type;
        /**
         * true by default, and only buildIndex clears it.
         */
        private boolean showDivider = true;

        BankItem(String name, int type) {
            this.name = name;
            this.type = type;
        }

        BankItem(String name, int type, String logo) {
            this.name = name;
            this.type = type;
            this.logo = logo;
        }

    }

    /**
     * 银行名称首字母大写比较器
     */
    private class BankLetterComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareLetters((String) lhs, (String) rhs);
        }

        /**
         * 字母比较，字母排在非字母前面
         *
         * @param lhs 比较项
         * @param rhs 被比较项
         * @return 比较结果
         */
        public int compareLetters(String lhs, String rhs) {

            // The first character is uppercased and its char value compared, because a
            // one-character String's hashCode is that value.
            int lFirst = (lhs.charAt(0) + "").toUpperCase().hashCode();
            int rFirst = (rhs.charAt(0) + "").toUpperCase().hashCode();

            boolean aLhs = lFirst >= "A".hashCode() && lFirst <= "Z".hashCode();
            boolean aRhs = rFirst >= "A".hashCode() && rFirst <= "Z".hashCode();

            // Letters sort before non-letters whatever their codes.
            if (aLhs && !aRhs) {
                return -1;
            } else if (!aLhs && aRhs) {
                return 1;
            }
            // Within the same class the order is by char code. For example, "b" against "a" gives
            // 'B'-'A' = 1, so "b" sorts later.
            return lFirst - rFirst;
        }

    }

}
