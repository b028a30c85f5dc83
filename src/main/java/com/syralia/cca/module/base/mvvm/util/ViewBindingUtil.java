/*
 * Creates view bindings by reflection, calling the static inflate methods generated on each
 * binding class. createBinding is given the class; inflateBinding finds it from the owner's
 * generic superclass chain and then calls the three-argument inflate. Any reflective failure is
 * rethrown as IllegalStateException naming the class.
 */
package com.syralia.cca.module.base.mvvm.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's view binding through the binding class's generated static inflate methods.
 */
public final class ViewBindingUtil {

    private ViewBindingUtil() {
    }

    /** {@code Binding.inflate(inflater)}. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewBinding> T createBinding(Class<T> bindingClass, LayoutInflater inflater) {
        try {
            // The invoke target is null because inflate is static.
            return (T) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
    }

    /**
     * {@code Binding.inflate(inflater, container, attach)}, the binding class being the owner's
     * (or its nearest generic superclass's) first ViewBinding type argument.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewBinding> T inflateBinding(Object owner, LayoutInflater inflater, ViewGroup container, boolean attach) {
        Class<?> bindingClass = findBindingClass(owner.getClass());
        try {
            return (T) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, attach);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
    }

    private static Class<?> findBindingClass(Class<?> type) {
        // Walks up from the owner's class and stops before Object, so MyFragment extends
        // BaseFragment<MyBinding> finds MyBinding at the first step, and a further subclass finds
        // it one level higher.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                    // Only concrete classes count: a type variable such as an unbound VB is
                    // skipped, and non-binding arguments such as a ViewModel class are passed
                    // over.
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        throw new IllegalStateException(type.getName() + " names no ViewBinding type");
    }
}
