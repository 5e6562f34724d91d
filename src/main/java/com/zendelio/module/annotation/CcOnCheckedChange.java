package com.zendelio.module.annotation;

import android.support.annotation.IdRes;
import android.widget.CompoundButton;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View에 Check Change Listener를 지정하기 위한 CcOnCheckedChange annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CcOnCheckedChange
{
    /**
     * View ID
     * @return int 타입 View ID
     */
    @IdRes int[] value() default {-1};

    // class와 method의 속성이지만 구현 관점에서 value라는 선언 method 이름을 사용하고 있음.

    /**
     * Listener를 선언하는 Listener Class.
     * @return Class (Listener를 선언하는 ListenerClass.java)
     */
    Class declaredType() default CcOnCheckedChangeDeclared.class;

    /**
     * View 객체의 Listener 설정 method 이름
     * @return String
     */
    String methodName() default "setOnCheckedChangeListener";

    /**
     * View 객체의 Listener 설정 method의 parameter type
     * @return Class (listener의 Interface 이름 - 예 : View.OnClickListener.class)
     */
    Class methodParameterType() default CompoundButton.OnCheckedChangeListener.class;

    /**
     * Listener가 동작하면 결과적으로 호출될 method의 parameter type.
     * Ex)
     * 아래의 method가 Annotation된 class 내부에 있다면.
     * @CcOnCheckedChange({R.id.btn0, R.id.btn1})
     * public void onCheckedChange(CompoundButton v, boolean isChecked)
     * {
     *     if ( v.getId() == R.id.btn0 ) ((RadioButton)v).setText(isChecked ? "Checked" : "Unchecked");
     *     ...
     * }
     *
     * @return Class
     */
    Class[] declaredParameterTypes() default {CompoundButton.class, boolean.class};
}
