/*
 * Hands out the main page fragments by position and keeps each one in a static SparseArray. The
 * same instance is returned for the life of the process, which pairs with BaseInflateFragment
 * reusing its root view.
 */
package com.pelsatro.volunteer.base;

import android.util.SparseArray;

import com.pelsatro.volunteer.home.HomeFragment;
import com.pelsatro.volunteer.home.UserCenterFragment;

public class FragmentFactory {
	
	  public static SparseArray<BaseInflateFragment> fragments = new SparseArray<BaseInflateFragment>();
	  
	  public static BaseInflateFragment getFragment(int position)
	  {
	    BaseInflateFragment fragment = fragments.get(position);
	    if (fragment == null)
	    {
	      switch (position)
	      {
	      case 0:
	        fragment = new HomeFragment();
	        break;
	      case 1:
	        fragment = new UserCenterFragment();
	        break;
	      default:
	        break;
	      }
	      // Positions other than 0 and 1 give null, and that null is stored too, so repeated calls
	      // keep returning null.
	      fragments.put(position, fragment);
	    }
	    return fragment;
	  }
}
