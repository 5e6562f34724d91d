package com.zendelio.module.annotation;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * CcOnClick Annotation에 의해서 호출될 함수가 선언된 클래스
 * 아래의 함수가 선언된 클래스에서 호출되어야할 경우
 * @CcOnClick(R.id.login) public void onLogin(View v) {}
 * 이 클래스는 아래와 OnClickListener 인터페이스의 구현 클래스임.
 * view.setOnClickListener(new OnClickListener() {
 *     public void onClick(View v) {
 *         onLogin(v);
 *     }
 * });
 * 또하나의 exception은 호출되어야할 함수의 parameter가 View을 상속한 객체인 경우임.
 * Ex)
 * @CcOnClick({R.id.btn0, R.id.btn1}) public void onClick(Button v)
 * 위와 같이 View가 아닌 Button을 상속한 객체를 전달 받을 수 있어야 함.
 */
public class CcOnClickDeclared implements View.OnClickListener
{
    /**
     * The view holds this listener and this holds the instance, so the instance stays reachable as
     * long as the view is.
     */
    Object mInstance; // Method를 선언하고 있는 인스턴스 객체
    Method mMethod; // 호출주체인 View의 이벤트시 호출되어야할 Method 객체

    /**
     * CcOnClickDeclared 생성자
     * @param instance Method를 선언하고 있는 인스턴스 객체
     * @param method 호출주체인 View가 이벤트 발생시 호출되어야할 Method 객체
     */
    public CcOnClickDeclared(Object instance, Method method) { super(); mInstance = instance; mMethod = method; }

    @Override
    public void onClick(View view)
    {
        try
        {
            // A parameter narrower than View, such as Button, only works when the clicked view is
            // one. Otherwise IllegalArgumentException escapes uncaught.
            mMethod.invoke(mInstance, view); // 사용자 Class(Activity)의 OnClick Method 호출을 위함.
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
