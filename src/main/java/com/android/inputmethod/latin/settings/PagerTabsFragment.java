/*
 * Hosts four theme pages in a ViewPager with a title indicator. The pages list and the
 * index-aligned titles list are fields that TabsPagerAdapter reads directly. After recreation the
 * pages come from the child fragment manager instead of being rebuilt. The first page shown is
 * chosen from the launching intent. Pages that implement ThemeListener receive theme events only
 * between onResume and onPause.
 */
package com.android.inputmethod.latin.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synovik.ikeyboard.R;
import com.android.inputmethod.online.ThemeOnlineFragment;
import com.android.inputmethod.online.ThemeRankListFragment;
import com.bralerix.ikeyboarduirestruct.view.LeftDrawContainer;
import com.bralerix.theme.ThemeListener;
import com.bralerix.theme.ThemeManager;
import com.bralerix.utils.BitmapCache;
import com.viewpagerindicator.TitlePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class PagerTabsFragment extends Fragment
{

	public void setDrawers(LeftDrawContainer leftDrawer, DrawerLayout drawerLayout)
	{
		this.leftDrawer = leftDrawer;
		this.drawerLayout = drawerLayout;
	}

	/**
	 * Index-aligned with pages. TabsPagerAdapter reads only as many entries as pages has.
	 */
	ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Fallback titles, replaced in onCreateView by the string resources whenever getString returns
	 * non-null.
	 */
	private String localTitle = "Local";
	private String customTitle = "Custom";
	private String rankingTitle = "Ranking";
	private String recommendTitle = "Recommend";

	List<Fragment> pages;

	private ViewPager pager;
	private FragmentManager fragmentManager;
	private TitlePageIndicator indicator;
	private LeftDrawContainer leftDrawer;
	private DrawerLayout drawerLayout;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the page at index 3 sees activity results. In a freshly built list, that is the
		// custom theme page.
		pages.get(3).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.theme_packager, container, false);

		// assign tab titles.
		indicator = (TitlePageIndicator) rootView.findViewById(R.id.titles);

		fragmentManager = getChildFragmentManager();
		// A non-null list means the child manager already holds fragments, for example after a
		// restore. Reusing them keeps pages pointing at the instances the pager actually shows.
		if (fragmentManager.getFragments() != null)
		{
			pages = fragmentManager.getFragments();
		}
		else
		{
			CustomThemeFragment customFragment = new CustomThemeFragment();
			ThemeGridFragment localFragment = new ThemeGridFragment();
			ThemeRankListFragment rankFragment = new ThemeRankListFragment();
			ThemeOnlineFragment recommendFragment = new ThemeOnlineFragment();
			// The insertion order fixes the tab order: 0 rank, 1 recommend, 2 local, 3 custom. The
			// titles added below follow the same order.
			pages = new ArrayList<Fragment>();
			pages.add(rankFragment);
			pages.add(recommendFragment);
			pages.add(localFragment);
			pages.add(customFragment);
		}
		if (getString(R.string.themes_title) != null)
		{
			localTitle = getString(R.string.themes_title);
		}
		if (getString(R.string.custom_theme_title) != null)
		{
			customTitle = getString(R.string.custom_theme_title);
		}
		if (getString(R.string.rank_title) != null)
		{
			rankingTitle = getString(R.string.rank_title);
		}
		if (getString(R.string.recommend_title) != null)
		{
			recommendTitle = getString(R.string.recommend_title);
		}
		titles.add(rankingTitle);
		titles.add(recommendTitle);
		titles.add(localTitle);
		titles.add(customTitle);
		TabsPagerAdapter tabsAdapter = new TabsPagerAdapter(this, fragmentManager);

		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(tabsAdapter);
		// 设置默认tab
		Intent intent = getActivity().getIntent();
		String pageName = intent.getStringExtra("ThemePageName");
		boolean fromGcm = intent.getBooleanExtra("IntentFromGcm", false);
		// The default tab is 1 (Recommend). The index changes only when IntentFromGcm is true and
		// ThemePageName is "Rank", which gives 0. Any other name, or no name, stays at 1.
		int initialIndex = 1;
		if (fromGcm)
		{
			if ("Rank".equals(pageName))
			{
				initialIndex = 0;
			}
			else if ("Recommend".equals(pageName))
			{
				initialIndex = 1;
			}
		}
		pager.setCurrentItem(initialIndex);
		// The limit is 4 for four titles, so the pager keeps every page alive rather than
		// destroying views as the user swipes.
		pager.setOffscreenPageLimit(titles.size());
		indicator.setViewPager(pager);

		return rootView;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Clears the support Fragment's private child manager field by reflection, so the next
		// getChildFragmentManager call creates a new one. If the field is missing or not writable,
		// detaching throws a RuntimeException.
		try
		{
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		}
		catch (NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		BitmapCache.clear();
		// The pages hear of theme changes only while shown: onResume registers them again.
		for (Fragment f : pages)
		{
			if (f instanceof ThemeListener)
			{
				ThemeManager.getInstance(getActivity()).unregisterListener((ThemeListener) f);
			}
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		for (Fragment f : pages)
		{
			if (f instanceof ThemeListener)
			{
				ThemeManager.getInstance(getActivity()).addListener((ThemeListener) f);
			}
		}
	}
}
