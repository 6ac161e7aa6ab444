/*
 * Exposes the web layer's REST API as a Swagger 2 document through springfox.
 * @EnableSwagger2WebMvc switches on its Spring MVC support, and the single Docket bean chooses
 * which handlers appear and the descriptive metadata shown with them.
 */
package com.zaltalor.pipme.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2WebMvc;

/**
 * @Description : 接口文档
 */
@Configuration
@EnableSwagger2WebMvc
public class Knife4jConfiguration {

    /**
     * Swagger 2 docket in group "pipme"; only handlers under com.zaltalor.pipme.web are documented,
     * with every one of their paths included.
     */
    @Bean("defaultApi2")
    public Docket defaultApi2() {
        // The API info sets only the description, terms-of-service URL and version; no title or
        // contact is given, so those are left to the builder's defaults.
        return new Docket(DocumentationType.SWAGGER_2)
                .apiInfo(new ApiInfoBuilder()
                        .description("PiPME")
                        .termsOfServiceUrl("localhost")
                        .version("1.0")
                        .build())
                .groupName("pipme")
                .select()
                .apis(RequestHandlerSelectors.basePackage("com.zaltalor.pipme.web"))
                .paths(PathSelectors.any())
                .build();
    }
}
