/*
 * A Fragment base that inflates its layout once and returns that same root view on every later
 * onCreateView. Subclasses supply the layout id and may override setupViews and onViewReady. These
 * two hooks run in that order, and only on the first inflation.
 */
package com.pelsatro.volunteer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 实现Fragment复用
 */
public abstract class BaseInflateFragment extends Fragment {
	private View rootView;
	
	  protected abstract int getLayoutId();
	  
	  /**
	   * A view can have only one parent, and adding one that already has a parent throws, so a
	   * reused root must be detached first; this does nothing when there is no parent.
	   */
	  public static void detachFromParent(View view)
	  {
	    ViewGroup parent = (ViewGroup)view.getParent();
	    if (parent != null)
	    {
	      parent.removeView(view);
	    }
	  }

	  protected void onViewReady()
	  {
	  }

	  protected void setupViews(View view)
	  {
	  }

	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	  {
	    if (this.rootView == null)
	    {
	      // Inflated with attachToRoot false so the fragment framework attaches it to the
	      // container itself.
	      this.rootView = inflater.inflate(getLayoutId(), container, false);
	      setupViews(this.rootView);
	      onViewReady();
	    }
	    else
	    {
	      // reuse the inflated view, detaching it from its previous container
	      detachFromParent(this.rootView);
	    }
	    return this.rootView;
	  }
}
