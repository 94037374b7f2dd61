/*
 * Builds an alphabetically sectioned RecyclerView list of banks. The constructor wraps each
 * BankInfo in a detail BankItem. buildItems then turns each name into pinyin, sorts the pinyin
 * keys with BankNameComparator, and places a category header before the first bank of each
 * initial, flattening everything into items. Rows are rendered by item type: header rows show the
 * letter, detail rows show the logo, name and optional limits. getSectionLetters and getPositionOf
 * let an index bar jump to a header, and both depend on buildItems having run, which happens only
 * when the constructor receives a non-null list.
 */
package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.model.BankInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 银行列表适配器
 */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<BankItem> bankInfos = new ArrayList<>();//列表数据
    private List<String> sortedNames = new ArrayList<>();// 对所有名字进行排序

    private List<BankItem> items = new ArrayList<>();//实际循环数据
    /**
     * Stays null when the constructor gets a null list, so getSectionLetters then returns null and
     * getPositionOf returns -1.
     */
    private List<String> sectionLetters;//字母集合，包含 #

    /**
     * With isSupportBank true both limit strings are empty, so onBindViewHolder hides the limit
     * block for every bank; otherwise the BankInfo limit texts are shown wherever they are
     * non-empty.
     */
    public BankListAdapter(Context context, List<BankInfo> bankInfos, boolean isSupportBank) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (bankInfos != null) {
            for (BankInfo bankInfo : bankInfos) {
                BankItem item;
                if (isSupportBank) {
                    item = new BankItem(bankInfo.bankName, BankItem.TYPE_DETAIL, bankInfo.bankLogo, "", "");
                } else {
                    item = new BankItem(bankInfo.bankName, BankItem.TYPE_DETAIL, bankInfo.bankLogo, bankInfo.transactionLimitShow, bankInfo.dayLimitShow);
                }
                this.bankInfos.add(item);
            }
            // Skipped for a null list, which leaves items empty and sectionLetters null.
            buildItems();
        }
    }

    private void buildItems() {
        // Banks are grouped by pinyin key because two names may produce the same pinyin; each
        // sorted key later takes one bank from its group, in insertion order.
        Map<String, List<BankItem>> original = new HashMap<>();
        //把数据转化为HashMap，key值为银行名称的拼音
        for (int i = 0; i < bankInfos.size(); i++) {
            // The pinyin of the name serves as both the grouping key and the sort key.
            String pingyin = Pinyin.toPinyin(bankInfos.get(i).name, "");
            if (original.get(pingyin) == null) {
                original.put(pingyin, new ArrayList<BankItem>());
            }
            original.get(pingyin).add(bankInfos.get(i));
            // Each bank adds its key once, so a key shared by two banks appears twice, matching
            // the group size drained below.
            sortedNames.add(pingyin);
        }
        //Collections.sort排序
        Collections.sort(sortedNames, new BankNameComparator());

        sectionLetters = new ArrayList<>();
        for (int i = 0; i < sortedNames.size(); i++) {
            String name = sortedNames.get(i);
            // Upper-casing with Locale.ENGLISH keeps the header letter independent of the device
            // locale.
            String firstChar = ("" + name.charAt(0)).toUpperCase(Locale.ENGLISH);
            if (!sectionLetters.contains(firstChar)) {
                // Initials inside the range checked here get their own header. Every other initial
                // shares a single "#" header, added once, the first time such an initial appears.
                // For example, if sorted keys have initials X, X, Y and both pass the check, the
                // rows become header X, bank, bank, header Y, bank.
                if (firstChar.hashCode() >= "".hashCode() && firstChar.hashCode() <= "".hashCode()) {
                    sectionLetters.add(firstChar);
                    items.add(new BankItem(firstChar, BankItem.TYPE_CATEGORY));
                } else if (!sectionLetters.contains("#")) {
                    sectionLetters.add("#");
                    items.add(new BankItem("#", BankItem.TYPE_CATEGORY));
                }
            }
            // remove(0) drains this key's group, so a repeated key hands out its banks one per
            // occurrence.
            items.add(original.get(name).remove(0));
        }
        //Items根据一定规则排序生成
        for (int i = 0; i < items.size(); i++) {
            BankItem item = items.get(i);
            if (i == items.size() - 1) {
                item.showDivider = false;
            } else if (items.get(i + 1).type == BankItem.TYPE_CATEGORY) {
                item.showDivider = false;
            }
        }
    }

    public List<String> getSectionLetters() {
        return sectionLetters;
    }

    /**
     * watch out names order
     */
    private class BankNameComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            String lhsName = (String) lhs;
            String rhsName = (String) rhs;
            return compareNames(lhsName, rhsName);
        }

        public int compareNames(String lhsName, String rhsName) {
            int lhsFirstChar = ("" + lhsName.charAt(0)).toUpperCase().hashCode();
            int rhsFirstChar = ("" + rhsName.charAt(0)).toUpperCase().hashCode();

            boolean lhsNormal = lhsFirstChar >= "".hashCode() && lhsFirstChar <= "".hashCode();
            boolean rhsNormal = rhsFirstChar >= "".hashCode() && rhsFirstChar <= "".hashCode();

            if (lhsNormal && !rhsNormal) {
                return -1;
            } else if (!lhsNormal && rhsNormal) {
                return 1;
            } else {
                // Equal initials give 0, leaving their relative order to the stable sort.
                return lhsFirstChar - rhsFirstChar;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from BankItem.type through getItemViewType, so any type other than
        // TYPE_CATEGORY gets the detail layout.
        return viewType == BankItem.TYPE_CATEGORY ?
                new LetterViewHolder(inflater.inflate(AppResources.LayoutRes2.cert_item_support_bank_group, parent, false)) :
                new BankViewHolder(inflater.inflate(AppResources.LayoutRes2.cert_item_support_bank_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterViewHolder) {
            LetterViewHolder group = (LetterViewHolder) holder;
            group.letterView.setText(items.get(position).name);
        } else if (holder instanceof BankViewHolder) {
            BankViewHolder bank = (BankViewHolder) holder;
            BankItem item = items.get(position);
            bank.nameView.setText(item.name);
            bank.logoView.setImageURI(item.logoUrl);
            //限额控制
            boolean hasLimit = !(TextUtils.isEmpty(item.dayLimit) && TextUtils.isEmpty(item.dealLimit));
            bank.limitLayout.setVisibility(hasLimit ? View.VISIBLE : View.GONE);
            //1.笔数
            bank.dealLimitView.setVisibility(TextUtils.isEmpty(item.dealLimit) ? View.GONE : View.VISIBLE);
            bank.dealLimitView.setText(context.getString(AppResources.StringRes3.cert_once_deal_limit_amount, item.dealLimit));
            //2.日限
            bank.dayLimitView.setVisibility(TextUtils.isEmpty(item.dayLimit) ? View.GONE : View.VISIBLE);
            bank.dayLimitView.setText(context.getString(AppResources.StringRes3.cert_one_day_limit_amount, item.dayLimit));
            //3.是否显示分割线
            bank.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 根据字母定位到指定item的位置
     */
    public int getPositionOf(String s) {
        if (sectionLetters != null && sectionLetters.contains(s)) {
            for (int i = 0; i < items.size(); i++) {
                BankItem item = items.get(i);
                if (item.name.equals(s)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * One list row. Category rows set only name and type; detail rows also carry the logo URL and
     * the two limit strings. showDivider starts true and is cleared only in buildItems.
     */
    private class BankItem {
        static final int TYPE_CATEGORY = 1;
        static final int TYPE_DETAIL = 2;
        private String name;
        private String logoUrl;
        private String dealLimit;
        private String dayLimit;
        private boolean showDivider = true;
        private int type;

        BankItem(String name, int type, String logoUrl, String dealLimit, String dayLimit) {
            this.name = name;
            this.type = type;
            this.logoUrl = logoUrl;
            this.dealLimit = dealLimit;
            this.dayLimit = dayLimit;
        }

        BankItem(String name, int type) {
            this.name = name;
            this.type = type;
        }

    }

    private class LetterViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;

        /**
         * Finds the letter TextView once, when the header layout is inflated.
         */
        LetterViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_letter);
        }
    }

    private class BankViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logoView;
        TextView nameView;
        TextView dealLimitView;
        TextView dayLimitView;
        RelativeLayout limitLayout;
        View dividerView;

        /**
         * Looks up all detail views once per inflated row, so onBindViewHolder only sets their
         * content and visibility.
         */
        BankViewHolder(View itemView) {
            super(itemView);
            logoView = (SimpleDraweeView) itemView.findViewById(AppResources.IdRes2.sdv_bank_icon);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_bank_name);
            limitLayout = (RelativeLayout) itemView.findViewById(AppResources.IdRes2.rl_limit);
            dealLimitView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_deal_limit);
            dayLimitView = (TextView) itemView.findViewById(AppResources.IdRes2.tv_day_limit);
            dividerView = itemView.findViewById(AppResources.IdRes2.divider);
        }
    }
}
