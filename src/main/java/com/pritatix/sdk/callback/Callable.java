/*
 * A one-method callback that receives a single result value of type T.
 */
package com.pritatix.sdk.callback;

/**
 * 单参数结果回调
 */
public interface Callable<T> {
	void call(T t);
}
