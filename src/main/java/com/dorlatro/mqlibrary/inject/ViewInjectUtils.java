/*
 * Wires views into annotated activities and fragments by reflection. An activity gets its
 * @ContentView layout set and its window searched. A fragment gets its layout inflated and
 * returned. injectViews then fills view fields, by @InjectView id or, under @AutoInjectView, by
 * field name, and hooks @OnEvent CLICK methods to their target views. It sees only members
 * declared on the object's own class, not those inherited from superclasses.
 */
package com.dorlatro.mqlibrary.inject;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Applies @ContentView, @InjectView, @AutoInjectView and @OnEvent (CLICK) of an activity or
 * fragment class.
 */
public class ViewInjectUtils {

	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		injectViews(activity, activity, activity.getWindow().getDecorView());
	}

	/**
	 * For a framework or support fragment's onCreateView: inflates its @ContentView layout,
	 * injects it and returns it.
	 */
	public static View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
		// A fragment class without @ContentView makes getAnnotation return null, and this line
		// then throws NullPointerException.
		int layout = fragment.getClass().getAnnotation(ContentView.class).value();
		View view = inflater.inflate(layout, container, false);
		injectViews(fragment, inflater.getContext(), view);
		return view;
	}

	private static void injectViews(final Object target, Context context, View root) {
		Class<?> c = target.getClass();
		boolean auto = c.isAnnotationPresent(AutoInjectView.class);
		for (Field field : c.getDeclaredFields()) {
			InjectView injectView = field.getAnnotation(InjectView.class);
			// An id of 0 means there is nothing to look up; getIdentifier also returns 0 for a
			// name the app does not define, so such fields are skipped.
			int id = 0;
			if (injectView != null) {
				id = injectView.value();
			} else if (auto && View.class.isAssignableFrom(field.getType())) {
				// a field named like an id of the app gets that view
				id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
			}
			// If the view is missing from the layout, the field keeps its old value instead of
			// being set to null.
			View view = id == 0 ? null : root.findViewById(id);
			if (view != null) {
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		for (final Method method : c.getDeclaredMethods()) {
			OnEvent onEvent = method.getAnnotation(OnEvent.class);
			if (onEvent == null || onEvent.event() != OnEvent.Event.CLICK) {
				continue;
			}
			method.setAccessible(true);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					invoke(method, target, v);
				}
			};
			for (int id : onEvent.target()) {
				View view = root.findViewById(id);
				if (view != null) {
					view.setOnClickListener(listener);
				}
			}
		}
	}

	private static void invoke(Method method, Object target, View v) {
		try {
			method.invoke(target, v);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// Unwraps the handler's own exception so that a RuntimeException or Error thrown in a
			// click method surfaces unchanged; checked exceptions are wrapped.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		}
	}
}
