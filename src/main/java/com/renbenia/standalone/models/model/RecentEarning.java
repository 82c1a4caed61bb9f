/*
 * Common read view of an earning: its date, amount and source label.
 */
package com.renbenia.standalone.models.model;

public interface RecentEarning {
    long getDate();
    float getValue();
    String getSource();
}
