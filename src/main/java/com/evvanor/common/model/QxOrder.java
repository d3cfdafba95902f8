/*
 * Holds one payment order as a mutable bean that the game fills in and the SDK passes along.
 * ApiClient.orderCreate reads the amount, product, cpOrderId, callBackInfo, server and role fields
 * to ask the common server for an order. orderId is the key AdvertOrderManager tracks orders by,
 * and it has to be set before that class will keep the order. Nothing here checks any value;
 * strings may be null, and numbers default to 0.
 */
package com.evvanor.common.model;

/**
 * An order: amount in fen (100 = 1 元); the common server's order_id, order_sign, cut_pay and ext once created.
 */
public class QxOrder {

    /**
     * A whole-number amount; ApiClient sends it with String.valueOf, so 648 goes out as "648".
     */
    private int amount;
    private String productId;
    private String productName;
    private String callbackURL;
    /**
     * Sent unchanged as callback_info when the order is created.
     */
    private String callBackInfo;
    private String des;
    /**
     * Sent as server_id; a null value goes out as an empty string because HttpsRequest replaces
     * nulls.
     */
    private String serverId;
    private String serverName;
    private String roleName;
    /**
     * Sent as role_id; a null value goes out as an empty string, like every other order field.
     */
    private String roleId;
    private int rate;
    private String roleLevel;
    private String sociaty;
    private String lastMoney;
    private String vipLevel;
    private int chargeMount;
    /**
     * The game's own order id, sent as cp_order_id.
     */
    private String cpOrderId;
    /**
     * The common server's order id; AdvertOrderManager keys its map on it and ignores the order
     * while it is null or empty.
     */
    private String orderId;
    private String time;
    private String uid;
    /**
     * Stays false until setState is called.
     */
    private boolean state;
    private String msg;
    private String orderSign;
    private String cut_pay;
    private String ext;

    /**
     * Read by ApiClient.orderCreate for the amount field.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Returns false for an order whose state was never set.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setCut_pay(String cut_pay) {
        this.cut_pay = cut_pay;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
