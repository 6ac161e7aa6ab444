/*
 * Opens TCP sessions to a local service whose port is read from service.ini, writes
 * SendDataPackage messages to it, and closes the session again. Each start call builds a fresh
 * Client, connects it, marks it running, and writes the 4-byte keep-alive id before any other
 * packet. startClient then hands reading to Communication's background receive loop and sends a
 * search request carrying the printer address. startClientTwo instead blocks in
 * Communication.receiveSocketData until a reply code comes back. The Client running flag is the
 * shared state: stop and AsyncStop clear it before closing the socket, and that is what ends the
 * read loops.
 */
package com.zaltalor.pipme.clientsocket;

import com.zaltalor.pipme.model.Client;
import com.zaltalor.pipme.util.ProPathUtil;
import com.zaltalor.pipme.vo.FlashVO;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * socket 通讯客户端
 *
 */
@Component
public class ClientSocket {
    private static final Logger log = LoggerFactory.getLogger(ClientSocket.class);

    @Resource
    Communication communication;
    @Resource
    ProPathUtil proPathUtil;

    /**
     * 启动socket连接
     *
     * @throws IOException
     */
    public void startClient(String printerAddr) throws IOException, InterruptedException {
        // Host and port come from getSocketSet, so the host is always localhost.
        Object[] obj = getSocketSet();
        Client client = new Client(obj[0].toString(), (Integer) obj[1]);
        if (client.isRunning()) {
            return;
        }
        client.setSocket(new Socket(client.getServerIp(), client.getPort()));
        client.setLastCommunicationTime(System.currentTimeMillis());
        client.setRunning(true);

        log.info(client.toString());
        //接受打印机的socket端口地址会话；
        communication.receiveWatchDog(client);
        //向打印机传递保持会话的信息
        SendDataPackage keepAliveMessage = new SendDataPackage(7
                , 7
                , "WebClient");
        // The id-only 4-byte packet goes out before the search request.
        sendBytesForKeepAlive(client, keepAliveMessage.connectToBytes());

        //向打印机报告连接请求
        SendDataPackage searchMessage = new SendDataPackage(3
                , 7
                , "WebClient"
                , printerAddr);
        // Type 3 is the only type whose bytes carry the printer address.
        sendBytes(client, searchMessage.toBytes());
    }

    /**
     * Returns code -2 if the client is already running; otherwise it returns the code produced by
     * receiveSocketData, which is -1 when no type-15 reply arrives.
     */
    public FlashVO startClientTwo() throws IOException, InterruptedException {
        FlashVO flashVO = new FlashVO();
        Object[] obj = getSocketSet();
        Client client = new Client(obj[0].toString(), (Integer) obj[1]);
        if (client.isRunning()) {
            flashVO.setCode(-2);
            return flashVO;
        }
        log.info("建立socket连接...");
        client.setSocket(new Socket(client.getServerIp(), client.getPort()));
        client.setLastCommunicationTime(System.currentTimeMillis());
        client.setRunning(true);
        log.info(client.toString());
        //向打印机传递保持会话的信息
        SendDataPackage keepAliveMessage = new SendDataPackage(7
                , 7
                , "WebClient");
        sendBytesForKeepAlive(client, keepAliveMessage.connectToBytes());

        return communication.receiveSocketData(client);
    }

    /**
     * Write errors are caught and printed here, so callers never see them. The 1 second sleep
     * after each write spaces out consecutive packets.
     */
    public void sendBytes(Client client, byte[] obj) throws IOException {
        try {
            OutputStream os = client.getSocket().getOutputStream();
            if (os == null) return;
            os.write(obj);
            os.flush();
            // A 4-byte payload is the id-only packet, which is logged as an int; anything else is
            // parsed back with the SendDataPackage byte layout.
            if (obj.length == 4) {
                log.info("发送Int数据，长度：" + obj.length + "\t" + "客户端发送信息内容：" + ByteConvert.Bytes2Int_LE(obj));
            } else {
                log.info("发送长数据，长度：" + obj.length + "\t" + "客户端发送信息内容：" + new SendDataPackage(obj));
            }
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write as sendBytes, but it logs only 4-byte packets and waits only 500 ms.
     */
    public void sendBytesForKeepAlive(Client client, byte[] obj) throws IOException {
        try {
            OutputStream os = client.getSocket().getOutputStream();
            if (os == null) return;
            os.write(obj);
            os.flush();
            if (obj.length == 4) {
                log.info("发送Int数据，长度：" + obj.length + "\t" + "客户端发送信息内容：" + ByteConvert.Bytes2Int_LE(obj));
            }
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on asyncTaskExecutor when called through the Spring proxy; the 1 second delay lets the
     * caller's read loop start before the packet goes out.
     */
    @Async("asyncTaskExecutor")
    public void sendAsyncBytes(Client client, byte[] obj) throws InterruptedException {
        Thread.sleep(1000);
        try {
            OutputStream os = client.getSocket().getOutputStream();
            if (os == null) return;
            os.write(obj);
            os.flush();
            if (obj.length == 4) {
                log.info("发送Int数据，长度：" + obj.length + "\t" + "客户端发送信息内容：" + ByteConvert.Bytes2Int_LE(obj));
            } else {
                log.info("发送长数据，长度：" + obj.length + "\t" + "客户端发送信息内容：" + new SendDataPackage(obj));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取组成ip+port
     */
    public Object[] getSocketSet() throws IOException {
        // Takes the first line containing "port=" and strips that text, e.g. "port=5000" gives
        // 5000. If no line matches, port stays null and parseInt throws NumberFormatException.
        BufferedReader bufferedReader = null;
        //拼接绝对路径
        String parentPath = proPathUtil.getProPath("./../../service.ini");
        FileInputStream fileInputStream = null;
        String port = null;
        try {
            fileInputStream = new FileInputStream(parentPath);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String str = null;
            while ((str = bufferedReader.readLine()) != null){
                if (str.contains("port=")){
                    port = str.replaceAll("port=","");
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged and passed on.
            e.printStackTrace();
            throw e;
        } finally {
            if (fileInputStream != null){
                fileInputStream.close();
            }
            if (bufferedReader != null){
                bufferedReader.close();
            }
        }
        return new Object[]{"localhost",Integer.parseInt(port)};
    }

    /**
     * Does nothing unless the client is running.
     */
    public void stop(Client client) throws IOException {
        if (client.isRunning()) {
            log.info("socket stop,端口为:" + client.getSocket().getLocalAddress() + " : " + client.getSocket().getLocalPort());
            // The flag is cleared before the socket is closed, so the polling loops in
            // Communication exit rather than keep reading a closed stream.
            client.setRunning(false);
            client.getSocket().close();//运行此API打印机会取消连接
        }
    }

    /**
     * Caps a session at about 10 seconds; the log line runs even if stop already ended the
     * session.
     */
    @Async("asyncTaskExecutor")
    public void AsyncStop(Client client) throws IOException, InterruptedException {
        Thread.sleep(10000);//10 秒后断开

        log.info("async stop,端口为:" + client.getSocket().getLocalAddress() + " : " + client.getSocket().getLocalPort());
        if (client.isRunning()) {
            client.setRunning(false);
            client.getSocket().close();//运行此API打印机会取消连接
        }
    }
}
