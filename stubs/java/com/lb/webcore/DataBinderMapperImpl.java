/*
 * Stand-in for the web container library com.lb.webcore (in-house, not served by a registry):
 * its data binding mapper, which the study module's mapper lists among its dependencies.
 */
package com.lb.webcore;

import androidx.databinding.MergedDataBinderMapper;

/** The data binding mapper of the web container: it maps no layout, so every lookup gives null or 0. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
