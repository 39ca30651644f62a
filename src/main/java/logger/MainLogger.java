/*
 * Static fine and severe helpers send messages to one shared java.util.logging logger named after
 * this class.
 */
package logger;

import java.util.logging.Logger;

/**
 * The library's log, written through java.util.logging.
 */
public class MainLogger {
    private static final Logger LOGGER = Logger.getLogger(MainLogger.class.getName());

    public static void fine(String msg) { LOGGER.fine(msg); }

    public static void severe(String msg) { LOGGER.severe(msg); }
}
