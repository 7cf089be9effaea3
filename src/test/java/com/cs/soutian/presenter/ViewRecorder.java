package com.cs.soutian.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A test-only implementation of any view interface that records each callback with its arguments. */
class ViewRecorder {

    final List<String> calls = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();

    @SuppressWarnings("unchecked")
    <V> V as(Class<V> view) {
        return (V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, a) -> {
            calls.add(method.getName());
            args.add(a == null ? new Object[0] : a);
            return null;
        });
    }

    /** Asserts the latest callback is this one and returns its response string, parsed. */
    JsonObject json(String callback) {
        assertFalse("no callback", calls.isEmpty());
        assertEquals(callback, calls.get(calls.size() - 1));
        return new JsonParser().parse((String) args.get(args.size() - 1)[0]).getAsJsonObject();
    }

    /** As json(callback), also asserting code 2000. */
    JsonObject ok(String callback) {
        JsonObject json = json(callback);
        assertEquals(json.toString(), 2000, json.get("code").getAsInt());
        return json;
    }
}
