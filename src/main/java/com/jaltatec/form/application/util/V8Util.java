package com.jaltatec.form.application.util;

import com.jaltatec.v8.ConcurrentV8;

/** Creates the script engines forms run in. */
public class V8Util {

    public static ConcurrentV8 createV8() {
        return new ConcurrentV8();
    }
}
