package com.zendelio.module.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/** Bundle을 손쉽게 만들 수 있게 해 줍니다. */
public class CcBundleBuilder {
    /**
     * Every put writes into this one Bundle, and build hands out the same instance, so puts made
     * after build still change the Bundle already returned.
     */
    Bundle mBundle;

    /**
     * 이 클래스의 객체를 생성합니다.<br/>
     * 사용법 예)
     * <pre>
     * Bundle bundle = new CcBundleBuilder()
     *         .put("test1", "good")
     *         .put("test2", 1234)
     *         .build();
     * </pre>
     */
    public CcBundleBuilder() {
        mBundle = new Bundle();
    }

    /**
     * Bundle의 값을 추가합니다.
     *
     * @param bundle 추가할 Bundle
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(Bundle bundle) {
        // Copies every mapping of the given Bundle; a key that already exists here is overwritten
        // by the incoming value.
        mBundle.putAll(bundle);
        return this;
    }

    /**
     * Intent의 Extra 데이터를 추가합니다.
     *
     * @param intent Extra 데이터를 가지고 있는 Intent
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(Intent intent) {
        // Only the extras are copied, not the action or data of the Intent; keys already present
        // are overwritten.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mBundle.putAll(extras);
        }
        return this;
    }

    /**
     * int형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value int형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, int value) {
        // A later put with the same key replaces the earlier value, even when the new value has
        // another type. The overload follows the literal: put(k, 1) stores an int, put(k, 1L) a
        // long, put(k, 1.5) a double and put(k, 1.5f) a float.
        mBundle.putInt(key, value);
        return this;
    }

    /**
     * long형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value long형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    /**
     * float형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value float형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    /**
     * double형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value double형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    /**
     * boolean형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value boolean형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    /**
     * String형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value String형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    /**
     * Parcelable형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value Parcelable형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    /**
     * int[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value int[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, int[] value) {
        mBundle.putIntArray(key, value);
        return this;
    }

    /**
     * long[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value long[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, long[] value) {
        mBundle.putLongArray(key, value);
        return this;
    }

    /**
     * float[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value float[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, float[] value) {
        mBundle.putFloatArray(key, value);
        return this;
    }

    /**
     * double[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value double[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, double[] value) {
        mBundle.putDoubleArray(key, value);
        return this;
    }

    /**
     * boolean[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value boolean[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, boolean[] value) {
        mBundle.putBooleanArray(key, value);
        return this;
    }

    /**
     * String[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value String[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, String[] value) {
        mBundle.putStringArray(key, value);
        return this;
    }

    /**
     * Parcelable[]형 값을 추가합니다.
     *
     * @param key   데이터의 key값
     * @param value Parcelable[]형 데이터 값
     * @return 메서드 체인을 구현하기 위해 같은 객체를 반환함.
     */
    public CcBundleBuilder put(String key, Parcelable[] value) {
        mBundle.putParcelableArray(key, value);
        return this;
    }

    /**
     * 완성된 Bundle을 반환합니다.
     *
     * @return 완성된 Bundle
     */
    public Bundle build() {
        // Returns the builder's own Bundle, not a copy; reusing the builder keeps adding to it.
        return mBundle;
    }
}
