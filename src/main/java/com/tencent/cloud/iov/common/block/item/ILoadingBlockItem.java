package com.tencent.cloud.iov.common.block.item;

import com.tencent.cloud.iov.recycler.item.IBlockItem;

/**
 * Item shown while a list is loading.
 */
public interface ILoadingBlockItem extends IBlockItem {
}
