/*
 * Supplies a pager with two download lists: position 0 gets a CStudydownloadFragment made with
 * "video", and any other position gets one made with "file". Each has a matching tab title. The
 * state pager base class creates and drops these fragments as the user moves between pages.
 */
package com.landalin.cscecstudy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.landalin.cscecstudy.fragment.CStudydownloadFragment;

public class StudyDownloadMineAdapter extends FragmentStatePagerAdapter {

    public StudyDownloadMineAdapter(FragmentManager fm) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so the off-screen
        // list stays paused.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            return CStudydownloadFragment.newInstance("video");
        }
        else{
            return CStudydownloadFragment.newInstance("file");
        }
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem and getPageTitle only ever see positions 0 and 1.
        return 2;
    }


    public CharSequence getPageTitle(int position) {
        if(position == 0){
            return "视频资源";
        }
        else {
            return "文件资源";
        }
    }
}
