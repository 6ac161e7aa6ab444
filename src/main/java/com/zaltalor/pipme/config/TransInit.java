/*
 * Loads language settings and translation tables from files under the install folder and exposes
 * them as Spring beans. Three bean methods each read the INI file at Constant.LANGUAGE_SETTINGS
 * with ini4j and return one section: "Language", "lanID" or "file". Each also stores that section
 * in an instance field. Eight more methods each parse one language's XML file with dom4j into a
 * static id-to-text map, and that map is both the bean and a public static field. getLanguageName
 * turns a numeric language id into a file name using the "lanID" section passed in and the stored
 * "file" section, so it works only after getLanguageFile has run.
 */
package com.zaltalor.pipme.config;

import com.zaltalor.pipme.constant.Constant;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.ini4j.Profile;
import org.ini4j.Wini;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TransInit {
    private static final Logger log = LoggerFactory.getLogger(TransInit.class);
    /**
     * One map per language, keyed by the XML id attribute. Because the fields are static, the bean
     * returned by the matching trans method is this same object. The trans methods only add to
     * these maps, so calling one a second time overwrites matching ids and keeps every other
     * entry.
     */
    public static HashMap<String, String> chi = new HashMap<>();
    public static HashMap<String, String> eng = new HashMap<>();
    public static HashMap<String, String> rus = new HashMap<>();
    public static HashMap<String, String> ita = new HashMap<>();
    public static HashMap<String, String> fra = new HashMap<>();
    public static HashMap<String, String> spa = new HashMap<>();
    public static HashMap<String, String> por = new HashMap<>();
    public static HashMap<String, String> jap = new HashMap<>();
    /**
     * Each is set as a side effect of its bean method and is null until that method runs.
     * getLanguageName reads languageFileMap from here rather than from a parameter.
     */
    Profile.Section languages;
    Profile.Section languageMap;
    Profile.Section languageFileMap;


    @SneakyThrows
    @Bean(name = "currentLanguages")
    public Profile.Section getCurrentLanguages() {
        String fileName = Constant.LANGUAGE_SETTINGS;
        Wini wini;//标签解析
        wini = new Wini(new File(fileName));
        // ini4j returns null when the file has no [Language] section.
        languages = wini.get("Language");
        return languages;
    }

    /**
     * The file is read from disk again here instead of reusing the parse above, so each section
     * reflects the file as it was when its own bean was made.
     */
    @SneakyThrows
    @Bean(name = "languageMap")
    public Profile.Section getLanguageSettings() {
        String fileName = Constant.LANGUAGE_SETTINGS;
        Wini wini;//标签解析
        wini = new Wini(new File(fileName));
        // As getLanguageName reads it, each entry maps a language key to that language's numeric
        // id written as text.
        languageMap = wini.get("lanID");
        return languageMap;
    }

    @SneakyThrows
    @Bean(name = "languageFile")
    public Profile.Section getLanguageFile() {
        String fileName = Constant.LANGUAGE_SETTINGS;
        Wini wini;//标签解析
        wini = new Wini(new File(fileName));
        // Maps a language key to the file name that getLanguageName returns.
        languageFileMap = wini.get("file");
        return languageFileMap;
    }

    /**
     * Finds the key in languageMap whose value equals languageId in decimal, then returns
     * languageFileMap's entry for that key. For example, with an entry k=3, id 3 selects k and the
     * result is the "file" value stored under k.
     */
    public String getLanguageName(int languageId, Profile.Section languageMap){
        // This is the fallback when no entry matches. The loop has no break, so if several keys
        // share the id, the last one iterated wins.
        String language="chinese";
        for(String key:languageMap.keySet()){
            // The comparison is plain text, so a stored value "03" does not match id 3.
            if(languageMap.get(key).equals(Integer.toString(languageId))){
                language=key;
            }
        }
        // Throws NullPointerException if getLanguageFile has not yet set languageFileMap. Returns
        // null if the "file" section has no entry for the chosen key.
        return languageFileMap.get(language);
    }

    /**
     * 中文翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "chi")
    public HashMap<String, String> transChi() {
        // A new reader is made on each call. @SneakyThrows lets the checked exceptions from
        // setFeature and read escape unwrapped.
        SAXReader saxReader = new SAXReader();
        // Turns off external general and parameter entities in the SAX parser, so entity
        // declarations in the XML that point outside the file are not loaded.
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        File file = new File(Constant.LANGUAGE_CHI);
        // 无文件直接返回空
        if (!file.exists()) {
            // The map is returned as it stands, so lookups in it miss instead of failing.
            return chi;
        }
        // Malformed XML makes dom4j throw a DocumentException here, which fails the bean.
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        // Only direct children of the root with one of these six names are read; any other section
        // is ignored.
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                // Each entry is a grandchild of the root. Deeper elements are not stored on their
                // own, though their text becomes part of their parent's string value.
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        // The key is the id attribute and the value is the element's text
                        // including its descendants. An entry without an id throws
                        // NullPointerException and stops the load. A repeated id is overwritten in
                        // document order: the same id under web and then under common keeps the
                        // common text.
                        chi.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        // This is the same object as the static chi field.
        return chi;
    }

    /**
     * 英文翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "eng")
    public HashMap<String, String> transEng() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_ENG into eng.
        File file = new File(Constant.LANGUAGE_ENG);
        // 无文件直接返回空
        if (!file.exists()) {
            return eng;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        eng.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return eng;
    }

    /**
     * 俄文翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "rus")
    public HashMap<String, String> transRus() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_RUS into rus.
        File file = new File(Constant.LANGUAGE_RUS);
        // 无文件直接返回空
        if (!file.exists()) {
            return rus;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        rus.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return rus;
    }

    /**
     * 意大利文翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "ita")
    public HashMap<String, String> transIta() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_ITA into ita.
        File file = new File(Constant.LANGUAGE_ITA);
        // 无文件直接返回空
        if (!file.exists()) {
            return ita;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        ita.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return ita;
    }

    /**
     * 法语翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "fra")
    public HashMap<String, String> transFra() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_FRA into fra.
        File file = new File(Constant.LANGUAGE_FRA);
        // 无文件直接返回空
        if (!file.exists()) {
            return fra;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        fra.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return fra;
    }

    /**
     * 西班牙语翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "spa")
    public HashMap<String, String> transSpa() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_SPA into spa.
        File file = new File(Constant.LANGUAGE_SPA);
        // 无文件直接返回空
        if (!file.exists()) {
            return spa;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        spa.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return spa;
    }

    /**
     * 葡萄牙语翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "por")
    public HashMap<String, String> transPor() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_POR into por.
        File file = new File(Constant.LANGUAGE_POR);
        // 无文件直接返回空
        if (!file.exists()) {
            return por;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        por.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return por;
    }

    /**
     * 日文翻译file
     *
     * @return
     */
    @SneakyThrows
    @Bean(name = "jap")
    public HashMap<String, String> transJap() {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // Same parsing as transChi, reading LANGUAGE_JAP into jap.
        File file = new File(Constant.LANGUAGE_JAP);
        // 无文件直接返回空
        if (!file.exists()) {
            return jap;
        }
        Document document = saxReader.read(file);
        Element elm = document.getRootElement();
        List<Element> elementList = elm.elements();
        for (Element element : elementList) {
            if (
                    "scanservice".equals(element.getName()) ||
                            "web".equals(element.getName()) ||
                            "java".equals(element.getName()) ||
                            "error".equals(element.getName()) ||
                            "common".equals(element.getName()) ||
                            "systemtray".equals(element.getName())
            ) {
                List<Element> elms = element.elements();
                for (Element e : elms) {
                    if (!e.getName().equals("font")) {
                        jap.put(e.attribute("id").getValue(), e.getStringValue());
                    }
                }
            }
        }
        return jap;
    }
}
