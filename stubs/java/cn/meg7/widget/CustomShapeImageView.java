// Stand-in for the outside shaped image view: a plain ImageView.
package cn.meg7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomShapeImageView extends ImageView {

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
