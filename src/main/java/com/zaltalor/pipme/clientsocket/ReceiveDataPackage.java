/*
 * Decodes a reply packet field by field at fixed offsets. Each field is read only when the message
 * is long enough to hold all of it.
 */
package com.zaltalor.pipme.clientsocket;

import lombok.Data;

/**
 * 打印机服务返回的对象（Bean）类
 * <p>
 * Wire layout with little-endian ints, mirroring SendDataPackage: dataType(4), clientID(4),
 * clientName(15), responseCode(4), 27 bytes in all. Fields the message is too short for stay null.
 */
@Data
public class ReceiveDataPackage {
    private Integer dataType;
    private Integer clientID;
    private String clientName;
    private Integer responseCode;

    public ReceiveDataPackage(byte[] message) {
        if (message == null) {
            return;
        }
        if (message.length >= 4) {
            // Bytes2Int_LE reads indexes 0 to 3 itself, so the first field needs no copy.
            this.dataType = ByteConvert.Bytes2Int_LE(message);
        }
        if (message.length >= 8) {
            byte[] clientID = new byte[4];
            // The copy moves bytes 4 to 7 to index 0, which is where Bytes2Int_LE reads.
            System.arraycopy(message, 4, clientID, 0, clientID.length);
            this.clientID = ByteConvert.Bytes2Int_LE(clientID);
        }
        if (message.length >= 23) {
            // Decoded with the platform default charset and not trimmed, so any padding bytes stay
            // in the name.
            this.clientName = new String(message, 8, 15);
        }
        // A 23-byte message, for example, fills the name but leaves responseCode null.
        if (message.length >= 27) {
            byte[] responseCode = new byte[4];
            System.arraycopy(message, 23, responseCode, 0, responseCode.length);
            this.responseCode = ByteConvert.Bytes2Int_LE(responseCode);
        }
    }
}
