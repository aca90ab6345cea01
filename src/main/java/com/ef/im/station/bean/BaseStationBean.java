package com.ef.im.station.bean;

import java.io.Serializable;

/**
 * A base station (an IM server the user may connect to), as the station service lists it. select,
 * star and collect are the list's own marks; the bean is also the EventBus event that syncs them.
 */
public class BaseStationBean implements Serializable {

    private String id;
    private String name;
    private String imageUrl;
    private String describe;
    private int userCount;
    private int groupCount;
    private int messageCount;
    private int starCount;
    private boolean top;
    private boolean select;
    private boolean star;
    private boolean collect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getStarCount() {
        return starCount;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
