// Stand-in for the outside photo picker (a gallery on the device): hands back the extra "image_path" it is started with.
package cn.imageselected.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SelectPhotoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image_path");
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("image_path", path));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
