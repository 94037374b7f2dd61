package cn.prilafen.android.cert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.prilafen.android.cert.AppResources;
import cn.prilafen.android.cert.model.FundChannel;

/**
 * 支持公积金认证的城市：按城市名拼音首字母分组（非字母归入 #），点选一个城市回调所选渠道。
 * 沿用银行列表的分组行和明细行。
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LETTER = 1;
    private static final int TYPE_CITY = 2;

    private final LayoutInflater inflater;
    /**
     * 每行：分组字母（String）或城市（FundChannel）
     */
    private final List<Object> rows = new ArrayList<>();
    private final List<String> sectionLetters = new ArrayList<>();
    private OnChannelSelectListener listener;

    public interface OnChannelSelectListener {
        void onChannelSelected(FundChannel channel);
    }

    public CityListAdapter(Context context, List<FundChannel> channels) {
        this.inflater = LayoutInflater.from(context);
        if (channels == null) {
            return;
        }
        List<FundChannel> sorted = new ArrayList<>(channels);
        Collections.sort(sorted, new Comparator<FundChannel>() {
            @Override
            public int compare(FundChannel lhs, FundChannel rhs) {
                return sortKey(lhs).compareTo(sortKey(rhs));
            }
        });
        for (FundChannel channel : sorted) {
            String letter = letterOf(channel);
            if (!sectionLetters.contains(letter)) {
                sectionLetters.add(letter);
                rows.add(letter);
            }
            rows.add(channel);
        }
    }

    private static String sortKey(FundChannel channel) {
        String letter = letterOf(channel);
        // # 排在字母之后
        return ("#".equals(letter) ? "~" : "") + Pinyin.toPinyin(nameOf(channel), "").toUpperCase(Locale.ENGLISH);
    }

    private static String letterOf(FundChannel channel) {
        String pinyin = Pinyin.toPinyin(nameOf(channel), "");
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private static String nameOf(FundChannel channel) {
        return TextUtils.isEmpty(channel.channelAttr) ? "" : channel.channelAttr;
    }

    public void setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    public List<String> getSectionLetters() {
        return sectionLetters;
    }

    /**
     * 字母所在分组行的位置；没有该字母时为 -1
     */
    public int getPositionOf(String letter) {
        return rows.indexOf(letter);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_LETTER : TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new TextHolder(inflater.inflate(AppResources.LayoutRes2.cert_item_support_bank_group, parent, false),
                    AppResources.IdRes2.tv_letter);
        }
        View itemView = inflater.inflate(AppResources.LayoutRes2.cert_item_support_bank_detail, parent, false);
        itemView.findViewById(AppResources.IdRes2.sdv_bank_icon).setVisibility(View.GONE);
        itemView.findViewById(AppResources.IdRes2.rl_limit).setVisibility(View.GONE);
        return new TextHolder(itemView, AppResources.IdRes2.tv_bank_name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object row = rows.get(position);
        TextHolder textHolder = (TextHolder) holder;
        if (row instanceof String) {
            textHolder.textView.setText((String) row);
            holder.itemView.setOnClickListener(null);
        } else {
            textHolder.textView.setText(nameOf((FundChannel) row));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelSelected((FundChannel) row);
                    }
                }
            });
        }
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(View itemView, int textId) {
            super(itemView);
            textView = (TextView) itemView.findViewById(textId);
        }
    }
}
