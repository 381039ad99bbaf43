package com.quaratra.bless.entity;

/**
 * A shop or goods classification.
 */
public class ClassifyBean {
    public String classifyId;
    public String classifyName;
    public String classifyImg;
}
