/*
 * Renders a list of loan stages as a vertical timeline. Each row shows the stage name, time and
 * message between an upper and a lower connector line. The first row hides its upper line and the
 * last row hides its lower line, so the line runs only between entries. Callers fill the public
 * list directly before the list view asks for rows.
 */
package cn.prilafen.dnh.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prilafen.dnh.R;
import cn.prilafen.dnh.model.beans.LoanStageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款进度列表适配器
 */

public class LoanStageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Filled directly by callers. getCount and getItem treat null as an empty list.
     */
    public List<LoanStageInfo> loanStages = new ArrayList<>();

    private Context context;

    public LoanStageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return loanStages == null ? 0 : loanStages.size();
    }

    @Override
    public Object getItem(int position) {
        return loanStages == null ? null : loanStages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflates and caches the child views only for new rows. Recycled rows get their holder
        // back from the view tag, so findViewById runs once per row view.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.dnh_item_loan_stage, null);

            holder.upLine = convertView.findViewById(R.id.v_up_line);
            holder.downLine = convertView.findViewById(R.id.v_down_line);
            holder.stageText = (TextView) convertView.findViewById(R.id.tv_loan_stage);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_loan_time);
            holder.msgText = (TextView) convertView.findViewById(R.id.tv_loan_msg);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        LoanStageInfo item = loanStages.get(position);

        if (item != null && holder != null) {
            holder.stageText.setText(item.statusMsg);
            holder.timeText.setText(item.handleTime);
            holder.msgText.setText(item.textMsg);

            // Both branches set visibility because a recycled row keeps its old state. With 3
            // items, row 0 hides the upper line, row 2 hides the lower line and row 1 shows both;
            // a single item hides both.
            if (0 == position) {
                holder.upLine.setVisibility(View.INVISIBLE);
            } else {
                holder.upLine.setVisibility(View.VISIBLE);
            }

            if (getCount() - 1 == position) {
                holder.downLine.setVisibility(View.INVISIBLE);
            } else {
                holder.downLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Caches the row's child views and is stored as the row view's tag.
     */
    public final class ViewHolder {
        View upLine;
        View downLine;
        TextView stageText;
        TextView timeText;
        TextView msgText;

    }
}
