/*
 * Runs one activity class by reflection. It checks that the class carries @Activity, creates an
 * instance and fills @Variable fields through their setters. It then calls the public no-argument
 * action method and reads one output field through its getter into outObject. IN and INOUT fields
 * get inObject, and configurable fields get the paraMap entry with their own field name. Only
 * fields declared on the class itself are scanned, so variables inherited from a superclass are
 * ignored.
 */
package com.taldatia.nms.flow;

import com.taldatia.nms.flow.annotation.Activity;
import com.taldatia.nms.flow.annotation.Variable;
import com.taldatia.nms.valueobject.alarm.Curralarm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * activity 执行器
 */
public class ActivityExecutor implements Runnable {
    private Class activityClass = null;
    private Object inObject = null;
    private Object outObject = null;
    private HashMap paraMap = null;

    public ActivityExecutor(Class activityClass, Object inObject, HashMap paraMap) {
        this.activityClass = activityClass;
        this.inObject = inObject;
        // A null map becomes an empty one, so execute can call get without a check.
        this.paraMap = paraMap == null ? new HashMap() : paraMap;
    }

    public ActivityExecutor(Class activityClass, Object inObject) {
        this(activityClass, inObject, new HashMap());
    }

    public void run() {

    }

    public void execute() throws Exception {
        Activity activityAnnotation = (Activity) activityClass.getAnnotation(Activity.class);
        if (activityAnnotation == null) {
            throw new Exception("activity class : " + activityClass + " not Activity");
        }
        // Needs an accessible no-argument constructor.
        Object activityInstance = activityClass.newInstance();
        Field[] fields = activityClass.getDeclaredFields();
        Method getOutMethod = null;
        for (Field field : fields) {
            Variable variableAnnotation = field.getAnnotation(Variable.class);
            if (variableAnnotation != null) {
                Method setMethod;
                // The same inObject goes to every IN or INOUT field, so its type must fit each
                // setter's parameter or invoke throws IllegalArgumentException.
                if (variableAnnotation.type() == Variable.VariableType.IN || variableAnnotation.type() == Variable.VariableType.INOUT) {
                    setMethod = setMethod(activityClass, field);
                    setMethod.invoke(activityInstance,inObject);
                }
                // Runs after the IN step, so a field that is both INOUT and configurable ends up
                // with the paraMap value; a name missing from the map sets the field to null.
                if (variableAnnotation.configurable()) {
                    setMethod = setMethod(activityClass, field);
                    setMethod.invoke(activityInstance, paraMap.get(field.getName()));
                }
                // Only one getter is kept: with several OUT or INOUT fields the last one in
                // getDeclaredFields order wins, and that order is not specified.
                if (variableAnnotation.type() == Variable.VariableType.OUT || variableAnnotation.type() == Variable.VariableType.INOUT) {
                    getOutMethod = getMethod(activityClass, field);
                }
            }
        }
        // action must be public because getMethod finds only public methods; an exception thrown
        // inside it arrives wrapped in InvocationTargetException.
        Method m1 = activityClass.getMethod("action");
        m1.invoke(activityInstance);
        if (getOutMethod != null)
            outObject = getOutMethod.invoke(activityInstance);

        System.out.println();
    }

    /**
     * Upper-cases the first letter of the field name, so para1 gives setPara1, and needs one
     * parameter of exactly the field's declared type.
     */
    private Method setMethod(Class cls, Field field) throws NoSuchMethodException {
        Method setMethod = cls.getMethod("set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1),
                new Class[]{field.getType()});
        return setMethod;
    }

    /**
     * Same naming rule with get and no parameters, so inputObject gives getInputObject.
     */
    private Method getMethod(Class cls, Field field) throws NoSuchMethodException {

        Method getMethod = cls.getMethod("get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1), new Class[]{});
        return getMethod;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public Object getInObject() {
        return inObject;
    }

    public void setInObject(Object inObject) {
        this.inObject = inObject;
    }

    public Object getOutObject() {
        return outObject;
    }

    public void setOutObject(Object outObject) {
        this.outObject = outObject;
    }

    public HashMap getParaMap() {
        return paraMap;
    }

    public void setParaMap(HashMap paraMap) {
        this.paraMap = paraMap;
    }

    /**
     * Sample run: passes a Curralarm with status -1 as input, maps name to name_abc, then prints
     * what the output getter returned.
     */
    public static void main(String[] args) throws Exception {
        Curralarm alarm = new Curralarm();
        alarm.setStatus(-1);
        HashMap map = new HashMap();
        map.put("name", "name_abc");
        ActivityExecutor ae = new ActivityExecutor(TestActivity.class, alarm, map);
        ae.execute();
        System.out.println(ae.getOutObject());
    }
}
