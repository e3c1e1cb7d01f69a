/*
 * Keeps one process-wide list of subscriber objects. post delivers an event by reflection to each
 * public method named onEvent that takes one parameter whose type is the event's class or one of
 * its supertypes. Delivery runs right away when post is called on the main thread; otherwise it is
 * queued on the main looper, so subscribers always run on the main thread.
 */
package com.zennolio.mobile.eventbus.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Delivers posted events to the subscribers' public void onEvent(X) methods, on the main thread.
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // contains uses equals, so registering an equal subscriber again is ignored and it still
        // gets each event once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        Runnable r = new Runnable() {
            public void run() {
                for (Object s : subscribers) {
                    // getMethods lists only public methods, inherited ones included, so a public
                    // onEvent(Object) receives every posted event.
                    for (Method m : s.getClass().getMethods()) {
                        Class<?>[] p = m.getParameterTypes();
                        if (m.getName().equals("onEvent") && p.length == 1 && p[0].isAssignableFrom(event.getClass())) {
                            try {
                                m.setAccessible(true);
                                m.invoke(s, event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
