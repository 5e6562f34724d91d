/*
 * Wraps a CcJsonSelector so that reads, path queries, edits and iteration can be chained, with
 * each query, put and iteration step handing back a wrapper of the caller's own runtime class.
 * Plain reads go straight to the selector. Queries and element iteration wrap the selectors that
 * the selector returns. Puts write through the selector's editor and then wrap the same selector
 * again. Every new wrapper comes from createInstance, which uses reflection to find a public
 * constructor taking a CcJsonSelector on the runtime class.
 */
package com.zendelio.module.manager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the raw Iterable, so a for-each over a wrapper sees Object elements; each one is a
 * wrapper of the same runtime class as this one, built per element by iterator().
 */
public class CcJsonSelectorWrapper implements Iterable {

    /**
     * The single source of every read, query, edit and iteration; the put methods pass this same
     * selector object to the new wrapper they build, so the edit is not copied.
     */
    protected CcJsonSelector mSelector;

    /**
     * Each of the three value constructors builds a fresh selector from the given JSON text, array
     * or object and keeps it as the only state.
     */
    public CcJsonSelectorWrapper(String json) {
        mSelector = new CcJsonSelector(json);
    }

    public CcJsonSelectorWrapper(JSONArray json) {
        mSelector = new CcJsonSelector(json);
    }

    public CcJsonSelectorWrapper(JSONObject json) {
        mSelector = new CcJsonSelector(json);
    }

    /**
     * createInstance finds this constructor by reflection. A subclass must declare a public
     * constructor taking exactly a CcJsonSelector, or every query and iteration step throws and
     * every put falls back to an existing wrapper.
     */
    public CcJsonSelectorWrapper(CcJsonSelector selector) {
        mSelector = selector;
    }

    /**
     * Uses getClass() rather than this class literal, so a subclass gets back instances of itself:
     * if Foo extends this class, foo.query("a") returns a Foo. getConstructor sees only public
     * constructors, so a non-public one raises NoSuchMethodException. Because the method is final,
     * subclasses cannot change this single creation path shared by query, put, toArrayList and the
     * iterator.
     */
    final CcJsonSelectorWrapper createInstance(CcJsonSelector selector) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Constructor<? extends CcJsonSelectorWrapper> con = this.getClass().getConstructor(CcJsonSelector.class);
        return (CcJsonSelectorWrapper) con.newInstance(selector);
    }

    /**
     * If the query or the reflective construction throws, the exception is rethrown unchecked, so
     * the caller never reads from the original position by mistake.
     */
    public CcJsonSelectorWrapper query(String pathExpression) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            wrapper = createInstance(mSelector.query(pathExpression));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return wrapper;
    }

    /**
     * Same as query(String): any exception is rethrown unchecked.
     */
    public CcJsonSelectorWrapper query(String formatPath, Object... pathExpression) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            // The format string and its arguments are handed to the selector's formatting query
            // unchanged; the wrapper does no formatting itself.
            wrapper = createInstance(mSelector.query(formatPath, pathExpression));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return wrapper;
    }

    /**
     * From here down to toString, each method forwards to the same-named selector method and
     * creates no new wrapper.
     */
    public boolean isNull() {
        return mSelector.isNull();
    }

    public boolean has(String key) {
        return mSelector.has(key);
    }

    public String getString() {
        return mSelector.getString();
    }

    public int getInt() {
        return mSelector.getInt();
    }

    public long getLong() {
        return mSelector.getLong();
    }

    public double getDouble() {
        return mSelector.getDouble();
    }

    public boolean getBoolean() {
        return mSelector.getBoolean();
    }

    public JSONObject getJSONObject() {
        return mSelector.getJSONObject();
    }

    public JSONArray getJSONArray() {
        return mSelector.getJSONArray();
    }

    public int getJSONArrayCount() {
        return mSelector.getJSONArrayCount();
    }

    /**
     * The keyed variants pass the key through; what a missing key or a wrong type yields is
     * decided by the selector, not here.
     */
    public String getString(String key) {
        return mSelector.getString(key);
    }

    public int getInt(String key) {
        return mSelector.getInt(key);
    }

    public long getLong(String key) {
        return mSelector.getLong(key);
    }

    public double getDouble(String key) {
        return mSelector.getDouble(key);
    }

    public boolean getBoolean(String key) {
        return mSelector.getBoolean(key);
    }

    public JSONObject getJSONObject(String key) {
        return mSelector.getJSONObject(key);
    }

    public JSONArray getJSONArray(String key) {
        return mSelector.getJSONArray(key);
    }

    public int getJSONArrayCount(String key) {
        return mSelector.getJSONArrayCount(key);
    }

    /**
     * Printing a wrapper prints its selector.
     */
    public String toString() {
        return mSelector.toString();
    }

    /**
     * Each element gets its own wrapper. If an element's wrapper cannot be created, the exception
     * is rethrown unchecked, so the list always matches the element count.
     */
    public ArrayList toArrayList() {
        ArrayList al = new ArrayList();
        // Elements are wrapped in the selector's iteration order; the raw list holds wrappers of
        // this object's runtime class.
        for(CcJsonSelector selector : mSelector) {
            try {
                al.add(createInstance(selector));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return al;
    }

    /**
     * Every put overload follows one pattern: write through the selector's editor, then wrap the
     * same selector in a new instance of the runtime class. Any exception from either step is only
     * printed, and this wrapper is returned instead, so the return value alone does not show
     * whether the write happened.
     */
    public CcJsonSelectorWrapper put(boolean value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            // If the editor throws, createInstance is skipped and the method returns this.
            mSelector.getEditor().put(value);
            // If the write completed but the constructor lookup fails, the write is not undone,
            // and this is returned over the already edited selector.
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(double value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(int value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(long value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(Object value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(String value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * The index overloads hand the position straight to the editor; any range checks belong to the
     * editor.
     */
    public CcJsonSelectorWrapper put(int index, boolean value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(index, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(int index, double value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(index, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(int index, int value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(index, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(int index, long value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(index, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(int index, Object value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(index, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(int index, String value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(index, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * The name overloads write under the given key through the editor, with the same fallback to
     * this on failure.
     */
    public CcJsonSelectorWrapper put(String name, boolean value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(name, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(String name, double value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(name, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(String name, int value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(name, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(String name, long value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(name, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(String name, Object value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(name, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public CcJsonSelectorWrapper put(String name, String value) {
        CcJsonSelectorWrapper wrapper = this;
        try {
            mSelector.getEditor().put(name, value);
            wrapper = createInstance(mSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    /**
     * The wrapper keeps no index of its own; this value comes from the selector.
     */
    public int getIteratorIndex() {
        return mSelector.getIteratorIndex();
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // Each call to iterator() asks the selector for a new iterator, and next() wraps
            // whatever element that iterator returns.
            Iterator mIterator = mSelector.iterator();
            public boolean hasNext() {
                return mIterator.hasNext();
            }
            public CcJsonSelectorWrapper next() {
                // The cast holds because the selector yields CcJsonSelector elements, the same
                // element type the loop in toArrayList relies on.
                CcJsonSelector selector = (CcJsonSelector) mIterator.next();
                try {
                    return createInstance(selector);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the exception is rethrown unchecked rather than yielding a
                    // stand-in for the element.
                    throw new RuntimeException(e);
                }
            }
            // Removal goes straight to the selector's iterator; whether it is supported is up to
            // that iterator.
            public void remove() {
                mIterator.remove();
            }
        };
    }
}
