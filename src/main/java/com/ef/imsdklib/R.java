package com.ef.imsdklib;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int common_text_http_request_fail = 2131952320;

        public static final int common_text_http_request_fail_abnormal = 2131952321;

    }

}
