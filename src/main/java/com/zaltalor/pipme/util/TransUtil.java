/*
 * Translates report text: org names are swapped in place for fixed codes, and header keys are
 * mapped through the translation map for a language id.
 */
package com.zaltalor.pipme.util;

import com.zaltalor.pipme.trans.LanguageReflect;
import com.zaltalor.pipme.trans.TransContext;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class TransUtil {
    /**
     * Changes the array in place: the Chinese or English default department becomes "80009" and
     * the default cost center becomes "80010"; other entries stay as they are.
     */
    public void transOrg(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            if ("默认部门".equals(arr[i]) || "Default department".equals(arr[i])) {
                arr[i] = "80009";
            }
            if ("默认成本中心".equals(arr[i]) || "Default cost center".equals(arr[i])) {
                arr[i] = "80010";
            }
        }
    }

    /**
     * 表头处理
     */
    public String[] transReportHeader(String[] headers, int lang) {
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(lang)).getTransMap();
        String[] res = new String[headers.length];
        for (int i = 0; i < headers.length; i++) {
            // A header with no entry in the map becomes null in the result.
            res[i] = transMap.get(headers[i]);
        }
        return res;
    }


    /**
     * Indexes 8 to 11 and 12 to 15 are two groups of four columns that get the suffixes _C, _M, _Y
     * and _K in that order, e.g. index 13 gives its translation plus "_M". A missing translation
     * still gets its suffix, giving "null_M", and each result is printed to standard output.
     */
    public String[] transReportHeaderForPrinterMonitor(String[] headers, int lang) {
        Map<String, String> transMap = new TransContext(LanguageReflect.getType(lang)).getTransMap();
        String[] res = new String[headers.length];
        for (int i = 0; i < headers.length; i++) {

            if (i == 8 || i == 12) {
                res[i] = transMap.get(headers[i]) + "_C";
            } else if (i == 9 || i == 13) {
                res[i] = transMap.get(headers[i]) + "_M";
            } else if (i == 10 || i == 14) {
                res[i] = transMap.get(headers[i]) + "_Y";
            } else if (i == 11 || i == 15) {
                res[i] = transMap.get(headers[i]) + "_K";
            } else {
                res[i] = transMap.get(headers[i]);
            }

            System.out.println(res[i]);
        }
        return res;

    }

}
