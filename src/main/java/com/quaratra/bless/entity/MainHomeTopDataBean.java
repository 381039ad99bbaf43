package com.quaratra.bless.entity;

/**
 * Home header data read from the asset main_home_top_data.txt; it has the backend's reply shape,
 * so it can be shown where a BaseEntity&lt;HomeDataBean&gt; is expected.
 */
public class MainHomeTopDataBean extends BaseEntity<HomeDataBean> {
}
