package com.mobile.ofweek.news.domain;

/**
 * One news channel as stored in the channel table. selected is 1 for the user's channels and 0
 * for the others; orderId is the position among them.
 */
public class ChannelItem {
    private int id;
    private String name;
    private int orderId;
    private Integer selected;
    public ChannelItem() {
    }
    public ChannelItem(int id, String name, int orderId, Integer selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getOrderId() {
        return orderId;
    }
    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
    public Integer getSelected() {
        return selected;
    }
    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
