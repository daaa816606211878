/*
 * Builds the font screen as a two-tab pager with a local font settings page and an online page,
 * showing the tab strip and hiding the title strip. onCreateView themes the inflater, then either
 * reuses the child manager's fragments or creates both pages. It fills the titles the adapter
 * reads and picks the starting tab from the host activity's intent. onDetach clears the child
 * fragment manager field by reflection.
 */
package com.android.inputmethod.latin.settings;

import com.synovik.ikeyboard.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.android.inputmethod.online.FontOnlineFragment;

public final class FontPagerFragment extends Fragment {

    List<Fragment> pages;
    ArrayList<String> titles = new ArrayList<String>();
    private FragmentManager fragmentManager;
    private FontOnlineFragment onlineFragment;
    private String localTabTitle = "Local";
    private String onlineTabTitle = "OnLine";
    private TitlePageIndicator titleIndicator;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
            Bundle bundle) {
        // Wrapping the activity in the indicator style and cloning the inflater with it makes the
        // indicators inflated from font_pager take that theme.
        Context context = new ContextThemeWrapper(getActivity(), R.style.FontPagerIndicators);
        layoutInflater = layoutInflater.cloneInContext(context);
        View view = layoutInflater.inflate(R.layout.font_pager, viewGroup, false);

        titleIndicator = (TitlePageIndicator) view.findViewById(R.id.f_title_tabs);
        titleIndicator.setVisibility(View.GONE);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.f_tabs);
        tabIndicator.setVisibility(View.VISIBLE);
        fragmentManager = getChildFragmentManager();
        // After recreation the child manager already holds the restored pages, so they are reused
        // rather than added twice. On a first run the list is null and both pages are created in
        // tab order, local first.
        if (fragmentManager.getFragments() != null) {
            pages = fragmentManager.getFragments();
        } else {
            pages = new ArrayList<Fragment>();
            onlineFragment = new FontOnlineFragment();
            pages.add(new FontSettingFragment());
            pages.add(onlineFragment);
        }

        // The built-in titles remain only when a lookup returns null.
        if (getString(R.string.font_local_tab) != null) {
            localTabTitle = getString(R.string.font_local_tab);
        }
        if (getString(R.string.font_online_tab) != null) {
            onlineTabTitle = getString(R.string.font_online_tab);
        }
        titles.add(localTabTitle);
        titles.add(onlineTabTitle);
        FontPagerAdapter pagerAdapter = new FontPagerAdapter(this, fragmentManager);

        viewPager = (ViewPager) view.findViewById(R.id.f_pager);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises a limit below one to one, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);

        tabIndicator.setViewPager(viewPager);
        Intent intent = getActivity().getIntent();
        boolean isFromGcm = intent.getBooleanExtra("IntentFromGcm", false);
        String pagerName = intent.getStringExtra("PagerName");
        int initial = 0;
        // Only an intent with IntentFromGcm true and PagerName equal to FontPager opens on the
        // online tab, index 1. Any other intent, including one without extras, starts on the local
        // tab.
        if (isFromGcm && "FontPager".equals(pagerName)) {
            initial = 1;
        }
        viewPager.setCurrentItem(initial);
        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Field field;
        try {
            // Clearing the private child manager field makes the next getChildFragmentManager call
            // build a new manager instead of reusing the one bound to the old host. A field that
            // is missing or inaccessible is rethrown as a RuntimeException.
            field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
