/*
 * Lists the names of downloaded files for one type. newInstance stores the type in the arguments,
 * and onCreateView reads it back, lists study_download/<type> under the app's files folder and
 * shows the names one per line in a padded TextView.
 */
package com.landalin.cscecstudy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * One tab of "my downloads": the names of the study resources of its type ("video" or "file")
 * saved under the app's files folder, in study_download/<type>.
 */
public class CStudydownloadFragment extends Fragment {

    private static final String TYPE = "type";

    public static CStudydownloadFragment newInstance(String type) {
        Bundle args = new Bundle();
        // Arguments are restored by the framework when the fragment is recreated, so the type
        // survives this.
        args.putString(TYPE, type);
        CStudydownloadFragment fragment = new CStudydownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String getType() {
        // requireArguments throws if the fragment was built without newInstance.
        return requireArguments().getString(TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        // 16 dp in pixels: a density of 2.0 gives 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // File.list returns null when the folder is missing or unreadable, and the order of names
        // is not defined.
        String[] names = new File(requireContext().getFilesDir(), "study_download/" + getType()).list();
        // Both a missing and an empty folder show the placeholder text.
        view.setText(names == null || names.length == 0 ? "暂无下载" : TextUtils.join("\n", names));
        return view;
    }
}
