package com.tencent.cloud.iov.common.block.item.impl;

import com.tencent.cloud.iov.common.block.item.ILoadingBlockItem;

/**
 * 加载布局所需的数据Item载体
 *
 */
public class LoadingBlockItem implements ILoadingBlockItem {
}
