/*
 * Writes CSV either to an HTTP response stream or to a file, and converts paths between full
 * install-root paths and the short form stored with reports. The instance export methods translate
 * the header keys, then pass headers and rows to a Hutool CsvWriter. The static helpers set
 * download headers, zip files into a response and delete files. A download takes three steps in
 * order: generateFileName sets the headers and returns the stream, exportToLocal writes into it,
 * and close ends it.
 */
package com.zaltalor.pipme.util;

import com.zaltalor.pipme.config.ServerConfig;
import com.zaltalor.pipme.constant.Constant;
import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.text.csv.CsvWriter;
import cn.hutool.core.util.ZipUtil;

/**
 * CSV files and downloads. Files live in folders of the install root (Constant.INSTALL_LOCATE,
 * two levels above the working directory): report/ for saved reports, share/ for mail
 * attachments, logs/ for the log. CSV is UTF-8, header row first, cells in the order of each
 * row's map. A header cell that is a translation key is written as its text in the server
 * language; any other cell is written as it is.
 * <p>
 * The static path methods use neither Spring nor a logger: LogPathUtil calls generateFilePath
 * while logback starts.
 */
@Component
public class GenerateCsvUtil {

    /**
     * Read only by transHeaders, so the static methods work without this bean being injected.
     */
    @Resource
    ServerConfig serverConfig;

    /**
     * The folder dir (e.g. "/report/") under the install root, created if missing. The result
     * ends with dir, so callers append the file name: "./../../report/".
     */
    public static String generateFilePath(String dir) {
        // Dropping a leading slash makes "/report/" and "report/" name the same folder. mkdirs
        // returns false when the folder exists or cannot be made; that result is ignored, so a
        // failure shows only when a file is written.
        String path = Constant.INSTALL_LOCATE + (dir.startsWith("/") ? dir.substring(1) : dir);
        new File(path).mkdirs();
        return path;
    }

    /**
     * The path stored with a saved report: the part after the install root, e.g.
     * "/report/name.csv". A path outside the install root is kept as it is.
     */
    public static String generateSavePath(String fullPath) {
        // With the install root "./../../", the path "./../../report/a.csv" becomes "/" +
        // "report/a.csv" = "/report/a.csv". A null path comes back as null.
        if (fullPath != null && fullPath.startsWith(Constant.INSTALL_LOCATE)) {
            return "/" + fullPath.substring(Constant.INSTALL_LOCATE.length());
        }
        return fullPath;
    }

    /**
     * Inverse of generateSavePath.
     */
    public static String generateFullPath(String savePath) {
        // Only paths starting with REPORT_SAVE_PATH or SHARE_SAVE_PATH are expanded. For example,
        // "/report/a.csv" loses its slash and becomes the install root + "report/a.csv". Any other
        // path, absolute or not, comes back unchanged.
        if (savePath != null && (savePath.startsWith(Constant.REPORT_SAVE_PATH) || savePath.startsWith(Constant.SHARE_SAVE_PATH))) {
            return Constant.INSTALL_LOCATE + savePath.substring(1);
        }
        return savePath;
    }

    /**
     * Sets the response up as a CSV download named fileName and returns its stream.
     */
    public static OutputStream generateFileName(String fileName, HttpServletRequest request, HttpServletResponse response) {
        // Headers must be set before the stream is taken and any byte written, since a committed
        // response ignores later headers.
        setDownloadHeaders(response, fileName, "text/csv;charset=UTF-8");
        try {
            return response.getOutputStream();
        } catch (IOException e) {
            // Wrapping in IORuntimeException lets callers skip a throws clause.
            throw new IORuntimeException(e);
        }
    }

    /**
     * Writes the CSV to out and flushes it; out stays open.
     */
    public void exportToLocal(String[] headers, List<LinkedHashMap<String, Object>> dataList, OutputStream out) {
        // Leaving this writer unclosed is what keeps out open, since closing it would close out
        // too. The flush inside write is what moves its buffered text into out.
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        write(writer, transHeaders(headers), dataList);
    }

    /**
     * Writes the CSV to the file filePath, creating its folder. A null dataList writes the header
     * only.
     */
    public void exportByFile(String filePath, String[] headers, List<LinkedHashMap<String, Object>> dataList) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "a.csv", which is then written relative to
        // the working directory.
        if (parent != null) {
            parent.mkdirs();
        }
        // try-with-resources closes the file even when writing fails. FileOutputStream opens
        // without append, so an existing file is overwritten.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            write(writer, transHeaders(headers), dataList);
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
    }

    /**
     * Sends the files as one zip download; files that do not exist are left out.
     */
    public static void createZipFIle(HttpServletRequest request, HttpServletResponse response, List<String> filePaths, Integer language) {
        // Null paths are dropped here. Paths of missing files or folders are dropped later by the
        // File::isFile filter given to zip.
        List<File> files = new ArrayList<>();
        for (String path : filePaths) {
            if (path != null) {
                files.add(new File(path));
            }
        }
        // The archive name carries the current formatted time, so repeated downloads get different
        // names.
        setDownloadHeaders(response, "report_" + DateTimeUtil.getFormatDateTime() + ".zip", "application/zip");
        try {
            // With withSrcDir false, each file goes into the archive under its own name. Entry
            // names are encoded as UTF-8.
            ZipUtil.zip(response.getOutputStream(), StandardCharsets.UTF_8, false, File::isFile, files.toArray(new File[0]));
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
    }

    /**
     * Deletes the file if it exists.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // isFile is false for a folder or a missing path, so neither is touched.
        if (file.isFile()) {
            file.delete();
        }
    }

    public static void close(OutputStream out) {
        // IoUtil.close ignores null and swallows the close exception, so it can run in a finally
        // block.
        IoUtil.close(out);
    }

    private static void setDownloadHeaders(HttpServletResponse response, String fileName, String contentType) {
        // RFC 5987 form for non-ASCII names; spaces as %20 rather than +
        String encoded = URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
        // The same encoded name goes into filename and filename*, so "a b.csv" is sent as
        // a%20b.csv in both.
        response.setContentType(contentType);
        response.setHeader("Content-Disposition", "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded);
    }

    private String[] transHeaders(String[] headers) {
        if (headers == null) {
            return null;
        }
        // The translation map is built anew on every call from the current server language;
        // nothing is cached here.
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(serverConfig.getServerLanguage())).getTransMap();
        String[] res = new String[headers.length];
        for (int i = 0; i < headers.length; i++) {
            res[i] = transMap.getOrDefault(headers[i], headers[i]);
        }
        return res;
    }

    private static void write(Writer writer, String[] headers, List<LinkedHashMap<String, Object>> dataList) {
        CsvWriter csvWriter = new CsvWriter(writer);
        if (headers != null) {
            csvWriter.write(headers);
        }
        if (dataList != null) {
            for (LinkedHashMap<String, Object> row : dataList) {
                // Cells are taken from the map values by position, and keys are never matched to
                // headers. A row with fewer entries than headers therefore gives a shorter line.
                String[] line = new String[row.size()];
                int i = 0;
                for (Object value : row.values()) {
                    // String.valueOf turns a Double cost of 12.5 into "12.5", while null stays
                    // null for CsvWriter to render.
                    line[i++] = value == null ? null : String.valueOf(value);
                }
                csvWriter.write(line);
            }
        }
        // The flush pushes CsvWriter's buffer into the writer and on to the output; nothing is
        // closed here.
        csvWriter.flush();
    }
}
