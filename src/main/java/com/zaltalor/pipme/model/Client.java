/*
 * Mutable holder for one connection: the server address and port, the open Socket, the running
 * flag and the last exchange time, each set through Lombok setters.
 */
package com.zaltalor.pipme.model;

import java.net.Socket;

import lombok.Data;

/**
 * State of one socket connection to the scanning service. running starts false and is cleared
 * from another thread by the stop tasks, hence volatile.
 */
@Data
public class Client {
    private String serverIp;
    private int port;
    private Socket socket;
    /**
     * Only this field is volatile; the others get no cross-thread visibility guarantee.
     */
    private volatile boolean running = false;
    /**
     * 最后一次通讯时间 (ms)
     */
    private long lastCommunicationTime;

    public Client(String serverIp, int port) {
        this.serverIp = serverIp;
        this.port = port;
    }
}
