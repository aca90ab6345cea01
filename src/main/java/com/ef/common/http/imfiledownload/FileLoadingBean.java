package com.ef.common.http.imfiledownload;

/** The download state of a file message, kept as JSON in the message's extra "FileLoadingBean". */
public class FileLoadingBean {
}
