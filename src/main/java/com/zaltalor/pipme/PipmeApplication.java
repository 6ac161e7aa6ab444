/*
 * Starts the Spring Boot application from main, with scheduled tasks and annotation-driven
 * transaction management switched on by the class annotations.
 */
package com.zaltalor.pipme;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@EnableScheduling
@SpringBootApplication
@EnableTransactionManagement
public class PipmeApplication  {
    public static void main(String[] args) {
        SpringApplication.run(PipmeApplication.class, args);
    }
}
