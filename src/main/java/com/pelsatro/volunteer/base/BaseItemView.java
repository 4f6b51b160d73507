/*
 * Base for list item holders that build their item view once, in the constructor, through the
 * subclass's createView.
 */
package com.pelsatro.volunteer.base;

import android.content.Context;
import android.view.View;

/**
 * 创建ViewHolde,一般即是每个Item对应的布局样式
 */
public abstract class BaseItemView {
	  public Context context;
	  private View view;
	  public boolean selected = false;
	  
	  public abstract View createView();
	  
	  public BaseItemView(Context context)
	  {
	    this.context = context;
	    // createView runs while the base constructor is still executing, so a subclass's own
	    // fields are not yet initialised; only context is set.
	    this.view = createView();
	  }

	  public View getView()
	  {
	    return this.view;
	  }
}
