/*
 * Loads data and delivers it to observers that register and unregister themselves.
 */
package com.tencent.cloud.iov.flow.loader;

/**
 * 数据加载器的抽象
 *
 */

public interface ILoader<T> {

    void register(T observer);

    void loadData();

    void unregister(T observer);

    void close();
}
