/*
 * Reads and changes log4j 1.x logger levels through string-based getters and setters. The setters
 * accept the five names that getLevelList returns, in any case, and silently ignore null or any
 * other text. The getters report levels by their log4j names.
 */
package com.taldatia.nms.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Log4jMbean {
    public String getLevelList() {
        return "DEBUG,INFO,WARN,ERROR,FATAL";
    }

    /**
     * Lists only loggers that have a level set on them, as "name LEVEL", e.g. "com.foo DEBUG".
     * Loggers that inherit their level are left out, and log4j does not enumerate the root logger
     * here.
     */
    public List<String> getCurrentLoggers() {
        List<String> lgsList = new ArrayList<String>();
        Enumeration<Logger> loggers = LogManager.getCurrentLoggers();
        Logger logger = null;
        while (loggers.hasMoreElements()) {
            logger = loggers.nextElement();
            if (logger != null && logger.getLevel() != null)
                lgsList.add(logger.getName() + " " + logger.getLevel());
        }
        return lgsList;
    }

    public void setRootLoggerLevel(String level) {
        if (level != null) {
            // Upper-casing lets "debug" or "Debug" match; a name outside the five leaves the level
            // unchanged.
            level = level.toUpperCase();
            if (level.equals("INFO"))
                LogManager.getRootLogger().setLevel(Level.INFO);
            else if (level.equals("DEBUG"))
                LogManager.getRootLogger().setLevel(Level.DEBUG);
            else if (level.equals("ERROR"))
                LogManager.getRootLogger().setLevel(Level.ERROR);
            else if (level.equals("FATAL"))
                LogManager.getRootLogger().setLevel(Level.FATAL);
            else if (level.equals("WARN"))
                LogManager.getRootLogger().setLevel(Level.WARN);
        }
    }

    public String getRootLoggerLevel() {
        return LogManager.getRootLogger().getLevel().toString();
    }

    /**
     * LogManager.getLogger creates the category if it does not exist yet, so a level can be set
     * before any code logs to it.
     */
    public void setLoggerLevel(String category, String level) {
        if (level != null) {
            level = level.toUpperCase();
            if (level.equals("INFO"))
                LogManager.getLogger(category).setLevel(Level.INFO);
            else if (level.equals("DEBUG"))
                LogManager.getLogger(category).setLevel(Level.DEBUG);
            else if (level.equals("ERROR"))
                LogManager.getLogger(category).setLevel(Level.ERROR);
            else if (level.equals("FATAL"))
                LogManager.getLogger(category).setLevel(Level.FATAL);
            else if (level.equals("WARN"))
                LogManager.getLogger(category).setLevel(Level.WARN);
        }
    }

    public String getLoggerLevel(String category) {
        Logger logger = LogManager.getLogger(category);
        // getLogger never yields an absent logger, so the message is returned whenever the
        // category has no level of its own, including when it only inherits one.
        if (logger != null && logger.getLevel() != null)
            return logger.getLevel().toString();
        else return "No Logger found for '" + category + "'";
    }
}
