package com.pf.devops.bugreport.interfaces;

/**
 * Takes a single argument.
 * 只接收数据
 */
public interface Consumer<T> {
    /**
     * Perform operation with the given argument.
     */
    void accept(T t);
}
