package com.jaltatec.v8;

import android.util.Log;

import com.jaltatec.form.util.ScriptRegistry;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaClass;
import org.mozilla.javascript.ScriptableObject;

import java.util.Map;

/**
 * The JavaScript engine of one form, shared by the threads that run its scripts one at a time.
 * Scripts run interpreted in Rhino; the classes of ScriptRegistry are visible under their short
 * names.
 */
public class ConcurrentV8 {
    private static final String TAG = "ConcurrentV8";

    private ScriptableObject scope;

    public ConcurrentV8() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            for (Map.Entry<String, String> entry : ScriptRegistry.getScriptRegistryMap().entrySet()) {
                try {
                    ScriptableObject.putProperty(scope, entry.getKey(),
                            new NativeJavaClass(scope, Class.forName(entry.getValue())));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "script class not found: " + entry.getValue());
                }
            }
        } finally {
            Context.exit();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        // Android can't load the classes Rhino would generate, so scripts are interpreted
        cx.setOptimizationLevel(-1);
        return cx;
    }

    /**
     * Runs the script with the given values set as its variables and returns its result as a
     * Java object.
     */
    public synchronized Object executeScript(String script, String name, Map<String, Object> variables) {
        if (scope == null) {
            throw new IllegalStateException("engine released");
        }
        Context cx = enter();
        try {
            if (variables != null) {
                for (Map.Entry<String, Object> entry : variables.entrySet()) {
                    ScriptableObject.putProperty(scope, entry.getKey(), Context.javaToJS(entry.getValue(), scope));
                }
            }
            return Context.jsToJava(cx.evaluateString(scope, script, name, 1, null), Object.class);
        } finally {
            Context.exit();
        }
    }

    /** Drops the engine's scope; scripts can no longer run. */
    public synchronized void release() {
        scope = null;
    }
}
