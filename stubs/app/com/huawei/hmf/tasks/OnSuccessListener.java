/* Stand-in for Huawei HMS (not served): the listener GpsCallback adds to a Task. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
