/*
 * Builds a dynamic proxy for a handler interface and stores each call's arguments by method name,
 * so tests can check which callbacks fired and with what. A later call of the same method replaces
 * the earlier arguments.
 */
package app.selsabex;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Test helper: implements any response handler interface and records the calls it gets. */
public final class Recorder {
    private final Map<String, Object[]> calls = new HashMap<>();

    public <T> T as(Class<T> handlerType) {
        return handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[] {handlerType},
                (proxy, method, args) -> record(proxy, method, args)));
    }

    private Object record(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            // hashCode, equals and toString are answered here, so the proxy works in collections
            // and messages without being recorded.
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "Recorder" + calls.keySet();
            default:
                // A call without arguments stores an empty array, so called still sees it.
                calls.put(method.getName(), args == null ? new Object[0] : args);
                return null;
        }
    }

    public boolean called(String method) {
        return calls.containsKey(method);
    }

    @SuppressWarnings("unchecked")
    public <A> A arg(String method) {
        return (A) calls.get(method)[0];
    }

    /** Waits until one of the methods has been called. */
    public Recorder await(String... methods) throws InterruptedException {
        // TestBackend.await idles the main looper, where the callbacks run.
        TestBackend.await(() -> Arrays.stream(methods).anyMatch(calls::containsKey));
        return this;
    }
}
