/*
 * Resolves the app's fifty data-bound layouts to their binding classes for the Android data
 * binding library, and answers the reverse lookups it asks for. Binding goes in two steps:
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout resource id into a small local index from 1 to 50,
 * and a switch on that index checks the root view's tag string before constructing the matching
 * BindingImpl. getLayoutId runs the other way, from a tag string back to the resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns a variable id into its name through
 * InnerBrLookup. All tables are static, filled once by static initializers and only read
 * afterwards, and collectDependencies hands the framework seven further mappers.
 */
package com.landalin.mobilestudy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landalin.mobilestudy.databinding.CsActivitySmartSafeMainBindingImpl;
import com.landalin.mobilestudy.databinding.CscecDialogVoiceBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityBrowseRecordsListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityClassDetailsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityClassMoreBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityCollectionListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityCoursewareDetailBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityDownloadDetailBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityDownloadListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityDownloadMineBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityFileDetailsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityLectureListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityLiveBroadcastBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityMineBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityPersonInfoBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityPointsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityRankingListGroupBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityRulesDetailsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityRulsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivitySearchNewBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivitySelectAreaBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityStudyCourseMainBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityStudyProgressBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityStudySearchResultBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivitySubscriptionDetailBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivitySubscriptionListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivitySystemDocumentBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityTaskListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityVideoNewsDetailsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyActivityWarningBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyDownloadPlayerBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentClassMoreBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentFilterListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentNewsDetailsLayoutBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentRuleBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentRulsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentRunkListBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentStudySearchResultBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyFragmentSystemFileBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemDownloadSkeletonBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemRunkBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemSearchResultBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemSearchResultCoursewareBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemSearchResultWithVideoBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemSubscriptionBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyItemSubscriptionSkeletonBindingImpl;
import com.landalin.mobilestudy.databinding.CstudySkeletonDetailsBindingImpl;
import com.landalin.mobilestudy.databinding.CstudySkentonItemSearchResultBindingImpl;
import com.landalin.mobilestudy.databinding.CstudyViewRulesDetailsHeaderBindingImpl;
import com.landalin.mobilestudy.databinding.StudyFragmentVideoDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every answer comes from the static tables, so any number of instances
 * behave identically and can be created freely.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indices run contiguously from 1 to 50 with no repeats, and zero is never used. That
   * matters because SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder
   * treats only values above zero as known layouts.
   */
  private static final int LAYOUT_CSACTIVITYSMARTSAFEMAIN = 1;

  /**
   * Indices are assigned in the same alphabetical order as the layout names and the imports, so a
   * new layout inserted in the middle would shift every later number; the number itself carries no
   * meaning beyond matching a switch case.
   */
  private static final int LAYOUT_CSCECDIALOGVOICE = 2;

  /**
   * Values 3 through 30 cover the layouts whose names contain activity, each paired one to one
   * with a put in the static block, a case in the switch and a tag key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CSTUDYACTIVITYBROWSERECORDSLIST = 3;

  private static final int LAYOUT_CSTUDYACTIVITYCLASSDETAILS = 4;

  private static final int LAYOUT_CSTUDYACTIVITYCLASSMORE = 5;

  private static final int LAYOUT_CSTUDYACTIVITYCOLLECTIONLIST = 6;

  private static final int LAYOUT_CSTUDYACTIVITYCOURSEWAREDETAIL = 7;

  private static final int LAYOUT_CSTUDYACTIVITYDOWNLOADDETAIL = 8;

  private static final int LAYOUT_CSTUDYACTIVITYDOWNLOADLIST = 9;

  private static final int LAYOUT_CSTUDYACTIVITYDOWNLOADMINE = 10;

  private static final int LAYOUT_CSTUDYACTIVITYFILEDETAILS = 11;

  private static final int LAYOUT_CSTUDYACTIVITYLECTURELIST = 12;

  private static final int LAYOUT_CSTUDYACTIVITYLIVEBROADCAST = 13;

  private static final int LAYOUT_CSTUDYACTIVITYMINE = 14;

  private static final int LAYOUT_CSTUDYACTIVITYPERSONINFO = 15;

  private static final int LAYOUT_CSTUDYACTIVITYPOINTS = 16;

  private static final int LAYOUT_CSTUDYACTIVITYRANKINGLISTGROUP = 17;

  private static final int LAYOUT_CSTUDYACTIVITYRULESDETAILS = 18;

  private static final int LAYOUT_CSTUDYACTIVITYRULS = 19;

  private static final int LAYOUT_CSTUDYACTIVITYSEARCHNEW = 20;

  private static final int LAYOUT_CSTUDYACTIVITYSELECTAREA = 21;

  private static final int LAYOUT_CSTUDYACTIVITYSTUDYCOURSEMAIN = 22;

  private static final int LAYOUT_CSTUDYACTIVITYSTUDYPROGRESS = 23;

  private static final int LAYOUT_CSTUDYACTIVITYSTUDYSEARCHRESULT = 24;

  private static final int LAYOUT_CSTUDYACTIVITYSUBSCRIPTIONDETAIL = 25;

  private static final int LAYOUT_CSTUDYACTIVITYSUBSCRIPTIONLIST = 26;

  private static final int LAYOUT_CSTUDYACTIVITYSYSTEMDOCUMENT = 27;

  private static final int LAYOUT_CSTUDYACTIVITYTASKLIST = 28;

  private static final int LAYOUT_CSTUDYACTIVITYVIDEONEWSDETAILS = 29;

  private static final int LAYOUT_CSTUDYACTIVITYWARNING = 30;

  /**
   * Index 31 sits between the activity block and the fragment block purely because of the
   * alphabetical ordering of the layout names.
   */
  private static final int LAYOUT_CSTUDYDOWNLOADPLAYER = 31;

  /**
   * Values 32 through 39 cover the layouts whose names contain fragment, except the final one,
   * which sorts last because its name starts with study rather than cstudy.
   */
  private static final int LAYOUT_CSTUDYFRAGMENTCLASSMORE = 32;

  private static final int LAYOUT_CSTUDYFRAGMENTFILTERLIST = 33;

  private static final int LAYOUT_CSTUDYFRAGMENTNEWSDETAILSLAYOUT = 34;

  private static final int LAYOUT_CSTUDYFRAGMENTRULE = 35;

  private static final int LAYOUT_CSTUDYFRAGMENTRULS = 36;

  private static final int LAYOUT_CSTUDYFRAGMENTRUNKLIST = 37;

  private static final int LAYOUT_CSTUDYFRAGMENTSTUDYSEARCHRESULT = 38;

  private static final int LAYOUT_CSTUDYFRAGMENTSYSTEMFILE = 39;

  /**
   * Values 40 through 46 cover the layouts whose names contain item; these are bound through the
   * same single-view path as the screens, since the mapper makes no distinction by layout kind.
   */
  private static final int LAYOUT_CSTUDYITEMDOWNLOADSKELETON = 40;

  private static final int LAYOUT_CSTUDYITEMRUNK = 41;

  private static final int LAYOUT_CSTUDYITEMSEARCHRESULT = 42;

  private static final int LAYOUT_CSTUDYITEMSEARCHRESULTCOURSEWARE = 43;

  private static final int LAYOUT_CSTUDYITEMSEARCHRESULTWITHVIDEO = 44;

  private static final int LAYOUT_CSTUDYITEMSUBSCRIPTION = 45;

  private static final int LAYOUT_CSTUDYITEMSUBSCRIPTIONSKELETON = 46;

  /**
   * The names cstudy_skeleton_details and cstudy_skenton_item_search_result are spelled
   * differently in the resource names themselves, and every table here uses each spelling as it
   * stands, so both must be kept exactly when referenced.
   */
  private static final int LAYOUT_CSTUDYSKELETONDETAILS = 47;

  private static final int LAYOUT_CSTUDYSKENTONITEMSEARCHRESULT = 48;

  private static final int LAYOUT_CSTUDYVIEWRULESDETAILSHEADER = 49;

  /**
   * The highest index, 50, equals the initial capacity given to both lookup tables and the number
   * of switch cases.
   */
  private static final int LAYOUT_STUDYFRAGMENTVIDEODETAILS = 50;

  /**
   * Keys are R.layout resource ids and values are the local indices above. The 50 passed to the
   * constructor is only an initial capacity, so more entries would still fit, but any entry added
   * here also needs its own constant and switch case or getDataBinder will not recognise it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each put links one resource id to its index. If a layout were left out of this block,
    // getDataBinder would get 0 for it and return null without any error, so a missing entry shows
    // up only as a missing binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cs_activity_smart_safe_main, LAYOUT_CSACTIVITYSMARTSAFEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cscec_dialog_voice, LAYOUT_CSCECDIALOGVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_browse_records_list, LAYOUT_CSTUDYACTIVITYBROWSERECORDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_class_details, LAYOUT_CSTUDYACTIVITYCLASSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_class_more, LAYOUT_CSTUDYACTIVITYCLASSMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_collection_list, LAYOUT_CSTUDYACTIVITYCOLLECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_courseware_detail, LAYOUT_CSTUDYACTIVITYCOURSEWAREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_download_detail, LAYOUT_CSTUDYACTIVITYDOWNLOADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_download_list, LAYOUT_CSTUDYACTIVITYDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_download_mine, LAYOUT_CSTUDYACTIVITYDOWNLOADMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_file_details, LAYOUT_CSTUDYACTIVITYFILEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_lecture_list, LAYOUT_CSTUDYACTIVITYLECTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_live_broadcast, LAYOUT_CSTUDYACTIVITYLIVEBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_mine, LAYOUT_CSTUDYACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_person_info, LAYOUT_CSTUDYACTIVITYPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_points, LAYOUT_CSTUDYACTIVITYPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_ranking_list_group, LAYOUT_CSTUDYACTIVITYRANKINGLISTGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_rules_details, LAYOUT_CSTUDYACTIVITYRULESDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_ruls, LAYOUT_CSTUDYACTIVITYRULS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_search_new, LAYOUT_CSTUDYACTIVITYSEARCHNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_select_area, LAYOUT_CSTUDYACTIVITYSELECTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_study_course_main, LAYOUT_CSTUDYACTIVITYSTUDYCOURSEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_study_progress, LAYOUT_CSTUDYACTIVITYSTUDYPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_study_search_result, LAYOUT_CSTUDYACTIVITYSTUDYSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_subscription_detail, LAYOUT_CSTUDYACTIVITYSUBSCRIPTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_subscription_list, LAYOUT_CSTUDYACTIVITYSUBSCRIPTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_system_document, LAYOUT_CSTUDYACTIVITYSYSTEMDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_task_list, LAYOUT_CSTUDYACTIVITYTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_video_news_details, LAYOUT_CSTUDYACTIVITYVIDEONEWSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_activity_warning, LAYOUT_CSTUDYACTIVITYWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_download_player, LAYOUT_CSTUDYDOWNLOADPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_class_more, LAYOUT_CSTUDYFRAGMENTCLASSMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_filter_list, LAYOUT_CSTUDYFRAGMENTFILTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_news_details_layout, LAYOUT_CSTUDYFRAGMENTNEWSDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_rule, LAYOUT_CSTUDYFRAGMENTRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_ruls, LAYOUT_CSTUDYFRAGMENTRULS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_runk_list, LAYOUT_CSTUDYFRAGMENTRUNKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_study_search_result, LAYOUT_CSTUDYFRAGMENTSTUDYSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_fragment_system_file, LAYOUT_CSTUDYFRAGMENTSYSTEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_download_skeleton, LAYOUT_CSTUDYITEMDOWNLOADSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_runk, LAYOUT_CSTUDYITEMRUNK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_search_result, LAYOUT_CSTUDYITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_search_result_courseware, LAYOUT_CSTUDYITEMSEARCHRESULTCOURSEWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_search_result_with_video, LAYOUT_CSTUDYITEMSEARCHRESULTWITHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_subscription, LAYOUT_CSTUDYITEMSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_item_subscription_skeleton, LAYOUT_CSTUDYITEMSUBSCRIPTIONSKELETON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_skeleton_details, LAYOUT_CSTUDYSKELETONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_skenton_item_search_result, LAYOUT_CSTUDYSKENTONITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.cstudy_view_rules_details_header, LAYOUT_CSTUDYVIEWRULESDETAILSHEADER);
    // This is the fiftieth and last put; the block runs once when the class is initialised, before
    // any method of this class can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landalin.mobilestudy.R.layout.study_fragment_video_details, LAYOUT_STUDYFRAGMENTVIDEODETAILS);
  }

  /**
   * Binds a single root view. The layoutId must be one of the fifty R.layout ids registered above
   * for a binding to come back; any other id yields null so the caller can look elsewhere.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id never put in the table, SparseIntArray.get yields 0, which the next test treats as
    // unknown; for example a layout id owned by one of the dependency mappers lands here as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive index is handled, so an unknown id skips the tag check entirely and falls
    // through to the final null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, because every case compares against it; it must
      // be present on the root view of the inflated layout.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException, distinct from the
      // IllegalArgumentException thrown below when a tag is present but does not match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked example: R.layout.cstudy_activity_mine maps to 14, the case for 14 compares the tag
      // with "layout/cstudy_activity_mine_0", and on a match a CstudyActivityMineBindingImpl is
      // built from the component and view.
      switch(localizedLayoutId) {
        case LAYOUT_CSACTIVITYSMARTSAFEMAIN: {
          // The literal is on the left of equals, so a tag that is not a String simply compares
          // unequal and leads to the throw below rather than a ClassCastException. The comparison
          // is exact, so the same name with any other suffix is rejected.
          if ("layout/cs_activity_smart_safe_main_0".equals(tag)) {
            return new CsActivitySmartSafeMainBindingImpl(component, view);
          }
          // The received tag is concatenated into the message through its toString, so the error
          // shows what the view actually carried.
          throw new IllegalArgumentException("The tag for cs_activity_smart_safe_main is invalid. Received: " + tag);
        }
        // Same pattern for index 2: an exact tag match constructs the binding and returns at once,
        // otherwise the method throws, so no case can fall through into the next one.
        case LAYOUT_CSCECDIALOGVOICE: {
          if ("layout/cscec_dialog_voice_0".equals(tag)) {
            return new CscecDialogVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cscec_dialog_voice is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYBROWSERECORDSLIST: {
          if ("layout/cstudy_activity_browse_records_list_0".equals(tag)) {
            return new CstudyActivityBrowseRecordsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_browse_records_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYCLASSDETAILS: {
          if ("layout/cstudy_activity_class_details_0".equals(tag)) {
            return new CstudyActivityClassDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_class_details is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYCLASSMORE: {
          if ("layout/cstudy_activity_class_more_0".equals(tag)) {
            return new CstudyActivityClassMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_class_more is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYCOLLECTIONLIST: {
          if ("layout/cstudy_activity_collection_list_0".equals(tag)) {
            return new CstudyActivityCollectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_collection_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYCOURSEWAREDETAIL: {
          if ("layout/cstudy_activity_courseware_detail_0".equals(tag)) {
            return new CstudyActivityCoursewareDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_courseware_detail is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYDOWNLOADDETAIL: {
          if ("layout/cstudy_activity_download_detail_0".equals(tag)) {
            return new CstudyActivityDownloadDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_download_detail is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYDOWNLOADLIST: {
          if ("layout/cstudy_activity_download_list_0".equals(tag)) {
            return new CstudyActivityDownloadListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_download_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYDOWNLOADMINE: {
          if ("layout/cstudy_activity_download_mine_0".equals(tag)) {
            return new CstudyActivityDownloadMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_download_mine is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYFILEDETAILS: {
          if ("layout/cstudy_activity_file_details_0".equals(tag)) {
            return new CstudyActivityFileDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_file_details is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYLECTURELIST: {
          if ("layout/cstudy_activity_lecture_list_0".equals(tag)) {
            return new CstudyActivityLectureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_lecture_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYLIVEBROADCAST: {
          if ("layout/cstudy_activity_live_broadcast_0".equals(tag)) {
            return new CstudyActivityLiveBroadcastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_live_broadcast is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYMINE: {
          if ("layout/cstudy_activity_mine_0".equals(tag)) {
            return new CstudyActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_mine is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYPERSONINFO: {
          if ("layout/cstudy_activity_person_info_0".equals(tag)) {
            return new CstudyActivityPersonInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_person_info is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYPOINTS: {
          if ("layout/cstudy_activity_points_0".equals(tag)) {
            return new CstudyActivityPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_points is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYRANKINGLISTGROUP: {
          if ("layout/cstudy_activity_ranking_list_group_0".equals(tag)) {
            return new CstudyActivityRankingListGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_ranking_list_group is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYRULESDETAILS: {
          if ("layout/cstudy_activity_rules_details_0".equals(tag)) {
            return new CstudyActivityRulesDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_rules_details is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYRULS: {
          if ("layout/cstudy_activity_ruls_0".equals(tag)) {
            return new CstudyActivityRulsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_ruls is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSEARCHNEW: {
          if ("layout/cstudy_activity_search_new_0".equals(tag)) {
            return new CstudyActivitySearchNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_search_new is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSELECTAREA: {
          if ("layout/cstudy_activity_select_area_0".equals(tag)) {
            return new CstudyActivitySelectAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_select_area is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSTUDYCOURSEMAIN: {
          if ("layout/cstudy_activity_study_course_main_0".equals(tag)) {
            return new CstudyActivityStudyCourseMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_study_course_main is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSTUDYPROGRESS: {
          if ("layout/cstudy_activity_study_progress_0".equals(tag)) {
            return new CstudyActivityStudyProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_study_progress is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSTUDYSEARCHRESULT: {
          if ("layout/cstudy_activity_study_search_result_0".equals(tag)) {
            return new CstudyActivityStudySearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_study_search_result is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSUBSCRIPTIONDETAIL: {
          if ("layout/cstudy_activity_subscription_detail_0".equals(tag)) {
            return new CstudyActivitySubscriptionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_subscription_detail is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSUBSCRIPTIONLIST: {
          if ("layout/cstudy_activity_subscription_list_0".equals(tag)) {
            return new CstudyActivitySubscriptionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_subscription_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYSYSTEMDOCUMENT: {
          if ("layout/cstudy_activity_system_document_0".equals(tag)) {
            return new CstudyActivitySystemDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_system_document is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYTASKLIST: {
          if ("layout/cstudy_activity_task_list_0".equals(tag)) {
            return new CstudyActivityTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_task_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYVIDEONEWSDETAILS: {
          if ("layout/cstudy_activity_video_news_details_0".equals(tag)) {
            return new CstudyActivityVideoNewsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_video_news_details is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYACTIVITYWARNING: {
          if ("layout/cstudy_activity_warning_0".equals(tag)) {
            return new CstudyActivityWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_activity_warning is invalid. Received: " + tag);
        }
        // Each case body ends in either a return or a throw, which is why the cases need no break
        // statements.
        case LAYOUT_CSTUDYDOWNLOADPLAYER: {
          if ("layout/cstudy_download_player_0".equals(tag)) {
            return new CstudyDownloadPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_download_player is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTCLASSMORE: {
          if ("layout/cstudy_fragment_class_more_0".equals(tag)) {
            return new CstudyFragmentClassMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_class_more is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTFILTERLIST: {
          if ("layout/cstudy_fragment_filter_list_0".equals(tag)) {
            return new CstudyFragmentFilterListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_filter_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTNEWSDETAILSLAYOUT: {
          if ("layout/cstudy_fragment_news_details_layout_0".equals(tag)) {
            return new CstudyFragmentNewsDetailsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_news_details_layout is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTRULE: {
          if ("layout/cstudy_fragment_rule_0".equals(tag)) {
            return new CstudyFragmentRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_rule is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTRULS: {
          if ("layout/cstudy_fragment_ruls_0".equals(tag)) {
            return new CstudyFragmentRulsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_ruls is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTRUNKLIST: {
          if ("layout/cstudy_fragment_runk_list_0".equals(tag)) {
            return new CstudyFragmentRunkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_runk_list is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTSTUDYSEARCHRESULT: {
          if ("layout/cstudy_fragment_study_search_result_0".equals(tag)) {
            return new CstudyFragmentStudySearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_study_search_result is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYFRAGMENTSYSTEMFILE: {
          if ("layout/cstudy_fragment_system_file_0".equals(tag)) {
            return new CstudyFragmentSystemFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_fragment_system_file is invalid. Received: " + tag);
        }
        // Item layouts follow the identical check; a view inflated from this layout but carrying
        // another layout's tag fails here with the name of this layout in the message.
        case LAYOUT_CSTUDYITEMDOWNLOADSKELETON: {
          if ("layout/cstudy_item_download_skeleton_0".equals(tag)) {
            return new CstudyItemDownloadSkeletonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_download_skeleton is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYITEMRUNK: {
          if ("layout/cstudy_item_runk_0".equals(tag)) {
            return new CstudyItemRunkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_runk is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYITEMSEARCHRESULT: {
          if ("layout/cstudy_item_search_result_0".equals(tag)) {
            return new CstudyItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_search_result is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYITEMSEARCHRESULTCOURSEWARE: {
          if ("layout/cstudy_item_search_result_courseware_0".equals(tag)) {
            return new CstudyItemSearchResultCoursewareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_search_result_courseware is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYITEMSEARCHRESULTWITHVIDEO: {
          if ("layout/cstudy_item_search_result_with_video_0".equals(tag)) {
            return new CstudyItemSearchResultWithVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_search_result_with_video is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYITEMSUBSCRIPTION: {
          if ("layout/cstudy_item_subscription_0".equals(tag)) {
            return new CstudyItemSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_subscription is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYITEMSUBSCRIPTIONSKELETON: {
          if ("layout/cstudy_item_subscription_skeleton_0".equals(tag)) {
            return new CstudyItemSubscriptionSkeletonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_item_subscription_skeleton is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYSKELETONDETAILS: {
          if ("layout/cstudy_skeleton_details_0".equals(tag)) {
            return new CstudySkeletonDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_skeleton_details is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYSKENTONITEMSEARCHRESULT: {
          if ("layout/cstudy_skenton_item_search_result_0".equals(tag)) {
            return new CstudySkentonItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_skenton_item_search_result is invalid. Received: " + tag);
        }
        case LAYOUT_CSTUDYVIEWRULESDETAILSHEADER: {
          if ("layout/cstudy_view_rules_details_header_0".equals(tag)) {
            return new CstudyViewRulesDetailsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cstudy_view_rules_details_header is invalid. Received: " + tag);
        }
        // This is the last of fifty cases, one per index from 1 to 50, and the switch has no
        // default; an index without a case would leave the switch and reach the null return.
        case LAYOUT_STUDYFRAGMENTVIDEODETAILS: {
          if ("layout/study_fragment_video_details_0".equals(tag)) {
            return new StudyFragmentVideoDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for study_fragment_video_details is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in this mapper's table, since every registered index
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. An empty or null array is answered
   * with null before any table lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id to index table as the single-view variant, so the same ids count
    // as known.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view of the array has its tag inspected; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first view has no tag throws rather
        // than returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw returns null, so none of the fifty
    // layouts is bound from a view array by this class.
    return null;
  }

  /**
   * Turns a tag string back into an R.layout resource id, not into the local index, so the result
   * can be passed straight back to getDataBinder as its layoutId.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table, which also keeps the nested lookup class
    // from being initialised by a null call.
    if (tag == null) {
      return 0;
    }
    // For example "layout/cstudy_item_runk_0" yields R.layout.cstudy_item_runk; the first access
    // here triggers the static initializer of InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag, and this check avoids unboxing null; 0 is the
    // not-found answer, matching the null-tag case.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric variable id into its name using InnerBrLookup, whose table is filled on first
   * use of this method.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 7, so an unknown id gives null rather
    // than an exception; for example 7 gives "vm" and 0 gives "_all".
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the other mappers the framework should also consult for layouts this class does not
   * know. Each call builds a new list and new mapper instances, so nothing is shared between
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the seven add calls below exactly.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Entries are returned in insertion order, starting with the base adapters mapper from the
    // androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.baseadapter.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.photopicker.DataBinderMapperImpl());
    result.add(new com.ef.chat.DataBinderMapperImpl());
    result.add(new com.ef.mobilecomps.DataBinderMapperImpl());
    result.add(new com.lb.webcore.DataBinderMapperImpl());
    result.add(new com.landalin.tpformlib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder for the variable-id table. Java initialises a nested class only on first use, so
   * this map is built the first time convertBrIdToString runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 8 matches the eight entries below; keys are the variable ids and values
     * their names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Ids run contiguously from 0 to 7 with one name each; id 0 maps to "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "conversationViewModel");
      sKeys.put(2, "model");
      sKeys.put(3, "statusModel");
      sKeys.put(4, "uiHandler");
      sKeys.put(5, "userModel");
      sKeys.put(6, "viewHolder");
      sKeys.put(7, "vm");
    }
  }

  /**
   * Nested holder for the tag-to-resource-id table, built lazily on the first non-null getLayoutId
   * call through the same class-initialisation rule.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 50 matches the fifty entries; keys are the full tag strings and values the
     * R.layout resource ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key must equal, character for character, the tag literal the matching switch case
      // checks in getDataBinder, so that a tag passed to getLayoutId and then a binding request
      // agree on the same layout.
      sKeys.put("layout/cs_activity_smart_safe_main_0", com.landalin.mobilestudy.R.layout.cs_activity_smart_safe_main);
      sKeys.put("layout/cscec_dialog_voice_0", com.landalin.mobilestudy.R.layout.cscec_dialog_voice);
      sKeys.put("layout/cstudy_activity_browse_records_list_0", com.landalin.mobilestudy.R.layout.cstudy_activity_browse_records_list);
      sKeys.put("layout/cstudy_activity_class_details_0", com.landalin.mobilestudy.R.layout.cstudy_activity_class_details);
      sKeys.put("layout/cstudy_activity_class_more_0", com.landalin.mobilestudy.R.layout.cstudy_activity_class_more);
      sKeys.put("layout/cstudy_activity_collection_list_0", com.landalin.mobilestudy.R.layout.cstudy_activity_collection_list);
      sKeys.put("layout/cstudy_activity_courseware_detail_0", com.landalin.mobilestudy.R.layout.cstudy_activity_courseware_detail);
      sKeys.put("layout/cstudy_activity_download_detail_0", com.landalin.mobilestudy.R.layout.cstudy_activity_download_detail);
      sKeys.put("layout/cstudy_activity_download_list_0", com.landalin.mobilestudy.R.layout.cstudy_activity_download_list);
      sKeys.put("layout/cstudy_activity_download_mine_0", com.landalin.mobilestudy.R.layout.cstudy_activity_download_mine);
      sKeys.put("layout/cstudy_activity_file_details_0", com.landalin.mobilestudy.R.layout.cstudy_activity_file_details);
      sKeys.put("layout/cstudy_activity_lecture_list_0", com.landalin.mobilestudy.R.layout.cstudy_activity_lecture_list);
      sKeys.put("layout/cstudy_activity_live_broadcast_0", com.landalin.mobilestudy.R.layout.cstudy_activity_live_broadcast);
      sKeys.put("layout/cstudy_activity_mine_0", com.landalin.mobilestudy.R.layout.cstudy_activity_mine);
      sKeys.put("layout/cstudy_activity_person_info_0", com.landalin.mobilestudy.R.layout.cstudy_activity_person_info);
      sKeys.put("layout/cstudy_activity_points_0", com.landalin.mobilestudy.R.layout.cstudy_activity_points);
      sKeys.put("layout/cstudy_activity_ranking_list_group_0", com.landalin.mobilestudy.R.layout.cstudy_activity_ranking_list_group);
      sKeys.put("layout/cstudy_activity_rules_details_0", com.landalin.mobilestudy.R.layout.cstudy_activity_rules_details);
      sKeys.put("layout/cstudy_activity_ruls_0", com.landalin.mobilestudy.R.layout.cstudy_activity_ruls);
      sKeys.put("layout/cstudy_activity_search_new_0", com.landalin.mobilestudy.R.layout.cstudy_activity_search_new);
      sKeys.put("layout/cstudy_activity_select_area_0", com.landalin.mobilestudy.R.layout.cstudy_activity_select_area);
      sKeys.put("layout/cstudy_activity_study_course_main_0", com.landalin.mobilestudy.R.layout.cstudy_activity_study_course_main);
      sKeys.put("layout/cstudy_activity_study_progress_0", com.landalin.mobilestudy.R.layout.cstudy_activity_study_progress);
      sKeys.put("layout/cstudy_activity_study_search_result_0", com.landalin.mobilestudy.R.layout.cstudy_activity_study_search_result);
      sKeys.put("layout/cstudy_activity_subscription_detail_0", com.landalin.mobilestudy.R.layout.cstudy_activity_subscription_detail);
      sKeys.put("layout/cstudy_activity_subscription_list_0", com.landalin.mobilestudy.R.layout.cstudy_activity_subscription_list);
      sKeys.put("layout/cstudy_activity_system_document_0", com.landalin.mobilestudy.R.layout.cstudy_activity_system_document);
      sKeys.put("layout/cstudy_activity_task_list_0", com.landalin.mobilestudy.R.layout.cstudy_activity_task_list);
      sKeys.put("layout/cstudy_activity_video_news_details_0", com.landalin.mobilestudy.R.layout.cstudy_activity_video_news_details);
      sKeys.put("layout/cstudy_activity_warning_0", com.landalin.mobilestudy.R.layout.cstudy_activity_warning);
      sKeys.put("layout/cstudy_download_player_0", com.landalin.mobilestudy.R.layout.cstudy_download_player);
      sKeys.put("layout/cstudy_fragment_class_more_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_class_more);
      sKeys.put("layout/cstudy_fragment_filter_list_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_filter_list);
      sKeys.put("layout/cstudy_fragment_news_details_layout_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_news_details_layout);
      sKeys.put("layout/cstudy_fragment_rule_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_rule);
      sKeys.put("layout/cstudy_fragment_ruls_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_ruls);
      sKeys.put("layout/cstudy_fragment_runk_list_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_runk_list);
      sKeys.put("layout/cstudy_fragment_study_search_result_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_study_search_result);
      sKeys.put("layout/cstudy_fragment_system_file_0", com.landalin.mobilestudy.R.layout.cstudy_fragment_system_file);
      sKeys.put("layout/cstudy_item_download_skeleton_0", com.landalin.mobilestudy.R.layout.cstudy_item_download_skeleton);
      sKeys.put("layout/cstudy_item_runk_0", com.landalin.mobilestudy.R.layout.cstudy_item_runk);
      sKeys.put("layout/cstudy_item_search_result_0", com.landalin.mobilestudy.R.layout.cstudy_item_search_result);
      sKeys.put("layout/cstudy_item_search_result_courseware_0", com.landalin.mobilestudy.R.layout.cstudy_item_search_result_courseware);
      sKeys.put("layout/cstudy_item_search_result_with_video_0", com.landalin.mobilestudy.R.layout.cstudy_item_search_result_with_video);
      sKeys.put("layout/cstudy_item_subscription_0", com.landalin.mobilestudy.R.layout.cstudy_item_subscription);
      sKeys.put("layout/cstudy_item_subscription_skeleton_0", com.landalin.mobilestudy.R.layout.cstudy_item_subscription_skeleton);
      sKeys.put("layout/cstudy_skeleton_details_0", com.landalin.mobilestudy.R.layout.cstudy_skeleton_details);
      sKeys.put("layout/cstudy_skenton_item_search_result_0", com.landalin.mobilestudy.R.layout.cstudy_skenton_item_search_result);
      sKeys.put("layout/cstudy_view_rules_details_header_0", com.landalin.mobilestudy.R.layout.cstudy_view_rules_details_header);
      // Last of the fifty entries, one per layout registered in INTERNAL_LAYOUT_ID_LOOKUP, so a
      // tag accepted by getDataBinder always resolves here to a nonzero resource id.
      sKeys.put("layout/study_fragment_video_details_0", com.landalin.mobilestudy.R.layout.study_fragment_video_details);
    }
  }
}
