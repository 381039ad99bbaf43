package com.quaratra.bless.entity;

/**
 * State of a shop: shopState 0 none, 1 in review, 2 open, 3 refused.
 */
public class StoreStateBean {
    public String shopId;
    public String shopState;
}
