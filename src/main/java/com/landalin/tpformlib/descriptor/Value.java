package com.landalin.tpformlib.descriptor;

/** The value a form row holds. */
public class Value<T> {

    private T value;

    public Value(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
