package com.pelsatro.volunteer;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own TabHost shadow keeps the tabs in a list and adds no tab views,
 * where Android puts each indicator into the TabWidget (DetailActivity styles them). This shadow
 * and its TabSpec one replace them and implement nothing, so the framework's own TabHost runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
