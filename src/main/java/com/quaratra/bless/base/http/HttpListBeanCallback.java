package com.quaratra.bless.base.http;

/**
 * HttpBeanCallback for replies whose data is a list; the envelope, and so the handling, is the
 * same. Callers parse the body as BaseListEntity (or BaseEntity where data is one object).
 */
public abstract class HttpListBeanCallback extends HttpBeanCallback {
}
