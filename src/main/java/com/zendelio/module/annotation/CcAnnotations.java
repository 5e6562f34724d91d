package com.zendelio.module.annotation;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zendelio.module.app.CcLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Zendelio Annotation 관련 클래스
 * Android에서 Button과 같은 event 이벤트 처리는 아래와 같이 함.
 Button but = (Button) findViewById(R.id.button);
 but.setOnClickListener(new View.OnClickListener(){ public void onClick(View v) { }};
 * 위와 같은 상황을 Annotation 이용하여 아래처럼 처리함.
 class MainActivity
 {
     ...
     @CcOnClick(R.id.button)
     protected void onButton(View v)
     {
         ...
     }
     ...
 }
 * CcOnClick과 같은 annotation을 이용하여 구성된 클래스의 method를 필요한 클래스 타입으로 변환해 주는 클래스는 CcOnClickDeclared 참고.
 */
public class CcAnnotations
{
    /**
     * Order matters: getBindableAnnotation returns the first match, so a method carrying both
     * annotations only gets CcOnClick bound.
     */
    static final Class[] CC_ANNOTATIONS =
            {
                    CcOnClick.class,
                    CcOnCheckedChange.class
            };

    /**
     * 지정된 Activity의 DecorView를 이용하여 annotation 처리하는 static 함수
     * @param activity
     */
    public static void bind(Activity activity)
    {
        // The decor view lets ids anywhere in the window be found.
        bind(activity, activity.getWindow().getDecorView());
    }

    /**
     * 지정된 Fragment의 View를 이용하여 annotation 처리하는 static 함수
     * @param fragment
     */
    public static void bind(Fragment fragment)
    {
        // Call only after the fragment's view exists. Before that getView() returns null and
        // findViewById in bind fails.
        bind(fragment, fragment.getView());
    }

    /**
     * Annotation이 선언되어 있는 class의 instance와 View를 이용하여 annotation 처리하는 함수
     * @param object Activity, Fragment, 또는 사용자 객체
     * @param view 해당 object와 관련된 View
     */
    public static void bind(Object object, View view)
    {
        // Starts at the runtime class, so methods declared in subclasses are bound as well as
        // inherited ones.
        bind(object, object.getClass(), view);
    }

    /**
     * 지정된 Class와 View를 이용하여 annotation 처리하는 static 함수
     * @param object Activity, Fragment, 또는 사용자 객체
     * @param clazz Activity, Fragment, 또는 사용자 객체의 Class
     * @param view 해당 object와 관련된 View
     */
    public static void bind(Object object, Class clazz, View view)
    {
        // class에 선언된 method를 해석하기 위함.
        Method[] declaredMethods = clazz.getDeclaredMethods();

        // class에 method가 선언되어 있지 않다면 super로 넘어감.
        if ( declaredMethods == null )
        {
            // Superclasses are still walked when this class declares nothing.
            bindSuperClass(object, clazz, view);
            return;
        }

        // 선언된 각 method의 Annotation을 해석함.
        for ( Method m : declaredMethods )
        {
            // 해당 method가 Zendelio Annotation인지 확인함.
            Annotation annotation = getBindableAnnotation(m);

            // Zendelio Annotation이 아니면 넘어감.
            if ( annotation == null ) continue;

            // 처리를 위해서 method 접근을 허락함.
            m.setAccessible(true);

            // value() is read reflectively because the annotation types share no common interface.
            // Every type in CC_ANNOTATIONS must declare int[] value().
            try
            {
                // annotation에 선언된 value를 참조하기 위함.
                Method valueMethod = annotation.annotationType().getMethod("value");

                // annotation의 method인 value를 호출하여 선언된 int[]를 리턴 함.
                int[] declaredViewIds = (int[])valueMethod.invoke(annotation);

                // 위에서 선언된 int[]의 value 모두를 해석함.
                for ( int viewId : declaredViewIds )
                {
                    // 해당 ID로 선언된 View를 찾음.
                    View targetView = view.findViewById(viewId);

                    // view가 존재하면 지정된 method의 이벤트로 binding함.
                    if ( targetView != null )
                        invokeMethodToView(annotation, targetView, object, m);
                    else
                        CcLog.w("CcAnnotations", "bind view is null: " + m.getName());
                }
            }
            catch (NoSuchMethodException e)
            {
                // Failures are only printed, and binding continues with the next method.
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }

        // The walk stops at Object or at the first superclass whose name starts with "android".
        // Superclass methods are bound after this class's, so if both bind the same id, the
        // superclass listener replaces the subclass one.
        bindSuperClass(object, clazz, view);
    }

    /**
     * 지정된 Object의 Super Class를 이용하여 Annotation을 처리하기 위함.
     * @param object Activity, Fragment, 또는 사용자 객체
     * @param clazz Activity, Fragment, 또는 사용자 객체의 Class
     * @param view 해당 object와 관련된 View
     */
    static void bindSuperClass(Object object, Class clazz, View view)
    {
        // super class를 해석함.
        Class superClazz = clazz.getSuperclass();

        // super class가 없거나 super class의 이름이 android로 시작되면 super class 처리 완료.
        if ( superClazz == null || superClazz.getName().startsWith("android") ) return;

        // super class 처리
        bind(object, superClazz, view);
    }

    /**
     * 지정된 Method를 해석하여 Zendelio Annotation인지 확인함.
     * @param method 선언된 각 method
     * @return Zendelio Annotation이면 Annotation 타입 객체 리턴, 그렇지 않으면 null 리턴
     */
    static Annotation getBindableAnnotation(Method method)
    {
        Annotation annotation;

        // 모든 Zendelio Annotation을 해석함.
        for ( Class annotationClass : CC_ANNOTATIONS )
        {
            annotation = method.getAnnotation(annotationClass);
            if ( annotation != null ) return annotation;
        }

        // Zendelio Annotation이 하나도 없음.
        return null;
    }

    /**
     * 지정된 View에 Annotation에서 해석된 type을 이용하여 Listener형태의 객체를 생성하고, 각 View의 Listener 설정 method를 호출함.
     * @param annotation 각 Zendelio Annotation 객체
     * @param view 지정된 View
     * @param object Annotation이 포함된 객체 (즉, method와 연관된 객체)
     * @param method 호출되어야할 method
     */
    static void invokeMethodToView(Annotation annotation, View view, Object object, Method method)
    {
        // Members are looked up by name: declaredParameterTypes, declaredType, methodName and
        // methodParameterType. A new annotation type needs all of them.
        Class annotationClass = annotation.annotationType();

        try
        {
            // annotation에서 event의 parameter type을 해석함.
            Method parameterTypesMethod = annotationClass.getMethod("declaredParameterTypes");

            // annotation에서 선언된 event의 parameter type이 지정된 method의 parameter type과 같은지 확인하기 위함.
            Class[] parameterTypes = (Class[])parameterTypesMethod.invoke(annotation);

            // parameter 개수가 일치하는지 확인.
            if ( parameterTypes.length != method.getParameterTypes().length )
            {
                // On a count mismatch the view gets no listener and nothing is thrown.
                CcLog.array(CcLog.Type.W, "CcAnnotations", new Object[]{"parameter does not match", Arrays.asList(parameterTypes), Arrays.asList(method.getParameterTypes())});
                return;
            }

            // parameter type이 일치하는지 확인.
            for ( int i = 0; i < parameterTypes.length; i++ )
            {
                // Each method parameter must be the declared type or a subclass of it. A Button
                // parameter passes for View, and boolean passes only for boolean.
                if ( instanceOfClass(parameterTypes[i], method.getParameterTypes()[i]) == false )
                {
                    CcLog.array(CcLog.Type.W, "CcAnnotations", new Object[]{"parameter does not match", Arrays.asList(parameterTypes), Arrays.asList(method.getParameterTypes())});
                    return;
                }
            }

            // Annotation class에서 정의된 type을 해석함.
            Method declaredTypeMethod = annotationClass.getMethod("declaredType");
            // The listener class must declare a constructor taking (Object, Method).
            Class listenerClass = (Class)declaredTypeMethod.invoke(annotation);

            // 해석된 type의 생성자에 객체와 method를 전달하고 객체 생성을 요청함.
            Constructor constructor = listenerClass.getDeclaredConstructor(Object.class, Method.class);
            Object listener = constructor.newInstance(object, method);

            // annotation class에서 listener 설정 method를 위한 name을 해석함.
            Method methodHandleName = annotationClass.getMethod("methodName");

            // annotation class에서 listener 설정 method를 위한 parameter type을 해석함.
            Method methodHandleType = annotationClass.getMethod("methodParameterType");

            // 해석한 method name과 parameter type을 이용하여 method instance 생성.
            Method listenerSetter = view.getClass().getMethod((String)methodHandleName.invoke(annotation), (Class)methodHandleType.invoke(annotation));

            // 위에서 생성된 method에 listener 객체를 전달하여 View의 Listener가 설정되도록 함.
            listenerSetter.invoke(view, listener);
        }
        catch (NoSuchMethodException e)
        {
            // Any reflective failure leaves this view without a listener and is only printed.
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * annotation class의 parameter type을 object class의 paramter type으로 casting이 가능한지 확인하기 위함.
     * @param declaredParamType annotation class의 parameter type
     * @param methodParamType object class의 parameter type
     * @return true -> parameter type 일치, false -> parameter type 일치하지 않음
     */
    static boolean instanceOfClass(Class declaredParamType, Class methodParamType)
    {
        // cast check
        while ( declaredParamType != methodParamType )
        {
            // Example: declaredParamType View, methodParamType Button goes Button -> TextView -> View and matches. For an
            // interface getSuperclass() returns null, so an interface matches only itself.
            methodParamType = methodParamType.getSuperclass();
            if ( methodParamType == null ) return false;
        }

        // 일치
        return true;
    }
}
