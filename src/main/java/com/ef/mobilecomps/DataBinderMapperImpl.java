package com.ef.mobilecomps;

import androidx.databinding.MergedDataBinderMapper;

/** The data binding mapper of the common components module: it maps no layout, so every lookup gives null or 0. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
