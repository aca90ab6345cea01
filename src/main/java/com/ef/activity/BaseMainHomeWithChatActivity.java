/*
 * Builds a row of equal-width tabs from the registry's "menuRoot" entries. On a tap it swaps the
 * content area for the fragment class named by that entry's "fragment" value and retitles the bar
 * with its caption. Tab index and menu index stay aligned because tabs are added in list order and
 * each click handler keeps its index. The screen is registered on the default EventBus between
 * onCreate and onDestroy.
 */
package com.ef.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.core.xml.StubObject;
import com.ef.frame.baseui.EFActivity;
import com.ef.frame.xmlparse.EFRegistry;
import com.ef.model.event.UpdateBadgeViewEvent;
import com.ef.view.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The home screen after login: one tab per menu of the app frame's "menuRoot" (caption, fragment
 * class), the page of the chosen tab above them. It receives events while alive and runs the app's
 * re-login and version check (checkUpdateAndGnqx) once it is created.
 */
public class BaseMainHomeWithChatActivity extends EFActivity {

    private CommonTitleBar titleBar;

    private LinearLayout tabs;

    /**
     * Null when the registry has no "menuRoot"; then no tab is built.
     */
    private List<StubObject> menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ef.liveapp.R.layout.activity_home_main);
        titleBar = findViewById(com.ef.liveapp.R.id.commonTitleBar);
        titleBar.setCenterTextViewText(getString(com.ef.liveapp.R.string.app_name));
        titleBar.getLeftImageView().setVisibility(android.view.View.GONE);
        tabs = findViewById(com.ef.liveapp.R.id.home_tabs);
        menus = EFRegistry.getRegEntryList("menuRoot");
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                addTab(i, menus.get(i).getString("caption", ""));
            }
            // selectTab reads menus.get(position), so an empty list must not select tab 0.
            if (!menus.isEmpty()) {
                selectTab(0);
            }
        }
        EventBus.getDefault().register(this);
        checkUpdateAndGnqx();
    }

    private void addTab(final int position, String caption) {
        TextView tab = new TextView(this);
        tab.setText(caption);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(v -> selectTab(position));
        // Width 0 with weight 1 splits the row evenly: with four menus, each tab takes a quarter.
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Shows the page of that tab: its menu's fragment, or a page that says it has none. */
    protected void selectTab(int position) {
        StubObject menu = menus.get(position);
        titleBar.setCenterTextViewText(menu.getString("caption", ""));
        // Only the chosen tab gets the navbar colour; every other tab is reset to grey.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(ContextCompat.getColor(this, i == position
                    ? com.ef.thirdpartycomps.R.color.common_navbar_bg_color : android.R.color.darker_gray));
        }
        Fragment page;
        try {
            // An empty or unknown class name, or a class the factory can't build, throws; the
            // catch turns any such failure into the empty page.
            page = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), menu.getString("fragment", ""));
        } catch (Exception e) {
            page = new EmptyPageFragment();
        }
        loadRootFragment(com.ef.liveapp.R.id.home_content, page);
    }

    /** The page of a menu whose fragment class can't be created. */
    public static class EmptyPageFragment extends Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A centred message view; as a public static class with the default constructor, the
            // fragment manager can re-create it.
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(com.ef.liveapp.R.string.home_page_empty);
            return text;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSolveMessageEvent(UpdateBadgeViewEvent event) {
    }

    /**
     * Empty here and called once at the end of onCreate, so an override runs after the tabs and
     * the first page exist.
     */
    public void checkUpdateAndGnqx() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
