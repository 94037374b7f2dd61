/*
 * Shows banks in a RecyclerView, grouped under letter header rows. The constructor wraps each
 * BankInfo as a content row, with limit text only when showLimit is set. buildLetterIndex then
 * sorts the banks' pinyin keys and inserts a header before the first bank of each letter, putting
 * every first character outside A–Z under one "#" header. It also decides which rows draw a
 * divider. displayItems is the list that getItemCount, getItemViewType and onBindViewHolder all
 * read, while letterIndex and getLetterPosition let a side index jump to a header's adapter
 * position.
 */
package cn.prilafen.android.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.utils.PinyinUtils;
import cn.prilafen.android.user.card.CardResources;
import cn.prilafen.android.user.model.BankInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two constants are both the row kinds stored in BankItem.itemType and the view types
     * returned by getItemViewType.
     */
    private static final int TYPE_LETTER = 1;
    private static final int TYPE_CONTENT = 2;

    private Context context;
    private LayoutInflater inflater;
    /*储存银行卡信息列表*/
    private List<BankItem> bankItems = new ArrayList<>();
    /*储存银行卡名称列表*/
    private List<String> bankNames = new ArrayList<>();

    /**
     * Header rows and bank rows in display order; every adapter position is an index into this
     * list.
     */
    private List<BankItem> displayItems = new ArrayList<BankItem>();
    /**
     * Header letters in the order they appear in displayItems, with "#" added at most once.
     */
    private List<String> letterIndex = new ArrayList<>();

    /**
     * When showLimit is false, both limits are empty strings, so onBindViewHolder hides the whole
     * limit layout. A null banks list leaves every list empty and the adapter with zero rows.
     */
    public BankListAdapter(Context context, List<BankInfo> banks, boolean showLimit) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        if (banks != null) {
            for (BankInfo bank : banks) {
                BankItem item = showLimit ? new BankItem(bank.bankName, TYPE_CONTENT,
                        bank.bankLogo, bank.transactionLimitShow, bank.dayLimitShow) : new BankItem(bank.bankName, TYPE_CONTENT,
                        bank.bankLogo, "", "");

                bankItems.add(item);
            }

            // Runs only when banks is non-null, which keeps the single-call rule of
            // buildLetterIndex.
            buildLetterIndex();
        }
    }

    /**
     * Banks are keyed by their pinyin. Banks with the same pinyin share one list and are taken out
     * in input order. This must run only once, because bankNames and displayItems are appended to
     * and never cleared.
     */
    private void buildLetterIndex() {
        // Maps each pinyin key to its banks, so two banks with the same key are kept in one list.
        Map<String, List<BankItem>> maps = new HashMap<>();
        for (int i = 0; i < bankItems.size(); i++) {
            String pinyin = PinyinUtils.toPinyin(bankItems.get(i).name);
            if (maps.get(pinyin) == null) {
                maps.put(pinyin, new ArrayList<BankItem>());
            }
            maps.get(pinyin).add(bankItems.get(i));
            // One entry is added per bank, duplicates included, so the loop below removes exactly
            // one item from the map for each entry and empties every list.
            bankNames.add(pinyin);
        }
        // The comparator looks only at the first character, and Collections.sort is stable, so
        // banks sharing a first letter keep their input order. For example, "nongye", "gongshang",
        // "jianshe" sort to gongshang, jianshe, nongye.
        Collections.sort(bankNames, new PinyinComparator());

        letterIndex = new ArrayList<>();

        for (int i = 0; i < bankNames.size(); i++) {
            String pinyin = bankNames.get(i);
            String letter = pinyin.charAt(0) + "";
            String upper = letter.toUpperCase(Locale.ENGLISH);
            if (!letterIndex.contains(upper)) {
                //此字符不在列表，判断是否是#也即不在26字母
                if (upper.hashCode() >= "A".hashCode() && upper.hashCode() <= "Z".hashCode()) {
                    letterIndex.add(upper);
                    displayItems.add(new BankItem(upper, TYPE_LETTER));
                } else {
                    if (!letterIndex.contains("#")) {
                        letterIndex.add("#");
                        displayItems.add(new BankItem("#", TYPE_LETTER));
                    }
                }
            }
            // Takes the earliest remaining bank with this key, so same-key banks come out in input
            // order.
            displayItems.add(maps.get(pinyin).remove(0));
        }

        // A row hides its divider when it is the last row or the next row is a header. Header rows
        // get the flag too, but only bank rows read it.
        for (int i = 0; i < displayItems.size(); i++) {
            BankItem item = displayItems.get(i);
            if (i == displayItems.size() - 1) {
                item.showDivider = false;
            } else {
                if (displayItems.get(i + 1).itemType == TYPE_LETTER) {
                    item.showDivider = false;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getLetterIndex() {
        return letterIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            // The view type from getItemViewType picks between the group-header layout and the
            // bank-detail layout.
            return new LetterHolder(inflater.inflate(CardResources.Layout.user_item_support_bank_group, parent, false));
        } else {
            return new BankItemHolder(inflater.inflate(CardResources.Layout.user_item_support_bank_detail, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterHolder) {
            LetterHolder viewHolder = (LetterHolder) holder;
            viewHolder.letterView.setText(displayItems.get(position).name);

        } else if (holder instanceof BankItemHolder) {
            BankItemHolder bankHolder = (BankItemHolder) holder;

            BankItem bankItem = displayItems.get(position);

            bankHolder.nameView.setText(bankItem.name);

            bankHolder.logoView.setImageURI(bankItem.logoUrl);

            // The limit block is shown if either limit has text, and each limit line below is then
            // shown or hidden on its own.
            boolean showLimit = !TextUtils.isEmpty(bankItem.dayLimit) || !TextUtils.isEmpty(bankItem.dealLimit);

            bankHolder.limitLayout.setVisibility(showLimit ? View.VISIBLE : View.GONE);
            bankHolder.dealLimitView.setVisibility(TextUtils.isEmpty(bankItem.dealLimit) ? View.GONE : View.VISIBLE);
            // The text is set even when the line is hidden, so a recycled holder never keeps a
            // previous bank's values.
            bankHolder.dealLimitView.setText(context.getString(CardResources.StringRes.user_once_deal_limit_amount, bankItem.dealLimit));
            bankHolder.dayLimitView.setVisibility(TextUtils.isEmpty(bankItem.dayLimit) ? View.GONE : View.VISIBLE);
            bankHolder.dayLimitView.setText(context.getString(CardResources.StringRes.user_one_day_limit_amount, bankItem.dayLimit));

            // INVISIBLE rather than GONE keeps the divider's space, so rows keep the same height
            // whether or not the divider is drawn.
            bankHolder.dividerView.setVisibility(bankItem.showDivider ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return displayItems == null ? 0 : displayItems.size();
    }

    /**
     * Returns the adapter position of the first row whose name equals the letter, scanning
     * displayItems from the top, or -1 if the letter is not in letterIndex.
     */
    public int getLetterPosition(String upper) {
        if (letterIndex.contains(upper)) {
            for (int i = 0; i < displayItems.size(); i++) {
                if (displayItems.get(i).name.equals(upper)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Serves for both row kinds: headers use only name and itemType, while bank rows also carry
     * the logo and limit texts.
     */
    private class BankItem {
        private String name;
        private String logoUrl;
        private String dealLimit;
        private String dayLimit;
        private int itemType;
        /**
         * Starts true and is cleared only by buildLetterIndex.
         */
        private boolean showDivider = true;

        BankItem(String name, int itemType) {
            this.name = name;
            this.itemType = itemType;
        }

        BankItem(String name, int itemType, String logoUrl, String dealLimit, String dayLimit) {
            this.name = name;
            this.itemType = itemType;
            this.logoUrl = logoUrl;
            this.dealLimit = dealLimit;
            this.dayLimit = dayLimit;
        }
    }

    private class LetterHolder extends RecyclerView.ViewHolder {
        TextView letterView;

        LetterHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(CardResources.Id.tv_letter);
        }
    }

    private class BankItemHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logoView;
        TextView nameView;
        RelativeLayout limitLayout;
        TextView dealLimitView;
        TextView dayLimitView;
        View dividerView;

        BankItemHolder(View itemView) {
            super(itemView);
            logoView = (SimpleDraweeView) itemView.findViewById(CardResources.Id.sdv_bank_icon);
            nameView = (TextView) itemView.findViewById(CardResources.Id.tv_bank_name);
            limitLayout = (RelativeLayout) itemView.findViewById(CardResources.Id.rl_limit);
            dealLimitView = (TextView) itemView.findViewById(CardResources.Id.tv_deal_limit);
            dayLimitView = (TextView) itemView.findViewById(CardResources.Id.tv_day_limit);
            dividerView = itemView.findViewById(CardResources.Id.divider);
        }
    }

    /**
     * A raw Comparator, applied only to the pinyin strings in bankNames.
     */
    private class PinyinComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            String str1 = (String) o1;
            String str2 = (String) o2;
            return compareNames(str1, str2);
        }

        /**
         * Orders by first character alone, with A–Z before anything else. For example, "gongshang"
         * against "3x" gives -1. Two letters compare by char code: "jianshe" against "gongshang"
         * gives 'J' (74) - 'G' (71) = 3, so jianshe comes after.
         */
        public int compareNames(String str1, String str2) {
            String letter1 = str1.charAt(0) + "";
            String letter2 = str2.charAt(0) + "";
            String upper1 = letter1.toUpperCase();
            String upper2 = letter2.toUpperCase();

            int str1Pos = upper1.hashCode();
            int str2Pos = upper2.hashCode();

            boolean bool1 = str1Pos >= "A".hashCode() && str1Pos <= "Z".hashCode();
            boolean bool2 = str2Pos >= "A".hashCode() && str2Pos <= "Z".hashCode();

            if (!bool1 && bool2) {
                return 1;
            } else if (bool1 && !bool2) {
                return -1;
            }

            // Both values are single char codes, so the subtraction cannot overflow.
            return str1Pos - str2Pos;
        }
    }
}
