package com.ef.chat;

import androidx.databinding.MergedDataBinderMapper;

/** The data binding mapper of the chat module: it maps no layout, so every lookup gives null or 0. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
