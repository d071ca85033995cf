/*
 * Container answers requests in two ways. get returns one value from the first non-set component
 * of exactly that type, with Context answered from its own field. setOf gathers values from every
 * set component of the type. Factories receive the container itself, so they can request further
 * types from it, and they run again on each request because nothing is cached. run lists the
 * components once and then makes all its requests against that one container.
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatInfo;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.q.c_2;
import com.google.firebase.q.h;
import com.google.firebase.q.i;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example of the library pieces (not a test; run it with the README's command): a
 * caller's own container builds the components through their factories, then prints the
 * user-agent string and a tag's heartbeat code twice.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    /** A caller's container: a type's value comes from the factory of the component providing it. */
    public static class Container implements ComponentContainer {
        private final Context context;
        /**
         * Fixed at construction in argument order; Arrays.asList keeps the order and size of the
         * varargs array.
         */
        private final List<Component<?>> components;

        public Container(Context context, Component<?>... components) {
            this.context = context;
            this.components = Arrays.asList(components);
        }

        @Override
        public <T> T get(Class<T> type) {
            // Context is checked before the components, so a factory that asks for Context gets
            // the application without any component supplying it.
            if (type == Context.class) {
                return type.cast(context);
            }
            for (Component<?> component : components) {
                // Types are matched by identity, so a request for a supertype or a subtype finds
                // nothing; the first match in argument order wins, and set components are skipped
                // here.
                if (!component.isSet() && component.getType() == type) {
                    return type.cast(component.getFactory().create(this));
                }
            }
            // An unknown type gives null rather than an exception.
            return null;
        }

        @Override
        public <T> Set<T> setOf(Class<T> type) {
            // Insertion order follows the component list, and a value equal to one already added
            // is kept only once.
            Set<T> values = new LinkedHashSet<>();
            for (Component<?> component : components) {
                if (component.isSet() && component.getType() == type) {
                    values.add(type.cast(component.getFactory().create(this)));
                }
            }
            return values;
        }
    }

    @Test
    public void run() {
        // The argument order here is the order in which get and setOf search the components.
        Container container = new Container(RuntimeEnvironment.getApplication(), c_2.component(),
                h.create("lib-a", "1.0"), h.create("lib-b", "2.0"), DefaultHeartBeatInfo.component());
        System.out.println(container.get(i.class).getUserAgent());
        HeartBeatInfo heartBeat = container.get(HeartBeatInfo.class);
        // Both requests use the same tag on one HeartBeatInfo, so the second shows what is still
        // due after the first request on the same day.
        for (int time = 0; time < 2; time++) {
            HeartBeatInfo.HeartBeat code = heartBeat.getHeartBeatCode("fire-test");
            System.out.println(code + " " + code.getCode());
        }
    }
}
