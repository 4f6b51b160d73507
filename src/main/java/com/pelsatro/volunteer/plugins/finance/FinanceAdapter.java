/*
 * Binds financeList rows to item_finance_detail views. It reads the activity's list on every call,
 * so the tasks only need notifyDataSetChanged after changing it. Rows are recycled through an
 * ItemViewHolder kept in the view tag, and the date is split into a year-month label and a day.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.volunteer.R;
import com.pelsatro.volunteer.bean.FinanceBean;
import com.pelsatro.volunteer.util.AppUtils;
import com.pelsatro.volunteer.util.DateUtils;

class FinanceAdapter extends BaseAdapter {
    final FinanceActivity activity;

    FinanceAdapter(FinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list each time, so it follows the adds and
        // replacements made by FirstPageTask and NextPageTask.
        return activity.financeList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.financeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Views are looked up once per newly inflated row; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = AppUtils.inflateView(R.layout.item_finance_detail);

            holder.yearMonthText = (TextView) convertView.findViewById(R.id.tv_year_month);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            holder.editorText = (TextView) convertView.findViewById(R.id.tv_editor);
            holder.approvalText = (TextView) convertView.findViewById(R.id.tv_approval);
            holder.expenditureText = (TextView) convertView.findViewById(R.id.tv_expenditure);
            holder.incomeText = (TextView) convertView.findViewById(R.id.tv_income);
            holder.surplusText = (TextView) convertView.findViewById(R.id.tv_surplus);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        FinanceBean bean = activity.financeList.get(position);

        // 复用的行先清空，空的或不合格式的字段不留上一项的内容
        holder.yearMonthText.setText("");
        holder.dayText.setText("");
        holder.contentText.setText("");
        holder.incomeText.setText("");
        holder.expenditureText.setText("");
        holder.surplusText.setText("");
        holder.editorText.setText("");
        holder.approvalText.setText("");

        if (!TextUtils.isEmpty(bean.fdate)) {
            // The formatted date is split on '-' as year-month-day; for example, YYYY-MM-DD gives
            // "YYYY年MM月" and "DD".
            String tempDate = DateUtils.formatTimestampDate(bean.fdate);
            if (!TextUtils.isEmpty(tempDate)) {
                // Fewer than three parts throws an index exception, which is caught below. Two
                // parts leave the year-month set and the day blank, while one part leaves both
                // blank.
                try {
                    // 年-月-日
                    String[] dateArray = tempDate.split("-");
                    holder.yearMonthText.setText(dateArray[0] + "年" + dateArray[1] + "月");
                    holder.dayText.setText(dateArray[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each optional field is set only when it is non-empty.
        if (!TextUtils.isEmpty(bean.contents))
            holder.contentText.setText(bean.contents);
        if (!TextUtils.isEmpty(bean.income))
            holder.incomeText.setText(bean.income);
        if (!TextUtils.isEmpty(bean.expenditure))
            holder.expenditureText.setText(bean.expenditure);
        if (!TextUtils.isEmpty(bean.surplus))
            holder.surplusText.setText(bean.surplus);
        if (!TextUtils.isEmpty(bean.editor))
            holder.editorText.setText("编制员：" + bean.editor);
        if (!TextUtils.isEmpty(bean.approval))
            holder.approvalText.setText("审核员：" + bean.approval);

        return convertView;
    }
}
