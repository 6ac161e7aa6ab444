/*
 * Holds one outgoing message and converts it to and from a fixed byte layout. The layout is a
 * 4-byte dataType, a 4-byte clientID and a 15-character client name padded with spaces. Type 3
 * adds a 15-character address, giving 38 bytes instead of 23. The byte-array constructor reads the
 * same offsets back for logging, and connectToBytes gives the id-only 4-byte form.
 */
package com.zaltalor.pipme.clientsocket;

import lombok.Data;

/**
 * 向打印机传送的对象（Bean）类
 * <p>
 * SendDataPackage类主要是给打印机传递的数据，特点是将字段转成byte返回
 */
@Data
public class SendDataPackage {
    private int dataType;
    private int clientID;
    private String clientName;
    private String ipAddress;

    public SendDataPackage(int dataType, int clientID, String clientName) {
        this.dataType = dataType;
        this.clientID = clientID;
        this.clientName = clientName;
    }

    public SendDataPackage(int dataType, int clientID, String clientName, String ipAddress) {
        this.dataType = dataType;
        this.clientID = clientID;
        this.clientName = clientName;
        this.ipAddress = ipAddress;
    }

    /**
     * Needs at least 23 bytes, or 38 for type 3; shorter input makes arraycopy throw. Decoded
     * strings keep their padding spaces and use the default charset.
     */
    public SendDataPackage(byte[] message) {
        byte[] dataType = new byte[4];
        byte[] clientID = new byte[4];
        byte[] clientName = new byte[15];
        byte[] ipAddress = null;

        System.arraycopy(message, 0, dataType, 0, dataType.length);
        System.arraycopy(message, dataType.length, clientID, 0, clientID.length);
        System.arraycopy(message, dataType.length + clientID.length, clientName, 0, clientName.length);

        this.dataType = ByteConvert.Bytes2Int_LE(dataType);
        this.clientID = ByteConvert.Bytes2Int_LE(clientID);
        this.clientName = new String(clientName);
        if (this.dataType == 3) {
            ipAddress = new byte[15];
            System.arraycopy(message, dataType.length + clientID.length + clientName.length, ipAddress, 0, ipAddress.length);
            this.ipAddress = new String(ipAddress);
        }
    }

    public byte[] toBytes() {
        int messageLength = 0;
        byte[] dataType = ByteConvert.Int2Bytes_LE(this.dataType);
        byte[] clientID = ByteConvert.Int2Bytes_LE(this.clientID);
        // %-15s pads to 15 characters but never cuts longer text. A 20-character name therefore
        // gives a 20-byte field, and a null name is written as "null".
        byte[] clientName = String.format("%-15s", this.clientName).getBytes();
        byte[] ipAddress = null;
        if (this.dataType == 3) {
            ipAddress = String.format("%-15s", this.ipAddress).getBytes();
            messageLength += ipAddress.length;
        }

        // The length is summed from the real array sizes, so the copy offsets below stay
        // consistent even when a field is longer than 15 bytes.
        messageLength += dataType.length + clientID.length + clientName.length;
        byte[] message = new byte[messageLength];

        System.arraycopy(dataType, 0, message, 0, dataType.length);
        System.arraycopy(clientID, 0, message, dataType.length, clientID.length);
        System.arraycopy(clientName, 0, message, dataType.length + clientID.length, clientName.length);

        if (this.dataType == 3) {
            System.arraycopy(ipAddress, 0, message, dataType.length + clientID.length + clientName.length, ipAddress.length);
        }
        return message;
    }

    /**
     * Only the clientID is sent, e.g. clientID 7 becomes the 4 bytes from Int2Bytes_LE(7). These
     * are the 4-byte packets that the senders log as an int.
     */
    public byte[] connectToBytes() {
        byte[] clientID = ByteConvert.Int2Bytes_LE(this.clientID);
        byte[] message = new byte[clientID.length];

        System.arraycopy(clientID, 0, message, 0, clientID.length);

        return message;
    }
}
