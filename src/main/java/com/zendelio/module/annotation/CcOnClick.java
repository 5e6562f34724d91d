package com.zendelio.module.annotation;

import android.support.annotation.IdRes;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View에 OnClickListener를 지정하기 위한 CcOnClick annotation.
 */
@Retention(RetentionPolicy.RUNTIME) // runtime 시 해석되기 위함.
@Target({ElementType.METHOD}) // method에 대한 annotation임. class에 대한 annotation은 ElementType.TYPE으로 지정.
public @interface CcOnClick
{
    /**
     * 하나의 같은 Click Listener로 처리될 View ID.
     * @return View ID
     */
    @IdRes int[] value() default {-1}; // 2개 이상의 View에 대한 Click Listener를 설정할 수 있음.

    // class와 method의 속성이지만 구현 관점에서 value라는 선언 method 이름을 사용하고 있음.

    /**
     * Listener를 선언하는 Listener Class.
     * @return Class(Listener를 선언하는 ListenerClass.java)
     */
    Class declaredType() default CcOnClickDeclared.class;

    /**
     * View 객체의 Listener 설정 method 이름
     * @return String
     */
    String methodName() default "setOnClickListener";

    /**
     * View 객체의 Listener 설정 method의 parameter type
     * @return Class (listener의 Interface명 - 예 : View.OnClickListener.class)
     */
    Class methodParameterType() default View.OnClickListener.class;

    /**
     * Listener가 동작하면 결과적으로 호출될 method의 parameter type.
     * Ex)
     * 아래의 method가 Annotation된 class 내부에 있다면.
     * @CcOnClick({R.id.btn0, R.id.btn1})
     * public void onClick(Button v)
     * {
     *     if ( v.getId() == R.id.btn0 )
     *     {
     *         ...
     *     }
     *     ...
     * }
     *
     * @return Class
     */
    Class[] declaredParameterTypes() default {View.class};
}
