/*
 * Holds one process-wide registry of components keyed by getName, kept in registration order. A
 * second component with the same name replaces the first but keeps its original position.
 * getAllComponents returns the map's live values view, so later registrations and clear show
 * through it.
 */
package com.taldatia.nms.ext.ui.components;

import java.util.Collection;
import java.util.LinkedHashMap;

public class ComponentManager {
    private static ComponentManager ourInstance = new ComponentManager();

    private LinkedHashMap<String,AbstractComponent> componentHashtable = new LinkedHashMap<String, AbstractComponent>();

    public static ComponentManager getInstance() {
        return ourInstance;
    }



    public void registerComponent(AbstractComponent component){
        componentHashtable.put(component.getName(),component);
    }

    public Collection<AbstractComponent> getAllComponents() {
        return componentHashtable.values();
    }

    public AbstractComponent getComponent(String name) {
        return componentHashtable.get(name);
    }

    public void clear() {
        componentHashtable.clear();
    }


    private ComponentManager() {
    }
}
