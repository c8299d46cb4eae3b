/*
 * Supplies an Intent for opening a settings screen.
 */
package com.selvovel.android.permissionplus.interf;

import android.content.Intent;

public interface ISetting {

    Intent getSetting();
}
