/*
 * Calls a view method by tag without an interface: it searches the methods declared on the
 * target's own class and invokes the first whose APresenterView tagName equals tagName with the
 * given arguments. With no match nothing happens, and reflection errors are printed, not thrown.
 */
package com.dorlatro.manager.basemanager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PresenterHelper{

	@SuppressWarnings({ "rawtypes"})
	public static synchronized void doRefreshView(Object mContext,String tagName,Object...obj) {

		Class c = mContext.getClass();

		// Inherited methods are not included, so tagged methods must be declared on the concrete
		// class.
		Method[] declaredMethods = c.getDeclaredMethods();

		try {
			for (Method method : declaredMethods) {
				APresenterView viewAnnotation = null;
				if ((viewAnnotation = method.getAnnotation(APresenterView.class)) != null) {
					if (tagName.equals(viewAnnotation.tagName())) {
						method.invoke(mContext, obj);
						return;
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
