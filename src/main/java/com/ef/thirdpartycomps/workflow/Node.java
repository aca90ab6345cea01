package com.ef.thirdpartycomps.workflow;

/**
 * 具体工作者（最小单位任务类）
 */
public interface Node {
    //任务标识符
    int getId();

    //完成后的收尾工作
    void onCompleted();
}
