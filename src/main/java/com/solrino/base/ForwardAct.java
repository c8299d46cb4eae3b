/*
 * Lets callers launch activities through either a BaseActivity or a BaseFragment.
 */
package com.solrino.base;

import android.content.Intent;

public interface ForwardAct {
	
	public void startActivity(Intent intent);
	public void startActivityForResult(Intent intent, int requestCode);

	
}
