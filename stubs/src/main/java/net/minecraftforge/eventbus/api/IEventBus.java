// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: listeners keyed by their event type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Registers the static @SubscribeEvent methods of a class, each for the type of its parameter.
     */
    void register(Class<?> subscriber);

    /**
     * @return whether the event was cancelled
     */
    boolean post(Event event);

    static IEventBus create() {
        Map<Class<?>, List<Consumer<Event>>> listeners = new ConcurrentHashMap<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                // The event type is read off the listener itself, as Forge does with TypeTools.
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                listeners.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add((Consumer<Event>) listener);
            }

            @Override
            public void register(Class<?> subscriber) {
                for (Method method : subscriber.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        listeners.computeIfAbsent(method.getParameterTypes()[0], key -> new CopyOnWriteArrayList<>())
                                .add(event -> invoke(method, event));
                    }
                }
            }

            @Override
            public boolean post(Event event) {
                // Every listener whose type the event is an instance of runs, in no set order
                // across types, and later listeners still run after an earlier one cancels the
                // event; Forge's bus orders listeners by priority and skips a cancelled event for
                // listeners that do not ask to receive it.
                listeners.forEach((type, list) -> {
                    if (type.isInstance(event)) {
                        list.forEach(listener -> listener.accept(event));
                    }
                });
                return event.isCanceled();
            }
        };
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException exception) {
            if (exception.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(exception.getCause());
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
