/*
 * Holds one finance row's text views, so FinanceAdapter looks them up once per inflated row.
 */
package com.pelsatro.volunteer.plugins.finance;

import android.widget.TextView;

class ItemViewHolder {
    TextView yearMonthText;
    TextView dayText;
    TextView contentText;
    TextView editorText;
    TextView approvalText;
    TextView expenditureText;
    TextView incomeText;
    TextView surplusText;
}
