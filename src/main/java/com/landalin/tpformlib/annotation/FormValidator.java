package com.landalin.tpformlib.annotation;

import com.landalin.tpformlib.descriptor.RowDescriptor;
import com.landalin.tpformlib.descriptor.RowValidationError;

/**
 * 字段自定义规则校验。
 */
public interface FormValidator {
    /** 校验当前给定的RowDescriptor的value，不通过则返回RowValidationError */
    RowValidationError validate(RowDescriptor rowDescriptor);
}
