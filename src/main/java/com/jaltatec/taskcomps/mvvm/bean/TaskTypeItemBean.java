/*
 * Holds one flow type and passes it between Android components as a Parcelable; the parcel
 * constructor and writeToParcel move the same five strings in the same order.
 */
package com.jaltatec.taskcomps.mvvm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One flow type of the task lists: the flow, the business category it belongs to and its icon.
 * Pending and processed lists group by category, the user's own bills by flow.
 */
public class TaskTypeItemBean implements Parcelable {

    private String FLOW_ID;
    private String FLOW_MC;
    private String BUSINESS_CATEGORY;
    private String BUSINESS_CATEGORY_MC;
    private String flowIcon;

    public TaskTypeItemBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: FLOW_ID, FLOW_MC, BUSINESS_CATEGORY,
     * BUSINESS_CATEGORY_MC, flowIcon. A field added on one side must take the same slot on the
     * other, or every later value shifts.
     */
    protected TaskTypeItemBean(Parcel in) {
        FLOW_ID = in.readString();
        FLOW_MC = in.readString();
        BUSINESS_CATEGORY = in.readString();
        BUSINESS_CATEGORY_MC = in.readString();
        flowIcon = in.readString();
    }

    /**
     * Android rebuilds the bean, and arrays of it, through this CREATOR when reading it from a
     * parcel.
     */
    public static final Creator<TaskTypeItemBean> CREATOR = new Creator<TaskTypeItemBean>() {
        @Override
        public TaskTypeItemBean createFromParcel(Parcel in) {
            return new TaskTypeItemBean(in);
        }

        @Override
        public TaskTypeItemBean[] newArray(int size) {
            return new TaskTypeItemBean[size];
        }
    };

    public String getFLOW_ID() {
        return FLOW_ID;
    }

    public String getFLOW_MC() {
        return FLOW_MC;
    }

    public String getBUSINESS_CATEGORY() {
        return BUSINESS_CATEGORY;
    }

    public String getBUSINESS_CATEGORY_MC() {
        return BUSINESS_CATEGORY_MC;
    }

    public String getFlowIcon() {
        return flowIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FLOW_ID);
        dest.writeString(FLOW_MC);
        dest.writeString(BUSINESS_CATEGORY);
        dest.writeString(BUSINESS_CATEGORY_MC);
        dest.writeString(flowIcon);
    }
}
