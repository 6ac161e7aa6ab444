/*
 * Runs the read and heartbeat loops for a Client socket opened by ClientSocket, polling the input
 * stream while the client's running flag is set. receiveWatchDog only logs incoming packets in the
 * background. receiveSocketData blocks the caller until a type-15 reply arrives and turns it into
 * a FlashVO code. Both read loops first schedule ClientSocket.AsyncStop, so each session ends
 * after about 10 seconds even if no reply comes.
 */
package com.zaltalor.pipme.clientsocket;

import com.zaltalor.pipme.model.Client;
import com.zaltalor.pipme.vo.FlashVO;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class Communication {
    private static final Logger log = LoggerFactory.getLogger(Communication.class);

    @Lazy
    @Resource
    ClientSocket clientSocket;

    /**
     * Sends a full type-11 package whenever more than 2000 ms have passed since the last recorded
     * communication; otherwise it checks again every 10 ms. An interrupt stops the client, which
     * ends the loop.
     */
    @Async("asyncTaskExecutor")
    public void keepAliveWatchDog(Client client) throws IOException {
        log.info("async 长连接心跳 - " + Thread.currentThread().getName());
        long checkDelay = 10, keepAliveDelay = 2000;
        //定时向服务器发送心跳包，避免长时间未通信，自动断开
        while (client.isRunning()) {
            if (System.currentTimeMillis() - client.getLastCommunicationTime() > keepAliveDelay) {
                SendDataPackage keepAliveMessage = new SendDataPackage(11
                        , 7
                        , "WebClient");
                clientSocket.sendBytesForKeepAlive(client, keepAliveMessage.toBytes());
                client.setLastCommunicationTime(System.currentTimeMillis());
            } else {
                try {
                    Thread.sleep(checkDelay);
                } catch (InterruptedException e) {
                    clientSocket.stop(client);
                    e.printStackTrace();
                }
            }
        }
    }

    @Async("asyncTaskExecutor")
    public void receiveWatchDog(Client client) throws IOException, InterruptedException {
        // The call returns at once, because AsyncStop runs on the executor and closes the session
        // 10 seconds later.
        clientSocket.AsyncStop(client);
        log.info("async 接收数据- " + Thread.currentThread().getName());
        //通过变量控制是否持续接受
        while (client.isRunning()) {
            try {
                InputStream inputStream = client.getSocket().getInputStream();//获取客户端数据传输的输入流
                //判断可读的字节数大于0,再进行读取
                if (inputStream.available() > 0) {
                    byte[] receiveMessage = new byte[100];
                    int len = inputStream.read(receiveMessage);//获取读取到字节数
                    // 4-byte reads are heartbeats: they are logged with the fixed value 200, not
                    // decoded, and then skipped.
                    if (len == 4) {
                        log.info("客户端收到Int数据，长度：" + len + "\t" + "客户端收到信息内容：" + 200);
                        continue;
                    }
                    ReceiveDataPackage receiveDataPackage = new ReceiveDataPackage(receiveMessage);
                    log.info("客户端收到长数据，长度：" + len + "\t" + "客户端收到信息内容：" + receiveDataPackage);
                } else {
                    // The loop polls available() rather than blocking on read, so it notices a
                    // cleared running flag within about 500 ms.
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                // Errors are printed and polling goes on until the running flag is cleared.
                e.printStackTrace();
            }
        }
    }

    public FlashVO receiveSocketData(Client client) throws IOException, InterruptedException {
        FlashVO flashVO = new FlashVO();

        clientSocket.AsyncStop(client);
        SendDataPackage searchMessage = new SendDataPackage(0, 7, "");
        // sendAsyncBytes waits 1 second before writing, so the loop below is already polling when
        // the type-0 request goes out.
        clientSocket.sendAsyncBytes(client, searchMessage.toBytes());
        //当前状态是可通讯
        log.info("同步接收数据 ->");
        Integer res = null;
        while (client.isRunning()) {
            try {
                InputStream inputStream = client.getSocket().getInputStream();//获取客户端数据传输的输入流
                //判断可读的字节数大于0,再进行读取
                if (inputStream.available() > 0) {
                    byte[] receiveMessage = new byte[100];
                    int len = inputStream.read(receiveMessage);//获取读取到字节数
                    if (len == 4) {
                        log.info("客户端收到Int数据，长度：" + len + "\t" + "客户端收到信息内容：" + 200);
                        continue;
                    }
                    ReceiveDataPackage receiveDataPackage = new ReceiveDataPackage(receiveMessage);
                    log.info("客户端收到长数据，长度：" + len + "\t" + "客户端收到信息内容：" + receiveDataPackage);
                    // Only a data type of 15 ends the wait; other packets are just logged.
                    if (receiveDataPackage.getDataType().intValue() == 15) {
                        res = receiveDataPackage.getResponseCode();
                        // The client is stopped before the code is returned, so the asynchronous
                        // AsyncStop later finds it not running.
                        clientSocket.stop(client);
                        if (res == null) {
                            flashVO.setCode(-1);
                            return flashVO;
                        } else {
                            flashVO.setCode(res);
                            return flashVO;
                        }
                    }
                } else {
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when AsyncStop or an earlier stop clears the flag before any type-15 reply.
        flashVO.setCode(-1);
        return flashVO;
    }
}
