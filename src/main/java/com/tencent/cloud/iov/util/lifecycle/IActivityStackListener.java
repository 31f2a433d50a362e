package com.tencent.cloud.iov.util.lifecycle;

/**
 * 观察 Activity 栈，以确定何时执行清理工作的 Activity 栈空监听器。
 * <p>
 * 使用 {@link ActivityStackManager#addActivityStackListener(IActivityStackListener)} 添加该监听器；
 * {@link ActivityStackManager#removeActivityStackListener(IActivityStackListener)}。
 * <p>
 * {@link ActivityStackManager} 内，维护了一个监听数组。当 Activity 栈空时，回调全部监听者
 * {@link #onActivityStackEmpty()}。该方法调用之后，会将监听数组内的内容全部移除。
 */
public interface IActivityStackListener {

    /**
     * 当 Activity 栈空时的回调。
     * <p>
     * 该方法调用之后，会将监听数组内的内容全部移除。
     */
    void onActivityStackEmpty();

}
