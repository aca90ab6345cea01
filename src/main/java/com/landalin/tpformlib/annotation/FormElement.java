package com.landalin.tpformlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于绑定自定义表单字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormElement {
    /** 字段默认值的绑定key */
    String tag() default "";

    /** 标签栏文本 */
    int label() default android.R.string.untitled;

    /**
     * RowDescriptor的type
     */
    String rowDescriptorType() default "detailInline";

    /**
     * 是否是多选项字段
     */
    boolean multiValue() default false;

    /** 排列顺序，值越小越靠前 */
    int sortId() default 100;

    /** 占位或提示文本 */
    String hint() default "";

    /** 是否为必填 */
    boolean required() default false;

    /** 是否禁用，字段将变为只读 */
    boolean disabled() default false;

    /** 自定义校验规则 */
    Class<?>[] validatorClasses() default {};

    /** 字段下拉后选项 */
    FormOptionsObjectElement[] selectorOptions() default {};

    /** 日期类型字段的日期格式化 */
    String dateFormat() default "yyyy-MM-dd HH:mm:ss";

    /** 字段所属分组名 */
    int section() default android.R.string.untitled;
}
