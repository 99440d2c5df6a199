// Stand-in for the simple eventbus library's EventBus: delivers a posted event on the main
// thread to the public @Subscriber methods of registered objects whose tag and parameter match.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
	private static final EventBus sDefault = new EventBus();
	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public static EventBus getDefault() {
		return sDefault;
	}

	public void register(Object subscriber) {
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	/**
	 * Every matching method runs on the main thread; the library's Subscriber also has a mode for
	 * the posting thread or a background one, which this stub lacks.
	 */
	public void post(final Object event, final String tag) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(event, tag);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					deliver(event, tag);
				}
			});
		}
	}

	private void deliver(Object event, String tag) {
		for (Object subscriber : subscribers) {
			for (Method method : subscriber.getClass().getMethods()) {
				Subscriber annotation = method.getAnnotation(Subscriber.class);
				Class<?>[] params = method.getParameterTypes();
				if (annotation != null && annotation.tag().equals(tag) && params.length == 1
						&& params[0].isInstance(event)) {
					try {
						method.invoke(subscriber, event);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					} catch (InvocationTargetException e) {
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}
}
