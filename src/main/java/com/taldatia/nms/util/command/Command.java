package com.taldatia.nms.util.command;

/**
 * A command handed to a CommandHandler.
 */
public class Command {
}
