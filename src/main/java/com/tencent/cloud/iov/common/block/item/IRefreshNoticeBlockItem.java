/*
 * Supplies the text shown while a refresh runs and the text shown with its result.
 */
package com.tencent.cloud.iov.common.block.item;

import com.tencent.cloud.iov.recycler.item.IBlockItem;

/**
 * Item carrying the notices of a pull-to-refresh header.
 */
public interface IRefreshNoticeBlockItem extends IBlockItem {
    CharSequence getRefreshingNotice();

    CharSequence getResultNotice();
}
