/*
 * Turns a list of banks into one flat RecyclerView list of letter headers (type 1) and bank rows
 * (type 2). The constructor wraps each bank, then buildSectionIndex converts each name to pinyin
 * through PinyinHelper, sorts the names by first letter, and fills displayItems with a header
 * before each new letter group. Banks whose pinyin starts with something other than A–Z fall under
 * a single "#" header after the letter groups. displayItems drives the view type, holder creation
 * and binding, and getPositionForText maps a letter back to its header position for a side index.
 */
package cn.prilafen.tqh.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.tqh.TqhResources;
import cn.prilafen.tqh.model.beans.BankInfo;
import cn.prilafen.tqh.util.PinyinHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 银行列表适配器,包含分组字母,两种显示类型的条目
 */
public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Banks in input order, read only while buildSectionIndex runs.
     */
    private List<SectionItem> items = new ArrayList<>();    //银行列表
    /**
     * Holds one pinyin entry per bank, duplicates kept, so each entry later pulls exactly one bank
     * out of the map.
     */
    private List<String> sortedNames = new ArrayList<>();   //拼音列表

    /**
     * Section letters in display order; stays null when the constructor gets a null list, which
     * getPositionForText checks for.
     */
    private List<String> letters;                           //字母列表
    private List<SectionItem> displayItems = new ArrayList<>();  //显示的"字母+银行等"列表

    private Context context;
    private LayoutInflater inflater;

    public BankListAdapter(Context context, List<BankInfo> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        if (dataList != null) {

            for (BankInfo item : dataList)
                items.add(new SectionItem(item.bankName, 2, item.bankLogo));

            // Skipped for a null list, which leaves displayItems empty so the adapter shows
            // nothing.
            buildSectionIndex();
        }
    }

    /*
     * 生成"字母+银行等"列表
     */
    private void buildSectionIndex() {

        // Keyed by pinyin so each sorted pinyin can be mapped back to its bank items; banks with
        // the same pinyin share one list and are taken out in input order.
        Map<String, List<SectionItem>> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            String pinyin = PinyinHelper.toPinyin(items.get(i).text);
            if (map.get(pinyin) == null) {
                map.put(pinyin, new ArrayList<SectionItem>());
            }
            map.get(pinyin).add(items.get(i));
            sortedNames.add(pinyin);
        }

        // Collections.sort is stable and the comparator looks only at the first character, so
        // names with the same initial keep their input order; "zhongguo" given before "zhaoshang"
        // stays before it.
        Collections.sort(sortedNames, new LetterComparator());  //按拼音排序

        letters = new ArrayList<>();
        for (int i = 0; i < sortedNames.size(); i++) {
            String key = sortedNames.get(i);
            // Locale.ENGLISH keeps the uppercasing independent of the device language.
            String letter = (key.charAt(0) + "").toUpperCase(Locale.ENGLISH);
            if (!letters.contains(letter)) {
                // For a one-character string hashCode equals its char value, so this is a range
                // test on 'A'..'Z' (65..90).
                if (letter.hashCode() >= "A".hashCode() && letter.hashCode() <= "Z".hashCode()) {
                    letters.add(letter);
                    displayItems.add(new SectionItem(letter, 1));
                } else if (!letters.contains("#")) {
                    letters.add("#");
                    displayItems.add(new SectionItem("#", 1));
                }
            }

            // Takes the first remaining bank with this pinyin, so n banks with equal pinyin appear
            // n times in sortedNames and come out in input order.
            displayItems.add(map.get(key).remove(0));
        }

        //设置是否显示分割线
        for (int i = 0; i < displayItems.size(); i++) {
            SectionItem item = displayItems.get(i);
            // A row loses its divider when it is last or the next row is a header; for [A, bankA1,
            // bankA2, B, bankB1], bankA2 and bankB1 get none.
            if (i == displayItems.size() - 1) {
                item.showDivider = false;
            } else if (displayItems.get(i+1).type == 1) {
                item.showDivider = false;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 1 comes from getItemViewType and means a letter header; any other value
        // inflates a bank row.
        if (viewType == 1)
            return new LetterViewHolder(inflater.inflate(TqhResources.Layouts.tqh_item_support_bank_group, parent,false));
        else
            return new BankViewHolder(inflater.inflate(TqhResources.Layouts.tqh_item_support_bank_detail, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof LetterViewHolder) {
            LetterViewHolder letterViewHolder = (LetterViewHolder) holder;
            letterViewHolder.letterView.setText(displayItems.get(position).text);

        } else if (holder instanceof BankViewHolder) {
            BankViewHolder bankViewHolder = (BankViewHolder) holder;
            SectionItem item = displayItems.get(position);

            bankViewHolder.nameView.setText(item.text);
            bankViewHolder.icon.setImageURI(item.logoUrl);
            // Set on every bind because holders are recycled between rows with and without a
            // divider.
            bankViewHolder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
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
     * Returns the adapter position of the header for letter, or -1 when no section has that
     * letter; the scan stops at the first row whose text matches.
     */
    public int getPositionForText(String letter) {
        int index = -1;
        if (letters != null && letters.contains(letter)) {

            for (int i = 0; i < displayItems.size(); ++i) {
                if (displayItems.get(i).text.equals(letter)) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Row model shared by headers and banks; headers are bound from text alone.
     */
    private class SectionItem {
        private String text;    //银行列表条目显示银行名称
        private boolean showDivider = true;

        private int type;       //1:字母条目
                                //2:普通银行条目
        private String logoUrl;

        SectionItem(String text, int type) {
            this.text = text;
            this.type = type;
        }

        SectionItem(String text, int type, String logoUrl) {
            this.text = text;
            this.type = type;
            this.logoUrl = logoUrl;
        }
    }

    private class BankViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView nameView;
        View divider;

        BankViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(TqhResources.Ids.sdv_bank_icon);
            nameView = (TextView) itemView.findViewById(TqhResources.Ids.tv_bank_name);
            divider = itemView.findViewById(TqhResources.Ids.divider);
        }
    }

    private class LetterViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;

        LetterViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(TqhResources.Ids.tv_letter);
        }
    }

    /**
     * Orders pinyin strings by first character only: initials A–Z before anything else, and within
     * each side by uppercase char value.
     */
    private class LetterComparator implements Comparator {
        @Override
        public int compare(Object obj1, Object obj2) {
            String o1 = (String) obj1;
            String o2 = (String) obj2;
            return compareNames(o1, o2);
        }

        public int compareNames(String name1, String name2) {
            boolean o1InvalidChar = false;
            boolean o2InvalidChar = false;
            int matchResult = 0;

            int char1 = (name1.charAt(0) + "").toUpperCase().hashCode();
            int char2 = (name2.charAt(0) + "").toUpperCase().hashCode();

            if (char1 < "A".hashCode() || char1 > "Z".hashCode()) o1InvalidChar = true;
            if (char2 < "A".hashCode() || char2 > "Z".hashCode()) o2InvalidChar = true;

            // "gongshang" vs "jianshe" gives 71 - 74 = -3; "zhaoshang" vs "1abc" gives -1 because
            // only the second is outside A–Z.
            if (!o1InvalidChar && o2InvalidChar) matchResult = -1;
            else if (o1InvalidChar && !o2InvalidChar) matchResult = 1;
            else matchResult = char1 - char2;

            return matchResult;
        }
    }
}
