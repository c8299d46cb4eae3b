/*
 * Intercepts methods annotated with NeedPermission and runs each one only once its listed
 * permissions are held. It takes a Context from the intercepted object or from a View argument. It
 * proceeds at once when the permissions are already granted or when no Context is found, and
 * otherwise hands the request to PermissionRequestActivity with a callback. That callback resumes
 * the original call on grant or at request time, as the annotation flags say. On denial it
 * reflects over the target's declared methods to dispatch to PermissionDenied or
 * PermissionDeniedAndNotHint handlers, falling back to a global default.
 */
package com.selvovel.android.permissionplus.aop;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.selvovel.android.permissionplus.PermissionRequestActivity;
import com.selvovel.android.permissionplus.annotation.NeedPermission;
import com.selvovel.android.permissionplus.annotation.PermissionDenied;
import com.selvovel.android.permissionplus.annotation.PermissionDeniedAndNotHint;
import com.selvovel.android.permissionplus.interf.IPermission;
import com.selvovel.android.permissionplus.util.PermissionPlusUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @Description: 权限申请
 */

@Aspect
public class PermissionAspect {

    /**
     * Same execution pattern that the pointcut on requestPermissionMethod uses, kept as a string.
     */
    private static final String PERMISSION_REQUEST_POINTCUT = "execution(@com.selvovel.android.permissionplus.annotation.NeedPermission * *(..))";

    /**
     * Shared aspect instance, set by the static initializer; stays null if construction threw.
     */
    public static PermissionAspect ajc$perSingletonInstance = null;

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the stored
     * construction failure.
     */
    public static PermissionAspect aspectOf() {
        if (PermissionAspect.ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.selvovel.android.permissionplus.aop.PermissionAspect",
                    PermissionAspect.ajc$initFailureCause);
        } else {
            return PermissionAspect.ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return PermissionAspect.ajc$perSingletonInstance != null;
    }


    /**
     * Holds whatever construction threw, so aspectOf can report the cause instead of a bare null.
     */
    private static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable keeps class loading from failing; the error surfaces later through
        // aspectOf.
        try {
            PermissionAspect.ajc$postClinit();
        } catch (Throwable throwable) {
            PermissionAspect.ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        PermissionAspect.ajc$perSingletonInstance = new PermissionAspect();
    }


    /**
     * Matches execution of any method carrying NeedPermission and binds that annotation instance
     * to the advice parameter.
     */
    @Pointcut("execution(@com.selvovel.android.permissionplus.annotation.NeedPermission * *(..)) && @annotation(needPermission)")
    public void requestPermissionMethod(NeedPermission needPermission) {
    }


    /**
     * Replaces the annotated method's execution: the original body runs only through
     * joinPoint.proceed, and the value proceed returns is not passed back.
     */
    @Around("requestPermissionMethod(needPermission)")
    public void AroundJoinPoint(ProceedingJoinPoint joinPoint, final NeedPermission needPermission) {
        final Object object = joinPoint.getThis();
        Context context = null;
        if (object instanceof Context) {
            context = (Context) object;
        } else if (object instanceof Fragment) {
            context = ((Fragment) object).getActivity();
        } else if (object instanceof android.support.v4.app.Fragment) {
            context = ((android.support.v4.app.Fragment) object).getActivity();
        }
        // A View argument overrides the enclosing object, so a handler such as onClick(View v) in
        // a plain listener class still gets the view's Context; only the first View found is used.
        if (joinPoint.getArgs() != null) {
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof View) {
                    context = ((View) arg).getContext();
                    break;
                }
            }
        }
        if (context != null && needPermission != null) {//传递了context且有此注解
            // All requested permissions are already held, so the method runs at once with its
            // original arguments.
            if (PermissionPlusUtil.hasSelfPermissions(context, needPermission.value())) {//已经允许了
                try {
                    joinPoint.proceed(joinPoint.getArgs());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {//没有允许
                // The callback below decides when, or whether, the intercepted call resumes.
                PermissionRequestActivity.PermissionRequest(context, needPermission.value(), needPermission.requestCode(), new IPermission() {

                    // Guards proceed so the original method runs at most once across callbacks,
                    // unless it is reset below.
                    boolean iscall = false;

                    @Override
                    public void onPermissionGranted() {
                        if (needPermission.isGrantedCall()) {
                            proceed();
                        }
                    }


                    @Override
                    public void onRequestPermissed(String[] permissions) {
                        // The method runs as soon as the request is made; clearing the flag
                        // afterwards lets onPermissionGranted run it a second time if
                        // isGrantedCall is also true.
                        if (needPermission.onlyRequstPermission()) {
                            proceed();
                            iscall = false;
                        }
                    }


                    private void proceed() {
                        try {
                            if (!iscall) {
                                iscall = true;
                                joinPoint.proceed(joinPoint.getArgs());
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }


                    @Override
                    public void onPermissionDenied(boolean isShowRequset, int requestCode, List<String> deniedPermissions) {
                        // Only methods declared directly on the target's class are scanned, not
                        // inherited ones.
                        Method[] methods = object.getClass().getDeclaredMethods();
                        if (methods == null || methods.length == 0)
                            return;
                        Method permissionAllMethod = null;//在拒绝的方法中，全局拒绝的方法
                        boolean handled = false;
                        for (Method method : methods) {
                            // A false isShowRequset means denial with do-not-ask-again, so only
                            // PermissionDeniedAndNotHint handlers qualify; otherwise only
                            // PermissionDenied ones do.
                            if (!isShowRequset) {//点击拒绝且不再提示
                                PermissionDeniedAndNotHint notHint = method.getAnnotation(PermissionDeniedAndNotHint.class);
                                // An exact requestCode match runs immediately, and if it returns
                                // false the scan continues; a requestCode 0 handler is remembered
                                // as the fallback, the last one found winning. When the request
                                // code itself is 0, such handlers match exactly instead.
                                if (notHint != null && requestCode == notHint.requestCode()) {//精确拒绝方法
                                    handled = invokeAnnotation(requestCode, deniedPermissions, method, object);
                                    if (handled)
                                        break;
                                } else if (notHint != null && notHint.requestCode() == 0) {//全局拒绝方法
                                    permissionAllMethod = method;
                                }
                            } else {//点击拒绝
                                PermissionDenied permissionDenied = method.getAnnotation(PermissionDenied.class);
                                if (permissionDenied != null && requestCode == permissionDenied.requestCode()) {
                                    handled = invokeAnnotation(requestCode, deniedPermissions, method, object);
                                    if (handled)
                                        break;
                                } else if (permissionDenied != null && permissionDenied.requestCode() == 0) {//全局拒绝方法
                                    permissionAllMethod = method;
                                }
                            }
                        }
                        // Example: with request code 3, a handler @PermissionDenied(requestCode =
                        // 3) that returns false runs first and reports unhandled, and then the
                        // code-0 fallback runs here.
                        if (!handled && permissionAllMethod != null) {
                            handled = invokeAnnotation(requestCode, deniedPermissions, permissionAllMethod, object);
                        }
                        // When no handler claims the denial, the library-wide default callback
                        // receives the denied permissions as an array.
                        if (!handled) {//全局也没有处理过，使用默认的全局
                            PermissionPlusUtil.resultGlobalDenyPermissionCallBack(isShowRequset, deniedPermissions.toArray(new String[deniedPermissions.size()]));
                        }

                    }
                });

            }
        } else {
            // With no Context or no annotation, the method runs without any permission check.
            try {
                joinPoint.proceed(joinPoint.getArgs());
            } catch (Throwable throwable) {
                throwable.printStackTrace();//未知异常
            }
        }
    }

    /**
     * Invokes a denial handler with arguments filled by parameter type and reports whether it
     * handled the denial. Example: handler(int code, String[] perms) with request code 5 and
     * denied [android.permission.CAMERA] is called as (5, [android.permission.CAMERA]); a
     * parameter of any other type receives null.
     */
    private boolean invokeAnnotation(int requestCode, List<String> deniedPermissions, Method m, Object object) {
        m.setAccessible(true);
        Class<?>[] types = m.getParameterTypes();//获取方法参数
        Object[] valueIns = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> clazz = types[i];
            if (clazz == int.class || clazz == Integer.class) {//int参数赋值为requestCode
                valueIns[i] = requestCode;
            } else if (types[i].isArray()) {//判断数组的参数
                valueIns[i] = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }
        }
        try {
            Log.e("PermissionAspect", "method.getReturnType()=" + m.getReturnType());
            // A boolean result lets a handler decline, so the caller moves on to the fallback or
            // the default; any other return type counts as handled.
            if (m.getReturnType() == Boolean.class || m.getReturnType() == boolean.class) {//方法类型是boolean
                return (boolean) m.invoke(object, valueIns);
            } else {//返回值不是boolean，视为已处理
                m.invoke(object, valueIns);
                return true;
            }
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
    }

}
