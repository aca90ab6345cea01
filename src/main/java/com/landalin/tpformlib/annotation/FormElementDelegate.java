package com.landalin.tpformlib.annotation;

import com.landalin.tpformlib.descriptor.RowDescriptor;

import java.lang.reflect.Field;

/**
 * 在该接口中，自定义各字段应作出何种行为
 */
public interface FormElementDelegate {
    /**
     * 根据字段注解{@link FormElement}描述信息，构建字段的{@link com.landalin.tpformlib.descriptor.RowDescriptor}
     * @param rowDescriptor 初始化但未构造的RowDescriptor
     * @param field 执行自定义操作的目标字段
     * @return  true表明给RowDescriptor添加该字段
     */
    boolean shouldAddRowDescriptorForField(RowDescriptor rowDescriptor, Field field);
}
