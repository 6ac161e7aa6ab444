/*
 * Gives the endpoint tests a shared base: one GreenMail SMTP server started when the class is
 * initialised, plus the application's MockMvc and JdbcTemplate injected by Spring. Every request
 * helper goes through call, which logs in as admin and sends the request with a p-lang header, so
 * a test never keeps a session itself. clean empties whole tables between tests.
 */
package com.zaltalor.pipme;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Base of the endpoint tests: the whole application against the loaded MariaDB schema, an SMTP
 * server (GreenMail) on 127.0.0.1:25 as the seeded mail settings name it (PIPME_MAIL_HOST moves it to
 * another loopback address), and a logged-in session.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class PipmeTest {

    /**
     * Static, so one server on port 25 serves every subclass in the JVM; the host comes from
     * PIPME_MAIL_HOST when that variable is set.
     */
    protected static final GreenMail MAIL = new GreenMail(new ServerSetup(25,
            System.getenv().getOrDefault("PIPME_MAIL_HOST", "127.0.0.1"), ServerSetup.PROTOCOL_SMTP));

    static {
        // the sender login of the seeded mail settings
        MAIL.setUser("pipme@localhost", "pipme@localhost", "pipme");
        // Started once when the class is initialised and not stopped anywhere here.
        MAIL.start();
    }

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Logs in as the seeded admin; the returned session passes the login interceptor.
     */
    protected MockHttpSession login() throws Exception {
        MockHttpSession session = new MockHttpSession();
        mvc.perform(post("/user/login").session(session).contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"admin\",\"password\":\"admin\"}"))
                .andExpect(jsonPath("$.code").value("200"));
        // A fresh MockHttpSession reports itself as new; clearing that flag makes the later
        // request see the logged-in session as an existing one.
        session.setNew(false);
        return session;
    }

    /**
     * Runs a request in a logged-in session with the given p-lang header.
     */
    protected ResultActions call(MockHttpServletRequestBuilder request, int lang) throws Exception {
        // Each call logs in again into a new session, so every request costs an extra login POST
        // and no session state carries from one call to the next.
        return mvc.perform(request.session(login()).header("p-lang", lang));
    }

    /**
     * A GET request with query parameters given as name, value pairs.
     */
    protected static MockHttpServletRequestBuilder request(String url, String... params) {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
        // Params are read two at a time; an odd count makes params[i + 1] run past the end and
        // throw.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return request;
    }

    /**
     * GET, logged in, in Chinese.
     */
    protected ResultActions get(String url, String... params) throws Exception {
        return call(request(url, params), 0);
    }

    /**
     * GET, logged in, in English.
     */
    protected ResultActions en(String url, String... params) throws Exception {
        return call(request(url, params), 1);
    }

    /**
     * POST of a JSON body, logged in, in Chinese.
     */
    protected ResultActions postJson(String url, String json) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(json), 0);
    }

    protected void clean(String... tables) {
        for (String table : tables) {
            // The table name is concatenated into the SQL, so only fixed names from test code
            // belong here; every row of each table is removed.
            jdbc.update("DELETE FROM " + table);
        }
    }
}
