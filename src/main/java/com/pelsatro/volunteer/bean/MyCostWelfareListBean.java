/*
 * Public-field list item for a welfare entry: title, picture, ids, update time, price and time
 * limit.
 */
package com.pelsatro.volunteer.bean;

public class MyCostWelfareListBean {
    public String title;
    public String pic;
    public String timehistoryid;//项目id
    public String thetime;//更新时间
    public String price;
    public String limittime;
    public String infoid;
}
