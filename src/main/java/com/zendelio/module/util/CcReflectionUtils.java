package com.zendelio.module.util;

import com.zendelio.module.app.CcLog;

/**
 * Checks whether a type name appears in an object's class chain, logging each class it visits.
 */
public class CcReflectionUtils {

    /**
     * Only superclasses are walked, so an interface type gives false.
     */
    public static boolean instanceOf(Object object, Class type) {
        boolean result = false;
        Class clazz = object.getClass();
        String name = type.getName();
        while(clazz != null){
            CcLog.format("instanceOf %s : %s",name,clazz.getName());
            if (clazz.getName().equals(name)) {
                result = true;
                break;
            }
            clazz = clazz.getSuperclass();
        }
        return result;
    }

}
