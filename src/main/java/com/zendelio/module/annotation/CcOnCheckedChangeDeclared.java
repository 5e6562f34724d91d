package com.zendelio.module.annotation;

import android.widget.CompoundButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * CcOnCheckedChange Annotation에 의해서 호출될 함수가 선언된 클래스
 * 아래의 함수가 선언된 클래스에서 호출되어야할 경우
 * @CcOnCheckedChange(R.id.login) public void onLogin(CompoundButton v, boolean isChecked) {}
 * 이 클래스는 아래와 OnCheckedChangeListener 인터페이스의 구현 클래스임.
 * view.setOnCheckedChangeListener(new OnCheckedChangeListener() {
 *     public void onCheckedChanged(CompoundButton v, boolean isChecked) {
 *         onLogin(v, isChecked);
 *     }
 * });
 * 또하나의 exception은 호출되어야할 함수의 parameter가 CompoundButton을 상속한 객체인 경우임.
 * Ex)
 * @CcOnCheckedChange({R.id.btn0, R.id.btn1}) public void onCheckedChange(RadioButton v, boolean isChecked)
 * 위와 같이 CompoundButton이 아닌 RadioButton을 상속한 객체를 전달 받을 수 있어야 함.
 */

public class CcOnCheckedChangeDeclared implements CompoundButton.OnCheckedChangeListener
{
    Object mInstance; // Method를 선언하고 있는 인스턴스 객체
    Method mMethod; // 호출주체인 View의 이벤트시 호출되어야할 Method 객체

    /**
     * CcOnCheckedChangeDeclared 생성자
     * @param instance Method를 선언하고 있는 인스턴스 객체
     * @param method 호출주체인 View가 이벤트 발생시 호출되어야할 Method 객체
     */
    public CcOnCheckedChangeDeclared(Object instance, Method method)
    {
        // The view holds this listener and this holds the instance, so the instance stays
        // reachable as long as the view is.
        super();
        mInstance = instance;
        mMethod = method;
    }

    /**
     * Check 상태가 변경될 때 실행될 메소드
     * @param v OnCheckedChange 이벤트 발생시 해당 객체
     * @param isChecked 체크상태 (true:Checked, false:not Checked)
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked)
    {
        try
        {
            // The actual view is passed, so a RadioButton parameter works when the view is one. If
            // it is not, invoke throws an uncaught IllegalArgumentException. Exceptions thrown by
            // the method are rethrown to the caller.
            mMethod.invoke(mInstance, v, isChecked); // 사용자 Class(Activity)의 OnCheckedChange Method 호출을 위함.
        }
        catch (IllegalAccessException e) { e.printStackTrace(); }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }
}
