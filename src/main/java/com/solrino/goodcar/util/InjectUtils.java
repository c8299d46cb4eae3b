package com.solrino.goodcar.util;

import android.view.View;

import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.annotations.OnViewHolderClickListener;
import com.solrino.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses reflection to fill annotated fields with views and to attach click listeners to them. Each
 * scan walks the target's class and every superclass, so annotated fields declared in a base class
 * are handled too. injectViewByAnnotations resolves each EViewById field's id and assigns the view
 * that the finder's findViewById returns. The injectOnClickByAnnotations overloads then set a
 * listener on each EOnClick field whose value is true, so views must be injected first. A failure
 * on one field is reported, and the scan goes on to the next field.
 */
public class InjectUtils {


    /*****************************************************************
     * 方法描述：按注解为字段查找并注入View
     * 方法参数：@param packageName
     * 方法参数：@param finder
     * 方法参数：@param target
     * 方法返回值：void
     ******************************************************************/
    public static <T> void injectViewByAnnotations(String packageName, T finder, T target) {
        Class<?> clazz = target.getClass();
        Class<?> superClazz = null;
        try {
            // If this class is missing, the reference stays null, and every later lookup by field
            // name fails inside its try block.
            superClazz = Class.forName(packageName + ".R$id");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        ArrayList<Field> fields = new ArrayList<>();
        do {
            Field[] declaredFields = clazz.getDeclaredFields();
            List<Field> asList = Arrays.asList(declaredFields);
            fields.addAll(asList);
            clazz = clazz.getSuperclass();
        }while(clazz!=null);

        for (Field field : fields) {
            if(field.isAnnotationPresent(EViewById.class)){
                EViewById findViewById = field.getAnnotation(EViewById.class);
                int value = findViewById.value();
                // An id of -1 means the field name is looked up as a static field of R$id. For
                // example, a field named btn_back takes the value of R.id.btn_back.
                if(value == -1){
                    try {
                        value = superClazz.getField(field.getName()).getInt(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                field.setAccessible(true);
                try {
                    // getMethod finds the public findViewById(int) on the finder's class, so the
                    // finder can be an Activity, a View or any object with such a method. A
                    // mismatch between the view type and the field type is caught and logged.
                    field.set(target, 	finder.getClass().getMethod("findViewById", int.class).invoke(finder, value));
                } catch (Exception e) {
                    LogUtils.e(field.getName(), e);
                }
            }
        }
    }


    /*****************************************************************
     * 方法描述：为带注解的字段设置点击监听
     * 方法参数：@param target
     * 方法参数：@param l
     * 方法返回值：void
     ******************************************************************/
    public static <T> void injectOnClickByAnnotations(T target, View.OnClickListener l) {
        Class<?> clazz = target.getClass();
        ArrayList<Field> fields = new ArrayList<>();
        do {
            Field[] declaredFields = clazz.getDeclaredFields();
            List<Field> asList = Arrays.asList(declaredFields);
            fields.addAll(asList);
            clazz = clazz.getSuperclass();
        }while(clazz!=null);

        for (Field field : fields) {
            if(field.isAnnotationPresent(EOnClick.class)){
                EOnClick ExOnClick = field.getAnnotation(EOnClick.class);
                boolean value = ExOnClick.value();
                if(value){
                    try {
                        // The field's value must be a View. A null or non-View value makes invoke
                        // throw, and the error is logged under the field name.
                        Method viewMethod = View.class.getMethod("setOnClickListener", View.OnClickListener.class);
                        field.setAccessible(true);
                        Object object = field.get(target);
                        viewMethod.invoke(object, l);
                    } catch (Exception e) {
                        LogUtils.e(field.getName(), e);
                    }
                }

            }
        }
    }


    /**
     * Each field gets its own wrapper, which reports the clicked view together with the position
     * captured at this call. A holder rebound to another position therefore needs this method
     * called again.
     */
    public static  <T> void  injectOnClickByAnnotations(T target, final OnViewHolderClickListener l,final int position) {
        Class<?> clazz = target.getClass();
        ArrayList<Field> fields = new ArrayList<>();
        do {
            Field[] declaredFields = clazz.getDeclaredFields();
            List<Field> asList = Arrays.asList(declaredFields);
            fields.addAll(asList);
            clazz = clazz.getSuperclass();
        } while (clazz != null);

        for (Field field : fields) {
            if (field.isAnnotationPresent(EOnClick.class)) {
                EOnClick exClickOnClick = field.getAnnotation(EOnClick.class);
                boolean value = exClickOnClick.value();
                if (value) {
                    try {
                        Method viewMethod = View.class.getMethod("setOnClickListener", View.OnClickListener.class);
                        field.setAccessible(true);
                        Object object = field.get(target);
                        viewMethod.invoke(object, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                l.onClick(v,position);
                            }
                        });
                    } catch (Exception e) {
                        // Failures in this overload are only printed, not passed to LogUtils.
                        e.printStackTrace();
                    }
                }

            }
        }
    }



}
