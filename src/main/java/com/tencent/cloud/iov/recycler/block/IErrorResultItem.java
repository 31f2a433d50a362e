/*
 * Block item that supplies the text an ErrorResultLayout displays.
 */
package com.tencent.cloud.iov.recycler.block;

import com.tencent.cloud.iov.recycler.item.IBlockItem;

/***
 * 错误布局块的Item
 */
public interface IErrorResultItem extends IBlockItem {
    CharSequence getText();
}
