package com.zaltalor.pipme;

import org.junit.jupiter.api.Test;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class UserControllerTest extends PipmeTest {

    @Test
    void loginPageAnswersUnauthorized() throws Exception {
        mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/user/loginPage"))
                .andExpect(jsonPath("$.code").value("456"));
    }
}
