/*
 * Demo flow activity: setAlarm supplies the alarm and setName supplies the configured name.
 * action() then sets that name as the alarm's agent, and getResult returns a line built from the
 * alarm's status and agent.
 */
package com.taldatia.nms.flow;

import com.taldatia.nms.flow.annotation.Activity;
import com.taldatia.nms.flow.annotation.Variable;
import com.taldatia.nms.valueobject.alarm.Curralarm;

/**
 * Demo activity of ActivityExecutor.main: hands the input alarm to the configured agent name and
 * outputs a line telling so.
 */
@Activity(name = "TestActivity", description = "demo")
public class TestActivity {

    @Variable(description = "告警", type = Variable.VariableType.IN)
    private Curralarm alarm = null;

    @Variable(description = "处理人", configurable = true)
    private String name = null;

    @Variable(description = "结果", type = Variable.VariableType.OUT)
    private String result = null;

    /**
     * setAlarm must run first; with no alarm set, action() throws a NullPointerException.
     */
    public void action() {
        alarm.setAgent(name);
        // Reads the agent back from the alarm, so the text shows what the alarm actually holds
        // after setAgent.
        result = "alarm status " + alarm.getStatus() + " agent " + alarm.getAgent();
    }

    public void setAlarm(Curralarm alarm) {
        this.alarm = alarm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }
}
