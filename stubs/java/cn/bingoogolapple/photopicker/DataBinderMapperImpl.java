/*
 * Stand-in for the BGAPhotoPicker library (cn.bingoogolapple, not on this build's class path):
 * its data binding mapper, which the study module's mapper lists among its dependencies.
 */
package cn.bingoogolapple.photopicker;

import androidx.databinding.MergedDataBinderMapper;

/** The data binding mapper of the photo picker library: it maps no layout, so every lookup gives null or 0. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
