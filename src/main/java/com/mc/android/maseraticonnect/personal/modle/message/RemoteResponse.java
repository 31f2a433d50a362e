/*
 * Read-only record of one remote operation. command, state and status are plain strings, so
 * callers compare them as text. timestamp is the value to sort or compare by.
 */
package com.mc.android.maseraticonnect.personal.modle.message;

/**
 * One remote operation on a car: the command (doors, engine, lights...), the state asked for,
 * how it ended (SUCCESS, TIMEOUT, ERROR...) and when (epoch ms and as text).
 */
public class RemoteResponse {

    private String command;

    private String state;

    private String status;

    private long timestamp;

    private String stringTimestamp;

    public String getCommand() {
        return command;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getStringTimestamp() {
        return stringTimestamp;
    }
}
