/*
 * Callback contract for a permission request: reports the grant, the moment permissions are
 * requested, and a denial with its request code and denied permissions.
 */
package com.selvovel.android.permissionplus.interf;

import java.util.List;

public interface IPermission {
    /**
     * 授权成功
     */
    void onPermissionGranted();

    /**
     * 请求的权限
     */
    void onRequestPermissed(String[] permissions);

    /**
     * 权限拒绝时调用
     *
     * @param isShouldShowRequestHint true拒绝 false拒绝并且不再提示
     */
    void onPermissionDenied(boolean isShouldShowRequestHint, int requestCode, List<String> deniedPermission);
}
