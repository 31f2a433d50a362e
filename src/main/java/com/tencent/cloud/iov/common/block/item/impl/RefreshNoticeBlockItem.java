/*
 * Holds the two texts for a pull-to-refresh notice. The constructor picks the result text from the
 * last refresh time and loads the in-progress text from resources, and the setters can replace
 * either one later. Equality and hash use only the result text, so two items that differ only in
 * their refreshing text compare equal.
 */
package com.tencent.cloud.iov.common.block.item.impl;

import com.tencent.cloud.iov.common.R;
import com.tencent.cloud.iov.common.block.item.IRefreshNoticeBlockItem;
import com.tencent.cloud.iov.util.DateTimeUtils;
import com.tencent.cloud.iov.util.ObjectUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;

/**
 * 下拉刷新通知所需的数据Item载体
 *
 */
public class RefreshNoticeBlockItem implements IRefreshNoticeBlockItem {

  public static final String DATE_FORMAT = "MM-dd HH:mm";

  private CharSequence mRefreshingNotice;
  private CharSequence mResultNotice;

  public RefreshNoticeBlockItem(long lastRefreshTime) {
    // A time of zero or less means there was no earlier refresh, so the no-data string is used.
    // Any positive time is formatted with DATE_FORMAT and inserted into the refresh_notice string.
    if (lastRefreshTime <= 0L) {
      mResultNotice = ResourcesUtils.getString(R.string.pull_to_refresh_with_no_data);
    } else {
      mResultNotice = ResourcesUtils.getString(R.string.refresh_notice,
          DateTimeUtils.getDateTime(lastRefreshTime, DATE_FORMAT));
    }

    mRefreshingNotice = ResourcesUtils.getString(R.string.refreshing_notice);
  }

  @Override
  public CharSequence getResultNotice() {
    return mResultNotice;
  }

  @Override
  public CharSequence getRefreshingNotice() {
    return mRefreshingNotice;
  }

  public void setResultNotice(CharSequence resultNotice) {
    mResultNotice = resultNotice;
  }

  public void setRefreshingNotice(CharSequence refreshingNotice) {
    mRefreshingNotice = refreshingNotice;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    RefreshNoticeBlockItem item = (RefreshNoticeBlockItem) o;

    return ObjectUtils.equals(mResultNotice, item.mResultNotice);
  }

  @Override
  public int hashCode() {
    return ObjectUtils.hash(mResultNotice);
  }
}
