package com.tencent.cloud.iov.recycler.item;

/**
 * An item that a block list shows through the block layout made for its class.
 */
public interface IBlockItem {
}
