/*
 * Sends mail through the single email setting row whose EmailType is 0, using a JavaMail transport
 * configured from that row: one method attaches a single file and then deletes it, another
 * attaches several report files under a translated subject. Both sending methods build a Session
 * from the row's server and protocol, connect with the row's sender credentials, address every
 * ";"-separated recipient and name each attachment after the path part following "/share/" or
 * "/report/". checkEmailSettings only checks that the same row has a non-blank sender and
 * recipient list.
 */
package com.zaltalor.pipme.util;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.zaltalor.pipme.common.BizException;
import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.MailProtocol;
import com.zaltalor.pipme.dao.EmailSettingMapper;
import com.zaltalor.pipme.model.EmailSetting;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;

import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.mail.AuthenticationFailedException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.FileSystemResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

@Component
public class EmailUtil {
    private final static Logger log = LoggerFactory.getLogger(EmailUtil.class);
    @Resource
    private JavaMailSender javaMailSender;
    @Resource
    EmailSettingMapper emailSettingMapper;

    @Resource
    ServerConfig serverConfig;


    @SneakyThrows
    public void sentDocumentMail(String file, String subject, String content) {
        log.info("邮件发送->");
        if (file == null) {
            log.error("未指定发送文件!");
            return;
        }
        QueryWrapper<EmailSetting> emailSettingQueryWrapper = new QueryWrapper<>();
        emailSettingQueryWrapper.eq("EmailType", 0);
        // selectOne expects at most one row with EmailType 0; the sender, recipients and server
        // all come from this row.
        EmailSetting mailSetting = emailSettingMapper.selectOne(emailSettingQueryWrapper);
        final Properties props = new Properties();
        props.setProperty("mail.host", mailSetting.getEmailServer());
        // Sets a JVM-wide property that stops JavaMail from splitting long header parameters, so
        // long attachment file names stay in one parameter instead of numbered parts.
        System.setProperty("mail.mime.splitlongparameters","false");

        //开启认证
        props.setProperty("mail.smtp.auth", "true");

        // Only the SMTPS protocol code switches to the SMTPS transport with an SSL socket factory
        // and its fixed port, with no fallback to plain sockets; any other code keeps the
        // session's default transport on mail.host.
        if (mailSetting.getProtocol().equals(MailProtocol.SMTPS.getProtocolInt())) {
            //这里协议使用smtps
            props.setProperty("mail.transport.protocol", MailProtocol.SMTPS.getProtocolName());
            props.setProperty("mail.smtp.port", MailProtocol.SMTPS.getProtocolNum());
            props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.setProperty("mail.smtp.socketFactory.fallback", "false");
            props.setProperty("mail.smtp.socketFactory.port", MailProtocol.SMTPS.getProtocolNum());
        }
        final Session session = Session.getInstance(props);
        session.setDebug(true);
        // The message comes from the Spring sender but is sent through the transport of the
        // session built here, so the host and port set above are the ones used.
        final MimeMessage message = javaMailSender.createMimeMessage();
        Transport transport = session.getTransport();
        try {
            // Connecting first means bad credentials fail with AuthenticationFailedException
            // before any message content is built.
            transport.connect(mailSetting.getFromAddress(), mailSetting.getFromPass());

            MimeMessageHelper helper = new MimeMessageHelper(message, true);
            //添加发件人
            String fromName = MimeUtility.encodeText(mailSetting.getFromName());
            helper.setFrom(new InternetAddress(mailSetting.getFromAddress(), fromName));
            //设定多收件人,以;分隔
            String toAdr = mailSetting.getToAdr();
            // With no recipients the method returns quietly; finally still closes the transport.
            if (toAdr == null || "".equals(toAdr)) {
                return;
            }
            String[] split = toAdr.split(";");
            InternetAddress[] ia = new InternetAddress[split.length];
            for (int i = 0; i < ia.length; i++) {
                ia[i] = new InternetAddress(split[i], split[i]);
            }
            helper.setTo(ia);
            //设置邮件主题
            helper.setSubject(subject);
            //设置邮件正文,这种方法只能发送普通文本,第二个参数不加true发送的不是html
            helper.setText(content);
            log.info("邮件附件->" + file);
            FileSystemResource f=new FileSystemResource(file);

            //从路径中截取share或report目录之后的部分作为附件名
            String regEx = "/(share|report)/(.*)";
            // find() takes the first "/share/" or "/report/" and the greedy group keeps everything
            // after it, e.g. "/opt/app/report/sales.csv" gives "sales.csv" and "/d/share/a/b.csv"
            // gives "a/b.csv"; with no match the name stays empty.
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(file);
            String filename="";
            if (matcher.find()) {
                filename=matcher.group(2);
                log.info(filename);
            }

            // Encodes the name as a UTF-8 Base64 encoded-word so non-ASCII file names survive in
            // the header.
            helper.addAttachment(MimeUtility.encodeWord(filename, "utf-8", "B"), f);

            transport.sendMessage(message, message.getAllRecipients());
        } catch (SendFailedException e) {
            throw new SendFailedException("收件人地址验证失败！", e);
        } catch (AuthenticationFailedException e) {
            throw new SendFailedException("邮件地址或密钥验证失败！", e);
        } finally {
            transport.close();
        }
        //clean---file
        GenerateCsvUtil.deleteFile(file);

    }

    /**
     * Sends every given report file as attachments of one mail whose subject, also used as the
     * body, is translated for the server language. Unlike sentDocumentMail, the files are not
     * deleted afterwards.
     */
    @SneakyThrows
    public void sentReportMail(String[] fileArray) {
        log.info("多个邮件发送->");
        if (fileArray.length == 0) {
            log.error("无分享报表!");
            return;
        }
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getServerLanguage())).getTransMap();
        // Looks up key "50079" in the server language's translation map and falls back to a fixed
        // Chinese subject when the key is missing.
        String subject = Optional.ofNullable(transMap.get("50079")).orElse("报表批量分享");
        Properties props = new Properties();
        QueryWrapper<EmailSetting> emailSettingQueryWrapper = new QueryWrapper<>();
        emailSettingQueryWrapper.eq("EmailType", 0);
        EmailSetting mailSetting = emailSettingMapper.selectOne(emailSettingQueryWrapper);
        props.setProperty("mail.host", mailSetting.getEmailServer());
        System.setProperty("mail.mime.splitlongparameters","false");

        //开启认证
        props.setProperty("mail.smtp.auth", "true");

        if (mailSetting.getProtocol().equals(MailProtocol.SMTPS.getProtocolInt())) {
            //这里协议使用smtps
            props.setProperty("mail.transport.protocol", MailProtocol.SMTPS.getProtocolName());
            props.setProperty("mail.smtp.port", MailProtocol.SMTPS.getProtocolNum());
            props.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props.setProperty("mail.smtp.socketFactory.fallback", "false");
            props.setProperty("mail.smtp.socketFactory.port", MailProtocol.SMTPS.getProtocolNum());
        }
        Session session = Session.getInstance(props);
        session.setDebug(true);
        MimeMessage message = javaMailSender.createMimeMessage();
        Transport transport = session.getTransport();

        try {
            //设定多收件人,以;分隔
            String toAdr = mailSetting.getToAdr();
            // Recipients are parsed before connecting, so an empty list returns without logging
            // in.
            if (toAdr == null || "".equals(toAdr)) {
                return;
            }
            String[] split = toAdr.split(";");
            InternetAddress[] ia = new InternetAddress[split.length];
            for (int i = 0; i < ia.length; i++) {
                ia[i] = new InternetAddress(split[i], split[i]);
            }
            transport.connect(mailSetting.getFromAddress(), mailSetting.getFromPass());

            // Passing "UTF-8" sets the encoding used for the subject and body text.
            MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
            //添加发件人
            String fromName = MimeUtility.encodeText(mailSetting.getFromName());
            helper.setFrom(new InternetAddress(mailSetting.getFromAddress(), fromName));
            helper.setTo(ia);
            //设置邮件主题
            helper.setSubject(subject);
            //设置邮件正文,这种方法只能发送普通文本,第二个参数不加true发送的不是html
            helper.setText(subject);
            log.info("邮件附件数量->" + fileArray.length);
            for (String s : fileArray) {
                FileSystemResource file = new FileSystemResource(s);
                //从路径中截取share或report目录之后的部分作为附件名
                String regEx = "/(share|report)/(.*)";
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(s);
                // A file whose path lacks "/share/" or "/report/" is attached under this default
                // name, so several such files share one name.
                String filename="报表.csv";
                if (matcher.find()) {
                    filename=matcher.group(2);
                    log.info(filename);
                }
                helper.addAttachment(MimeUtility.encodeWord(filename, "utf-8", "B"), file);

            }

            transport.sendMessage(message, message.getAllRecipients());
        } catch (SendFailedException e) {
            throw new SendFailedException("收件人地址验证失败！", e);
        } catch (AuthenticationFailedException e) {
            throw new SendFailedException("邮件地址或密钥验证失败！", e);
        } finally {
            transport.close();
        }

    }


    /**
     * Passes only when the EmailType 0 row has a sender address and a recipient list that are both
     * non-null and non-blank after trimming; otherwise throws BizException.
     */
    public void checkEmailSettings() {

        QueryWrapper<EmailSetting> emailSettingQueryWrapper = new QueryWrapper<>();
        emailSettingQueryWrapper.eq("EmailType", 0);
        EmailSetting emailSetting = emailSettingMapper.selectOne(emailSettingQueryWrapper);
        if (emailSetting.getFromAddress() != null && emailSetting.getFromAddress().trim().length() != 0) {
            if (emailSetting.getToAdr() != null && emailSetting.getToAdr().trim().length() != 0) {

                return;
            }
        }
        throw new BizException("邮箱地址不存在！");

    }

}
