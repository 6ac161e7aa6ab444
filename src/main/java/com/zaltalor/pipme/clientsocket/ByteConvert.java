/*
 * Packs an int into four little-endian bytes and back, for the integer fields of the socket
 * packets.
 */
package com.zaltalor.pipme.clientsocket;

/**
 * int32 <-> bytes, little-endian: b[0] holds the least significant byte.
 */
public class ByteConvert {

    public static byte[] Int2Bytes_LE(int value) {
        byte[] b = new byte[4];
        // Each byte takes the next eight bits by shift and mask, so 0x01020304 gives {0x04, 0x03,
        // 0x02, 0x01}.
        b[0] = (byte) (value & 0xff);
        b[1] = (byte) ((value >> 8) & 0xff);
        b[2] = (byte) ((value >> 16) & 0xff);
        b[3] = (byte) ((value >> 24) & 0xff);
        return b;
    }

    /**
     * Reads bytes 0..3; the array must hold at least four bytes.
     */
    public static int Bytes2Int_LE(byte[] b) {
        // Masking with 0xff undoes Java's sign extension of byte, so a byte of 0xff adds 255
        // rather than -1.
        return (b[0] & 0xff)
                | ((b[1] & 0xff) << 8)
                | ((b[2] & 0xff) << 16)
                | ((b[3] & 0xff) << 24);
    }
}
