// Stand-in for QuickSDK (a channel sign-in and billing service, not rebuilt): an order to pay.
package com.quicksdk.entity;

public class OrderInfo {
    public String cpOrderID;
    public String goodsName;
    public int count;
    public double amount;
    public String goodsID;
    public String goodsDesc;
    public double price;
    public String extrasParams;

    public void setCpOrderID(String value) {
        cpOrderID = value;
    }

    public void setGoodsName(String value) {
        goodsName = value;
    }

    public void setCount(int value) {
        count = value;
    }

    public void setAmount(double value) {
        amount = value;
    }

    public void setGoodsID(String value) {
        goodsID = value;
    }

    public void setGoodsDesc(String value) {
        goodsDesc = value;
    }

    public void setPrice(double value) {
        price = value;
    }

    public void setExtrasParams(String value) {
        extrasParams = value;
    }
}
